package com.image.album.camera;

/**
 * Whether the camera's focus is locked (while a photo is taken, and for the front camera) or may
 * follow the scene.
 */
public class FocusController {

    private static FocusController instance;

    private boolean locked = false;

    private FocusController() {
    }

    public static synchronized FocusController getInstance() {
        if (instance == null) {
            instance = new FocusController();
        }
        return instance;
    }

    public void lockFocus() {
        locked = true;
    }

    public void unlockFocus() {
        locked = false;
    }

    /** A newly opened camera starts with its focus free. */
    public void restFoucs() {
        locked = false;
    }
}
