package com.midenix.meila.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that cuts the text given to setCustomText to its maximum number of lines itself,
 * ending the cut text with the ellipsis string ("..." unless set).
 */
public class CustomTextView extends TextView {

    private String ellipsis = "...";
    private CharSequence customText = "";

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEllipsis(String ellipsis) {
        this.ellipsis = ellipsis == null ? "" : ellipsis;
        fitText();
    }

    public void setCustomText(CharSequence text) {
        customText = text == null ? "" : text;
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change moves line breaks, so a change in height alone does not refit.
        if (w != oldw) {
            fitText();
        }
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int maxLines = getMaxLines();
        // Without a usable width or a real line limit (getMaxLines gives Integer.MAX_VALUE when
        // none is set), or when the whole text fits, the text is shown uncut.
        if (width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE
                || lineCount(customText, width) <= maxLines) {
            setText(customText);
            return;
        }
        // The longest start of the text that, followed by the ellipsis, still fits the lines.
        int low = 0;
        int high = customText.length();
        while (low < high) {
            // The +1 rounds up so that low = mid always moves forward: with low 4 and high 5, mid
            // is 5, and the loop ends either way.
            int mid = (low + high + 1) / 2;
            if (lineCount(customText.subSequence(0, mid) + ellipsis, width) <= maxLines) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        // low can end at 0, and then only the ellipsis is shown.
        setText(customText.subSequence(0, low) + ellipsis);
    }

    private int lineCount(CharSequence text, int width) {
        // Uses the view's own paint and line spacing so the count follows its text size and
        // spacing.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false).getLineCount();
    }
}
