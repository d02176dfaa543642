/*
 * Keeps emoji in the comment box shown as images. Each user edit is converted by TextHelper and
 * written back through the activity. The change caused by that write-back is recognised through
 * the activity's isTextSetByCode flag, so for it only the cursor is restored. The cursor is kept
 * as a distance from the end, measured in beforeTextChanged and applied in onTextChanged.
 */
package com.midenix.meila.pay;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.midenix.meila.emoji.TextHelper;

class CommentTextWatcher implements TextWatcher {
    final BuyerWriteCommentActivity activity;

    int cursorFromEnd;
    int newCursorPos;

    CommentTextWatcher(BuyerWriteCommentActivity activity){
        this.activity=activity;
        cursorFromEnd=0;
        newCursorPos=0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(activity.isTextSetByCode){
            activity.isTextSetByCode=false;
            // Example: length 10 with the cursor at 7 gives cursorFromEnd 3. If the converted text
            // has length 8, the cursor goes to 5, still before the same trailing characters. A
            // result out of range falls back to the end.
            newCursorPos=activity.commentEdit.getText().length()-cursorFromEnd;
            if(newCursorPos>activity.commentEdit.getText().length() || newCursorPos<0){
                newCursorPos=activity.commentEdit.getText().length();
            }
            activity.commentEdit.setSelection(newCursorPos);
        }
        else{
            int emojiSize=(int)(activity.commentEdit.getTextSize()*1.3f);
            int emojiLineSpacingExtra = (int)(activity.commentEdit.getLineHeight() - activity.commentEdit.getTextSize() * 1.06);
            SpannableStringBuilder ssb = TextHelper.convetToHtml(s.toString(), activity.currentActivity, emojiSize, emojiLineSpacingExtra, 0);
            // The text is written back only when conversion changed it or it already holds
            // formatted emoji.
            if(!s.toString().equalsIgnoreCase(ssb.toString()) || TextHelper.hasFormattedEmoji(s)){
                activity.setCommentText(ssb);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if(activity.isTextSetByCode){
            cursorFromEnd=activity.commentEdit.getText().length()-activity.commentEdit.getSelectionStart();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
