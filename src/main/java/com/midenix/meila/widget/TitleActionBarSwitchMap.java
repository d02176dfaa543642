package com.midenix.meila.widget;

/**
 * Maps the ordinals of the title bar icon styles to switch case labels.
 */
class TitleActionBarSwitchMap{
    /**
     * Indexed by IconStyle ordinal. A style with no entry keeps 0, which matches no case label.
     */
    static final int[] ICON_STYLE_ORDINALS = new int[TitleActionBar.IconStyle.values().length];

    static {
        // Each entry is guarded on its own, so one missing constant leaves the other entries
        // filled.
        try {
            ICON_STYLE_ORDINALS[TitleActionBar.IconStyle.ArrowIcon.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ICON_STYLE_ORDINALS[TitleActionBar.IconStyle.CloseIcon.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
