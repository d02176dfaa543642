/*
 * Runs the seller screen that publishes a new commodity or edits an existing one: it fills the
 * form from a passed ware item, gathers photos into a grid, and keeps a separate supplementary
 * description of text and image entries. Picked photos and supplement photos are tracked as
 * ImageTask lists; publish validates the form, sets publishState to ready and either submits at
 * once or starts uploads through ImageUploader while a progress dialog counts finished images.
 * submitWare runs only in the ready state with every task uploaded, turns the supplement entries
 * into JSON and hands the photo URLs to CommodityPublishTask. Supplement content arrives either
 * from the server when a product slug is passed or back from another screen on request code 1012.
 */
package com.midenix.meila.c2c.seller;

import com.midenix.meila.image.BitmapCoder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.adapter.CommodityImageGridAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareDescription;
import com.midenix.meila.bean.WareDescriptionUpLoad;
import com.midenix.meila.bean.WareDescriptionUpLoadLocalServer;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyPublishDialog;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PublishCommodityActivity extends BaseActivityGroup{

	/**
	 * Created in onCreate only when a product slug is present, and used to load the supplement
	 * thumbnail.
	 */
	private BitmapManager imageLoader;
	
	Button publishButton;	// 发布
	EditText titleInput;	// 标题输入
	EditText descriptionInput;	// 文字详情
	EditText priceInput;	// 价格输入
	EditText originPriceInput;	// 专柜价输入
	EditText inventoryInput;	// 库存输入
	EditText postFeeInput;	// 邮费输入
	View supplementLayout;	//补充宝贝详情
	String descriptionJson;
	TextView supplementTips;
	TextView supplementDescriptionView;
	ImageView supplementImageView;
	MultiGridView imageGridView;	// 图片集
	CommodityImageGridAdapter imageAdapter;
	
	String barcodeBanner;
	String barcodeName;
	
	ImageUploader imageUploader;
	MyPublishDialog publishDialog;
	
	/**
	 * Cap passed to the grid adapter in onCreate.
	 */
	final int maxImageCount=5;
	
	/**
	 * Worked example: 3 grid photos and 2 supplement photos give totalProgress 6 in prepareUpload.
	 */
	boolean refreshImagesFlag=false;
	
	List<ImageTask> selectedImageTasks=new ArrayList<ImageTask>();
	List<ImageTask> supplementImageTasks=new ArrayList<ImageTask>();
	boolean barcodeImagesFlag=false;
	boolean barcodeSlugFlag=false;
	boolean firstLoadFlag=true;
	boolean editedFlag=false;
	private final int stateDraft=1;
	private final int stateReady=2;	
	

	
	int supplementImageCount=0;
	/**
	 * Starts at 1 so the publish dialog has a non-zero maximum before any upload is counted.
	 */
	int totalProgress=1;	// 图片总数+1
	/**
	 * Counts tasks already past upload when prepareUpload runs; publish shows it as the dialog's
	 * starting progress.
	 */
	int uploadedCount=0;
	int pendingCount=0;
	int failedCount=0;
	
	WareItem editingWareItem=null;	// 正在编辑的商品
	String productSlug=null;
	
	private int publishMode=1;	// 1:没有商品slug     2:有商品slug，加载宝贝详情
	
	/**
	 * Ordered text (tag 0) and image (tag 1) entries; submitWare pairs the k-th tag-1 entry with
	 * the k-th supplementImageTasks item, so both must stay in the same order.
	 */
	List<WareDescriptionUpLoad> supplementDescriptions=new ArrayList<WareDescriptionUpLoad>();
	
	public BitmapCoder.ImageCallback imageLoadCallback=new CommodityImageLoadListener(this);
	CommodityImageGridAdapter.ImageGridCallback imageGridListener=new CommodityPhotoListener(this);
	View.OnClickListener clickListener=new PublishClickListener(this);
	public TextWatcher titleWatcher=new TitleTextWatcher(this);
	TextWatcher descriptionWatcher=new ContentTextWatcher(this);
	public TextWatcher priceWatcher=new PriceTextWatcher(this);
	public TextWatcher originPriceWatcher=new OriginalPriceTextWatcher(this);
	public TextWatcher inventoryWatcher=new InventoryTextWatcher(this);
	public TextWatcher postFeeWatcher=new PostageTextWatcher(this);
	
	/**
	 * The extra key must match the one onCreate reads; a non-empty slug switches the screen to
	 * publishMode 2.
	 */
	public static Intent getStartActIntent(Activity act,String slug){
		Intent intent=new Intent(act,PublishCommodityActivity.class);
		intent.putExtra("product slug", slug);
		return intent;
	}
	
	public static Intent getStartActIntent(Activity act){
		return new Intent(act,PublishCommodityActivity.class);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_commodity);
		
		// The "ware_item" extra drives the header title in initHeader; the slug decides below
		// whether supplement content is fetched.
		if(getIntent()!=null){
			editingWareItem=(WareItem)getIntent().getSerializableExtra("ware_item");
			productSlug=getIntent().getStringExtra("product slug");
		}
		
		activityHelper=new BitmapManager(this);
		imageUploader=new ImageUploader(this);
		imageAdapter=new CommodityImageGridAdapter(currentActivity, imageGridListener);
		// Both lists and the adapter are built before initViews, which binds the adapter to the
		// grid.
		imageAdapter.setMaxItem(maxImageCount);
		
		initHeader();
		initViews();
		
		// These two registrations pair with the unregister calls in onDestroy; moving one without
		// the other leaves a receiver registered or unregisters one that never was.
		registerReceiver(deleteImageReceiver, new IntentFilter("del img"));	// 注册删除照片广播
		registerReceiver(setMainImageReceiver, new IntentFilter("set img main figure"));	// 注册 设定主要图片广播
		// 补充宝贝详情
		if (!TextUtils.isEmpty(productSlug)) {
			imageLoader = new BitmapManager(this);
			loadWareDescription(productSlug);
			publishMode=2;
		}else{
			publishMode=1;
		}
	}
	
	/**
	 * Copies a ware item into the inputs; a null item leaves the form untouched.
	 */
	void fillFields(WareItem wi){
		if(wi==null){
			return;
		}
		// "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 shows as "12.5" and
		// 10.0 as "10".
		DecimalFormat df=new DecimalFormat("#.##");
		titleInput.setText(wi.name);
		descriptionInput.setText(wi.summary);
		priceInput.setText(df.format(wi.price));
		// Original price and postage stay blank when zero or less, so the optional checks in
		// publish skip them.
		if(wi.org_price>0){
			originPriceInput.setText(df.format(wi.org_price));
		}
		inventoryInput.setText(String.valueOf(wi.left_count));
		if(wi.postage>0){
			postFeeInput.setText(df.format(wi.postage));
		}
	}

	/**
	 * Rebuilds the supplement preview from server descriptions: only the first image and the first
	 * text are shown, while every image becomes a task for later upload checks.
	 */
	private void refreshSupplement(List<WareDescription> wareDescriptions) {
		supplementTips.setVisibility(View.INVISIBLE);
		List<String> images = new ArrayList<String>();
		List<String> originalImages = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();

		if (wareDescriptions != null && wareDescriptions.size() > 0) {
			for (int j = 0; j < wareDescriptions.size(); j++) {
				if (wareDescriptions.get(j).tag == 1) {
					// The thumbnail uses the lowest-priority URL, the task uses the
					// highest-priority one.
					images.add(getMinQualityImg(wareDescriptions.get(j).img));
					originalImages.add(getMaxQualityImg(wareDescriptions.get(j).img));
				} else if (supplementDescriptions.get(j).tag == 0) {
					texts.add(supplementDescriptions.get(j).text);
				}
			}
		}
		// With no images the image view is removed from layout; with no text the text view keeps
		// its space but is hidden.
		if (images.size() == 0)
			supplementImageView.setVisibility(View.GONE);
		else {
			supplementImageTasks.clear();
			for (int j = 0; j < originalImages.size(); j++) {
				ImageTask task = ImageTask.makeFromUrl(originalImages.get(j));
				supplementImageTasks.add(task);
			}
			String url = images.get(0);
			imageLoader.loadBitmap(supplementImageView, url, imageLoadCallback, null);
			supplementImageView.setVisibility(View.VISIBLE);
		}
		if (texts.size() == 0)
			supplementDescriptionView.setVisibility(View.INVISIBLE);
		else {
			supplementDescriptionView.setText(texts.get(0));
			supplementDescriptionView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Returns the first non-null of img, img2, img3, img4, or null if all are null; imgItem itself
	 * must be non-null. Example: only img2 and img4 set returns img2.
	 */
	public String getMaxQualityImg(ImgItem imgItem) {
		if (imgItem.img != null)
			return imgItem.img;
		if (imgItem.img2 != null)
			return imgItem.img2;
		if (imgItem.img3 != null)
			return imgItem.img3;
		if (imgItem.img4 != null)
			return imgItem.img4;
		return null;
	}
	
	/**
	 * Same fields searched in reverse order: with only img2 and img4 set it returns img4.
	 */
	public String getMinQualityImg(ImgItem imgItem){
		if (imgItem.img4 != null)
			return imgItem.img4;
		if (imgItem.img3 != null)
			return imgItem.img3;
		if (imgItem.img2 != null)
			return imgItem.img2;
		if (imgItem.img != null)
			return imgItem.img;
		return null;
	}

	/**
	 * Grid tiles get the getMinQualityImg URL while selectedImageTasks gets a task for the
	 * getMaxQualityImg URL, so the list and the grid hold different tasks at matching positions.
	 */
	public void refreshPicGridView(List<ImgItem> imgItems){
		if(imgItems!=null&&imgItems.size()>0){
			List<String> urls=new ArrayList<String>();
			for(int i=0;i<imgItems.size();i++){
				urls.add(getMinQualityImg(imgItems.get(i)));
				selectedImageTasks.add(ImageTask.makeFromUrl(getMaxQualityImg(imgItems.get(i))));
			}
			addImagesFromUrls(urls, true);
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(deleteImageReceiver);	// 注销删除照片广播
		unregisterReceiver(setMainImageReceiver);	// 注销设定主要图片广播
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * When checkInputDonotExit shows its confirm dialog, leaving is deferred to that dialog's yes
	 * button.
	 */
	@Override
	public void onBackPressed() {
		if(!checkInputDonotExit()){
			back();
		}
	}
	
	/**
	 * Must run after onCreate has read the ware_item extra, since the title text depends on
	 * editingWareItem.
	 */
	void initHeader(){
		RelativeLayout ll=(RelativeLayout)findViewById(R.id.publis_commodity_header);
		View iv=ll.findViewById(R.id.left_iv);
		iv.setOnClickListener(clickListener);
		TextView tv=(TextView)ll.findViewById(R.id.title_tv);
		if (editingWareItem != null) {
			tv.setText(R.string.edit_commodity_title);
		} else {
			tv.setText(R.string.publish_commodity_title);
		}
		publishButton=(Button)ll.findViewById(R.id.right_btn);
		publishButton.setVisibility(View.VISIBLE);
		publishButton.setOnClickListener(clickListener);
		publishButton.setText(R.string.publish);
	}
	
	/**
	 * Wires every input to its watcher; must run before fillFields or any code that touches these
	 * views.
	 */
	void initViews(){
		titleInput = (EditText) findViewById(R.id.commodity_title_input);
		titleInput.addTextChangedListener(titleWatcher);
		titleInput.setOnTouchListener(new CommodityTitleTouchListener(this));
		priceInput = (EditText) findViewById(R.id.commodity_price_input);
		priceInput.addTextChangedListener(priceWatcher);

		originPriceInput = (EditText) findViewById(R.id.commodity_origin_price_input);
		originPriceInput.addTextChangedListener(originPriceWatcher);
		
		inventoryInput = (EditText) findViewById(R.id.commodity_inventory_input);
		inventoryInput.addTextChangedListener(inventoryWatcher);

		postFeeInput = (EditText) findViewById(R.id.commodity_post_fee_input);
		postFeeInput.addTextChangedListener(postFeeWatcher);
		
		supplementLayout = findViewById(R.id.commodity_supplement_ll);
		supplementLayout.setOnClickListener(clickListener);
		supplementTips = (TextView) findViewById(R.id.commodity_supplement_tips);
		supplementDescriptionView = (TextView) findViewById(R.id.commodity_supplement_description);
		supplementImageView = (ImageView) findViewById(R.id.commodity_supplement_img);
		
		descriptionInput=(EditText)findViewById(R.id.commodity_description_input);		
		// Keeps the description field from taking focus when the screen opens.
		descriptionInput.clearFocus();
		descriptionInput.setOnClickListener(clickListener);
		descriptionInput.addTextChangedListener(descriptionWatcher);
		descriptionInput.setOnTouchListener(new CommodityDescriptionTouchListener(this));
		
		imageGridView=(MultiGridView)findViewById(R.id.commodity_img_gridview);
		imageGridView.setAdapter(imageAdapter);
	}
	
	/**
	 * 动作：删除图片
	 * @param index
	 */
	void removeImage(int index){
		// Relies on selectedImageTasks and the adapter holding images at the same positions; the
		// list is trimmed only for an in-range index, while the adapter is always asked to delete.
		if(index>=0&&index<selectedImageTasks.size()){
			selectedImageTasks.remove(index);
		}
		imageAdapter.deleteImage(index);
		imageAdapter.notifyDataSetChanged();
	}
	/**
	 * Adds URL tasks to the grid with addImage, which does not go through the repeat check that
	 * addImageTasks uses.
	 */
	void addImagesFromUrls(List<String> urls,boolean mark){
		if(urls!=null&&urls.size()>0){
			List<ImageTask> tmpList=new ArrayList<ImageTask>();
			for(String s:urls){
				tmpList.add(ImageTask.makeFromUrl(s));
			}
			for(ImageTask task:tmpList){
				imageAdapter.addImage(task);
			}
			imageAdapter.notifyDataSetChanged();
		}
	}
	void addImagesFromPaths(List<String> paths,boolean mark){
		if(paths!=null&&paths.size()>0){
			List<ImageTask> tmpList=new ArrayList<ImageTask>();
			for(String s:paths){
				tmpList.add(ImageTask.makeFromPath(s));
			}
			addImageTasks(tmpList, mark);
		}
	}
	/**
	 * A task joins selectedImageTasks only when the adapter accepted it as new, so a repeated
	 * image is skipped in both places.
	 */
	void addImageTasks(List<ImageTask> imageTasks,boolean markBySelected){
		if(imageTasks!=null&&imageTasks.size()>0){
			for(ImageTask task:imageTasks){
				if(imageAdapter.addImageWithoutRepeat(task)){
					if(markBySelected){
						selectedImageTasks.add(task);
					}
				}
			}
			imageAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 上传这一张图片
	 * @param task
	 */
	void uploadTask(final ImageTask task){
		// The task is marked state 2 whether or not an upload starts; a task that already has a
		// URL is not sent again.
		task.state=2;
		if(TextUtils.isEmpty(task.url)){	// 已有url的不用再上传
			String path=task.path;
			// The callback receives both the task and its path so the result can be written back
			// to that task.
			imageUploader.uploadImage(path, new CommodityImageUploadCallback(this,task,path));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Photo picker result: the "img url" extra may hold a single string or a string list; the
		// list wins, and a lone non-empty string is wrapped in a one-item list.
		case 1014:
			if (resultCode == Activity.RESULT_OK && data != null) {
				String imgurl = data.getStringExtra("img url");
				List<String> imgurls = data.getStringArrayListExtra("img url");

				if (imgurls == null && !TextUtils.isEmpty(imgurl)) {
					imgurls = new ArrayList<String>();
					imgurls.add(imgurl);
				}

				if (imgurls != null) {
					for (int i = 0; i < imgurls.size(); i++) {
						if (!TextUtils.isEmpty(imgurls.get(i))) {
							// Each non-empty path is passed through the orientation check before
							// it becomes an ImageTask.
							ImageUtils.checkImageOrientation(imgurls.get(i));
						}
					}
					addImagesFromPaths(imgurls, true);
				}
			}
			break;
		case 1013:
			break;
		// Supplement editor result: the returned list replaces supplementDescriptions entirely; an
		// empty list returns early and leaves the preview as it was.
		case 1012:
			if (resultCode == RESULT_OK) {
				try {
					Serializable content = data.getSerializableExtra("extra_supplement_content");
					if (content != null) {
						supplementDescriptions = (List<WareDescriptionUpLoad>) content;

						if (supplementDescriptions.size() == 0)
							return;
						supplementTips.setVisibility(View.INVISIBLE);
						List<WareDescriptionUpLoad> images = new ArrayList<WareDescriptionUpLoad>();
						List<String> texts = new ArrayList<String>();
						if (supplementDescriptions != null && supplementDescriptions.size() > 0) {
							for (int i = 0; i < supplementDescriptions.size(); i++) {
								if (supplementDescriptions.get(i).tag == 1) {
									images.add(supplementDescriptions.get(i));
								} else if (supplementDescriptions.get(i).tag == 0) {
									texts.add(supplementDescriptions.get(i).text);
								}
							}
						}
						// Tasks are rebuilt from scratch; an image entry uses its local path when
						// set, otherwise its URL.
						supplementImageTasks.clear();
						String url = null;
						Bitmap b = null;
						if (images.size() == 0)
							supplementImageView.setVisibility(View.GONE);
						else {
							for (int j = 0; j < images.size(); j++) {
								if (images.get(j).imgLocalPath != null) {
									ImageTask task = ImageTask.makeFromPath(images.get(j).imgLocalPath);
									supplementImageTasks.add(task);
								} else if (images.get(j).imgUrl != null) {
									ImageTask task = ImageTask.makeFromUrl(images.get(j).imgUrl);
									supplementImageTasks.add(task);
								}
							}
							// A local first image is decoded here with resize options for 128x128;
							// a remote one goes through imageLoader.
							if (images.get(0).imgLocalPath != null) {
								url = images.get(0).imgLocalPath;
								b = BitmapFactory.decodeFile(url, ImageUtils.getResizeBmpOption(new File(url), 128, 128));
							} else if (images.get(0).imgUrlWithLowQuelity != null) {
								url = images.get(0).imgUrlWithLowQuelity;
								imageLoader.loadBitmap(supplementImageView, url, imageLoadCallback, null);
							}
							supplementImageView.setImageBitmap(b);
							supplementImageView.setVisibility(View.VISIBLE);
						}
						if (texts.size() == 0)
							supplementDescriptionView.setVisibility(View.INVISIBLE);
						else {
							supplementDescriptionView.setText(texts.get(0));
							supplementDescriptionView.setVisibility(View.VISIBLE);

						}
						// Records how many image entries the returned supplement holds.
						supplementImageCount = images.size();
					}

				} catch (Exception e) {

				}
			}
			break;
		}
	}
	
	/**
	 * Reads the "barcode_result" extra and keeps its banner and name.
	 */
	void handleBarcodeResult(Intent data){
		BarcodeResult barcodeRet=(BarcodeResult)data.getSerializableExtra("barcode_result");
		if(barcodeRet!=null){
			barcodeBanner=barcodeRet.banner;
			barcodeName=barcodeRet.name;
			String slug=barcodeRet.slug;
		}
		
	}

	/**
	 * 检查是不是图片都已经上传成功
	 * @return
	 */
	boolean allImagesUploaded(){
		boolean allOk=true;
		for(int i=0;i<selectedImageTasks.size();i++){
			ImageTask task=selectedImageTasks.get(i);
			if(task.state!=5||TextUtils.isEmpty(task.url)){
				allOk=false;
				break;
			}
		}
		for(int j=0;j<supplementImageTasks.size();j++){
			ImageTask task=supplementImageTasks.get(j);
			if(task.state!=5||TextUtils.isEmpty(task.url)){
				allOk=false;
				break;
			}
		}
		return allOk;
	}

	/**
	 * 上传还需上传的图片，并统计已处理的数量
	 */
	void prepareUpload(){
		uploadedCount=0;
		for(int i=0;i<selectedImageTasks.size();i++){
			ImageTask task=selectedImageTasks.get(i);
			if(task.state!=3&&task.state!=1){
				uploadedCount++;
				continue;
			}
			uploadTask(task);
			
		}
		for(int j=0;j<supplementImageTasks.size();j++){
			ImageTask task=supplementImageTasks.get(j);
			if(task.state!=3&&task.state!=1){
				uploadedCount++;
				continue;
			}
			uploadTask(task);
			
		}
		totalProgress=selectedImageTasks.size()+supplementImageTasks.size()+1;
	}
	
	/**
	 * 提交发布商品，需要做到如下几点检查：
	 * 检查状态：处于发布状态
	 * 检查 是否图片都已经上传
	 */
	void submitWare(){
		if(publishState!=stateReady){
			return;
		}
		if(allImagesUploaded()){
			String desc=descriptionInput.getText().toString();
			List<String> imgurls=new ArrayList<String>();
			for(int i=0;i<selectedImageTasks.size();i++){
				imgurls.add(selectedImageTasks.get(i).url);
			}
			int k = 0;
			try {
				// Image entries with a local path get the uploaded URL of the matching supplement
				// task, counted in order of tag-1 entries.
				for (int i = 0; i < supplementDescriptions.size(); i++) {
					if (supplementDescriptions.get(i).tag == 1) {
						if(!TextUtils.isEmpty(supplementDescriptions.get(i).imgLocalPath)){
							supplementDescriptions.get(i).imgLocalPath = supplementImageTasks.get(k).url;
						}
						k++;
					}
				}
				List<WareDescriptionUpLoadLocalServer> temp=new ArrayList<WareDescriptionUpLoadLocalServer>();
				int num = 0;
				// Builds the server payload in entry order: entries [text, image, image] become
				// [{tag 0, text}, {tag 1, task 0 URL}, {tag 1, task 1 URL}].
				for (int i = 0; i < supplementDescriptions.size(); i++) {
					if (supplementDescriptions.get(i).tag == 1) {
						WareDescriptionUpLoadLocalServer w = new WareDescriptionUpLoadLocalServer();
						w.img = supplementImageTasks.get(num).url;
						w.tag = supplementDescriptions.get(i).tag;
						temp.add(w);
						num++;
          			}
					else if (supplementDescriptions.get(i).tag == 0) {
						WareDescriptionUpLoadLocalServer textItem = new WareDescriptionUpLoadLocalServer();
						textItem.tag = supplementDescriptions.get(i).tag;
						textItem.text = supplementDescriptions.get(i).text;
						temp.add(textItem);
					}
				}
				descriptionJson =JSON.toJSONString(temp);
			} catch (Exception e) {

			}
			CommodityPublishTask task=new CommodityPublishTask(this,imgurls,desc);
			task.execute();
		}
	}
	
	/**
	 * Float.parseFloat ignores surrounding spaces, so " 12.5 " gives 12.5; empty or non-numeric
	 * text such as "abc" gives 0.
	 */
	private float parseFieldValue(EditText input){
		try{
			return Float.parseFloat(input.getText().toString());
		}catch(NumberFormatException e){
			return 0;
		}
	}
	
	/**
	 * Checks run in a fixed order and the first failing one shows its toast and returns before
	 * publishState changes, so no upload starts on invalid input.
	 */
	void publish(){
		if(titleInput.getText().toString().trim().length()==0){
			ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_title_empty));
			return;
		}
		
		if((selectedImageTasks==null||selectedImageTasks.size()<=0)) {
			ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_ware_picture_empty));
			return;
		}
		
		if(priceInput.getText().toString().trim().length()==0){
			ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_price_empty));
			return;
		}
		float pricef = parseFieldValue(priceInput);
		// Limits are strict: 1000000 passes, 1000000.5 is rejected; a price that is empty-trimmed
		// or unparseable reaches the zero check as 0.
		if (pricef > 1000000) {
			ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_price_max_limit));
			return;
		}
		if (pricef == 0) {
			ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_price_zero));
			return;
		}
		// 原价不填
		if(!TextUtils.isEmpty(originPriceInput.getText().toString())){
			float oriPricef = parseFieldValue(originPriceInput);
			if(oriPricef > 1000000)
			{
				ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_ori_price_max_limit));
				return;
			}
			if (oriPricef == 0) {
				ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_ori_price_is_zero));
				return;
			}
		}
		if(inventoryInput.getText().toString().trim().length()==0){
			ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_inventory_empty));
			return;
		}
		// Inventory is parsed as a float, so "10000" passes and "10001" fails.
		float invOryf = parseFieldValue(inventoryInput);
		if(invOryf > 10000){
			ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_inventory_max_limit));
			return;
		}
		if(invOryf ==0){
			ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_inventory_zero));
			return;
		}
		// Postage is optional and only has an upper limit of 1000.
		if(!TextUtils.isEmpty(postFeeInput.getText().toString())){
			float posfF = parseFieldValue(postFeeInput);
			if(posfF > 1000)
			{
				ToastUtil.displayToast(this, getResources().getString(R.string.publish_tips_postage_max_limit));
				return;
			}
		}
		// Setting the ready state here is what lets submitWare proceed, both now and from later
		// upload callbacks.
		publishState=stateReady;
		if(allImagesUploaded())
		{
			// With everything uploaded, progress is set to one short of the maximum, leaving the
			// last step for the submit itself.
			uploadedCount=totalProgress-1;
			submitWare();
		}else{
			prepareUpload();
		}
		
		// The dialog is created after uploads are started, showing totalProgress as set by
		// prepareUpload or left from before.
		publishDialog=new MyPublishDialog(currentActivity, R.style.ShareDialog);
		publishDialog.show();
		publishDialog.setPublishState(0);
		publishDialog.setMaxProgress(totalProgress);
		publishDialog.updateProgress(uploadedCount);
		publishDialog.setOnPublishOperateClickingListener(new CommodityPublishDialogListener(this));
	}
	
	/**
	 * Fetches descriptions for editingWareItem.slug off the main thread, so editingWareItem must
	 * be set before it runs, then delivers the result on the main thread.
	 */
	class WareDescriptionLoadTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected ServerResult doInBackground(Void... params) {
			return ServerApi.getWareDescription(editingWareItem.slug);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			super.onPostExecute(result);
			onWareDescriptionLoaded(result);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false swallows the back key while the confirm dialog is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK && checkInputDonotExit()) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shows a leave-confirmation dialog and returns true when any of title, price, inventory or
	 * the photo list has content; otherwise returns false and the caller goes back directly.
	 */
	public boolean checkInputDonotExit(){
		boolean flag=false;
		if((titleInput.getText().length()>0
				||priceInput.getText().length()>0
				||inventoryInput.getText().length()>0||(selectedImageTasks!=null&&selectedImageTasks.size()>0))){
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_tip))
					.setMessage(getResources().getString(R.string.publish_back_tips))
					.setPositiveButton(getResources().getString(R.string.btn_yes), new BackClickListener(this))
					.setNegativeButton(getResources().getString(R.string.btn_no), null).show();
			flag=true;
		}
		return flag;
	}

	/**
	 * Ignores null results, a non-zero ret, a null obj or an empty list; otherwise replaces
	 * supplementDescriptions with one entry per description, keeping both the first-found and
	 * last-found URL.
	 */
	private void onWareDescriptionLoaded(ServerResult result) {
		if(result==null||result.ret!=0||result.obj==null){
			return;
		}
		List<WareDescription> wareDescriptions=(List<WareDescription>)result.obj;
		if(wareDescriptions==null||wareDescriptions.size()<=0){
			return;
		}
		supplementDescriptions.clear();
		for(int i=0;i<wareDescriptions.size();i++){
			WareDescriptionUpLoad temp = new WareDescriptionUpLoad();
			temp.imgUrl = getMaxQualityImg(wareDescriptions.get(i).img);
			temp.imgUrlWithLowQuelity = getMinQualityImg(wareDescriptions.get(i).img);
			temp.tag = wareDescriptions.get(i).tag;
			temp.text = wareDescriptions.get(i).text;
			supplementDescriptions.add(temp);
		}
		refreshSupplement(wareDescriptions);
	}
	
	/**
	 * A second call while isLoadingDescription is set does nothing; the flag is set before the
	 * task starts.
	 */
	void loadWareDescription(String slug){
		if(isLoadingDescription){
			return;
		}
		isLoadingDescription=true;
		WareDetailLoadTask captureTask=new WareDetailLoadTask(this,slug);
		captureTask.execute(new Void[0]);
	}

	/**
	 * Starts as a draft; only publish moves it to stateReady.
	 */
	int publishState=stateDraft;
	final int stateEditing=1;
	final int stateSubmitting=2;
	BroadcastReceiver publishReceiver=new CommodityPublishReceiver(this);
	BroadcastReceiver emptyReceiver=new CommodityEmptyReceiver(this);
	BroadcastReceiver idleReceiver=new CommodityIdleReceiver(this);
	/**
	 * Registered in onCreate under the "set img main figure" action.
	 */
	BroadcastReceiver setMainImageReceiver = new ImageTaskSyncReceiver(this);
	/**
	 * 删除照片广播接收
	 */
	BroadcastReceiver deleteImageReceiver = new ImageTaskRemoveReceiver(this);
	boolean isLoadingDescription = false;
	boolean isPublishing = false;
}
