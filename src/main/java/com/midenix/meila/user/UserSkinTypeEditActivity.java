/*
 * Lets the user choose one of five skin types for the User passed in the intent and save it. The
 * stored skin type code is shown by selecting its button, and all five buttons share one select
 * listener. Saving writes the user locally and then sends it to the server in SaveUserInfoTask; on
 * success that task broadcasts "user info changed" and closes the screen, otherwise it shows the
 * server message.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

public class UserSkinTypeEditActivity extends BaseActivityGroup
{
    User user;

    Button skinTypeBtn1, skinTypeBtn2, skinTypeBtn3, skinTypeBtn4, skinTypeBtn5;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_skintype_edit);

        // If no user is passed, no views are wired, so no button or title-bar click does anything.
        user = (User)getIntent().getSerializableExtra("user");

        if (user != null)
        {
            initViews();
        }
    }

    private void initViews()
    {
        initTitleBar();
        findSkinTypeButtons();
    }

    private void findSkinTypeButtons()
    {
        skinTypeBtn1 = (Button)findViewById(R.id.user_infoadd_skintype_1);
        skinTypeBtn2 = (Button)findViewById(R.id.user_infoadd_skintype_2);
        skinTypeBtn3 = (Button)findViewById(R.id.user_infoadd_skintype_3);
        skinTypeBtn4 = (Button)findViewById(R.id.user_infoadd_skintype_4);
        skinTypeBtn5 = (Button)findViewById(R.id.user_infoadd_skintype_5);

        // One listener instance serves all five buttons.
        UserSkinTypeSelectListener listener = new UserSkinTypeSelectListener(this);

        skinTypeBtn1.setOnClickListener(listener);
        skinTypeBtn2.setOnClickListener(listener);
        skinTypeBtn3.setOnClickListener(listener);
        skinTypeBtn4.setOnClickListener(listener);
        skinTypeBtn5.setOnClickListener(listener);

        // Shows the user's current code as soon as the buttons exist.
        selectSkinType(user.skin_type);
    }

    private void selectSkinType(int skinType)
    {
        // Every button is cleared first, so at most one ends up selected; a code outside 1 to 5
        // leaves none selected.
        skinTypeBtn1.setSelected(false);
        skinTypeBtn2.setSelected(false);
        skinTypeBtn3.setSelected(false);
        skinTypeBtn4.setSelected(false);
        skinTypeBtn5.setSelected(false);

        // skin type codes do not follow the button order
        switch(skinType)
        {
            // Example: code 1 selects the third button and code 4 the first.
            case 1: skinTypeBtn3.setSelected(true); break;
            case 2: skinTypeBtn4.setSelected(true); break;
            case 3: skinTypeBtn2.setSelected(true); break;
            case 4: skinTypeBtn1.setSelected(true); break;
            case 5: skinTypeBtn5.setSelected(true); break;
            default: break;
        }
    }

    private void initTitleBar()
    {
        ((ImageView)findViewById(R.id.left_iv)).setOnClickListener(new UserSkinTypeFinishListener(this));
        ((TextView)findViewById(R.id.title_tv)).setText(R.string.user_skintype_edit_title);

        Button rightButton = (Button)findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.title_right_save);
        // The save button calls saveUserInfo through UserSkinTypeSaveListener.
        rightButton.setOnClickListener(new UserSkinTypeSaveListener(this));
    }

    final void saveUserInfo()
    {
        logUserInfo();

        // The local copy is written before the server request, so it keeps the new value even if
        // the upload fails.
        user.save();

        // The upload runs off the main thread; its result is handled in onResult.
        new SaveUserInfoTask().execute();
    }

    private void logUserInfo()
    {
        if (user != null)
        {
            LogUtil.d("UserSkinTypeEditActivity", "birth: " + user.birthday);
            LogUtil.d("UserSkinTypeEditActivity", "gender: " + user.gender);
            LogUtil.d("UserSkinTypeEditActivity", "nickname: " + user.nickname);
            LogUtil.d("UserSkinTypeEditActivity", "age_range: " + user.age_range);
            LogUtil.d("UserSkinTypeEditActivity", "avatar: " + user.avatar);
            LogUtil.d("UserSkinTypeEditActivity", "skin_type: " + user.skin_type);
        }
    }

    /**
     * Uploads the whole user object and, on success, notifies listeners and closes the screen.
     */
    class SaveUserInfoTask extends AsyncTask<Void, Void, ServerResult>
    {
        @Override
        protected ServerResult doInBackground(Void... params)
        {
            return requestSave(params);
        }

        @Override
        protected void onPostExecute(ServerResult result)
        {
            onResult(result);
        }

        protected ServerResult requestSave(Void... params)
        {
            return ServerApi.setServerUserinfo(user);
        }

        protected void onResult(ServerResult result)
        {
            try
            {
                // Success needs a non-null result with ret 0.
                if (result != null && result.ret == 0)
                {
                    Intent intent = new Intent("user info changed");
                    // Listeners hear "user info changed" before the activity finishes.
                    sendBroadcast(intent);
                    finish();
                }
                else
                {
                    // When result is null this line throws, and the catch below logs it instead of
                    // showing a toast.
                    ToastUtil.displayToastCenter(UserSkinTypeEditActivity.this, result.msg);
                }
            }
            catch (Exception e)
            {
                LogUtil.e("UserSkinTypeEditActivity", e, true);
            }
        }
    }
}
