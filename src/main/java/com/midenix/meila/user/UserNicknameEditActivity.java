/*
 * Edits the user's nickname: the screen gets a User object through the intent extra "user", fills
 * the edit box with its nickname and sets the cursor at the end. Tapping save stores the object
 * locally and then uploads it with SaveNicknameTask. Only a response with ret 0 sends the "user
 * info changed" broadcast and closes the screen; other responses show a toast.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * 修改用户昵称
 * 
 */
public class UserNicknameEditActivity extends BaseActivityGroup {
	User user;

	ImageView clearIcon;
	EditText nicknameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_nickname_edit);

		// With no "user" extra the layout still shows, but initViews is skipped, so no listener is
		// attached and the edit box stays empty.
		user = (User) getIntent().getSerializableExtra("user");
		if (user != null) {
			initViews();
		}
	}

	private void initViews() {
		initTitleBar();

		clearIcon = (ImageView) findViewById(R.id.icon_clear_iv);
		clearIcon.setOnClickListener(new NicknameClearClickListener(this));

		nicknameEdit = (EditText) findViewById(R.id.nickname_edit_et);
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
		nicknameEdit.setText(user.nickname);
		setEditTextCursorLast(nicknameEdit);
	}

	private void initTitleBar() {
		ImageView leftBackIcon = (ImageView) findViewById(R.id.left_iv);
		leftBackIcon.setOnClickListener(new NicknameBackClickListener(this));

		TextView titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.user_nickname_change_title);

		Button rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.title_right_save);
		rightButton.setOnClickListener(new NicknameSaveClickListener(this));
	}

	/**
	 * Saves locally before the upload, so the local copy keeps the new value even if the server
	 * rejects it.
	 */
	final void saveNickname() {
		logUserInfo();
		user.save();

		new SaveNicknameTask().execute();
	}

	private void logUserInfo() {
		if (user != null) {
			LogUtil.d("UserNicknameEditActivity", "birth: " + user.birthday);
			LogUtil.d("UserNicknameEditActivity", "gender: " + user.gender);
			LogUtil.d("UserNicknameEditActivity", "nickname: " + user.nickname);
			LogUtil.d("UserNicknameEditActivity", "age_range: " + user.age_range);
			LogUtil.d("UserNicknameEditActivity", "avatar: " + user.avatar);
			LogUtil.d("UserNicknameEditActivity", "skin_type: " + user.skin_type);
		}
	}

	/**
	 * 设置编辑框的光标位置为最后
	 */
	public void setEditTextCursorLast(EditText editText) {
		// An EditText's text is Editable, which is a Spannable, so the check passes for an
		// EditText; "Lily" puts the cursor at offset 4, after the last character.
		CharSequence charSequence = editText.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}

	class SaveNicknameTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected ServerResult doInBackground(Void... params) {
			// Runs off the UI thread and sends the whole User object, not just the nickname.
			return ServerApi.setServerUserinfo(user);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onSaveResult(result);
		}

		protected void onSaveResult(ServerResult result) {
			try {
				// ret 0 counts as success; finish() is reached only on that path, so the screen
				// stays open after a failure.
				if (result != null && result.ret == 0) {
					Intent intent = new Intent("user info changed");
					sendBroadcast(intent);
					finish();
				} else {
					// A null result reaches result.msg here, and the exception this throws is
					// caught below and logged.
					ToastUtil.displayToastCenter(UserNicknameEditActivity.this, result.msg);
				}
			} catch (Exception e) {
				LogUtil.e("UserNicknameEditActivity", e, true);
			}
		}
	}

}
