/*
 * Tag widget that inflates a layout with a text and a delete icon and adds it as its only child.
 * Taps on the icon reach the delete listener through TagDeleteClickListener, along with the tag's
 * current text. Every constructor runs init before setTagTitle, so the text view exists by the
 * time the title is set.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;

public class TagView extends RelativeLayout {
    /**
     * Package-private so TagDeleteClickListener can read the current text.
     */
    TextView tagText;// 标签文字

    private View tagRoot;// 标签控件的容器
    private ImageView deleteButton;
    OnTagDeleteListener deleteListener;

    /**
     * The listener receives this TagView, not the icon that was tapped, together with the tag's
     * text.
     */
    public interface OnTagDeleteListener {
        public void onDeleteClick(View view, String string);
    }

    public TagView(Context context, String tagText, OnTagDeleteListener deleteListener) {
        super(context);
        init(context, deleteListener);
        setTagTitle(tagText);
    }

    public TagView(Context context, AttributeSet attrs, String tagText,
            OnTagDeleteListener deleteListener) {
        super(context, attrs);

        init(context, deleteListener);

        setTagTitle(tagText);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle, String tagText,
            OnTagDeleteListener deleteListener) {
        super(context, attrs, defStyle);

        init(context, deleteListener);

        setTagTitle(tagText);
    }

    public void init(Context context, OnTagDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        // Inflated with no root, so the XML root's layout params are dropped, and addView gives
        // the child RelativeLayout's default wrap_content params.
        tagRoot = LayoutInflater.from(context).inflate(R.layout.tag_select_layout, null);

        tagText = (TextView) tagRoot.findViewById(R.id.tag_text_msg);
        deleteButton = (ImageView) tagRoot.findViewById(R.id.tag_img_delete);
        // The listener holds this view and reads the text at click time, so later setTagTitle
        // calls are reflected.
        deleteButton.setOnClickListener(new TagDeleteClickListener(this));

        addView(tagRoot);
    }

    /**
     * Does nothing if called before init has found the text view.
     */
    public void setTagTitle(String tagText) {
        if (this.tagText != null) {
            this.tagText.setText(tagText);
            this.invalidate();
        }
    }

}
