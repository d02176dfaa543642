/*
 * Inflates a header layout that holds an icon and a title, then adds a third text view pinned to
 * the right end and styled from the title. setImage hides the icon for a null or empty url;
 * otherwise it shows the icon, stores the url as its tag and hands loading to a BitmapManager with
 * a callback bound to this bar. setText and setRightText only replace text.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapManager;

/**
 * Navigation bar over a screen: an icon loaded from a URL, a text and a text at its right end.
 */
public class HeaderNaviBar extends FrameLayout {

    private ImageView imageView;
    private TextView textView;
    private TextView rightTextView;
    private BitmapManager bitmapManager;

    public HeaderNaviBar(Context context) {
        super(context);
        init(context);
    }

    public HeaderNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.part_header_navi_bar, this);
        imageView = (ImageView) findViewById(R.id.header_navi_iv);
        textView = (TextView) findViewById(R.id.header_navi_tv);
        rightTextView = new TextView(context);
        // The right text copies the title's color list and takes 85% of its pixel size, set in px
        // so the already scaled size is not scaled again; a 40 px title gives a 34 px right text.
        rightTextView.setTextColor(textView.getTextColors());
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 0.85f);
        // Left and right padding come from the title's left padding, or from the icon's when the
        // title's is zero or negative.
        int pad = textView.getPaddingLeft() > 0 ? textView.getPaddingLeft() : imageView.getPaddingLeft();
        rightTextView.setPadding(pad, 0, pad, 0);
        // Added after inflation, so it is the last child and draws above the inflated views, at
        // the right end and centred vertically.
        addView(rightTextView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        bitmapManager = new BitmapManager(context);
    }

    /** Loads the icon from url; an empty url hides it. */
    public void setImage(String url) {
        if (url == null || url.length() == 0) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(url);
        bitmapManager.loadBitmap(imageView, url, new HeaderNaviImageLoadCallback(this), null);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }
}
