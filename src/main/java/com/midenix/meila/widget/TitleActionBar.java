/*
 * Builds a title bar from an inflated layout that holds a title, three buttons and five image
 * slots, and exposes setters for their text, backgrounds and visibility. Every constructor calls
 * initViews, which inflates the layout, caches each child, gives the nine clickable children one
 * shared click listener, and adds the inflated root as this view's only child. setShowView and
 * setHideView switch slots on or off by index, then let setTitleView decide whether the title
 * shows, based on the second and third right icons. The listener given to setClickListener is kept
 * in a package-visible field and is not attached to the views directly.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;

public class TitleActionBar extends LinearLayout{
	public enum IconType{
		ArrowIcon,//箭头
		CloseIcon,//叉子
	}
	private Context 			context;
	
	private ImageView 			leftIv1, leftIv2, rightIv1, rightIv2, rightIv3;
	private Button 				leftBtn, rightBtn1, rightBtn2;
	private TextView 			titleTv;
	private View sepView;
	
	/**
	 * Inflated layout root that receives the backgrounds; getContainerView casts it to
	 * RelativeLayout, so the layout's top element must be one.
	 */
	private View 				rootView;
	
	
	public TitleActionBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TitleActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public TitleActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	/**
	 * Only the inner root and the container get the transparent colour here; this LinearLayout's
	 * own background is never set, because setBackGroundColor also targets rootView.
	 */
	public void setViewTransparent(){
		setBackGroundColor( getResources().getColor(R.color.transparent) );
		rootView.setBackgroundColor( getResources().getColor(R.color.transparent) );
	}
	
	public void setBackGroundColor(int color){
		rootView.setBackgroundColor(color);
	}
	
	public void setBackGroundResource(int res){
		rootView.setBackgroundResource(res);
	}
	
	public void setTitleColor(int color){
		titleTv.setTextColor(color);
	}
	
	public void hideAllViewExceptTitle(){
		leftIv1.setVisibility(View.GONE);
		leftIv2.setVisibility(View.GONE);
		leftBtn.setVisibility(View.GONE);
		rightIv1.setVisibility(View.GONE);
		rightIv2.setVisibility(View.GONE);
		rightIv3.setVisibility(View.GONE);
		rightBtn1.setVisibility(View.GONE);
		rightBtn2.setVisibility(View.GONE);
	}
	
	public void showTitle(){
	    titleTv.setVisibility(View.VISIBLE);
	}
	
	public void hideTitle(){
	    titleTv.setVisibility(View.GONE);
	}
	
	/**
	 * Inflates with a null parent, so the layout root's own layout attributes are dropped and the
	 * MATCH_PARENT params added below size it instead. clickHandler is already assigned here,
	 * because field initializers run before the constructor body that calls this method.
	 */
	private void initViews(){
		rootView = LayoutInflater.from(context).inflate(R.layout.custom_view_title_bar, null);		
		
		leftIv1 = (ImageView) rootView.findViewById(R.id.left_iv1);
		leftIv2 = (ImageView) rootView.findViewById(R.id.left_iv2);
		rightIv1 = (ImageView) rootView.findViewById(R.id.right_iv1);
		rightIv2 = (ImageView) rootView.findViewById(R.id.right_iv2);
		rightIv3 = (ImageView) rootView.findViewById(R.id.right_iv3);
		leftBtn = (Button) rootView.findViewById(R.id.left_btn);
		rightBtn1 = (Button) rootView.findViewById(R.id.right_btn1);
		rightBtn2 = (Button) rootView.findViewById(R.id.right_btn2);
		titleTv = (TextView) rootView.findViewById(R.id.title_tv);
		leftIv1.setOnClickListener(clickHandler);
		leftIv2.setOnClickListener(clickHandler);
		rightIv1.setOnClickListener(clickHandler);
		rightIv2.setOnClickListener(clickHandler);
		rightIv3.setOnClickListener(clickHandler);
		leftBtn.setOnClickListener(clickHandler);
		rightBtn1.setOnClickListener(clickHandler);
		rightBtn2.setOnClickListener(clickHandler);
		titleTv.setOnClickListener(clickHandler);
		
		sepView = rootView.findViewById(R.id.view_sep);
		
		// Leaves rootView as the only child and drops padding, so the inner layout fills the bar's
		// bounds edge to edge.
		removeAllViews();
		setPadding(0, 0, 0, 0);
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lParams.setMargins(0, 0, 0, 0);
		this.addView(rootView, lParams);
	}
	
	public void hideBottomLine(){
		sepView.setVisibility(View.GONE);
	}
	
	/**
	 * One listener instance, built with a reference to this bar, is shared by all nine clickable
	 * views.
	 */
	private View.OnClickListener clickHandler = new TitleBarClickListener(this);
	
	/**
	 * Package-visible and null until setClickListener is called; no method in this class invokes
	 * it.
	 */
	ActionListener actionListener;
	
	public void setClickListener(ActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	public interface ActionListener{
		void onClickLeftIvFir();
		
		void onClickLeftIvSec();
		
		void onClickLeftBtn();
		
		void onClickRightIvfir();
		
		void onClickRightIvSec();
		
		void onClickRightIvThr();
		
		void onClickRightBtnfir();
		
		void onClickRightBtnSec();
		
		void onClickTitle();
	}
	
	/**
	 * Index mapping: 0 leftIv1, 1 leftIv2, 2 to 4 rightIv1 to rightIv3, 5 leftBtn, 6 and 7
	 * rightBtn1 and rightBtn2, 8 titleTv. Other values are skipped, and unlisted views keep their
	 * visibility. Example: setShowView(0, 3) shows leftIv1 and rightIv2, then setTitleView hides
	 * the title because rightIv2 is now visible.
	 */
	public void setShowView(Integer ... integers){
		if(integers == null)
			return;
		for(int i=0;i< integers.length;i++){
			// Stops after index 7, so a ninth or later argument is never applied.
			if(i>7)
				break;
			switch (integers[i]) {
			case 0:
				leftIv1.setVisibility(View.VISIBLE);
				break;
				
			case 1:
				leftIv2.setVisibility(View.VISIBLE);
				break;
				
			case 2:
				rightIv1.setVisibility(View.VISIBLE);
				break;
				
			case 3:
				rightIv2.setVisibility(View.VISIBLE);
				break;
				
			case 4:
				rightIv3.setVisibility(View.VISIBLE);
				break;
				
			case 5:
				leftBtn.setVisibility(View.VISIBLE);
				break;
				
			case 6:
				rightBtn1.setVisibility(View.VISIBLE);
				break;
				
			case 7:
				rightBtn2.setVisibility(View.VISIBLE);
				break;
				
			case 8:
				titleTv.setVisibility(View.VISIBLE);
				
				break;

			default:
				break;
			}
		}
		// Runs last, so it decides the title's visibility even when 8 was passed.
		setTitleView();
	}
	public RelativeLayout getContainerView() {
		return (RelativeLayout) rootView;
	}
	
	/**
	 * The title is shown only while rightIv2 and rightIv3 are both GONE; an icon that is merely
	 * INVISIBLE still hides it. Example: rightIv2 GONE and rightIv3 VISIBLE gives a GONE title.
	 */
	public void setTitleView(){
		if(rightIv2.getVisibility() == View.GONE && rightIv3.getVisibility() == View.GONE)
			titleTv.setVisibility(View.VISIBLE);
		else
			titleTv.setVisibility(View.GONE);
	}
	
	/**
	 * Uses the same index mapping and eight-argument limit as setShowView but sets GONE; hiding 3
	 * and 4 lets the closing setTitleView bring the title back.
	 */
	public void setHideView(int ... ids){
		if(ids == null)
			return;
		for(int i=0;i< ids.length;i++){
			if(i>7)
				break;
			switch (ids[i]) {
			case 0:
				leftIv1.setVisibility(View.GONE);
				break;
				
			case 1:
				leftIv2.setVisibility(View.GONE);
				break;
				
			case 2:
				rightIv1.setVisibility(View.GONE);
				break;
				
			case 3:
				rightIv2.setVisibility(View.GONE);
				break;
				
			case 4:
				rightIv3.setVisibility(View.GONE);
				break;
				
			case 5:
				leftBtn.setVisibility(View.GONE);
				break;
				
			case 6:
				rightBtn1.setVisibility(View.GONE);
				break;
				
			case 7:
				rightBtn2.setVisibility(View.GONE);
				break;
				
			case 8:
				titleTv.setVisibility(View.GONE);
				
				break;

			default:
				break;
			}
		}
		setTitleView();
	}
	
	/**
	 * Null and empty both clear the title to an empty string.
	 */
	public void setTitleText(String title){
		if(!TextUtils.isEmpty(title)){
			
			titleTv.setText(title);
		}else{
			
			titleTv.setText("");
		}
	}
	
	public void setTitleText(int id){
		titleTv.setText(id);
	}
	
	/**
	 * Changes only leftIv1; any other slot needs setIconType directly.
	 */
	public void setBackIconType( IconType type ){
		setIconType(leftIv1, type);
	}
	
	/**
	 * A null ImageView is ignored.
	 */
	public void setIconType(ImageView iv, IconType type){
	    if(iv != null){
	        switch(type){
    	        case ArrowIcon:
    	            iv.setImageResource(R.drawable.selector_arrow_left_black);
                    break;
    	        case CloseIcon:
    	            iv.setImageResource(R.drawable.selector_close_black);
    	            break;
    	        default:
    	            
    	            break;
	        }
	    }
	}
	
	public void setLeftBtnText(String title){
		if(!TextUtils.isEmpty(title)){
			
			leftBtn.setText(title);
		}else{
			
			leftBtn.setText("");
		}
	}
	
	public void setLeftBtnText(int id){
		leftBtn.setText(id);
	}
	
	public void setLeftBtnBackGround(int id){
		leftBtn.setBackgroundResource(id);
	}
	
	public void setLeftIvFirBackGround(int id){
		leftIv1.setBackgroundResource(id);
	}
	
	public void setLeftIvSecBackGround(int id){
		leftIv2.setBackgroundResource(id);
	}
	
	public void setRightIvFirBackGround(int id){
		rightIv1.setBackgroundResource(id);
	}
	public ImageView getRightIvFirBackGournd(){
		return this.rightIv1;
	}
	
	public void setRightIvSecBackGround(int id){
		rightIv2.setBackgroundResource(id);
	}
	
	public void setRightIvThrBackGround(int id){
		rightIv3.setBackgroundResource(id);
	}
	
	public void setRightBtnFirText(String title){
		if(!TextUtils.isEmpty(title)){
			
			rightBtn1.setText(title);
		}else{
			
			rightBtn1.setText("");
		}
	}
	
	/**
	 * Resolves the resource to a String first, so an empty string takes the same clearing path as
	 * the String overload.
	 */
	public void setRightBtnFirText(int resId){
	    setRightBtnFirText(getResources().getString(resId));
	}
	
	public void setRightBtnFirBackGround(int id){
		rightBtn1.setBackgroundResource(id);
	}
	
	public void setRightBtnFirTextColor(int color){
		rightBtn1.setTextColor(color);
	}
	
	public void setRightBtnSecText(String title){
		if(!TextUtils.isEmpty(title)){
			
			rightBtn2.setText(title);
		}else{
			
			rightBtn2.setText("");
		}
	}
	
	public View getBtnRightSecView(){
		return this.rightBtn2;
	}

	public void setRightBtnSecText(int resId){
		setRightBtnSecText(getResources().getString(resId));
	}
	
	public void setRightBtnSecBackGround(int id){
		rightBtn2.setBackgroundResource(id);
	}
	
	public String getTitleText(){
		return (String) this.titleTv.getText();
	}
}
