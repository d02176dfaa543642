/*
 * Dispatches taps on the keyboard's edit text, add, emoji, ok and praise views by view id, and
 * ignores any other id. Most branches post a Runnable on the keyboard's handler with a 200 ms
 * delay, so the panel or soft input change happens after the tap has been handled. The
 * keyBoardLocked flag is set before a panel opens and cleared before it closes.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class KeyBoardClickListener implements View.OnClickListener {
    final MeilaCommonKeyBoard keyBoard;

    KeyBoardClickListener(MeilaCommonKeyBoard meilaCommonKeyBoard) {
        this.keyBoard = meilaCommonKeyBoard;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et:
                // A tap in the text field hides the emoji panel 200 ms later and gives focus back
                // to the field.
                this.keyBoard.handler.postDelayed(new HideEmojiRunnable(this), 200);
                return;
            case R.id.add:
                // The lock is set when the panel is about to open and released
                // when it is about to close.
                if (this.keyBoard.fujianLayout.getVisibility() != View.VISIBLE) {
                    this.keyBoard.keyBoardLocked = true;
                } else {
                    this.keyBoard.keyBoardLocked = false;
                }
                // The lock is decided from the visibility at tap time, and ToggleAddPanelRunnable
                // checks the visibility again when it runs.
                this.keyBoard.handler.postDelayed(new ToggleAddPanelRunnable(this), 200);
                return;
            case R.id.emoji:
                // An open emoji panel closes at once without posting anything: the lock is
                // released and the soft input is shown before the panels are hidden.
                if (this.keyBoard.emojiLayout.getVisibility() == View.VISIBLE) {
                    this.keyBoard.keyBoardLocked = false;
                    ToastUtil.showSoftInput(this.keyBoard.activity);
                    this.keyBoard.hideFujianAndEmoj();
                    return;
                }
                // Otherwise the soft input is hidden first, and EmojiToggleRunnable opens the
                // emoji panel 200 ms later.
                this.keyBoard.keyBoardLocked = true;
                ToastUtil.hideSoftInput(this.keyBoard.activity);
                this.keyBoard.handler.postDelayed(new EmojiToggleRunnable(this), 200);
                return;
            case R.id.ok_btn:
                // The callback, if one is set, runs first, and the soft input is hidden 200 ms
                // later either way.
                if (this.keyBoard.callback != null) {
                    this.keyBoard.callback.onClickOkBtn();
                }
                this.keyBoard.handler.postDelayed(new HideSoftInputAfterOkRunnable(this), 200);
                return;
            // The praise container and ok_iv share this branch, and both report a praise click.
            case R.id.view_praise_container:
            case R.id.ok_iv:
                if (this.keyBoard.callback != null) {
                    this.keyBoard.callback.onClickPraiseBtn();
                }
                this.keyBoard.handler.postDelayed(new HideSoftInputAfterPraiseRunnable(this), 200);
                return;
            default:
                return;
        }
    }
}
