/*
 * Option click handler on the question screen. It moves the highlight from the previously selected
 * button to this one, relabels the jump button with the chosen question's title, then jumps
 * straight to the main screen.
 */
package com.midenix.meila.menu;

import android.view.View;

import com.midenix.meila.R;

class QuestionOptionClickListener implements View.OnClickListener {
    final QuestionActivity activity;
    final int index;
    QuestionOptionClickListener(QuestionActivity a, int index)
    {
        this.activity = a;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        // 重复点击
        if(index == activity.selectedIndex)
        {
            // Tapping the option that is already selected returns here, so nothing is restyled and
            // no jump happens.
            return;
        }

        // pendingIndex keeps the previous selection so its button can be restored to the normal
        // style below.
        activity.pendingIndex = activity.selectedIndex;// 记下前一个选中项
        activity.selectedIndex = index;

        // 修改前一个为正常
        if(activity.pendingIndex >= 0 && activity.pendingIndex < 8)
        {
            // Only indices 0 to 7 are restyled; a negative previous index, meaning nothing was
            // selected, restores nothing.
            activity.buttons[activity.pendingIndex].setBackgroundResource(activity.normalDrawable);
            activity.buttons[activity.pendingIndex].setTextColor(activity.getResources().getColor(R.color.font14));
        }
        // 设置当前为选中
        if(activity.selectedIndex >= 0 && activity.selectedIndex < 8)
        {
            activity.buttons[activity.selectedIndex].setBackgroundResource(activity.pressedDrawable);
            activity.buttons[activity.selectedIndex].setTextColor(activity.getResources().getColor(R.color.font13));
        }
        // The resource's "xx" placeholder is replaced with the selected question's title, so index
        // must also be valid for questions.
        String text = activity.getResources().getString(R.string.guide_question_jump2).replace("xx", activity.questions.get(index).title);
        activity.jumpButton.setText(text);
        activity.jumpButton.setTextColor(activity.getResources().getColor(R.color.font13));
        //skip it
        activity.jumpToMainActivity();
    }
}
