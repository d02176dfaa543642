/*
 * Sets which keyboard buttons are visible from keyBoardType, then refreshes the button
 * backgrounds. Types 0 and 2 show the input button layout, the emoji and ok buttons and the left
 * separator, and type 2 also shows the add button. Types 1 and 3 show the praise container and
 * call access$3000 with the animate flag, and type 3 also shows the add button and the input
 * layout. Any other type leaves the layout unchanged.
 */
package com.midenix.meila.widget;

import android.view.View;

class UpdateLayoutRunnable implements Runnable {
    /**
     * Used only by types 1 and 3, which pass it to access$3000; types 0 and 2 ignore it.
     */
    final boolean animate;
    final MeilaCommonKeyBoard keyBoard;

    UpdateLayoutRunnable(MeilaCommonKeyBoard meilaCommonKeyBoard, boolean z) {
        this.keyBoard = meilaCommonKeyBoard;
        this.animate = z;
    }

    public void run() {
        switch (this.keyBoard.keyBoardType) {
            // Type 0 shows text input with the emoji and ok buttons, and hides the add button and
            // the praise container.
            case 0:
                this.keyBoard.addButton.setVisibility(View.GONE);
                this.keyBoard.praiseContainer.setVisibility(View.GONE);
                this.keyBoard.inputBtnLayout.setVisibility(View.VISIBLE);
                this.keyBoard.emojiButton.setVisibility(View.VISIBLE);
                this.keyBoard.okButton.setVisibility(View.VISIBLE);
                this.keyBoard.leftSeparator.setVisibility(View.VISIBLE);
                this.keyBoard.updateButtonBackgrounds();
                return;
            // Type 1 never sets inputBtnLayout or leftSeparator, so both keep whatever visibility
            // they had before.
            case 1:
                this.keyBoard.addButton.setVisibility(View.GONE);
                this.keyBoard.praiseContainer.setVisibility(View.VISIBLE);
                this.keyBoard.emojiButton.setVisibility(View.VISIBLE);
                this.keyBoard.okButton.setVisibility(View.VISIBLE);
                this.keyBoard.updateButtonBackgrounds();
                MeilaCommonKeyBoard.access$3000(this.keyBoard, this.animate);
                return;
            // Type 2 is type 0's set plus the add button.
            case 2:
                this.keyBoard.inputBtnLayout.setVisibility(View.VISIBLE);
                this.keyBoard.addButton.setVisibility(View.VISIBLE);
                this.keyBoard.praiseContainer.setVisibility(View.GONE);
                this.keyBoard.emojiButton.setVisibility(View.VISIBLE);
                this.keyBoard.okButton.setVisibility(View.VISIBLE);
                this.keyBoard.leftSeparator.setVisibility(View.VISIBLE);
                this.keyBoard.updateButtonBackgrounds();
                return;
            // Type 3 shows every button, but like type 1 it leaves leftSeparator as it was.
            case 3:
                this.keyBoard.inputBtnLayout.setVisibility(View.VISIBLE);
                this.keyBoard.addButton.setVisibility(View.VISIBLE);
                this.keyBoard.praiseContainer.setVisibility(View.VISIBLE);
                this.keyBoard.emojiButton.setVisibility(View.VISIBLE);
                this.keyBoard.okButton.setVisibility(View.VISIBLE);
                this.keyBoard.updateButtonBackgrounds();
                MeilaCommonKeyBoard.access$3000(this.keyBoard, this.animate);
                return;
            default:
                return;
        }
    }
}
