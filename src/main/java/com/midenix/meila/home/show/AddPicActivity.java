/*
 * Collects one photo, a caption, an optional product and an optional city, then uploads the photo
 * and posts it as a show entry. onCreate reads the extras written by getStartActIntent. It ends
 * with RESULT_CANCELED when the list slug is missing, or when editing without a photo slug;
 * otherwise it sets up the pickers, views and location receiver. A gallery result replaces
 * imageTasks, whose first entry drives the preview, the rotation and the upload. publish goes
 * through uploadTask, which rotates and uploads the file, and then publishPhoto;
 * notifyPhotoUploaded shares and broadcasts the result.
 */
package com.midenix.meila.home.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.RotateImageView;
import com.midenix.meila.widget.SameAsShareLayout;
import com.midenix.meila.widget.dialog.ListAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AddPicActivity extends MyOauthActivity{
	private String insertTip;
	/**
	 * Three-way state of the city line; toggleLocation moves between the values and
	 * updateLocationView stores the current one in locState and redraws.
	 */
	enum LocationState{no_loc, getting, has_loc};
	
	EditText contentEdit;
	View pickImgLayout;
	View pickFromGalleryBtn;
	RelativeLayout chosenImgOuter;
	RotateImageView chosenImage;
	ImageView chosenRotateBtn;
	ImageView ruleImage;
	View pickProductLayout;
	SameAsShareLayout shareLayout;
	RelativeLayout pickProductResultLayout;
	TextView pickProductTv;
	TextView locationTv;
	String ruleImgUrl;
	String ruleWebUrl;
	
	DisplayMetrics displayMetrics;
	/**
	 * Preview box size in pixels; it stays 0 until updateImageLayout first computes it from the
	 * screen width.
	 */
	int displayWidth; // 图片显示框宽度
	int displayHeight; // 图片显示框高度
	int imgWidth; // 图片真实宽度
	int imgHeight; // 图片真实高度
	
	AlbumResultParser photoPicker;
	ProductPicker productPicker;
	ImageUploader imageUploader;
	String topListSlug;
	SearchResultProduct selectedProduct;
	String photoSlug;
	/**
	 * Margin in dp taken off the screen width when the preview box width is computed.
	 */
	final int horizontalMargin=20;
	boolean forChange = false;
	boolean canInsertProduct = false;
	
	View.OnClickListener clickListener = new AddPicClickListener(this);
	TextWatcher textWatcher = new AddPicCaptionWatcher(this);
	BroadcastReceiver locationReceiver = new LocationReadyReceiver(this);
	LocationState locState = LocationState.no_loc;
	/**
	 * Only element 0 is read for preview, rotation and upload, and a new gallery pick clears the
	 * list before adding to it.
	 */
	List<ImageTask> imageTasks = new ArrayList<ImageTask>();
	
	/**
	 * Optional strings are put only when non-empty, so onCreate reads null for them; these keys
	 * must match the ones read there.
	 */
	public static Intent getStartActIntent(Activity act, String topListSlug, boolean canInsertProduct, boolean forChange, String ruleImgUrl, String photoSlug, String insertTip){
		Intent i = new Intent(act, AddPicActivity.class);
		i.putExtra("toplist slug", topListSlug);
		i.putExtra("can insert product", canInsertProduct);
		i.putExtra("for change", forChange);
		if(!TextUtils.isEmpty(ruleImgUrl))
			i.putExtra("img url", ruleImgUrl);
		if(!TextUtils.isEmpty(photoSlug))
    		i.putExtra("photo slug", photoSlug);
		if(!TextUtils.isEmpty(insertTip))
			i.putExtra("insert tip", insertTip);
		return i;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pic);

		if(getIntent() != null){
			topListSlug = getIntent().getStringExtra("toplist slug");
			forChange = getIntent().getBooleanExtra("for change", false);
			canInsertProduct = getIntent().getBooleanExtra("can insert product", false);
			photoSlug = getIntent().getStringExtra("photo slug");
			insertTip = getIntent().getStringExtra("insert tip");
		}
		// The rule image and web URLs come from saved preferences, not from the launch extras.
		ruleImgUrl = PrefUtil.load("add photo rule img");
		ruleWebUrl = PrefUtil.load("add photo rule web");
		
		// Without a list slug, or when editing without a photo slug, the screen closes with
		// RESULT_CANCELED before any views or receivers are set up.
		if(TextUtils.isEmpty(topListSlug)){
			setResult(RESULT_CANCELED);
			back();
		}else if(forChange && TextUtils.isEmpty(photoSlug)){
			setResult(RESULT_CANCELED);
			back();
		}else{
			displayMetrics = getResources().getDisplayMetrics();
			photoPicker = new AlbumResultParser(this);
			// At most one photo can be picked from the album.
			photoPicker.maxCount = 1;
			productPicker = new ProductPicker(this);
			productPicker.setCaptureFor(10);
			imageUploader = new ImageUploader(this);
			
			initViews();
			registerReceiver(locationReceiver, new IntentFilter("get location"));
			// Starting from no_loc, this switches the line to getting and asks the application for
			// a location.
			toggleLocation();
		}
	}
	
	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, as happens when onCreate closed early; the catch logs it so super.onDestroy
		// still runs.
		try{unregisterReceiver(locationReceiver);}catch(Exception e){LogUtil.e(logTag, e);}
		super.onDestroy();
	}

	void initViews(){
		View rtn = null;
		
		// 标题栏
		rtn = findViewById(R.id.header);
		rtn.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		((TextView)rtn.findViewById(R.id.title_tv)).setText(forChange ? "修改照片" : "提交照片");
		Button b = (Button)rtn.findViewById(R.id.right_btn);
		b.setVisibility(View.VISIBLE);
		b.setText(R.string.publish);
		b.setTextColor(currentActivity.getResources().getColorStateList(R.color.selector_btn_text_f94972_new));
		b.setOnClickListener(clickListener);
		
		// 分享栏
		shareLayout = (SameAsShareLayout)findViewById(R.id.same_as_share_to);
		shareLayout.setShareActivity(this);
		
		pickProductLayout = findViewById(R.id.pick_product_layout);
		pickProductTv = (TextView)findViewById(R.id.pick_product_tv);
		pickProductTv.setOnClickListener(clickListener);
		pickProductResultLayout = (RelativeLayout)findViewById(R.id.pick_product_result_layout);
		pickProductResultLayout.setVisibility(View.GONE);
		pickProductResultLayout.setOnClickListener(clickListener);
		pickProductLayout.setVisibility(canInsertProduct ? View.VISIBLE : View.GONE);
		
		locationTv = (TextView)findViewById(R.id.location_tv);
		locationTv.setOnClickListener(clickListener);
		
		ruleImage = (ImageView)findViewById(R.id.rule_iv);
		
		contentEdit = (EditText)findViewById(R.id.et);
		contentEdit.addTextChangedListener(textWatcher);
		if(TextUtils.isEmpty(insertTip))
			contentEdit.setHint(R.string.show_beauty_upload_hint);
		else {
			contentEdit.setHint(insertTip);
		}
		pickImgLayout = findViewById(R.id.pick_img_layout);
		pickFromGalleryBtn = findViewById(R.id.pick_img_from_gallery);
		chosenImgOuter = (RelativeLayout)findViewById(R.id.choosed_iv_out);
		chosenImage = (RotateImageView)findViewById(R.id.choosed_iv);
		chosenRotateBtn = (ImageView)findViewById(R.id.choosed_iv_rotate);
		pickFromGalleryBtn.setOnClickListener(clickListener);
		chosenImage.setOnClickListener(clickListener);
		chosenRotateBtn.setOnClickListener(clickListener);
		
		activityHelper.loadBitmap(ruleImage, ruleImgUrl, eventListener, null);
		ruleImage.setOnClickListener(clickListener);
	}
	
	/**
	 * Every state sets the same text colour; has_loc and getting use the loc_r icon and no_loc
	 * uses loc_g. The has_loc text reads the city from the application's last location.
	 */
	void updateLocationView(LocationState s){
		locState = s;
		String s_text = "";
		Drawable d = null;
		switch(s){
		case has_loc:
			locationTv.setTextColor(getResources().getColor(R.color.black_80));
			s_text = "所在城市（" + MeilaApplication.instance.lastLocation.getCity() + "）";
			d = getResources().getDrawable(R.drawable.loc_r);
			break;
		case getting:
			locationTv.setTextColor(getResources().getColor(R.color.black_80));
			s_text = "正在获取位置信息";
			d = getResources().getDrawable(R.drawable.loc_r);
			break;
		case no_loc:
			locationTv.setTextColor(getResources().getColor(R.color.black_80));
			s_text = "显示所在城市";
			d = getResources().getDrawable(R.drawable.loc_g);
			break;
		}
		locationTv.setText(s_text);
		// 10 dp padding on every side and half of it, 5 dp, between icon and text; setBounds is
		// needed because setCompoundDrawables draws with the drawable's existing bounds.
		int padding_10 = ToastUtil.dip2px(currentActivity, 10);
		locationTv.setPadding(padding_10, padding_10, padding_10, padding_10);
    	d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    	locationTv.setCompoundDrawables(d, null, null, null);
    	locationTv.setCompoundDrawablePadding(padding_10 / 2);
	}
	
	/**
	 * Turns the first image a further 90 degrees and re-fits the preview; the value keeps growing
	 * (90, 180, 270, 360, ...). With no image, get(0) throws and the catch only logs it.
	 */
	void getShareBar(){
		try {
			imageTasks.get(0).rotateDegree += 90;
			updateImageLayout();
		} catch (Throwable e) {
			LogUtil.e(logTag, e);
		}
	}
	
	/**
	 * Sizes the preview view from the rect ViewUtils.getCenterInsideRect returns for the box and
	 * image sizes, then sets the view's rotation; an empty task list throws and is only logged.
	 */
	void updateImageLayout(){
		try {
			if(displayWidth <= 0){
				displayWidth = displayMetrics.widthPixels - ToastUtil.dip2px(currentActivity, horizontalMargin);
				displayHeight = ToastUtil.dip2px(currentActivity, 200);
			}
			Rect r = null;
			// For quarter turns both the box and the image sizes are passed swapped, so the rect
			// matches the turned image. Example: rotateDegree 270 gives 270 % 180 = 90, so this
			// branch runs; 180 or 360 give 0 and keep the sizes as they are.
			if(imageTasks.get(0).rotateDegree % 180 != 0){
				r = ViewUtils.getCenterInsideRect(displayHeight, displayWidth, imgHeight, imgWidth);
			}else{
				r = ViewUtils.getCenterInsideRect(displayWidth, displayHeight, imgWidth, imgHeight);
			}
			// A null rect leaves the view's current size, but the rotation below is still applied.
			if(r != null)
				ViewUtils.setWH(chosenImage, r.width(), r.height());
			chosenImage.setRotate(imageTasks.get(0).rotateDegree);
		} catch (Throwable e) {
			LogUtil.e(logTag, e);
		}
	}
	
	void showReselectDialog(){
		String[] items = {"重新选择", "删除"};
		ListAlertDialog dlg = new ListAlertDialog(currentActivity);
		dlg.setTitleHidden(true);
		dlg.setItems(items, new AddPicPublishDialogListener(this));
		dlg.show();
	}
	
	void showDeleteDialog(){
		AlertDialog.Builder dlg = new AlertDialog.Builder(currentActivity);
		// AlertDialog.Builder.setItems reports the tapped index to the listener, so 0 is 删除 and 1
		// is 取消.
		String[] items = {"删除", "取消"};
		dlg.setItems(items, new AddPicDialogListener(this));
		dlg.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result of any request returns here.
		if(resultCode == RESULT_CANCELED)
			return;
		// The single path from the img url extra replaces every current task, and the view's
		// rotation is reset before the preview reloads.
		if(requestCode == 100010 && resultCode == RESULT_OK && data != null){String photoPath = data.getStringExtra("img url");
				if(!TextUtils.isEmpty(photoPath)){
					List<String> paths = new ArrayList<String>();
					paths.add(photoPath);
					if(paths != null && paths.size() > 0){
						chosenImage.resetRotate();
						imageTasks.clear();
						addImages(paths);
					}
				}
		}
		
		// Both product picker request codes are parsed by ProductPicker; a null product leaves the
		// current selection as it is.
		if(requestCode == 1012 
			|| requestCode == 1013){
			SearchResultProduct product = productPicker.parseActivityResult(requestCode, resultCode, data);
			if(product != null){
				showProduct(product);
			}
		}
	}
	
	/**
	 * Products without a slug are ignored. The inflated row is added to the result layout, and
	 * clearProduct takes it out again with removeAllViews.
	 */
	void showProduct(SearchResultProduct p){
		if(p == null || TextUtils.isEmpty(p.getSlug()))
			return;
		selectedProduct = p;
		pickProductTv.setVisibility(View.GONE);
		pickProductResultLayout.setVisibility(View.VISIBLE);
		View item_view = View.inflate(currentActivity, R.layout.item_search_result_product, null);
		ProductSearchResultAdapter.fillDataToViews(ProductSearchResultAdapter.addPicActivityName, false, currentActivity, item_view, p, activityHelper, eventListener, true, true);
    	
    	pickProductResultLayout.addView(item_view);
    	((LinearLayout)item_view.findViewById(R.id.outer)).setBackgroundResource(R.drawable.translucent_background);
    	((LinearLayout)item_view.findViewById(R.id.bg_layout)).setBackgroundResource(R.drawable.corner_stroke_d7);
	}
	
	void addImages(List<String> paths){
		if(paths == null || paths.size() <= 0)
			return;
		for(String s : paths)
			imageTasks.add(ImageTask.makeFromPath(s));
		refreshImagePreview();
	}
	
	/**
	 * Shows the preview of element 0, or the pick button when the list is empty; setScreen is
	 * called before loadBitmap, which hands the bitmap to AddPicImageLoadCallback.
	 */
	void refreshImagePreview(){
		try {
			if(imageTasks != null && imageTasks.size() > 0){
				chosenImgOuter.setVisibility(View.VISIBLE);
				pickImgLayout.setVisibility(View.GONE);
				activityHelper.setScreen(1080, 1080);
				activityHelper.loadBitmap(imageTasks.get(0).path, new AddPicImageLoadCallback(this), null, true);
			}else{
				chosenImgOuter.setVisibility(View.GONE);
				pickImgLayout.setVisibility(View.VISIBLE);
			}
		} catch (Throwable e) {
			LogUtil.e(logTag, e);
		}
	}
	
	/**
	 * Tapping moves no_loc to getting, and getting or has_loc back to no_loc; only the step into
	 * getting requests a location.
	 */
	void toggleLocation(){
		switch(locState){
		case has_loc:updateLocationView(LocationState.no_loc);break;
		case getting:updateLocationView(LocationState.no_loc);break;
		case no_loc:updateLocationView(LocationState.getting);
		MeilaApplication.instance.getLocation();
		break;
		}
	}
	
	void clearProduct(){
		pickProductResultLayout.setVisibility(View.GONE);
		pickProductTv.setVisibility(View.VISIBLE);
		pickProductResultLayout.removeAllViews();
		selectedProduct = null;
	}
	
	/**
	 * The preview view keeps its rotation here; resetRotate runs only on the next gallery pick.
	 */
	void clearImages(){
		chosenImgOuter.setVisibility(View.GONE);
		pickImgLayout.setVisibility(View.VISIBLE);
		imageTasks.clear();
	}
	
	/**
	 * With no image only a toast is shown; otherwise the first task is sent to uploadTask.
	 */
	void publish(){
		if(imageTasks != null && imageTasks.size() > 0){
			uploadTask(imageTasks.get(0));
		}else{
			ToastUtil.displayToast(currentActivity, R.string.beauty_show_add_picture);
		}
	}
	
	/**
	 * A task that already has a URL skips the upload and is posted directly. Otherwise it is set
	 * to state 2, rotated on disk when rotateDegree is not a multiple of 360, and uploaded;
	 * ImageUploadCallback gets the task and the path that was actually uploaded. Example:
	 * rotateDegree 360 gives 360 % 360 = 0, so the original file is uploaded.
	 */
	void uploadTask(ImageTask task){
    	if(!TextUtils.isEmpty(task.url))
    		publishPhoto(task.url);
    	else{
    		task.state = 2;
    		showProgressDlg("正在上传...");
    		String path = task.path;
    		
    		if(task.rotateDegree % 360 != 0){
    			path = ImageUtils.rotateImage(path, task.rotateDegree);
    			// An empty path from rotateImage means the rotation failed: the task gets state 3
    			// and the progress dialog is closed here, because the method returns before any
    			// upload callback exists.
    			if(TextUtils.isEmpty(path)){
    				ToastUtil.displayToast(currentActivity, "旋转失败");
    				task.state = 3;
    				dismissProgressDlg();
    				return;
    			}
    		}
    		
			imageUploader.uploadImage(path,
									new ImageUploadCallback(this, 
															task, 
															path));
    	}
    }
	
	/**
	 * The caption is read at the time of this call, after the image upload, not when publish was
	 * tapped.
	 */
	void publishPhoto(String url){
		String content = contentEdit.getText().toString();
		new ShowPhotoUploadTask(this, url, content).execute();
	}
	
	/**
	 * Sharing runs before the broadcast, and the photo and photo slug extras are added only when
	 * they are present.
	 */
	void notifyPhotoUploaded(ShowPhoto photo){
		Intent intent = new Intent("user uploaded img");
		if(photo != null)
			intent.putExtra("show item", photo);
		if(!TextUtils.isEmpty(photoSlug))
			intent.putExtra("photo slug", photoSlug);
		
		shareTo(photo);
		sendBroadcast(intent);
	}
	
	final String shareTitle = "美啦秀美照";
	
	/**
	 * The words score and rank in these texts are placeholders that buildShareText replaces.
	 */
	String shareTextNoScore = "小伙伴们，快来支援给我打分呐！";
	String shareTextWithScore = "小伙伴们，快来支援给我打分呐！我现在拿到了score分。";
	String shareTextWithRank = "小伙伴们，快来支援给我打分呐！我现在拿到了score分，排在rank名。";
	
	/**
	 * An empty score counts as 0, and a non-numeric one makes Double.valueOf throw
	 * NumberFormatException out of this method. Example: score "8.5" with rank 120 gives the rank
	 * text with 8.5 and 99+; score "8.5" with rank 0 gives the score-only text; score "0" gives
	 * the plain text.
	 */
	String buildShareText(ShowPhoto p){
    	if(p == null)
    		return shareTextNoScore;
    	Double score = TextUtils.isEmpty(p.score) ? 0 : Double.valueOf(p.score);
    	if(score <= 0)
    		return shareTextNoScore;
    	else if(p.rank <= 0)
    		return shareTextWithScore.replace("score", p.score);
    	else{
    		String rankStr = p.rank > 99 ? "99+" : "" + p.rank;
    		return shareTextWithRank.replace("rank", rankStr).replace("score", p.score);
    	}
    }
	
	/**
	 * Without a photo, the image and link stay null and only the title and text are set.
	 * shareObjSlug reuses the share link. Each share bar toggle is checked on its own, so one
	 * photo can go to both services.
	 */
	public void shareTo(ShowPhoto photo){
		ShareParams share_params = new ShareParams();
		share_params.share_label="web";
		share_params.weixin_label="showphoto";
		share_params.shareObjSlug=null;
		share_params.share_url=null;
		if(photo != null){
			share_params.img= UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, photo.img);
			share_params.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "/show/photo/" + photo.slug + "/");
			share_params.shareObjSlug = share_params.share_url;
			share_params.weixin_slug = photo.slug;
		}
		
		share_params.title=null;
		share_params.content=null;
		share_params.title=shareTitle;
		share_params.content=buildShareText(photo);
		if(shareLayout.isShareToFreind())
			shareToWeixin(share_params,true,true);
		if(shareLayout.isSharetoWeibo())
			shareToWeibo(share_params);
	}
	
	/**
	 * After the base class finishes the login, the access token is passed to the share bar.
	 */
	@Override
	public void onAuthOk(String callBackUrl, String verifier,long timeStamp,String access_token) {
		super.onAuthOk(callBackUrl, verifier, timeStamp,access_token);
		shareLayout.onAuthOk(access_token);
	}
}
