/*
 * Abstract base for the header views shown above a topic's detail list. Subclasses build rootView
 * in initView and fill it from topic and homepageData in reSetView; getView runs both once,
 * lazily. The constructor stores the activity, topic, data and callback, then init creates the
 * link parser, adapters, loading helper, display metrics and URL click listener that the other
 * methods use. Shared helpers place a related vbook or video into a container, bind one tagged
 * image with a retry loader, and gather topic and comment images into one ImageTask list for the
 * full-screen gallery. resetData swaps in new data and redraws through reSetView.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.ProductSearchAdapter;
import com.midenix.meila.adapter.TopicVideoAdapter;
import com.midenix.meila.adapter.edit.EditModeCallback;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.product.write.ShowBigImagesActivity;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.util.LinkParser;
import com.midenix.meila.widget.MeilaExtendedRelativeLayout;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.AddImageGridHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseTopicView implements EditModeCallback {
    /**
     * Simple name of the runtime subclass, used as the log tag by FreeTryClickListener and
     * TrialApplyReceiver.
     */
    protected final String tag = getClass().getSimpleName();

    public MyOauthActivity activity;
    public Topic topic;
    public BitmapManager imageLoader;
    public TopicHomepageData homepageData;

    public AddImageGridHelper loadingRefresher;
    public ProductSearchAdapter commentAdapter;
    public TopicVideoAdapter itemBuilder;

    public final String flagGuanHtml = "<img src='flag_guan'/>";
    public final String flagHotHtml = "<img src='flag_hot'/>";
    public final String flagJingHtml = "<img src='flag_jing' style='margin:auto 0'/>";

    public HashMap<String, String> selectedData;

    public DisplayMetrics displayMetrics;

    /**
     * Set through EditModeCallback; PlainTopicView reads it on its next reSetView to make the
     * topic image non-clickable while editing.
     */
    protected boolean editMode;
    protected ShareParams shareParams = new ShareParams();
    /**
     * Shared callback that sets a bitmap only when the view's tag still equals the loaded URL.
     */
    BitmapCoder.ImageCallback imageLoadCallback = new TagImageLoadCallback(this);

    public boolean selected = false;

    public LinkParser urlParser;

    /**
     * btnComment is invoked by CommentClickListener when the header's root view is tapped.
     */
    public interface CommentActionListener {
        void btnComment();

        void btnstatusCahanged(int status);
    }

    /**
     * Used by ShareChoiceListener to start a share from the trial dialog; may be null, and callers
     * check for that.
     */
    public BaseTopicDetailAdapter.TopicDetailCallback topicCallback;
    public CommentActionListener callback;

    public String foldLabel = "收起";
    public String moreLabel = "更多";

    /**
     * init runs last, so activity is already set when init reads its resources and builds the
     * helpers.
     */
    public BaseTopicView(MyOauthActivity act, Topic topic, TopicHomepageData homepageData, BaseTopicDetailAdapter.TopicDetailCallback onTopicDetailCallback){
        this.activity = act;
        imageLoader = new BitmapManager(act);
        this.topic = topic;
        this.homepageData = homepageData;
        this.topicCallback = onTopicDetailCallback;
        init();
    }

    /**
     * Field initializers, including urlClickListener = null at the bottom of the class, run before
     * the constructor body, so the listener assigned here is the one kept.
     */
    public void init(){
        urlParser = new LinkParser();
        loadingRefresher = new AddImageGridHelper(activity, false);
        commentAdapter = new ProductSearchAdapter(activity);
        itemBuilder = new TopicVideoAdapter(activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        displayMetrics = dm;
        urlClickListener = new UrlClickListener(this);
    }

    /**
     * Replaces both topic and data and redraws at once; a subclass's reSetView must cope with
     * rootView still being null (PlainTopicView inflates it in that case).
     */
    public void resetData(Topic topic, TopicHomepageData homepageData){
        this.topic = topic;
        this.homepageData = homepageData;
        reSetView();
    }

    public void resetData(TopicHomepageData homepageData){
        this.homepageData = homepageData;
        reSetView();
    }

    /**
     * Only stores the flag; it takes effect on the next reSetView.
     */
    @Override
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
    }

    public void setCallback(CommentActionListener callback) {
        this.callback = callback;
    }

    public void setSelectedData(HashMap<String, String> selectedData) {
        this.selectedData = selectedData;
    }

    public abstract void initView();

    public abstract void reSetView();

    public void onDestroy() {
    }

    /**
     * The first call runs initView then reSetView; later calls return the same rootView without
     * refreshing it, so new data must come in through resetData.
     */
    public View getView() {
        if (rootView == null) {
            initView();
            reSetView();
        }
        return rootView;
    }

    /**
     * The item view is rebuilt on every call and replaces whatever the container held; a tap
     * anywhere in the container opens the vbook detail through VBookClickListener.
     */
    public void showRelativeVbook(LinearLayout container, VBookListItem item, boolean isReuse) {
        View rootview = null;

        rootview = itemBuilder.getVbookView(null, item, false);

        container.removeAllViews();
        container.addView(rootview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container.setVisibility(View.VISIBLE);

        container.setOnClickListener(new VBookClickListener(this, item));
    }

    /**
     * Binds one image with its tags. A tap opens the gallery: with bigImgFromImgsList true the
     * full topic-and-comment list positioned at this image, otherwise this image alone. The retry
     * listener gets the same arguments so it can run bindImageItem again.
     */
    public void showRelativeImgOne(final Activity act, final List<TagResource> tags,
                                   final BitmapManager bmpManager,
                                   final RelativeLayout relativeView,
                                   final ImgItem si, final int windowWidth, final boolean bigImgFromImgsList) {
        // Network availability at call time decides whether the loading widget is shown at all.
        boolean is_loading = NetworkUtil.isNetworkAvailable();
        ImageView img = null;
        img = (ImageView) relativeView.findViewById(R.id.img);
        MeilaExtendedRelativeLayout tagLayout = (MeilaExtendedRelativeLayout) relativeView.findViewById(R.id.tag_layout);
        TextView bottomTv = (TextView) relativeView.findViewById(R.id.tv);
        RabbitClipLoading rabbitLoading = (RabbitClipLoading) relativeView.findViewById(R.id.rabbit_loading_iv);
        rabbitLoading.setStyle(1);
        rabbitLoading.setVisibility(is_loading ? View.VISIBLE : View.GONE);
        relativeView.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        tagLayout.setVisibility(View.VISIBLE);
        bottomTv.setVisibility(View.GONE);
        img.setOnClickListener(new ImageClickListener(this, si, bigImgFromImgsList));

        WareImageBinder imageCallback = new WareImageBinder(this, img, si, bottomTv);
        rabbitLoading.setRefreshListener(new ImageRetryClickListener(this, img, tagLayout, tags,
                                                                 rabbitLoading, imageCallback, si,
                                                                 is_loading, windowWidth));
        bindImageItem(img, tagLayout, tags, rabbitLoading, imageCallback, si, is_loading, windowWidth);
    }

    /**
     * Sizes the image, tag layout and loader to windowWidth while keeping the thumbnail's aspect
     * ratio. Example: thumb 400x300 and windowWidth 1080 give a tag layout height of 1080 / 400 *
     * 300 = 810. thumbW must be nonzero for that height to be meaningful.
     */
    final void bindImageItem(ImageView v, MeilaExtendedRelativeLayout tagLayout, List<TagResource> tags, RabbitClipLoading rabbitLoading,
                          BitmapCoder.ImageCallback imageCallback, ImgItem si, boolean is_loading, int windowWidth) {
        ViewUtils.setWH(v, si.thumbW(), si.thumbH(), windowWidth);
        ViewUtils.setWH(tagLayout, si.thumbW(), si.thumbH(), windowWidth);
        ViewUtils.setWH(rabbitLoading, si.thumbW(), si.thumbH(), windowWidth);
        tagLayout.setTagLayoutWH(windowWidth, (int) (windowWidth * 1.0f / si.thumbW() * si.thumbH()));
        tagLayout.setViewCanEdit(false);
        tagLayout.addAllTags(tags, true);

        // The progress listener drives rabbitLoading while the thumbnail loads.
        imageLoader.loadBitmap(v, si.thumb(), imageCallback, new LoadingProgressListener(this, is_loading, rabbitLoading));
    }

    /**
     * Order defines gallery positions: the topic's first image (carrying the summary) comes first,
     * then every image of each comment in list1. Comments with a null image list are skipped, as
     * are null image entries. The list is empty when neither source has images.
     */
    public List<ImageTask> addImgTask() {
        List<ImageTask> imgList = new ArrayList<ImageTask>();

        if (topic != null) {
            if (topic.imgs != null && topic.imgs.size() > 0) {
                ImgItem imgs = topic.imgs.get(0);
                if (imgs != null) {
                    imgList.add(ImageTask.makeFromUrl(imgs.img, topic.summary));
                }
            }
        }

        if (homepageData != null) {
            // size() >= 1 is simply a non-empty check.
            if (homepageData.list1 != null && homepageData.list1.size() >= 1) {
                for (TopicComment t : homepageData.list1) {
                    if (t.imgs == null) {
                        continue;
                    }
                    for (ImgItem img : t.imgs) {
                        if (img != null) {
                            imgList.add(ImageTask.makeFromUrlForHuatiPinglun(img.img, t));
                        }
                    }
                }
            }
        }
        return imgList;
    }

    /**
     * Returns the built view even when container is null, so the caller can place it itself; with
     * a container, the view replaces its children and a tap goes to VideoClickListener.
     */
    public View showRelativeVideo(final LinearLayout container, final VideoListItem video_item, boolean isReuse) {
        View rootview = null;
        rootview = itemBuilder.getVideoView(null, video_item, true);

        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.setBackgroundResource(R.drawable.translucent_background);
            container.removeAllViews();
            container.addView(rootview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setOnClickListener(new VideoClickListener(this, video_item));
        }

        return rootview;
    }

    /**
     * imgList is cast to Serializable, so it must be a serializable list such as the ArrayList
     * from addImgTask. The topic is attached only when non-null, and the third argument is passed
     * under the "can_delete" extra.
     */
    public void jumpToShowBigImgsActivity(List<ImageTask> imgList, int selected_pos, boolean is_show_price_to_user) {
        Intent it = new Intent(activity, ShowBigImagesActivity.class);
        if (topic != null) {
            it.putExtra("huati", topic);
        }
        it.putExtra("key_comment_img_list", (Serializable) imgList);
        it.putExtra("key_img_selected_pos", selected_pos);
        it.putExtra("can_delete", is_show_price_to_user);
        activity.startActivity(it);
        // Slide-in animation for the gallery and none for the leaving screen.
        activity.overridePendingTransition(R.anim.slide_left_in, 0);
    }

    public abstract void onUserShareComplete(String platform_type, int status_code);
    /**
     * Default header has no buy view; subclasses may return one.
     */
    public View getBuyView(){
        return null;
    }

    /**
     * Null until initView inflates it; getView treats null as "not built yet".
     */
    public View rootView = null;
    public LinkParser.LinkClickListener urlClickListener = null;

}
