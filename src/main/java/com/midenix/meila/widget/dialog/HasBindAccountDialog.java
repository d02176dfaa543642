/*
 * Tells the user an account is already bound, in one of two variants. The phone variant shows the
 * masked phone number with the verify view. The other-account variant shows the third-party avatar
 * and nickname. onCreate takes the first oauth entry of the local user, binds views, fills them
 * according to isBindPhone and wires the confirm button. setIsBindPhonenum must be called before
 * the dialog is first shown, since the title and the verify/bottom visibility are decided only in
 * onCreate.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.AuthInfo;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.StringUtils;

public class HasBindAccountDialog extends BaseAlertDialog {
    /**
     * Defaults to false, which selects the other-account variant.
     */
    private boolean isBindPhone;

    private TextView titleView;
    private TextView nicknameView;

    ImageView avatarView;
    private Button confirmButton;

    private View phoneBindView;
    private View otherBindView;

    private AuthInfo authInfo;
    private User localUser;

    private BitmapManager imageLoader;

    private View verifyView;
    private View bottomView;

    public HasBindAccountDialog(Context context) {
        this(context, R.style.style_list_alertdialog);
    }

    public HasBindAccountDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_hasbindaccount);

        // Only the first oauth entry is used; an empty list leaves authInfo null.
        localUser = User.getLocalUser();
        if (localUser != null && localUser.getOauth_infoList() != null && !localUser.getOauth_infoList().isEmpty()) {
            authInfo = localUser.getOauth_infoList().get(0);
        }

        imageLoader = new BitmapManager(getContext());

        bindViews();
        bindListeners();
    }

    void bindViews() {
        phoneBindView = findViewById(R.id.view_bindphone_show);
        otherBindView = findViewById(R.id.view_bindother_show);

        titleView = (TextView) findViewById(R.id.tv_title);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);

        confirmButton = (Button) findViewById(R.id.btn_i_get);

        verifyView = findViewById(R.id.cse_view);
        bottomView = findViewById(R.id.view_bottom);

        if (isBindPhone) {
            if (localUser != null)
                titleView.setText(String.format(context.getString(R.string.hasbindphone), localUser.getSpaceCellPhoneStr()));
            verifyView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        } else {
            verifyView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            String titleStr = context.getString(R.string.hasbindother_title);
            // authInfo can only be non-null when localUser is non-null, because onCreate takes it
            // from localUser's list. So the call on localUser below is reached only with a user.
            if (authInfo != null) {

                titleView.setText(String.format(titleStr, localUser.getBindAccountStr()));
                // Without an avatar neither image nor nickname is filled, and shouldShowPhoneBind
                // then shows the phone panel instead.
                if (StringUtils.isNotEmpty(authInfo.avatar)) {
                    imageLoader.loadBitmap(avatarView, authInfo.avatar, new HasBindAccountImageLoader(this), null);
                    nicknameView.setText(authInfo.nickname);
                }
            }
        }
        updateVisibility();
    }

    void bindListeners() {
        confirmButton.setOnClickListener(new HasBindAccountDismissListener(this));
    }

    void updateVisibility() {
        // Views are null until onCreate, so a setter call before the first show changes only the
        // flag; bindViews calls this again once the views exist.
        if (phoneBindView != null && otherBindView != null) {
            phoneBindView.setVisibility(shouldShowPhoneBind(isBindPhone) ? View.VISIBLE : View.GONE);
            otherBindView.setVisibility(shouldShowPhoneBind(isBindPhone) ? View.GONE : View.VISIBLE);
        }
    }

    boolean shouldShowPhoneBind(boolean isBindPhone) {
        // The phone panel is chosen when binding a phone, when there is no oauth entry, or when
        // its avatar is empty. For example, isBindPhone false with an empty avatar still shows the
        // phone panel and hides the other one.
        return isBindPhone || authInfo == null || StringUtils.isEmpty(authInfo.avatar);
    }

    public void setIsBindPhonenum(boolean isBingPhoneNum) {
        this.isBindPhone = isBingPhoneNum;

        updateVisibility();
    }
}
