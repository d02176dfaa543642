/*
 * Lazily created single shared instance that reports a fixed title-image alpha of 190.
 */
package com.midenix.meila.user.skin;

public class Skin {
    private static Skin instance = null;

    private Skin() {}

    public static Skin getSkin() {
        if (instance == null) {
            instance = new Skin();
        }
        return instance;
    }

    public int getTitleImageAlpha() {
        return 190;
    }
}
