package com.midenix.meila.widget;

/**
 * Sets the button layout for keyBoardType 0 to 3; other values change nothing.
 */
class UpdateLayoutRunnable implements Runnable {
    final boolean animate;
    final MeilaCommonKeyBoard keyBoard;

    UpdateLayoutRunnable(MeilaCommonKeyBoard meilaCommonKeyBoard, boolean z) {
        this.keyBoard = meilaCommonKeyBoard;
        this.animate = z;
    }

    public void run() {
        // 0: emoji and OK. 1: adds praise. 2: adds the add button. 3: add and praise together.
        switch (this.keyBoard.keyBoardType) {
            case 0:
                this.keyBoard.addButton.setVisibility(8);
                this.keyBoard.praiseContainer.setVisibility(8);
                this.keyBoard.inputBtnLayout.setVisibility(0);
                this.keyBoard.emojiButton.setVisibility(0);
                this.keyBoard.okButton.setVisibility(0);
                this.keyBoard.leftSeparator.setVisibility(0);
                // Backgrounds are updated after visibility changes, because they depend on which
                // buttons show.
                this.keyBoard.updateButtonBackgrounds();
                return;
            case 1:
                this.keyBoard.addButton.setVisibility(8);
                this.keyBoard.praiseContainer.setVisibility(0);
                this.keyBoard.emojiButton.setVisibility(0);
                this.keyBoard.okButton.setVisibility(0);
                this.keyBoard.updateButtonBackgrounds();
                // Only the types that show praise pass the animate flag on.
                MeilaCommonKeyBoard.access$3000(this.keyBoard, this.animate);
                return;
            case 2:
                this.keyBoard.inputBtnLayout.setVisibility(0);
                this.keyBoard.addButton.setVisibility(0);
                this.keyBoard.praiseContainer.setVisibility(8);
                this.keyBoard.emojiButton.setVisibility(0);
                this.keyBoard.okButton.setVisibility(0);
                this.keyBoard.leftSeparator.setVisibility(0);
                this.keyBoard.updateButtonBackgrounds();
                return;
            case 3:
                this.keyBoard.inputBtnLayout.setVisibility(0);
                this.keyBoard.addButton.setVisibility(0);
                this.keyBoard.praiseContainer.setVisibility(0);
                this.keyBoard.emojiButton.setVisibility(0);
                this.keyBoard.okButton.setVisibility(0);
                this.keyBoard.updateButtonBackgrounds();
                MeilaCommonKeyBoard.access$3000(this.keyBoard, this.animate);
                return;
            default:
                return;
        }
    }
}
