/*
 * Shows one user's avatar, type badge, level, nickname and a follow control, inside a layout
 * chosen by getRooteView, which subclasses override to swap layouts. Each constructor runs
 * initAttributes, which reads the show flags, inflates the root and keeps the whole view GONE
 * until setUserInfo receives a non-null user. The shorter setUserInfo overloads pass through the
 * three-argument one to the four-argument one, which looks up the children, fills them, sets up
 * the follow view through setUserSnsStatus and attaches a root click listener. followView and
 * updateTimeTv are assigned only there, so later setters depend on that call.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.widget.userview.UserHeadIconView;

public class UserInfoLayout extends LinearLayout{
	
	protected Context 			context;
	protected ViewGroup 			rootView;
	BitmapManager 	userSnsService;
	User 	user;
	int 			snsStatus;
	
	LoadingFollowView    followView;
	private TextView     updateTimeTv;
	
    SnsStatusListener 		snsStatusListener;
    FollowManager 	userDataManager;
    
	/**
	 * Created by field initializers, which run before any constructor body, so both callbacks
	 * exist before initAttributes or any setter runs.
	 */
	BitmapCoder.ImageCallback			userChangeListener = new UserInfoImageLoadCallback(this);
	
	LoadingFollowView.FavorCallback favorCallback = new UserFollowRequestListener(this);
	
	String statPage;
	String statModule;
	String statItem;
	
	private boolean showLevel = true;
	private boolean showIcon = true;
	private boolean showFollowBtn = true;
	
	/**
	 * Separate from showLevel: while showLevel is on, this hides only the level row, and the type
	 * badge is still handled.
	 */
	private boolean hideLevel = false;
	
	public void setHideLevel( boolean hide ){
	    hideLevel = hide;
	}
 
	/**
	 * Inflates a new tree on every call; initAttributes calls it once and keeps the result in
	 * rootView.
	 */
	public ViewGroup getRooteView(){
		return (ViewGroup)View.inflate(context, R.layout.custom_user_info_layout, null);
	}
	
	protected void initAttributes(Context context, AttributeSet attrs){
		// Must come before getRooteView below, because overrides inflate with this field.
		this.context = context;
		
		userSnsService = new BitmapManager(context);
        userDataManager = new FollowManager( this.context );
		
		if(attrs != null){
    		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UserInfoLayout);
    		showLevel = ta.getBoolean(R.styleable.UserInfoLayout_showLevel, true);
    		showIcon = ta.getBoolean(R.styleable.UserInfoLayout_showIcon, true);
    		showFollowBtn = ta.getBoolean(R.styleable.UserInfoLayout_showFollowBtn, true);
		}
		
		rootView = getRooteView();
		// Hidden until setUserInfo receives a user; a null user hides it again.
		setVisibility(View.GONE);
		
		removeAllViews();
    	setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, lp);
	}
	
	public UserInfoLayout(Context context) {
		super(context);
		initAttributes(context, null);
	}
	
	public UserInfoLayout(Context context, AttributeSet attrs) {
		super(context,attrs);
		initAttributes(context, attrs);
	}
	
	public UserInfoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}
	
	/**
	 * A null user is ignored here, whereas the four-argument overload hides the view; the user's
	 * own sns_status is passed as the status.
	 */
	public void setUserInfo( User u ){
	    if(u != null)
	        setUserInfo( u, u.sns_status, false );
	}
	
	/**
	 * @param u
	 * @param hideTypeIcon 是否隐藏type_icon
	 */
	public void setUserInfo( User u, boolean hideTypeIcon ){
        if(u != null)
            setUserInfo( u, u.sns_status, hideTypeIcon );
    }
	
	/**
	 * Writes snsStatus back into u.sns_status, so the caller's User object is changed. The type
	 * badge shows only when showLevel is on, hideTypeIcon is false and new_type_icon is non-empty;
	 * otherwise it is set to an empty string.
	 */
	public void setUserInfo( User u, int snsStatus, boolean hideTypeIcon , final ItemClickListener itemListener) {
		if(u == null){
			setVisibility(View.GONE);
		}else{
			setVisibility(View.VISIBLE);
		    UserHeadIconView iconIv;
		    TextView nameTv;
		    this.snsStatus = snsStatus;
		    
		    nameTv = (TextView) rootView.findViewById(R.id.name_tv);
		    iconIv = (UserHeadIconView) rootView.findViewById(R.id.user_icon_iv);
			LinearLayout levelLayout = (LinearLayout) rootView.findViewById(R.id.ll_level);
			TextView levelTv = (TextView) rootView.findViewById(R.id.tv_level);
	        this.followView = (LoadingFollowView) rootView.findViewById(R.id.follow_layout);
	        updateTimeTv = (TextView) rootView.findViewById(R.id.tv_update_time);
	        this.user = u;
			user.sns_status = snsStatus;
		    
			if(showLevel){
				if(hideLevel){
					levelLayout.setVisibility(View.GONE);
				}else{
					// A negative level keeps the previous level text while the row is still shown.
					if(u.level>=0){
						levelTv.setText(context.getString(R.string.user_level_holder, u.level));
					}
					levelLayout.setVisibility(View.VISIBLE);
				}
				
				if( !hideTypeIcon && !TextUtils.isEmpty(u.new_type_icon)){
					iconIv.setTypeIcon(u.new_type_icon);
				}else{
					iconIv.setTypeIcon("");
				}
			}else{
				levelLayout.setVisibility(View.GONE);
				iconIv.setTypeIcon("");
			}
			
		    if(!TextUtils.isEmpty(u.avatar)){
		        iconIv.setUserHeadIcon(u.avatar);
		    }else{
		        iconIv.setUserHeadIcon("");
		    }
	        if( !TextUtils.isEmpty(u.nickname) ){
	            nameTv.setVisibility(View.VISIBLE);
	            TextHelper.setText(nameTv, u.nickname, context);
	        }else{
	            nameTv.setVisibility(View.GONE);
	        }
	        
	        // Runs after this.user is assigned, because setUserSnsStatus reads it.
	        setUserSnsStatus(this.snsStatus);
	        
	        // A new listener on each call, capturing the current user and itemListener, which may
	        // be null.
	        rootView.setOnClickListener(new UserItemClickListener(this,itemListener,user));
		}
	}
	
	/**
	 * Sets width and height to the same value; the cast requires the icon to sit in a
	 * RelativeLayout.
	 */
	public void setUserImgSize(int width){
		UserHeadIconView iconIv = (UserHeadIconView) rootView.findViewById(R.id.user_icon_iv);
		if(iconIv != null){
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)iconIv.getLayoutParams();
			if(layout != null){
				layout.width = width;
				layout.height = width;
			}else{
				layout = new RelativeLayout.LayoutParams(width, width);
			}
			
			iconIv.setLayoutParams(layout);
		}
	}
	
	public void setUserNameSize(int textSize){
		TextView nameTv = (TextView) rootView.findViewById(R.id.name_tv);
		if(nameTv != null){
			// textSize is taken as raw pixels, not sp.
			nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}
	
	public void setUserNameColor(int color){
		TextView nameTv = (TextView) rootView.findViewById(R.id.name_tv);
		if(nameTv != null){
			nameTv.setTextColor(color);
		}
	}
	
	public void setSpecImgName(int leftMargin){
		TextView nameTv = (TextView) rootView.findViewById(R.id.name_tv);
		if(nameTv != null){
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)nameTv.getLayoutParams();
			if(layout == null){
				layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			layout.leftMargin = leftMargin;
			nameTv.setLayoutParams(layout);
			
		}
	}
	
	/**
	 * Subclasses override this overload; the one- and two-argument forms reach it by virtual
	 * dispatch, so an override applies to them too.
	 */
	public void setUserInfo( User u, int snsStatus, boolean hideTypeIcon) {
	    setUserInfo(u, snsStatus, hideTypeIcon,null);
	}
	
	/**
	 * Call only after setUserInfo with a user, since updateTimeTv and followView are assigned
	 * there. An empty label changes nothing; a non-empty one replaces the follow view.
	 */
	public void setLabel( String label ){
	    if( !TextUtils.isEmpty(label) ){
	        updateTimeTv.setVisibility(View.VISIBLE);
	        followView.setVisibility(View.GONE);
	        updateTimeTv.setText(label);
	    }
	}

    /**
     * Also stores showFollowBtn, which setUserSnsStatus checks on the next setUserInfo.
     */
    public void setNeedAttenBtn(boolean showBtn) {
    	showFollowBtn = showBtn;
    	if(followView != null)
    		followView.setVisibility(showBtn?View.VISIBLE:View.GONE);
    }
	
	final void broadcastSnsStatusChange(User u){
	    Intent intent = new Intent("action_user_sns_status_change");
        intent.putExtra("user", u);
        context.sendBroadcast(intent);
	}

	/**
	 * The follow view is shown only when showFollowBtn is set, a user is present and
	 * User.isLocalUser is false for its slug. The stat values reach the follow view only here, so
	 * setClickStatRes must be called before setUserInfo.
	 */
	private void setUserSnsStatus(int status) {
		if(!showFollowBtn){
			followView.setVisibility(View.GONE);
		}else{
			this.snsStatus = status;
			if(user != null && !User.isLocalUser(user.slug) ){
				followView.setVisibility(View.VISIBLE);
				followView.setUser(user);
				followView.setCallback(favorCallback);
				followView.setClickStatRes(statPage, statModule, statItem);
			}else{
				followView.setVisibility(View.GONE);
			}
		}
	}
	
    final void openUserCenter( User u ){
        context.startActivity( UserInfoCenterActivity.getStartActIntent(context, u.slug) );
    }
	
	public void setClickStatRes(String page, String module, String Item){
		statPage = page;
		statModule = module;
		statItem = Item;
	}

	public interface SnsStatusListener{
		void snsStatusChanged(int snsStatus);
	}
    
    public void setOnclickCallback( SnsStatusListener callback ){
        snsStatusListener = callback;
    }
    
    /**
     * 点击整条item回调
     *
     */
    public interface ItemClickListener{
    	void onItemClick(User user);
    }
}
