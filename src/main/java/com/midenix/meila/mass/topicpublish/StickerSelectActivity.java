/*
 * Shows a sticker set passed in as a StickersCover on a full-screen page with a banner, title,
 * intro and a grid of stickers. onCreate reads the cover from the intent, loads the drop-down and
 * drop-up animations, binds the views and the adapter, then plays the show animation on the
 * content panel. isInsideContent tests a point against that panel's bounds. back closes the page
 * with a fade, first jumping to the main activity when the page was opened from a push.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.StickerAdapter;
import com.midenix.meila.adapter.StickerItemCallback;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;

public class StickerSelectActivity extends BaseActivityGroup
{
    private RelativeLayout rootLayout;
    LinearLayout contentLayout;
    private ImageView bannerImage;
    private TextView titleView, introView;
    private GridView stickerGrid;
    private StickerAdapter sAdapter;

    StickersCover cover;
    private BitmapManager bitmapLoader = new BitmapManager();

    /**
     * The cover travels under "data", which onCreate reads back.
     */
    public static Intent getStartActIntent(Activity act, StickersCover data)
    {
        Intent intent = new Intent(act, StickerSelectActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_select_page);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent it = getIntent();
        // With no intent, back() finishes the page. The setup below still runs with cover left
        // null, which setupViews and bindCover both check for.
        if (it == null)
        {
            back();
        }
        else
        {
            cover = (StickersCover)it.getSerializableExtra("data");
        }
        initAnimations();
        setupViews();
        if (contentLayout != null)
        {
            // The content panel drops into view as the page opens.
            contentLayout.startAnimation(showAnimation);
        }
    }

    private Animation showAnimation;
    Animation hideAnimation;

    private void initAnimations()
    {
        showAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.drop_down);
        hideAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.drop_up);
        // The hide animation gets a listener, while the show animation has none.
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    StickerItemCallback stickerCallback = new StickerSelectCallback(this);

    private void setupViews()
    {
        findViews();
        bindCover();

        // The adapter is created only when the cover has a sticker list. Otherwise the grid gets a
        // null adapter and shows nothing.
        if (cover != null && cover.stickers != null)
        {
            sAdapter = new StickerAdapter(currentActivity, cover.stickers);
            sAdapter.setItemCallback(stickerCallback);
        }
        // The touch listener on the root layout covers the whole full-screen page, including the
        // area around the content panel.
        stickerGrid.setAdapter(sAdapter);
        rootLayout.setOnTouchListener(new StickerTouchListener(this));

    }

    private void findViews()
    {
        rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
        contentLayout = (LinearLayout)findViewById(R.id.sticker_content_layout);
        bannerImage = (ImageView)findViewById(R.id.banner_image);
        titleView = (TextView)findViewById(R.id.title_view);
        introView = (TextView)findViewById(R.id.intro_view);
        stickerGrid = (GridView)findViewById(R.id.sticker_grid);
    }

    private void bindCover()
    {
        if (cover != null)
        {
            if (cover.banner != null)
            {
                ImgItem banner = cover.banner;
                if(!TextUtils.isEmpty(banner.img4))
                {
                    // A non-null bitmap is set at once. When the call returns null, the image view
                    // is left as it is here.
                    Bitmap b = bitmapLoader.loadBitmap(bannerImage, banner.img4, currentActivity.eventListener, banner.img4);
                    if(b != null)
                    {
                        bannerImage.setImageBitmap(b);
                    }
                }
                else
                {
                    // An empty img4 clears any banner image.
                    bannerImage.setImageBitmap(null);
                }
            }
            // An empty title or intro leaves the layout's own text in place.
            if (!TextUtils.isEmpty(cover.title))
            {
                titleView.setText(cover.title);
            }
            if (!TextUtils.isEmpty(cover.intro))
            {
                introView.setText(cover.intro);
            }
        }
    }

    final boolean isInsideContent(int x, int y)
    {
        // getLeft, getTop, getRight and getBottom are relative to the panel's parent, so x and y
        // must be in the same coordinates. RectF.contains includes the left and top edges and
        // excludes the right and bottom ones. For a panel at 0,100 to 720,600, the point (10,50)
        // gives false and (10,300) gives true.
        RectF r1 = new RectF(contentLayout.getLeft(), contentLayout.getTop(), contentLayout.getRight(), contentLayout.getBottom());
        if (r1.contains(x, y))
        { return true; }
        return false;
    }

    @Override
    public boolean back()
    {
        // The flag is cleared before jumping, so the jump happens once.
        if (isFromPush)
        {
            isFromPush = false;
            jumpToMainActivity();
        }
        ToastUtil.hideSoftInput(currentActivity);
        finish();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return true;
    }

}
