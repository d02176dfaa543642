/*
 * Collects a nickname, gender, skin type and avatar for the locally stored user and uploads them
 * to the server. onCreate loads the local user into the shared user field, binds the views and
 * sets up the title bar. Clicks reach onViewClicked, which opens the avatar picker or the gender
 * and skin dialogs. The picked image comes back in onActivityResult under request code 1000 and is
 * stored as avatarTask. submit checks every field, copies the values into user and starts
 * SaveUserInfoTask. That task's server result replaces user, is saved, is broadcast as "user info
 * changed" and closes the screen.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.dialog.ListAlertDialog;

import java.io.File;

/**
 * 完善用户信息的界面
 */
public class UserCompleteInfoActivity extends BaseActivityGroup{

	private TitleActionBar titleBar;      // 标题栏
	TextView sexView, skinView;;                 // 性别,肤质
	EditText nicknameEdit;                // 昵称框
	ImageView nicknameClearView;          // 昵称清空按钮
	private ImageView avatarView;         // 头像
	Button commitButton;		// 提交
	private LinearLayout contentLayout; // 内容布局
	/**
	 * Stays null until the picker returns an ImageTask with both url and path set, and submit
	 * refuses to send while it is null.
	 */
	private ImageTask avatarTask;        // 头像的路径

	private BitmapManager helper; // 图片加载器
	
	// 数据
	private User user;             // 本地用户
	/**
	 * Defaults to 0, and submit treats 0 as "not chosen". The field is package-visible so the
	 * dialog listeners, which are handed this activity, can fill it; skinType below follows the
	 * same rule.
	 */
	int gender;                 // 性别
	int skinType;
	/**
	 * Becomes true as soon as the skin dialog is shown, whether or not an item is then picked.
	 */
	boolean skinSelected=false;

	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_complete_userinfo);
		helper = new BitmapManager(this);
		
		// The user is loaded before the views are built, so it already exists when submit later
		// writes into it.
		loadLocalUser();
		findViews();
		setupTitleBar();
		
		// Statistics failures are only logged, so they cannot stop the screen from opening.
		try{
			StatFunctions.log_show_completeuserinfo_index();
		}catch(Exception e){
			LogUtil.e(tag, e.getMessage());
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch(requestCode){
			// 1000 is the request code pickAvatar passes to startActivityForResult; other codes
			// are ignored.
			case 1000:
				if(data != null){
					ImageTask task = (ImageTask) data.getSerializableExtra("img task");
					// Both parts are required: url is what submit sends as the avatar, and path is
					// the local file used for the preview.
					if(task != null && StringUtils.isNotEmpty(task.url) && StringUtils.isNotEmpty(task.path)){
						avatarTask = task;
						// The bitmap is decoded before the file is deleted below, so the preview
						// stays on screen after the file is gone.
						Bitmap bitmap = ImageUtils.createCaptureBitmap(avatarTask.path);
						// 显示头像
						LogUtil.i(tag, "bitmap:" + bitmap);
						avatarView.setImageBitmap(bitmap);
						
						//删除图片文件
						if(!TextUtils.isEmpty(avatarTask.path)){
							try
							{
								File f = new File(avatarTask.path);
								if(f != null){
									f.delete();
								}
							}
							catch (Exception e)
							{
								LogUtil.e(tag, e.getMessage());
							}
						}
					}
				}
				break;
			}
		}
	}
	
	/**
	 * 获取启动Activity的intent
	 */
	public static Intent getStartActIntent(Context context){
		Intent intent = new Intent(context, UserCompleteInfoActivity.class);
		return intent;
	}
	/**
	 * 加载本地用户
	 */
	void loadLocalUser(){
		user = User.getLocalUser();
	}
	
	/**
	 * 初始化视图
	 */
	void findViews(){
		titleBar = (TitleActionBar)findViewById(R.id.actionbar);
		sexView = (TextView)findViewById(R.id.tv_sex);
		skinView=(TextView)findViewById(R.id.tv_skin);
		avatarView = (ImageView)findViewById(R.id.iv_avatar);
		nicknameEdit = (EditText)findViewById(R.id.et_nickname);
		nicknameClearView = (ImageView)findViewById(R.id.iv_nickname_clear);
		commitButton = (Button)findViewById(R.id.btn_commit);
		contentLayout = (LinearLayout)findViewById(R.id.ll_content);
		
		bindListeners();
		applyContentPadding();
	}
	
	/**
	 * 内容布局的padding处理
	 */
	private void applyContentPadding(){
		double ratio = 0.133;
		// For example, a screen width of 720 gives 720 × 0.133 = 95.76, which is cast down to 95
		// px of padding on the left and right.
		int padding = (int)((float) MeilaApplication.screenWidth * ratio);
		contentLayout.setPadding(padding, 0, padding, 0);
	}

	private void bindListeners() {
		nicknameClearView.setOnClickListener(clearClickListener);
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
	}

	/**
	 * This field initializer runs before onCreate, so the listener already exists when
	 * bindListeners attaches it.
	 */
	View.OnClickListener clearClickListener = new UserCompleteInfoClickListener(this);
	
	/**
	 * 标题栏处理
	 */
	void setupTitleBar(){
		titleBar.setHideView(0);
		titleBar.setShowView(8, 6);
		titleBar.setTitleText("完善资料");
		titleBar.setRightBtnFirText("跳过");
		titleBar.setClickListener(new UserCompleteInfoTitleListener(this));
	}
	
    /**
     * 点击事件处理
     * @param v 被点击的视图
     */
    public void onViewClicked(View v){
        switch (v.getId())
        {
            // The avatar image and its caption text both open the same picker.
            case R.id.iv_avatar:
            case R.id.tv_upload_avatar_text: //头像
                pickAvatar();
                break;                            
            case R.id.rl_sex: //性别
            {
                ListAlertDialog dlg = new ListAlertDialog(getContext());
                dlg.setTitle(R.string.login_info_supply_sex);
                dlg.setItems(R.array.genderList, new UserCompleteGenderListener(this));
                dlg.setTitleHidden(true);
                dlg.show();
                break;
            }
            case R.id.rl_skin: //肤质
            {
                ListAlertDialog dlg = new ListAlertDialog(this);
                dlg.setItems(R.array.skinList, new UserCompleteSkinListener(this));
                dlg.setTitleHidden(true);
                dlg.show();
                // Marked when the dialog opens, before the user makes any choice.
                skinSelected=true;
                break;
            }
            case R.id.btn_commit: //提交
                submit();
                break;
            default:
                break;
        }
    }
	
	/**
	 * 选择头像
	 */
	void pickAvatar(){
		// The request code 1000 must match the case in onActivityResult, or the picked image is
		// never applied.
		startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(currentActivity, TopicpublishFragmentActivity.SelectImageType.publish_avatar, 1),
				1000);
		setStartTopicpublishAnim(currentActivity);
	}

	/**
	 * 提交
	 */
	private void submit(){
		 logUserInfo();
		try{
			StatFunctions.log_click_completeuserinfo_submit();
		}catch(Exception e){
			LogUtil.e(tag, e.getMessage());
		}
		
		// All of these must hold: a non-zero gender and skin type, a picked avatar, and non-empty
		// nickname, gender and skin texts. For example, an unpicked avatar with everything else
		// filled still shows the toast.
		if(gender == 0 || skinType==0 || avatarTask == null
                || !StringUtils.isNotEmpty(nicknameEdit.getText().toString())
                || !StringUtils.isNotEmpty(sexView.getText().toString())
                || !StringUtils.isNotEmpty(skinView.getText().toString())){
			ToastUtil.displayToast(currentActivity, "请完善信息");
		}else{
			// Values are copied into user only after validation passes, so a rejected submit
			// leaves user unchanged.
			user.nickname = nicknameEdit.getText().toString();
			user.avatar = avatarTask.url;
            user.gender = gender;
            user.skin_type = skinType;
			// The upload runs off the UI thread, and its result is handled on the UI thread in
			// onPostExecute.
			new SaveUserInfoTask().execute();
		}
	}
	
    private void logUserInfo()
    {
        if(user != null){
        	LogUtil.d(tag, "birth: " + user.birthday);
        	LogUtil.d(tag, "gender: " + user.gender);
        	LogUtil.d(tag, "nickname: " + user.nickname);
        	LogUtil.d(tag, "age_range: " + user.age_range);
        	LogUtil.d(tag, "avatar: " + user.avatar);
        	LogUtil.d(tag, "skin_type: " + user.skin_type);
        }
    }
	
	/**
	 * 保存用户信息的异步类
	 */
	class SaveUserInfoTask extends AsyncTask<Void, Void, ServerResult>{

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestSave(params);
		}
		
		@Override
		protected void onPostExecute(ServerResult result){
			handleResult(result);
		}
		
		protected ServerResult requestSave(Void... params){
			return ServerApi.setServerUserinfo(user);
		}
		
		protected void handleResult(ServerResult result){
			try{
				// A ret of 0 counts as success. The server's returned User then replaces the local
				// one and is persisted before the broadcast, so listeners that react to the
				// broadcast read the new data.
				if(result != null && result.ret == 0)
				{
					user = (User)result.obj;
					user.save();
					
					//发广播通知用户信息已更改
					Intent intent = new Intent("user info changed");					
					sendBroadcast(intent);
					
					finish();
				}
				else{
					// A null result also lands here; the exception from reading its msg is caught
					// below and only logged.
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				}
			}
			catch(Exception e){
				LogUtil.e(tag, e, true);
			}
		}
	}


}
