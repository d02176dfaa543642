/*
 * Handles taps on the emoji keyboard for the board's reply field. A normal tap formats the emoji
 * with TextHelper.convetToHtml and appends it at the end of the text. A delete tap removes the
 * unit before the cursor and rebuilds the whole text through replyEtSetText. Both paths size emoji
 * from the field's current text size and line height.
 */
package com.midenix.meila.widget;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.midenix.meila.adapter.EmojiPagerAdapter;
import com.midenix.meila.emoji.TextHelper;

class EmojiInsertListener implements EmojiPagerAdapter.OnEmojiClickListener {

    final MeilaTopicKeyBoard board;

    EmojiInsertListener(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onClick(String emoji, boolean isDelete) {
        if (!isDelete) {
            // Emoji are drawn at 1.3 times the text size, and lineOffset is the line height minus
            // 1.06 times the text size. Example: a text size of 40 and a line height of 50 give
            // emojiSize 52 and lineOffset 7, since 7.6 is truncated.
            int emojiSize = (int) (this.board.replyEditText.getTextSize() * 1.3F);
            int lineOffset = (int) ((double) this.board.replyEditText.getLineHeight() - (double) this.board.replyEditText.getTextSize() * 1.06D);
            SpannableStringBuilder formatted = TextHelper.convetToHtml(emoji, this.board.context, emojiSize, lineOffset, 0);
            this.board.replyEditText.append(formatted);
        } else {
            // The text is split at the cursor. Only the part before the cursor is trimmed, and the
            // part after it is joined back unchanged.
            String afterCursor = this.board.replyEditText.getText().subSequence(this.board.replyEditText.getSelectionStart(), this.board.replyEditText.getText().length()).toString();
            Object beforeCursor = this.board.replyEditText.getText().subSequence(0, this.board.replyEditText.getSelectionStart());
            // When the cursor is at the start there is nothing before it to delete, so the tap
            // does nothing.
            if (((CharSequence) beforeCursor).length() > 0) {
                // Delete a whole [e]...[/e] emoji tag, otherwise a single character
                CharSequence remaining = null;
                if (((CharSequence) beforeCursor).toString().endsWith("[/e]")) {
                    int tagStart = ((CharSequence) beforeCursor).toString().lastIndexOf("[e]");
                    if (tagStart >= 0) {
                        // Example: the before-cursor text "hi[e]x[/e]" has tagStart 2, which
                        // leaves "hi".
                        remaining = ((CharSequence) beforeCursor).subSequence(0, tagStart);
                    }
                } else {
                    remaining = ((CharSequence) beforeCursor).subSequence(0, ((CharSequence) beforeCursor).length() - 1);
                }

                int emojiSize = (int) (this.board.replyEditText.getTextSize() * 1.3F);
                int lineOffset = (int) ((double) this.board.replyEditText.getLineHeight() - (double) this.board.replyEditText.getTextSize() * 1.06D);
                // Both branches run convetToHtml again over the joined text, so any emoji tags
                // that remain are formatted again.
                if (!TextUtils.isEmpty(remaining)) {
                    this.board.replyEtSetText(TextHelper.convetToHtml(remaining + afterCursor, this.board.context, emojiSize, lineOffset, 0));
                } else {
                    this.board.replyEtSetText(TextHelper.convetToHtml("" + afterCursor, this.board.context, emojiSize, lineOffset, 0));
                }
            }
        }

    }
}
