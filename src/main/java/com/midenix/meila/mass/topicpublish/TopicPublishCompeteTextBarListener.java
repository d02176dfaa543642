/*
 * Handles the title bar of the comment-writing screen. The first left icon leaves the screen. The
 * first right button sends the typed text as a comment on topicSlug, or shows a toast when the
 * text is empty. Every other bar action does nothing.
 */
package com.midenix.meila.mass.topicpublish;

import android.os.AsyncTask;

import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TitleActionBar;

class TopicPublishCompeteTextBarListener implements TitleActionBar.ActionListener
{
    /**
     * Screen whose edit text, comment task, topicSlug and context this listener reads and
     * replaces; the listener keeps no state of its own.
     */
    final TopicPublishCompeteTextActivity activity;

    TopicPublishCompeteTextBarListener(TopicPublishCompeteTextActivity topicPublishCompeteTextActivity)
    {
        activity = topicPublishCompeteTextActivity;
    }

    @Override
    public void onClickLeftIvFir()
    {
        activity.back();
    }

    @Override
    public void onClickLeftIvSec()
    {
    }

    @Override
    public void onClickLeftBtn()
    {
    }

    @Override
    public void onClickRightIvfir()
    {
    }

    @Override
    public void onClickRightIvSec()
    {
    }

    @Override
    public void onClickRightBtnfir()
    {
        // Read at tap time, so whatever is typed up to the tap is what gets sent.
        String content = activity.contentEditText.getText().toString();
        if (StringUtils.isNotEmpty(content))
        {
            // Sends the text as a comment on topicSlug through the activity's task. A task runs
            // only once, so a finished one is replaced; a tap while one runs sends nothing more.
            if (activity.addCommentTask.getStatus() == AsyncTask.Status.FINISHED)
            {
                activity.addCommentTask = activity.new AddCommentTask();
            }
            if (activity.addCommentTask.getStatus() == AsyncTask.Status.PENDING)
            {
                // The slug and text go in through addParams, so execute is given an empty argument
                // array.
                activity.addCommentTask.addParams(activity.topicSlug, content).execute(new String[0]);
            }
        }
        else
        {
            // Empty input sends nothing and only shows a toast saying the text can't be empty.
            ToastUtil.displayToast(activity.currentActivity, "输入文本不可为空~");
        }
    }

    @Override
    public void onClickRightIvThr()
    {
    }

    @Override
    public void onClickRightBtnSec()
    {
    }

    @Override
    public void onClickTitle()
    {
    }
}
