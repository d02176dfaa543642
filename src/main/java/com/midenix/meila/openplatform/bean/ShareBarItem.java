package com.midenix.meila.openplatform.bean;

/**
 * A button of the share bar: its tag, label, icon (type 0: iconResId, else iconUrl) and what it
 * does when tapped.
 */
public class ShareBarItem {

    /** Runs when the button is tapped; flag is the button's tag. */
    public interface IShareBarCallBack {
        void onCallBack(String flag);
    }

    public int type;
    public String btnTag;
    public String name;
    public int iconResId;
    public String iconUrl;
    public IShareBarCallBack callback;

    /**
     * Name and icon are not set here; the caller fills them in according to the type.
     */
    public ShareBarItem(int type, String btnTag, IShareBarCallBack callback) {
        this.type = type;
        this.btnTag = btnTag;
        this.callback = callback;
    }
}
