/*
 * Shows one of two settings screens, chosen by the settingType value from SettingActivityBase:
 * type 1 is user information and type 2 is system settings. The static helpers build launch
 * intents that carry the user, the setting type and an optional from-dialog flag. On the system
 * screen, and again after a request-code 12 result, a handler message starts InviteUserTask
 * through InviteTaskController, which allows only one request at a time. The task's result decides
 * whether the "invited_user" cell is shown and what it says.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.SettingCellInfo;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.util.LogUtil;

public class UserInfoSettingActivity extends SettingActivityBase {

	public  static Intent getStartActIntent(Context context ,User user,int settingType){
		Intent intent = new Intent(context ,UserInfoSettingActivity.class);
		intent.putExtra("user", user);
		intent.putExtra("setting type", settingType);
		return intent;
	}
    /**
     * Same extras as the three-argument version plus "is_from_dialog"; onCreate reads that flag
     * with a default of false.
     */
    public  static Intent getStartActIntent(Context context ,User user,int settingType,Boolean isFromDialog){
        Intent intent = new Intent(context ,UserInfoSettingActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("setting type", settingType);
        intent.putExtra("is_from_dialog", isFromDialog);
        return intent;
    }

	/**
	 * The context must be an Activity, because the cast for the slide-left transition throws a
	 * ClassCastException otherwise.
	 */
	public static void startActivity(Context context,User user,int settingType){
		Intent intent = new Intent(context ,UserInfoSettingActivity.class);
		intent.putExtra("user", user);
		intent.putExtra("setting type", settingType);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
 	private GuideHolder menuHelper;
	private BitmapManager settingsHelper;
    private Handler handler;
    private InviteTaskController inviteTaskController;
    private boolean isFromDialog;


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inviteTaskController =  new InviteTaskController();
        // All invite fetches go through this handler and InviteMessageCallback rather than calling
        // the controller directly.
        handler = new Handler(new InviteMessageCallback());
		settingsHelper = new BitmapManager(currentActivity);
		menuHelper = new GuideHolder(currentActivity);
        if(getIntent() != null) {
            this.isFromDialog = getIntent().getBooleanExtra("is_from_dialog",false);
            LogUtil.d("UserInfoSettingActivity", "mIsFromDialog ===>" + isFromDialog);

        }
		findView();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 12 returns RESULT_OK, the invite user is fetched again so the cell can
        // show the new inviter.
        if(requestCode == 12 && resultCode == RESULT_OK)
            handler.sendEmptyMessage(HANDLER_GET_INVITE_USER);
    }


	@Override
	protected void onDestroy() {
        // Cancels any running invite request so its callbacks do not update cells after the screen
        // is destroyed.
        if(inviteTaskController != null)
            inviteTaskController.cancelAllTask();

		super.onDestroy();
	}

	public void findView() {

		if(settingType==1){
			titleView.setText(R.string.user_info_setting_title);
			showUserCellImfo();
			showSystemImfo(false);
			User u = User.getLocalUser();
			SettingCellInfo infoCell =cellInfos.get("infomation_text");
            // The "infomation_text" cell is hidden only when gender, birthday, skin type and
            // avatar are all non-empty on the local user.
            if(!TextUtils.isEmpty(u.getGenderString())
                    &&!TextUtils.isEmpty(u.birthday)
                    &&!TextUtils.isEmpty(u.getSkintypeString())
                    &&!TextUtils.isEmpty(u.avatar) )
                infoCell.cell_visiable = View.GONE;

		}else if(settingType==2){
			titleView.setText(R.string.system_setting_title);
			showSystemImfo(true);
            // Only a valid logged-in user triggers the invite lookup.
            if(User.isUserValid())
                handler.sendEmptyMessage(HANDLER_GET_INVITE_USER);
		}


	}

    private class InviteTaskController{
        /**
         * Set before a task starts and cleared when it finishes or is cancelled; while it is true,
         * getInviteTask does nothing.
         */
        private boolean inviteRunning=false;
        private InviteUserTask inviteTask;
        public InviteTaskController(){
        }
        public void setGetInviteRunning(boolean running){
            this.inviteRunning = running;
        }
        public void getInviteTask(){
            if(!inviteRunning){
                inviteRunning = true;
                inviteTask = new InviteUserTask();
                inviteTask.execute();
            }

        }
        public void cancelAllTask(){
            cancelInviteUserTask();
        }

        /**
         * Clears the running flag, and cancels and drops the task only if it has not finished; a
         * finished task reference is kept.
         */
        public void cancelInviteUserTask(){
            if(inviteRunning || inviteTask != null){
                inviteRunning = false;
                if(inviteTask != null  && inviteTask.getStatus()!= AsyncTask.Status.FINISHED){
                    inviteTask.cancel(true);
                    inviteTask = null;
                }
            }

        }
    }
    class InviteUserTask extends AsyncTask<Void ,Void ,ServerResult>{
        @Override
        protected  void onPreExecute(){
            super.onPreExecute();
            // Runs on the UI thread before the background call, using getInviteUser(true) to fill
            // the cell straight away.
            ServerResult sr = ServerApi.getInviteUser(true);
            updateInviteCell(sr);

        }
        protected ServerResult inviteUserInBackground(Void... params){
            ServerResult sr = null;
            try{
                sr = ServerApi.getInviteUser(false);
            }catch (Exception e){
                // A failed request becomes an empty ServerResult, so updateInviteCell treats it as
                // a non-zero or missing result.
                sr = new ServerResult();
            }

            return sr;
        }
        @Override
        protected ServerResult doInBackground(Void... params){
            return inviteUserInBackground(params);
        }
        @Override
        protected void onPostExecute(ServerResult sr){
            handleInviteResult(sr);
        }
        /**
         * Clearing the running flag here, after the cell update, lets the next
         * HANDLER_GET_INVITE_USER message start a fresh task.
         */
        protected void handleInviteResult(ServerResult sr){
            updateInviteCell(sr);
            inviteTaskController.setGetInviteRunning(false);
            super.onPostExecute(sr);
        }
        @Override
        protected void onCancelled(){
            inviteTaskController.setGetInviteRunning(false);
            super.onCancelled();
        }
        /**
         * With ret 0 and an object present, the cell is shown: titled as having an inviter with
         * that user's avatar when the returned user has a slug, or as the prompt to set one with
         * no avatar otherwise. With ret 0 and no object, nothing changes and the list is not
         * refreshed. Any other result hides the cell.
         */
        private void updateInviteCell(ServerResult sr){
            SettingCellInfo infoCell =cellInfos.get("invited_user");
            if(sr != null && sr.ret ==0){
                if(sr.obj == null){

                }else {
                    cachedUser = (User) sr.obj;
                    if(cachedUser!= null && !TextUtils.isEmpty(cachedUser.slug)) {
                        infoCell.cell_visiable = View.VISIBLE;
                        infoCell.cell_title = "已设置邀请人";
                        infoCell.headerUrl = cachedUser.avatar;
                    } else {
                        infoCell.cell_visiable = View.VISIBLE;
                        infoCell.cell_title = "设置邀请人";
                        infoCell.headerUrl = "";
                    }
                    adapter.notifyDataSetChanged();
                }

            }else{
                infoCell.cell_visiable = View.GONE;
                adapter.notifyDataSetChanged();
            }
        }
    }
    private static final int HANDLER_GET_INVITE_USER=46;
    class InviteMessageCallback implements  Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_GET_INVITE_USER:
                    getInviteUser();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
        public void getInviteUser(){
            if(inviteTaskController !=null)
            inviteTaskController.getInviteTask();
        }
    }
}
