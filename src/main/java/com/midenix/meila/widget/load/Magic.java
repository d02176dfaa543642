/*
 * Base class for effects attached to a LoadingImageView. Its measure, layout and draw hooks do
 * nothing by default. Both onDone and onFailed funnel into onFinish, so a subclass overriding
 * onFinish reacts to either end of a load unless it also overrides those two.
 */
package com.midenix.meila.widget.load;

import android.graphics.Canvas;

import com.midenix.meila.image.BitmapCoder;

/**
 * 魔法
 */
public abstract class Magic implements BitmapCoder.ProgressListener {
    // view
    protected LoadingImageView mImageView;

    /**
     * Keeps the view so hooks can read its size and drawable.
     */
    public Magic(LoadingImageView view) {
        mImageView = view;
    }

    // 测量前
    protected void onPreMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    }

    // 测量后
    protected void onPostMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    }

    // 布局前
    protected void onPreLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    // 布局后
    protected void onPostLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    /**
     * 对于ImageView来说，首先draw自身view是一个布局，然后draw其image，draw自身布局前调用之
     */
    protected void onPreDraw(Canvas canvas) {

    }

    /**
     * draw image后调用之
     */
    protected void onPostDraw(Canvas canvas) {

    }

    @Override
    public void onDone() {
        onFinish();
    }

    @Override
    public void onFailed() {
        onFinish();
    }

    protected void onFinish() {
        // 完成相应的图片加载，可以有专门的魔法做些附加效果
    }

}
