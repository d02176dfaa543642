/*
 * Effect that does nothing; it overrides onDone and onFailed as empty, so the base onFinish is not
 * reached either.
 */
package com.midenix.meila.widget.load;

/**
 * 空魔法
 */
public class NoMagic extends Magic {

    public NoMagic(LoadingImageView view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onDone() {

    }

    @Override
    public void onFailed() {

    }
}
