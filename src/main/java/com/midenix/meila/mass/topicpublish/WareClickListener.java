package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.util.ToastUtil;

/**
 * A tap on the ware form outside its fields puts the keyboard away.
 */
class WareClickListener implements View.OnClickListener
{
    final WarePublishFragment fragment;

    WareClickListener(WarePublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Any tap that reaches this listener hides the keyboard and changes nothing else.
        ToastUtil.hideSoftInput(fragment.activity);
    }
}
