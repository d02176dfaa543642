/*
 * Collects a product name, brand, optional barcode and a grid of images, uploads each image, and
 * then submits the product. Images come in through onActivityResult or addImagePaths and become
 * ImageTask entries in imageTasks, which is the same list given to ImageGridAdapter. Each new
 * image starts uploading as soon as it is added. commitProduct checks the text, asks for login if
 * needed, sets commitStage to 2, and then either submits at once or restarts pending and failed
 * uploads. submitProduct goes ahead only once commitStage is 2 and every task reports state 5 with
 * a URL.
 */
package com.midenix.meila.product;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AddProductActivity extends BaseActivityGroup{
	View optLayout;
	EditText nameEditText, brandEditText, barcodeEditText;
	List<ImageTask> imageTasks = new ArrayList<ImageTask>();
	ImageGridAdapter imageAdapter;
	ImageUploader uploader;
	
	private final int barcodeRequestCode = 9;
	
	View.OnClickListener clickListener = new AddProductClickListener(this);	
	
	ImageGridAdapter.OnImageGridListener imageAdapterListener = new AddProductAdapterListener(this);
	
	TextWatcher nameWatcher = new AddProductTextWatcher(this);	
	TextWatcher brandWatcher = new AddProductTextWatcher(this);
	
	BroadcastReceiver barcodeReceiver=new BarcodeReceiver(this);
	BroadcastReceiver loginReceiver=new AddProductFocusReceiver(this);
	BroadcastReceiver delImageReceiver=new AddProductImageRemoveReceiver(this);	
	
	/**
	 * These are the task states written here; allImagesUploaded and uploadPendingImages compare
	 * the same state field against the literals 5, 3 and 1.
	 */
	final int pendingState=1;
	final int uploadingState=2;
	
	/**
	 * Stays 1 until commitProduct passes its checks and sets it to 2; submitProduct does nothing
	 * while it is 1.
	 */
	int commitStage=1;
	boolean committing=false;
	boolean commitAfterLogin=false;
	
	void showOptLayout()
	{
		// Only ever reveals the optional section and never hides it again, and only when name and
		// brand are both non-blank after trimming.
		if(optLayout.getVisibility()!=View.VISIBLE &&
		   !TextUtils.isEmpty(nameEditText.getText().toString().trim()) &&
		   !TextUtils.isEmpty(brandEditText.getText().toString().trim()))
			optLayout.setVisibility(View.VISIBLE);
	}
	
	void openCaptureActivity()
	{
		Intent intent = new Intent(getRootActivity(),CaptureActivity.class);
		intent.putExtra("capture_for", 13);
		getRootActivity().startActivity(intent);
		getRootActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
	}
	
	public static Intent getStartActIntent(Context context)
	{
		Intent intent = new Intent(context,AddProductActivity.class);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.activity_add_product);
		uploader=new ImageUploader(this);
		
		imageAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageAdapterListener);		
		
		// init title, button
		initViews();

		// Each receiver registered here is unregistered in onDestroy; a receiver added here needs
		// a matching unregister there.
		registerReceiver(barcodeReceiver, new IntentFilter("barcode over"));
		registerReceiver(loginReceiver, new IntentFilter("user login"));
		registerReceiver(delImageReceiver, new IntentFilter("del img"));
		
		// When checkUserLogin(null) returns false, the keyboard is hidden and TYPE_NULL stops the
		// name and brand fields from being typed into.
		if (!checkUserLogin(null)) {
			ToastUtil.hideSoftInput(currentActivity);
			nameEditText.setInputType(InputType.TYPE_NULL);
			brandEditText.setInputType(InputType.TYPE_NULL);
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(barcodeReceiver);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(delImageReceiver);
		super.onDestroy();
	}
	
	void initViews()
	{
		View header=findViewById(R.id.header);
		View backButton = header.findViewById(R.id.left_iv);
		backButton.setOnClickListener(clickListener);
		TextView titleView = (TextView) header.findViewById(R.id.title_tv);
		titleView.setText(R.string.add_product_title);
		
		
		// product name
		nameEditText = (EditText)findViewById(R.id.name_et);
		brandEditText = (EditText)findViewById(R.id.brand_et);
		nameEditText.addTextChangedListener(nameWatcher);
		brandEditText.addTextChangedListener(brandWatcher);
		nameEditText.setOnClickListener(clickListener);
		brandEditText.setOnClickListener(clickListener);
		
		// opt layout
		optLayout = findViewById(R.id.opt_layout);
		// Starts hidden; showOptLayout makes it visible once name and brand both have text.
		optLayout.setVisibility(View.GONE);
		barcodeEditText = (EditText)findViewById(R.id.barcode_et);
		barcodeEditText.setText("");
		Button barcodeButton = (Button)findViewById(R.id.barcode_btn);
		barcodeButton.setOnClickListener(clickListener);
			
		MultiGridView gridView = (MultiGridView)findViewById(R.id.img_gridview);
		gridView.setAdapter(imageAdapter);
		
		// confirm btn
		Button confirmButton = (Button)findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Cancelled picks add nothing.
		if(resultCode==RESULT_CANCELED)
			return;
		
		// A result for request code 9 may carry its path either as a list or as a single string
		// under the same "img url" key. A lone path p is wrapped into the one-element list [p]; if
		// neither form is present, only a log line is written.
		if(requestCode==barcodeRequestCode)
		{
			if(resultCode==RESULT_OK&&data!=null)
			{
				String scanPath=data.getStringExtra("img url");
				List<String> paths=data.getStringArrayListExtra("img url"); 
				
				if(paths==null&&!TextUtils.isEmpty(scanPath))
				{
					paths=new ArrayList<String>();
					paths.add(scanPath);
				}
				if(paths==null)
				{
					LogUtil.e(tag, "not return image path");
				}
				else
				{
					// Paths from a result are always uploaded straight away because upload is
					// true.
					addImagePaths(paths, true);
				}
			}
		}		
	}
	
	void removeImage(int index)
	{
		// The adapter is notified before onImageListChanged runs, so the grid matches imageTasks
		// by then.
		imageAdapter.deleteImage(index);
		imageAdapter.notifyDataSetChanged();
		onImageListChanged();
	}
	
	void addImagePaths(List<String> paths,boolean upload)
	{
		// Null or empty input returns before any adapter refresh.
		if(paths==null||paths.size()==0)
			return;
		List<ImageTask> tasks=new ArrayList<ImageTask>();
		for(String s:paths)
		{
			tasks.add(ImageTask.makeFromPath(s));
		}
		addImageTasks(tasks,upload);
	}
	
	void addImageTasks(List<ImageTask> tasks,boolean upload)
	{
		if(tasks==null||tasks.size()==0)
			return;
		for(ImageTask t:tasks)
		{
			// Only tasks that addImageWithoutRepeat reports as added get uploaded, so a repeated
			// path starts no second upload; the grid is refreshed once after the whole batch.
			if(imageAdapter.addImageWithoutRepeat(t)&&upload)
			{
				uploadImage(t);
			}
		}
		imageAdapter.notifyDataSetChanged();
		onImageListChanged();
	}
	
	void uploadImage(ImageTask task)
	{
		// The task is marked uploading before the URL check, and the uploader is called only when
		// the task has no URL yet.
		task.state=uploadingState;
		if(TextUtils.isEmpty(task.url))
			uploader.uploadImage(task.path, new AddProductImageUploadCallback(this, task));
	}
	
	/**
	 * called after all images uploaded
	 */
	void submitProduct()
	{		
		// Any call made before commitProduct sets stage 2, or while some image is not yet
		// uploaded, returns without submitting.
		if(commitStage!=2||!allImagesUploaded())
			return;
		
		// URLs are collected in imageTasks order, one per task; with no images the list is empty.
		List<String>imageUrls=new ArrayList<String>();
		for(int i=0;i<imageTasks.size();i++)
		{
			imageUrls.add(imageTasks.get(i).url);
		}
		String barcodeString=barcodeEditText.getText().toString().trim();
		AddProductSubmitTask task=new AddProductSubmitTask(this, barcodeString, nameEditText.getText().toString().trim(),
				brandEditText.getText().toString().trim(), imageUrls);
		task.execute(new Void[0]);
	}
	
	boolean allImagesUploaded()
	{
		// An empty imageTasks yields true, so a product with no images goes straight to
		// submission.
		for(int i=0;i<imageTasks.size();i++)
		{
			ImageTask t=imageTasks.get(i);
			// state 5: uploaded
			if(t.state!=5||TextUtils.isEmpty(t.url))
				return false;
		}
		return true;
	}
	
	void onImageListChanged()
	{
	}
	
	void commitProduct()
	{
		// A blank name or brand makes this return silently, with no message.
		if(!isInputValid())
			return;		
		
		// Without a valid user, a dialog offers login or cancel and the commit stops here, so
		// nothing is uploaded.
		if(!User.isUserValid())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
			builder.setTitle("登录后提交，提交成功后会通知您哦~");
			builder.setPositiveButton("登录", new AddProductLoginDialogListener(this));
			builder.setNegativeButton("取消", new AddProductDialogClick(this));
			builder.show();
			return;
		}		
		
		showProgressDlg(getString(R.string.commit_ing),false);
		
		// Must be set before submitProduct is called, because submitProduct returns unless the
		// stage is 2.
		commitStage=2;		
		if(allImagesUploaded())
		{
			submitProduct();
		}
		else
		{
			uploadPendingImages();
		}
	}
	
	void uploadPendingImages()
	{
		for(int i=0;i<imageTasks.size();i++)
		{
			// Tasks in state 2 or 5 are left alone, so uploads that are already running are not
			// restarted.
			ImageTask t=imageTasks.get(i);
			// state 3: upload failed, state 1: pending
			if(t.state==3||t.state==1)
			{
				uploadImage(t);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(commitAfterLogin)
		{
			// The flag is cleared before retrying, so the commit runs once each time the flag is
			// set rather than on every later resume.
			commitAfterLogin=false;
			commitProduct();
		}
	}
	
	boolean isInputValid()
	{
		// Whitespace-only input counts as empty because both values are trimmed.
		String name = nameEditText.getText().toString().trim();
		String brand = brandEditText.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(brand))
		{
			return false;
		}			
		else
		{
			return true;
		}
	}
}
