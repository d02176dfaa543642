package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.util.ToastUtil;

/**
 * Ends a sign-in with a share platform started from a share icon: a signed-in platform shows as
 * on.
 */
class AuthListener implements com.midenix.meila.openplatform.bean.AuthListener
{
    final TopicPublishActivity activity;

    AuthListener(TopicPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAuthOk(String token, String uid, long expiresIn, String openType)
    {
        // Every outcome closes the progress dialog, but only a success turns the icon on.
        activity.dismissProgressDlg();
        activity.setShareIconState(openType, true);
    }

    @Override
    public void onAuthFailed(String reason)
    {
        activity.dismissProgressDlg();
        // The failure reason is shown as given.
        ToastUtil.displayToast(activity, reason);
    }

    @Override
    public void onAuthCanceled()
    {
        activity.dismissProgressDlg();
    }
}
