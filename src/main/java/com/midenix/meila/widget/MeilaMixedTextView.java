/*
 * A TextView whose String setText goes through TextHelper and which can put drawables inline,
 * before or after the current text, through a LineSpaceImageSpan. Each addImg overload turns its
 * input into a Drawable and passes it on, with alignment 0 when none is given, to the one that
 * builds the span.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.midenix.meila.emoji.LineSpaceImageSpan;
import com.midenix.meila.emoji.TextHelper;

public class MeilaMixedTextView extends TextView {

    private Context context;

    public MeilaMixedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    public MeilaMixedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MeilaMixedTextView(Context context) {
        super(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * This overloads rather than overrides TextView.setText(CharSequence), so only calls with a
     * static String type go through TextHelper.
     */
    public void setText(String text) {
        TextHelper.setText(this, text, context);
    }

    public void addImg(int rid, boolean isAppend) {
        addImg(context.getResources().getDrawable(rid), 0, isAppend);
    }

    public void addImg(int rid, int align, boolean isAppend) {
        addImg(context.getResources().getDrawable(rid), align, isAppend);
    }

    public void addImg(Bitmap bitmap, boolean isAppend) {
        addImg(new BitmapDrawable(bitmap), 0, isAppend);
    }

    public void addImg(Bitmap bitmap, int align, boolean isAppend) {
        addImg(new BitmapDrawable(bitmap), align, isAppend);
    }

    public void addImg(Drawable drawable, boolean isAppend) {
        addImg(drawable, 0, isAppend);
    }

    /**
     * Returns false for a null drawable or when building the span throws; otherwise it inserts the
     * image and returns true.
     */
    public boolean addImg(Drawable drawable, int align, boolean isAppend) {

        if (drawable == null) {
            return false;
        }

        SpannableStringBuilder spannableString;
        try {
            // The image is a square 1.3 times the text size, so a text size of 40 gives 52 pixels.
            int image_width = (int) (getTextSize() * 1.3f);
            // The extra spacing handed to the span: with a line height of 60 and a text size of 40
            // it is (int)(60 − 42.4) = 17.
            int lineHeight = (int) (getLineHeight() - getTextSize() * 1.06);
            drawable.setBounds(0, 0, image_width, image_width);
            LineSpaceImageSpan span = new LineSpaceImageSpan(drawable, align);
            span.setTvLineSpace(lineHeight);
            spannableString = new SpannableStringBuilder("img");
            // The span covers all characters of "img", so none of the placeholder text stays visible.
            spannableString.setSpan(span, 0, "img".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            return false;
        }
        if (spannableString != null) {
            if (!isAppend) {
                // To prepend, the current text is appended after the image placeholder, and the
                // result replaces the text. Because the builder is a CharSequence, this goes
                // through TextView.setText(CharSequence) and does not pass through TextHelper
                // again.
                spannableString.append(getText());
                setText(spannableString);
            } else {
                append(spannableString);
            }
        }


        return true;
    }
}
