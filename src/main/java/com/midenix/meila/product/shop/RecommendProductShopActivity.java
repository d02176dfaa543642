/*
 * Screen for recommending a shop for a product. The product arrives as an intent extra; the user
 * picks a purchase, writes a reason, adds up to six images and toggles publishing to the mass
 * feed. Submitting validates these inputs and starts uploads for pending images, and
 * checkToPublish posts message 49 once every image has state 5 and a url. The handler then runs a
 * single RecommendShopTask through the controller. Delete and rotate broadcasts from the
 * enlarged-image viewer edit the images.
 */
package com.midenix.meila.product.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.write.ShowBigImagesWithRotateActivity;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.TextViewUtils;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商家页面
 */

@Deprecated
public class RecommendProductShopActivity extends BaseActivityGroup {

	/**
	 * Product being recommended, read from the "data" extra in onCreate; while it is null,
	 * initProductDetail leaves the product views unfilled.
	 */
	private Product product;
	
	/**
	 * Created in onCreate on the main thread; message 49 starts the submit task, and any other
	 * message is ignored.
	 */
	private Handler handler;
	/**
	 * Guards the submit so only one RecommendShopTask runs at a time.
	 */
	private RecommendShopController shopTaskController;
	
	//product part
	private ImageView productImage;// 商品图片
	private TextView productNameText;
	private TextView productPriceText;
	private TextView commentNumText;
	private RatingBar ratingBar;
	
	//shop part
	private ImageView shopImage;//商家图片
	private TextView addPriceText;//商家价格
	private TextView mallTitleText;//商家名称
	private RelativeLayout addShopLayout;
	private RelativeLayout addShopResultLayout;
	private LinearLayout instructionLayout;
	
	//reason part
	EditText reasonEditText;
	
	//image part
	private GridView imageGrid;
	ImageGridAdapter imageAdapter;
	ImageUploader imageUploader;
	
	/**
	 * Shop chosen through the pick result with request 1016; while null, validateAndSubmit refuses
	 * to go on.
	 */
	Purchase purchase;
	
	/**
	 * Images to upload and submit; each ImageTask carries path, url, state and rotateDegree. The
	 * receivers, the grid callback and the submit task all read this list.
	 */
	List<ImageTask> imageTasks = new ArrayList<ImageTask>(); 
	
	//publish group
	private ImageView publishToMassIcon; 
	private RelativeLayout publishToMassLayout; 
	
	/**
	 * Sent to ServerApi.recommendShop; 1 pairs with the selected icon and 0 with the default one,
	 * and it starts at 1 to match the icon set in initViews.
	 */
	private int publishToMass =1;
	
	/**
	 * Grid limit, and the base for how many more images the picker may return.
	 */
	private final int maxImageCount=6;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_product_shop);
		if(getIntent()!=null)
			product = (Product)getIntent().getSerializableExtra("data");
		// Must exist before any upload can call checkToPublish, which posts to it.
		handler = new Handler(new RecommendHandlerCallback());
		shopTaskController = new RecommendShopController();
		initViews();
		// Receivers are registered here so the enlarged-image screen can delete or rotate images
		// by broadcast; onDestroy unregisters them.
		registerReceiver(deleteImageReceiver, new IntentFilter("del img"));
		registerReceiver(rotateImageReceiver, new IntentFilter("rotate img"));
	}
	/**
	 * A field initialiser runs before onCreate, so this listener is ready when initViews attaches
	 * it.
	 */
	View.OnClickListener clickListener = new ShopPageClickListener(this);
	class RecommendHandlerCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what)
			{
			// Posted only by checkToPublish; returning false marks the message as not consumed by
			// this callback.
			case 49:
				runRecommendTask();
				break;
			}
			return false;
		}
		private void runRecommendTask()
		{
			if(shopTaskController!=null)
			{
				shopTaskController.recommendShopTask();
			}
		}
	}

	/**
	 * 提交推荐商家
	 */
	class RecommendShopTask extends AsyncTask<Void, Void, ServerResult>
	{
		@Override
		protected void onPreExecute() {
			showProgressDlg();
			// The progress dialog opens before the request and is closed in showResult on both
			// success and failure.
			super.onPreExecute();
		}
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			try
			{
				// Runs off the main thread. Any exception becomes a new ServerResult, so
				// onPostExecute always receives a non-null result and resets the running flag.
				result = ServerApi.recommendShop(product.slug,
						reasonEditText.getText().toString(),imageTasks, purchase,
						publishToMass);
			}
			catch(Exception e)
			{
				result = new ServerResult();
			}
			return result;
		}
		@Override
		protected void onPostExecute(ServerResult result) {
			onResult(result);
		}
		protected void onResult(ServerResult result)
		{
			showResult(result);
			// Clearing the flag lets a later submit start a new task; if it stayed true,
			// recommendShopTask would drop every later request.
			shopTaskController.setRecommendShopRunning(false);
			super.onPostExecute(result);
		}
		private void showResult(ServerResult result) {
			// ret 0 counts as success: it shows the server msg, or a default toast, then leaves
			// the page. Any other result shows the server msg or the share_failed string and keeps
			// the page open for another try.
			if(result!=null&&result.ret==0)
			{
				if(result!=null&&!TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				else
					ToastUtil.displayToast(currentActivity,"上传信息成功");
				back();
			}
			else
			{
				if(result!=null&&!TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				else
					ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
			}
			dismissProgressDlg();
		}
	}
	
	/**
	 * Tracks the single submit task and its running flag. The flag is set when a task starts and
	 * cleared in onResult or on cancel.
	 */
	private class RecommendShopController 
	{
		private RecommendShopTask recommendTask;
		private boolean recommendRunning = false;
		public RecommendShopController()
		{
			recommendRunning = false;
		}
		
		public void cancelAllTask()
		{
			cancelRecommendShopTask();
		}
		
		public void setRecommendShopRunning(boolean isrunning)
		{
			recommendRunning = isrunning;
		}
		
		/**
		 * Starts a task only when none is running, so a second message 49 posted while a submit is
		 * in flight is dropped.
		 */
		public void recommendShopTask()
		{
			if(!recommendRunning)
			{
				recommendRunning = true;
				recommendTask = new RecommendShopTask();
				recommendTask.execute();
			}
		}
		
		public void cancelRecommendShopTask()
		{
			// Clears the flag and cancels the task only while it has not finished; interrupting is
			// allowed through cancel(true).
			if(recommendRunning||recommendTask!=null)
			{
				recommendRunning = false;
				if(recommendTask!=null&&recommendTask.getStatus()!=AsyncTask.Status.FINISHED)
				{
					recommendTask.cancel(true);
					recommendTask = null;
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the two registrations in onCreate; Android throws if a receiver that was
		// never registered is unregistered.
		unregisterReceiver(deleteImageReceiver);
		unregisterReceiver(rotateImageReceiver);
		super.onDestroy();
	}
	
	/**
	 * Puts the product under "data", the key onCreate reads back with getSerializableExtra.
	 */
	public static Intent getStartActIntent(Context context,Product product) {
		Intent intent = new Intent(context, RecommendProductShopActivity.class);
		intent.putExtra("data", product);
		return intent;
	}

	/**
	 * Flips publishToMass between 0 and 1 and swaps the icon so the two always agree.
	 */
	public void selectPublishToMass()
	{
		if(publishToMass==0)
		{
			publishToMass = 1;
			publishToMassIcon.setImageResource(R.drawable.selection_state_a);
		}
		else
		{
			publishToMass = 0;
			publishToMassIcon.setImageResource(R.drawable.default_state_a);
		}
	}
	
	/**
	 * Checks in order for a purchase, a non-empty reason and at least one image, and reports only
	 * the first item missing. With all three present, it publishes if every image is uploaded,
	 * else starts the uploads.
	 */
	void validateAndSubmit()
	{
		if(purchase==null)
			ToastUtil.displayToast(currentActivity, "请选择商家");
		else if(TextUtils.isEmpty(reasonEditText.getText().toString()))
			ToastUtil.displayToast(currentActivity, "请写下你的推荐理由");
		else if(imageTasks==null||imageTasks.size()<=0)
			ToastUtil.displayToast(currentActivity, "请添加图片");
		else
		{
			if (allImagesUploaded()) {
				checkToPublish();
			} else {
				uploadPendingImages();
			}
		}
	}
	
	void uploadPendingImages()
	{
		// Starts only tasks in state 3 or 1; a task in state 2 (set by uploadImage) or state 5 is
		// skipped, so no upload is started twice.
		for(int i =0; i < imageTasks.size(); i++)
		{
			ImageTask task = imageTasks.get(i);
			if(task.state==3||task.state==1)
				uploadImage(task);
		}
	}
	
	/**
	 * Returns false at the first task without state 5 or a url. E.g. states [5, 5, 3] give false
	 * at index 2; an empty list gives true.
	 */
	boolean allImagesUploaded()
	{
		boolean allUploaded = true;
		for(int i = 0; i < imageTasks.size(); i++)
		{
			ImageTask task = imageTasks.get(i);
			if(task.state==5&&!TextUtils.isEmpty(task.url))
				allUploaded = true;
			else
				return false;
		}
		return allUploaded;
	}
	
	void uploadImage(ImageTask task)
	{
		// Marks the task 2 first, so uploadPendingImages will not pick it again; only a task
		// without a url is sent to the uploader.
		task.state=2;
		if(TextUtils.isEmpty(task.url))
		{
			showProgressDlg();
			// A new uploader per image, so the field keeps only the latest one;
			// ImageUploadCallback receives this activity and the task to update.
			imageUploader = new ImageUploader(currentActivity);
			imageUploader.uploadImage(task.path, new ImageUploadCallback(this, task));
		}
	}
	
	/**
	 * Publishes through message 49 when all images are uploaded, otherwise starts uploads for
	 * those still pending.
	 */
	public void checkToPublish()
	{
		if(allImagesUploaded())
			handler.sendEmptyMessage(49);
		else
			uploadPendingImages();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Request 9 comes from the picker opened by
		// onAddPhotoClick, and request 1016 carries the chosen purchase.
		if(resultCode!=RESULT_CANCELED)
		{
			if(requestCode==9&&resultCode==RESULT_OK&&data!=null)
			{
				String imgURL = data.getStringExtra("img url");
				// The picker may return either a list or a single string under the same "img url"
				// key; a lone string is wrapped in a one-item list.
				List<String> urlList = data.getStringArrayListExtra("img url");
				if(urlList==null&&!TextUtils.isEmpty(imgURL))
				{
					urlList = new ArrayList<String>();
					urlList.add(imgURL);
				}
				if(urlList==null)
					LogUtil.e(tag, "not return image path");
				else
					addImagePaths(urlList,true);
			}
			else if(requestCode==1016)
			{
				purchase = (Purchase)data.getSerializableExtra("purchase");
				// A null purchase shows the add-shop prompt again. Otherwise the result card shows
				// the price with two decimals (12.5 becomes ￥12.50), the mall title and the mall
				// image.
				if(purchase!=null)
				{
					addShopLayout.setVisibility(View.GONE);
					addShopResultLayout.setVisibility(View.VISIBLE);
					addPriceText.setText("￥"+String.format("%.2f", purchase.price));
					mallTitleText.setText(purchase.mall_title);
					new BitmapManager(this).loadBitmap(shopImage, purchase.mall_img,imageLoadCallback,null);
				}
				else
				{
					addShopLayout.setVisibility(View.VISIBLE);
					addShopResultLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 加载图片显示
	 */
	BitmapCoder.ImageCallback imageLoadCallback = new BitmapCoder.ImageCallback() {
		public void imageLoad(View imageView, android.graphics.Bitmap bitmap, String imgTag) {
			if (imageView != null && bitmap != null) {
				if (imgTag != null && imgTag.equals((String) imageView.getTag())) {
					((ImageView) imageView).setImageBitmap(bitmap);
				}
			}
		}
	};
	
	/**
	 * Deletes through the adapter and redraws the grid.
	 */
	void removeImage(int position)
	{
		imageAdapter.deleteImage(position);
		imageAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Turns each picked path into an ImageTask and hands them over as one batch.
	 */
	void addImagePaths(List<String> paths,boolean allowRepeated)
	{
		if(paths!=null&&paths.size()>0)
		{
			List<ImageTask> tasks = new ArrayList<ImageTask>();
			for(String path : paths)
				tasks.add(ImageTask.makeFromPath(path));
			addImageTasks(tasks,allowRepeated);
		}
	}
	
	void addImageTasks(List<ImageTask> imageTasks,boolean allowRepeated)
	{
		if(imageTasks!=null&&imageTasks.size()>0)
		{
			for(ImageTask task : imageTasks)
			{
				// The adapter skips duplicates; one notify after the loop redraws the grid once
				// for the whole batch.
				imageAdapter.addImageWithoutRepeat(task);
			}
			imageAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 初始化控件
	 */
	void initViews() {
		
		//header
		View headerV = findViewById(R.id.header);
		headerV.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		((TextView) headerV.findViewById(R.id.title_tv)).setText("推荐商家");
		Button rightB = (Button) headerV.findViewById(R.id.right_btn);
		rightB.setVisibility(View.VISIBLE);
		rightB.setText("完成");
		rightB.setOnClickListener(clickListener);
		instructionLayout = (LinearLayout) findViewById(R.id.ll_instruction);
		instructionLayout.setOnClickListener(clickListener);
		TextView t = (TextView)findViewById(R.id.instruction_tv);
		// Underlines as many leading characters of instruction_tv as the instruction title has.
		TextViewUtils.setTextUnderline(t, 0, "商家鉴定说明".length());
		//productpart
		productImage = (ImageView) findViewById(R.id.product_detail_img);
		productNameText = (TextView) findViewById(R.id.product_name_tv);
		productPriceText = (TextView) findViewById(R.id.product_price_tv);
		commentNumText = (TextView) findViewById(R.id.product_detail_comment_num_tv);
        ratingBar = (RatingBar) findViewById(R.id.product_detail_star_rb);
		// Must follow the product view lookups above, because initProductDetail writes into those
		// views.
		initProductDetail();
		
		//add shop layout 
		addShopLayout = (RelativeLayout) findViewById(R.id.rl_add_shop);
		addShopLayout.setOnClickListener(clickListener);
		addShopResultLayout = (RelativeLayout) findViewById(R.id.rl_add_shop_result);
		shopImage = (ImageView) findViewById(R.id.iv_shop_img);
		addPriceText = (TextView) findViewById(R.id.tv_add_product_price);
		mallTitleText = (TextView) findViewById(R.id.tv_mall_title);
		addShopResultLayout.setOnClickListener(clickListener);
		
		//reason part
		reasonEditText = (EditText) findViewById(R.id.title_et);;
		
		//publish part
		publishToMassIcon = (ImageView) findViewById(R.id.iv_to_mass);
		publishToMassLayout = (RelativeLayout) findViewById(R.id.rl_add_to_mass);
		publishToMassLayout.setOnClickListener(clickListener);
		// Starts selected to match publishToMass = 1.
		publishToMassIcon.setImageResource(R.drawable.selection_state_a);
		
		//image grid part
		imageGrid = (GridView) findViewById(R.id.insert_result_img);
		// imageTasks and imageGridCallback are field initialisers, so both are already set when
		// initViews runs.
		imageAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageGridCallback);
		imageAdapter.setMaxItem(maxImageCount);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new NoOpItemClickListener(this));
	}

	public final int stateNone = 0;
	public final int stateSelected = 1;
	
	public void initProductDetail() {
		// Price shows only when above 0, with two decimals; rating and comment count are filled
		// only when ext exists.
		if (product != null) {
			
			String imgUrl = ImageUtils.getImageLoadUrl(product
					.getBanner());
			new BitmapManager(this).loadBitmap(productImage, imgUrl,imageLoadCallback,null);
			productNameText.setText(product.short_name);
			if( product!=null
					&& product.getAttr()!=null
					&& product.getAttr().getPrice()>0.0f)
			{
				productPriceText.setVisibility(View.VISIBLE);
				productPriceText.setText("参考价：￥"+String.format("%.2f", product.getAttr().getPrice()));
			}
			else
				productPriceText.setVisibility(View.GONE);
			if (product != null && product.ext != null) {
				ratingBar.setRating((float) product.ext.star);
				commentNumText
						.setText("  "+ getString(
								R.string.comment_for_pepole_count_hint,
								product.ext.commented_count));
			}
		}
	}

	/**
	 * Tap opens the enlarged viewer at that position. Add opens the picker limited to the
	 * remaining slots (e.g. 6 - 2 = 4) under request code 9, which onActivityResult handles.
	 */
	ImageGridAdapter.OnImageGridListener imageGridCallback = new ImageGridAdapter.OnImageGridListener() {
		
		@Override
		public void onItemClick(int position) {
			startActivity(ShowBigImagesWithRotateActivity.getStartActIntent(
					currentActivity, imageTasks, position, true));
		}
		
		@Override
		public void onAddPhotoClick() {
			startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, maxImageCount-imageAdapter.getImageCount()), 9);
			setStartTopicpublishAnim(currentActivity);
		}
	};
	
	/**
	 * Shows the progress dialog, then starts MallSiteLoadTask with this activity.
	 */
	public void goPickMall()
	{
		showProgressDlg();
		new MallSiteLoadTask(this).execute();
	}
	
	 /**
	  * Registered for "del img": removes the first task matching the url, or, when no url is
	  * given, the path.
	  */
	 BroadcastReceiver deleteImageReceiver = new BroadcastReceiver() {
		 
		 @Override
		 public void onReceive(Context context, Intent intent) {
			 String path = intent.getStringExtra("path");
			 String url = intent.getStringExtra("url");
			 if(!TextUtils.isEmpty(url))
			 {
				 for(int i = 0; i < imageTasks.size(); i++)
				 {
					 if(url.equals(imageTasks.get(i).url))
					 {
						 removeImage(i);
						 break;
					 }
				 }
			 }
			 else if(!TextUtils.isEmpty(path))
			 {
				 for(int i = 0; i < imageTasks.size(); i++)
				 {
					 if(path.equals(imageTasks.get(i).path))
					 {
						 removeImage(i);
						 break;
					 }
				 }
			 }
		 }
	 };
	 
	 /**
	  * Registered for "rotate img": stores the degree (0 if absent) on the first matching task and
	  * redraws the grid; url is preferred over path, as in deleteImageReceiver.
	  */
	 BroadcastReceiver rotateImageReceiver = new BroadcastReceiver() {
		 
		 @Override
		 public void onReceive(Context context, Intent intent) {
			 String path = intent.getStringExtra("path");
			 String url = intent.getStringExtra("url");
			 int degree = intent.getIntExtra("rotate degree", 0);
			 if(!TextUtils.isEmpty(url))
			 {
				 for(int i = 0; i < imageTasks.size(); i++)
				 {
					 if(url.equals(imageTasks.get(i).url))
					 {
						 imageTasks.get(i).rotateDegree = degree;
						 imageAdapter.notifyDataSetChanged();
						 break;
					 }
				 }
			 }
			 else if(!TextUtils.isEmpty(path))
			 {
				 for(int i = 0; i < imageTasks.size(); i++)
				 {
					 if(path.equals(imageTasks.get(i).path))
					 {
						 imageTasks.get(i).rotateDegree = degree;
						 imageAdapter.notifyDataSetChanged();
						 break;
					 }
				 }
			 }
		 }
	 };
	 
	 
}
