/*
 * Shows a full-width advertising popup built from an AdvertisingMessage. The constructors store
 * the message and create an image loader. onCreate inflates the layout, sizes the window, binds
 * the image and dismiss views to one shared click listener and sets side margins, then starts
 * loading the ad image. hasShow records the display with a statistics call and saves the message
 * id in preferences.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.AdvertisingMessage;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;
import com.midenix.meila.widget.WrapHeightImageView;

public class AdvertisingDialog extends MeilaBaseDialog {
    private WrapHeightImageView adImageView;
    private RelativeLayout container;
    private BitmapManager imageLoader;

    /**
     * Read in onCreate and hasShow. Replacing it after the dialog has been created does not reload
     * the image, because loading starts only in onCreate.
     */
    AdvertisingMessage message;
    Context context;

    public AdvertisingDialog(Context context, AdvertisingMessage msg) {
        super(context);
        init(context, msg);
    }

    public AdvertisingDialog(Context context, AdvertisingMessage msg, int theme) {
        super(context, theme);
        init(context, msg);
    }

    public void setAdvertisingMessage(AdvertisingMessage msg) {
        this.message = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advertising);
        setupWindow();
        bindViews();
        // Must run after bindViews, because it reads the container bound there.
        applyMargins();

        // No load starts when there is no message or its image URL is empty, so the image view
        // keeps what the layout defines.
        if (this.message != null && !TextUtils.isEmpty(this.message.img))
            imageLoader.loadBitmap(adImageView, this.message.img, new WrapHeightImageLoader(this), null);
    }

    private void applyMargins() {
        // Each side margin is 7.5% of the screen width, truncated; on a 1080 px wide screen that
        // is 81 px.
        final int margin = (int) (MeilaApplication.screenWidth * 0.075f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.rightMargin = margin;
        params.leftMargin = margin;
        container.setLayoutParams(params);
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void init(Context context, AdvertisingMessage msg) {
        this.imageLoader = new BitmapManager(context);
        this.message = msg;
        this.context = context;
    }

    private void bindViews() {
        adImageView = (WrapHeightImageView) findViewById(R.id.iv_ad_image);
        adImageView.setOnClickListener(clickListener);
        findViewById(R.id.iv_dismiss).setOnClickListener(clickListener);
        container = (RelativeLayout) findViewById(R.id.rl_advertising);
    }

    public BitmapCoder.ImageCallback listener = new AdvertisingImageLoader(this);
    View.OnClickListener clickListener = new AdvertisingClickListener(this);

    @Override
    public void hasShow() {
        // Nothing is logged or saved unless the message has a non-empty id.
        if (this.message != null && !TextUtils.isEmpty(message.id)) {
            StatFunctions.log_show_adpop_index();
            PrefUtil.save("home_ad_slug", this.message.id);
        }

    }
}
