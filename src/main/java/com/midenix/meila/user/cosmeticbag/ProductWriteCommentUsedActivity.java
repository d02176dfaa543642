/*
 * Lets the user rate and comment on a product in a cosmetic bag, attach photos to a grid capped at
 * maxImages, and record where and at what price it was bought. onCreate reads the bag slug and
 * product from the intent and builds the image adapter before the views that use it. It also
 * registers four broadcast receivers that onDestroy must unregister, and loads any existing
 * comment for a logged-in user. Posting moves state from stateInput to stateSubmitting and uploads
 * images that have no server url yet. submitComment sends the text and image urls only once every
 * task reports uploaded. Helper listener and task classes receive this activity and call back into
 * its package-private methods.
 */
package com.midenix.meila.user.cosmeticbag;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.CommentImage;
import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.ExtendInfo;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductWriteCommentUsedActivity extends BaseActivityGroup
{

	View productLayout;
	MyRelativeLayout parentLayout;
	View buyTipLayout;
	private ImageView shopImageView;
	private LinearLayout shopLogoLayout;
	View buyResultLayout;
	TextView buyAddrText;
	EditText buyPriceEdit;
	RatingBar userStarBar;
	EditText commentEdit;
	MultiGridView imageGridView;
	Button cancelButton;
	Button okButton;
	Button rightButton;
	TextView starMsgText;
	
	User localUser;
	String cosmeticbagSlug;
	SearchResultProduct searchProduct;
	Cosmeticbag cosmeticbag;
	ImageUploader uploader;
	
	String pendingImagePath;
	
	BitmapManager dataLoader;
	ImageGridAdapter.OnImageGridListener imageListener = new CommentImageListener(this);
	ImageGridAdapter imageAdapter;
	/**
	 * Passed to the adapter's setMaxItem in onCreate as the photo limit.
	 */
	final int maxImages = 6;
	
	/**
	 * The list handed to imageAdapter; allImagesUploaded and submitComment read each task's upload
	 * state and server url from here.
	 */
	List<ImageTask> imageTasks = new ArrayList<ImageTask>();
	boolean submitted = false;
	boolean submitting = false;
	boolean hasStarRating = true;
	boolean commentLoaded = false;
	boolean allowExit = false;

	View.OnClickListener clickListener = new ButtonClickListener(this);
	TextWatcher textWatcher = new CommentTextWatcher (this);
	RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingChangeListener(this);
	
	/**
	 * Leaves out the slug extra when it is empty and the product extra when it is null; onCreate
	 * then reads null for either, and a null product makes fillSearchProduct hide the product
	 * block.
	 */
	static public Intent getStartActIntent(Activity act,String cosmeticbag_slug,SearchResultProduct product)
	{
		Intent intent = new Intent(act, ProductWriteCommentUsedActivity.class);
		if (!TextUtils.isEmpty(cosmeticbag_slug))
		{
			intent.putExtra("cosmeticbag slug", cosmeticbag_slug);
		}
		if (product != null)
		{
			intent.putExtra("SearchResultProduct", product);
		}
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_write_comment_used);
		parentLayout=(MyRelativeLayout)findViewById(R.id.parent_mr);
		parentLayout.setOnResizeListener(new KeyboardResizeListener(this));
		
		cosmeticbagSlug=(String)getIntent().getSerializableExtra("cosmeticbag slug");
		searchProduct = (SearchResultProduct) getIntent().getSerializableExtra("SearchResultProduct");
		localUser = User.getLocalUser();
		dataLoader = new BitmapManager(this);
		uploader = new ImageUploader(this);
		// The adapter must exist before initViews, which attaches it to the image grid.
		imageAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageListener);
		imageAdapter.setMaxItem(maxImages);
		
		initHeader();
		initViews();
		
		// Runs after initViews because it writes into productLayout.
		fillSearchProduct(searchProduct);
		
		// Every receiver registered here is unregistered in onDestroy, and the two lists must stay
		// in step, since unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registerReceiver(deleteImageReceiver, new IntentFilter("del img"));
		registerReceiver(loginReceiver, new IntentFilter("user login"));
		registerReceiver(logoutReceiver, new IntentFilter("user logout"));
		registerReceiver(rotateReceiver, new IntentFilter("rotate img"));
		
		// Only a logged-in user has an existing bag entry to load; otherwise the form starts
		// empty.
		if (localUser != null)
		{
			loadComment(cosmeticbagSlug);
		}
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(deleteImageReceiver);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(logoutReceiver);
		unregisterReceiver(rotateReceiver);

		
		super.onDestroy();
	}

	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onBackPressed()
	{
		back();
	}

	public void goPickMall(BaseActivityGroup cosmetic_bag_act)
	{
		// The progress dialog appears on the passed activity, not on this one, before
		// LoadMallSitesTask runs.
		cosmetic_bag_act.showProgressDlg();
		new LoadMallSitesTask(this,cosmetic_bag_act).execute();
	}
	
	
	void initHeader()
	{
		RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
		View leftBtn=header.findViewById(R.id.left_iv);
		TextView titleTv=(TextView)header.findViewById(R.id.title_tv);
		titleTv.setText("");
		
		rightButton = (Button)header.findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		
		leftBtn.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		rightButton.setText(R.string.complete);
	}

	void initViews() 
	{
		findViewById(R.id.has_product_layout).setOnClickListener(clickListener);
		productLayout = findViewById(R.id.product_layout);
		userStarBar = (RatingBar)findViewById(R.id.has_product_user_star);
		userStarBar.setOnRatingBarChangeListener(ratingChangeListener);
		starMsgText = (TextView)findViewById(R.id.has_product_star_msg);

		commentEdit = (EditText)findViewById(R.id.has_product_comment_content_tv);
		commentEdit.clearFocus();
		commentEdit.setOnClickListener(clickListener);
		commentEdit.addTextChangedListener(textWatcher);
		commentEdit.setOnTouchListener(new CommentTouchListener(this));

		imageGridView = (MultiGridView)findViewById(R.id.has_product_comment_img_gridview);
		imageGridView.setAdapter(imageAdapter);
		
		
		cancelButton = (Button) findViewById(R.id.has_product_cancel);
		okButton = (Button) findViewById(R.id.has_product_ok);
		cancelButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		
		buyTipLayout = findViewById(R.id.buy_tip_layout);
		buyResultLayout = findViewById(R.id.buy_result_layout);
		buyAddrText = (TextView)findViewById(R.id.buy_addr_tv);
		buyPriceEdit = (EditText)findViewById(R.id.buy_price_tv);
		shopImageView = (ImageView) findViewById(R.id.iv_shop_img);
		shopLogoLayout = (LinearLayout) findViewById(R.id.shop_logo_layout);
		
		buyTipLayout.setOnClickListener(clickListener);
		buyResultLayout.setOnClickListener(clickListener);
	}

	
	void clearInputs()
	{
		imageTasks.clear();
		imageAdapter.notifyDataSetChanged();
		
		commentEdit.setText("");
		userStarBar.setRating(0.0f);
	}
	
	/**
	 * Unlike clearInputs, also drops the pending image path.
	 */
	void reset()
	{
		pendingImagePath = null;
		clearInputs();
	}
	
	void removeImage(int pos)
	{
		imageAdapter.deleteImage(pos);
		imageAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Ignores null or empty lists; each path becomes an ImageTask through makeFromPath, and the
	 * whole batch goes to addImageTasks.
	 */
	void addImagePaths(List<String> local_paths, boolean bRemovePendingImg)
	{
		if (local_paths != null && local_paths.size() > 0)
		{
			List<ImageTask> tasks = new ArrayList<ImageTask>();
			for (String path : local_paths)
			{
				ImageTask task = ImageTask.makeFromPath(path);
				tasks.add(task);
			}
			addImageTasks(tasks, bRemovePendingImg);
		}
	}
	void addImageTasks(List<ImageTask> tasks, boolean bRemovePendingImg)
	{
		if(tasks!=null&&tasks.size()>0){
			for (ImageTask task : tasks)
			{
				// The adapter's addImageWithoutRepeat decides whether each task joins the grid;
				// the grid refreshes once after the whole batch.
				boolean added = imageAdapter.addImageWithoutRepeat(task);
				if (added && bRemovePendingImg)
				{
				}
			}
			imageAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Marks the task as uploading, then uploads only if it has no server url yet. When
	 * rotateDegree is a multiple of 360 the original file is sent, since 720 % 360 is 0; a value
	 * of 90 sends a rotated copy made by ImageUtils.rotateImage.
	 */
	void uploadTask(ImageTask task)
	{
		// 2: uploading
		task.state = 2;
		if (TextUtils.isEmpty(task.url))
		{
			String path = task.path;
			if (task.rotateDegree % 360 != 0)
			{
				path = ImageUtils.rotateImage(task.path, task.rotateDegree);
				// A failed rotation marks the task failed and closes the progress dialog opened by
				// postComment, which leaves the task eligible for uploadPendingImages.
				if (TextUtils.isEmpty(path))
				{
					ToastUtil.displayToast(currentActivity, "旋转失败");
					// 3: failed
					task.state = 3;
					dismissProgressDlg();
					return;
				}
			}

			// The callback gets both the task and the path actually uploaded, which may be the
			// rotated copy rather than task.path.
			uploader.uploadImage(path, new ImageUploadCallback(this,task,path));
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled results are dropped for every request code before either branch runs.
		if (resultCode == Activity.RESULT_CANCELED)
		{
			return;
		}
		if (requestCode == 9)
		{
			if (resultCode == RESULT_OK && data != null)
			{
				// The picker may return one path or a list under the same key. Reading a list with
				// getStringExtra yields null, so the single path is wrapped into a list only when
				// no list came back.
				String path = data.getStringExtra("img url");
				List<String> paths = data.getStringArrayListExtra("img url");
				if (paths == null && !TextUtils.isEmpty(path))
				{
					paths = new ArrayList<String>();
					paths.add(path);
				}
				if (paths == null)
				{
					LogUtil.e("ProductWriteCommentActivity", "not return image path");
					return;
				}
				addImagePaths(paths,true);
				
			}
		}
		if (requestCode == 1016)
		{
			// A purchase result creates an empty Cosmeticbag when none was loaded, giving
			// fillPurchase a bag to read the purchase from.
			if(cosmeticbag == null)
			{
				cosmeticbag = new Cosmeticbag();
			}
			cosmeticbag.purchase = (Purchase) data.getSerializableExtra("purchase");
			fillPurchase();
		}
	}
	
	/**
	 * Returns true for an empty image list. Otherwise it is true only if every task is in state 5
	 * with a non-empty url, and it stops at the first task that fails this. For example, tasks in
	 * states 5, 2 and 5 give false after the second.
	 */
	boolean allImagesUploaded()
	{
		boolean bRet = true;
		for (int i = 0; i < imageTasks.size(); i++)
		{
			ImageTask task = imageTasks.get(i);
			// 5: uploaded
			if (task.state == 5 && !TextUtils.isEmpty(task.url))
			{
				bRet = true;
			}
			else
			{
				bRet = false;
				break;
			}
		}
		return bRet;
	}
	

	/**
	 * Retries only tasks in state 1 or 3; tasks that are uploading (2) or uploaded (5) are left
	 * alone.
	 */
	void uploadPendingImages()
	{
		for (int i = 0; i < imageTasks.size(); i++)
		{
			ImageTask task = imageTasks.get(i);
			if (task.state == 3 || task.state == 1)
			{
				uploadTask(task);
			}
		}
	}
	
	/**
	 * Acts only after postComment has set stateSubmitting, and rechecks allImagesUploaded, so a
	 * call made while uploads are pending posts nothing. The image urls go to PostCommentTask in
	 * grid order, and the body is sent untrimmed.
	 */
	void submitComment()
	{
		if (state == stateSubmitting)
		{
			if (allImagesUploaded())
			{
				int star = (int)userStarBar.getRating();
				String body = commentEdit.getText().toString();

				List<String> imgs = new ArrayList<String>();
				for (int i = 0; i < imageTasks.size(); i++)
				{
					imgs.add(imageTasks.get(i).url);
				}
				PostCommentTask postTask = new PostCommentTask(this, body, imgs);
				postTask.execute();
			}
		}
	}
	
	void sendCosmeticAddBroadcast()
	{
		// Listeners for "cosmetic add ok" receive the bag only when one was loaded or created from
		// a purchase result.
		Intent intent = new Intent("cosmetic add ok");
		if(cosmeticbag != null)
		{
			intent.putExtra("cosmeticbag", cosmeticbag);
		}
		sendBroadcast(intent);
	}

	/**
	 * Uses the trimmed text for the length and emptiness checks; a body over 1,000,000 characters
	 * is refused with a toast, and nothing is uploaded.
	 */
	void postComment()
	{
		String body = commentEdit.getText().toString().trim();
		
		if (body.length() > 1000000)
		{
			submitting = false;
			ToastUtil.displayToast(this,getResources().getString(R.string.too_long));
		}
		else
		{
			int star = (int)userStarBar.getRating();
			
			if ((TextUtils.isEmpty(body) && imageTasks.size() <= 0) || star != 0)
			{
				// A non-blank price field overwrites the purchase price before posting; a blank
				// field keeps the stored price.
				if(cosmeticbag != null && cosmeticbag.purchase != null)
				{
					String buyPrice = buyPriceEdit.getText().toString().trim();
					if(!TextUtils.isEmpty(buyPrice))
					{
						cosmeticbag.purchase.price = Double.valueOf(buyPrice);
					}
				}
				showProgressDlg(getString(R.string.posting_for_comment), false);
				
				// Setting stateSubmitting is what lets submitComment proceed. When images still
				// lack urls, the pending ones are uploaded instead of posting now.
				state = stateSubmitting;
				if (allImagesUploaded())
				{
					submitComment();
				}
				else
				{
					uploadPendingImages();
				}
			}
			else
			{
				submitting = false;
				ToastUtil.displayToast(this,getResources().getString(R.string.comment_star_toast));
			}
		}
	}
	
	/**
	 * Skips the request once commentLoaded is true, and opens a progress dialog before
	 * LoadCosmeticbagTask runs.
	 */
	void loadComment(String cosmeticbag_slug)
	{
		if (!commentLoaded)
		{
			showProgressDlg(false);
			LoadCosmeticbagTask task = new LoadCosmeticbagTask(this,cosmeticbag_slug);
			task.execute();
		}
	}
	/**
	 * Copies a loaded bag into the form: the product, the star rating and its message, the comment
	 * text with the cursor at its end, existing images as url-backed tasks, and then the purchase
	 * block.
	 */
	void fillCosmeticbagData()
	{
		// cosmeticbag中含有产品
		if(cosmeticbag != null)
		{
			if(cosmeticbag.product != null)
			{
				fillProduct(cosmeticbag.product);
			}
			if(cosmeticbag.comment != null)
			{
				// The stored star passes through ExtendInfo.formatStar before reaching the bar.
				// The message uses that rating cast to int, so 4.5 becomes getStarMsg(4).
				float rating = (float)ExtendInfo.formatStar(cosmeticbag.comment.star);
				userStarBar.setRating(rating);
				starMsgText.setText(" | "+SearchResultProduct.getStarMsg((int)rating));
				if(cosmeticbag.comment.content != null)
				{
					commentEdit.setText(cosmeticbag.comment.content);
					commentEdit.setSelection(commentEdit.getText().length());
				}
				if(cosmeticbag.comment.imgs != null && cosmeticbag.comment.imgs.size() > 0)
				{
					List<ImageTask> tasks = new ArrayList<ImageTask>();
					for(CommentImage image:cosmeticbag.comment.imgs)
					{
						ImageTask task = ImageTask.makeFromUrl(image.img);
						tasks.add(task);
					}
					// Passes false for bRemovePendingImg, as these images come from the loaded
					// comment rather than the picker.
					addImageTasks(tasks, false);
				}
			}
			fillPurchase();
		}
	}
	/**
	 * Converts the bag's Product to a SearchResultProduct so the same adapter routine as
	 * fillSearchProduct draws it; a null product hides the product block.
	 */
	void fillProduct(Product product)
	{
		if(product != null)
		{
			productLayout.setVisibility(View.VISIBLE);
			ProductSearchResultAdapter.fillDataToViews(null, false, currentActivity, productLayout, product.toSearchResultProduct(), dataLoader, this.eventListener,true,true);
		}
		else productLayout.setVisibility(View.GONE);
	}
	void fillSearchProduct(SearchResultProduct product)
	{
		if(product != null)
		{
			productLayout.setVisibility(View.VISIBLE);
			ProductSearchResultAdapter.fillDataToViews(null, false, currentActivity, productLayout, product, dataLoader, this.eventListener,true,true);
		}
		else productLayout.setVisibility(View.GONE);
	}
	/**
	 * With a purchase, the result block replaces the tip and the price shows two decimals, so 12.5
	 * becomes "12.50". The channel literal checked below selects the store logo layout; any other
	 * channel shows the mall image when one is set. Without a purchase, only the tip shows.
	 */
	void fillPurchase()
	{
		if(cosmeticbag != null && cosmeticbag.purchase != null)
		{
			buyTipLayout.setVisibility(View.GONE);
			buyResultLayout.setVisibility(View.VISIBLE);
			buyAddrText.setText(cosmeticbag.purchase.getBuyAddr());
			buyPriceEdit.setText(String.format("%.2f", cosmeticbag.purchase.price));
			if("实体店".equals(cosmeticbag.purchase.channel))
			{
				shopImageView.setVisibility(View.GONE);
				shopLogoLayout.setVisibility(View.VISIBLE);
				buyPriceEdit.setText(String.format("%.2f", cosmeticbag.purchase.price));
				
			}
			else
			{
				shopLogoLayout.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(cosmeticbag.purchase.mall_img))
				{
					shopImageView.setVisibility(View.VISIBLE);
					activityHelper.loadBitmap(shopImageView, cosmeticbag.purchase.mall_img, eventListener,null);
				}
				else
				{
					shopImageView.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			buyTipLayout.setVisibility(View.VISIBLE);
			buyResultLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// With allowExit false, a back key while the comment holds text opens the confirm dialog
		// and returns false without calling super, so default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK&&!allowExit)
		{
			if (checkInputDonotExit())
			{
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true only when it opened the confirm dialog, which happens whenever the comment
	 * field holds any text; BackDialogCallback handles the user's choice.
	 */
	public boolean checkInputDonotExit()
	{
		boolean bRet = false;
		if (commentEdit.getText().length() > 0 )
		{
				UnifyDialogData data = new UnifyDialogData();
				data.cancelString = "取消";
				data.okString = "结束输入";
				data.title = "确定结束本次输入吗？";
				UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
				dialog.setCallBack( new BackDialogCallback(this));
				dialog.show();
			bRet = true;
		}
		return bRet;
	}
	
	BroadcastReceiver loginReceiver=new UserChangeReceiver(this);
	
	BroadcastReceiver logoutReceiver=new CommentResetReceiver(this);
	
	BroadcastReceiver rotateReceiver = new RotateDegreeReceiver(this);
	
	/**
	 * state starts at stateInput, and postComment moves it to stateSubmitting, which submitComment
	 * requires.
	 */
	final int stateInput = 1;
	final int stateSubmitting = 2;
	int state = stateInput;

	BroadcastReceiver deleteImageReceiver = new CosmeticbagItemReceiver(this);
}
