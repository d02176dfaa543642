/*
 * Runs the public-topic publish screen, where the user attaches one extra item below the shared
 * title bar: a product, a vote, a vbook or a video. Picker results come back through
 * onActivityResult. Each result is stored in a field and rendered into selectedContainer, which
 * replaces whatever that container showed before and sets publishType. When the right button is
 * pressed, submitPublish checks the title, marks the fragment as uploading, and then either
 * publishes at once or first uploads the pending images in titleInfo.imgs. publish proceeds only
 * once every image is finished, and then hands the collected urls to PublicPublishTask.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.image.BitmapCoder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.VbookChooseAdapter;
import com.midenix.meila.adapter.TopicVideoAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.net.HuatiImageUploader;
import com.midenix.meila.home.vtalk.HuatiVoteActivity;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布热议话题页面。它需要用到话题发布页公用的标题栏，因此它的创建实例方法中需要传 MassItem 对象作为参数
 * 
 */
public class PublicPublishFragment extends TopicPublishBaseFragment
{
    /**
     * Passed to both VbookChooseAdapter and ProductSearchResultAdapter.fillDataToViews, so it
     * serves the images of every rendered selection.
     */
    public BitmapCoder.ImageCallback imageLoadCallback = new PublicImageLoadCallback(this);

    /**
     * One listener is shared by the four entry rows and the selected-item container.
     */
    View.OnClickListener clickListener = new PublicClickListener(this);

    DataForTopicPublish publishData;

    /**
     * Holds at most one slug, because showProduct clears the list before adding.
     */
    List<String> productSlugs = new ArrayList<String>();
    List<String> vbookSlugs = new ArrayList<String>();
    VideoListItem selectedVideo;
    /**
     * Records the kind of item rendered last. clearSelection sets it back to nothing.
     */
    PublishType publishType = PublishType.nothing;
    HuatiVote selectedVote;

    TopicPublishTitleInfo titleInfo;

    ProductPicker imageCapture;
    private BitmapManager bitmapLoader;

    private HuatiImageUploader imageUploader;

    private RelativeLayout productEntry;
    private RelativeLayout voteEntry;
    private RelativeLayout vbookEntry;
    private RelativeLayout videoEntry;
    private LinearLayout selectedContainer;
    /**
     * Starts hidden, and every show method hides it again when an item is displayed.
     */
    LinearLayout pickerContainer;

    public PublicPublishFragment() {}

    public static TopicPublishBaseFragment getInstance(MassItem massItem)
    {
        PublicPublishFragment fragment = new PublicPublishFragment();

        Bundle args = new Bundle();
        args.putSerializable(TopicPublishBaseFragment.massItemKey, massItem);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Resets all four selections and hides the container. The child views are left in place,
     * because each show method calls removeAllViews before adding its own view.
     */
    void clearSelection()
    {
        selectedContainer.setVisibility(View.GONE);
        productSlugs.clear();
        vbookSlugs.clear();
        selectedVote = null;
        selectedVideo = null;
        publishType = PublishType.nothing;
    }

    @Override
    public void onClickRightBtn(TopicPublishTitleInfo tInfo, DataForTopicPublish topicPublishDatas)
    {
        // Both values are stored before submitting, because submitPublish, uploadImages and
        // publish all read titleInfo instead of taking it as a parameter.
        this.titleInfo = tInfo;
        this.publishData = topicPublishDatas;
        submitPublish();
    }

    @Override
    public void onClickLeftBtn(BaseFragmentActivityGroup activity, TopicPublishTitleInfo info)
    {
        // && binds tighter than ||, so the null check on info guards only the title, content and
        // images group. A chosen vote, product, vbook or video still raises the confirm dialog
        // when info is null.
        if (info != null
                && (!TextUtils.isEmpty(info.title) || !TextUtils.isEmpty(info.content) || (info.imgs != null && info.imgs.size() > 0))
                || selectedVote != null || (productSlugs != null && productSlugs.size() > 0)
                || (this.vbookSlugs != null && this.vbookSlugs.size() > 0) || this.selectedVideo != null)
        { new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否结束本次输入？")
                .setPositiveButton("是", new ConfirmCancelListener(this, activity)).setNegativeButton("否", null).show(); }
        else
        {
            // With nothing entered or chosen, the page leaves at once without asking.
            activity.back();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancelled result is ignored. Any other result code is handled by request code
        // below.
        if (resultCode != Activity.RESULT_CANCELED)
        {
            // Both product request codes are handed to ProductPicker, which was set up for this in
            // onCreateView.
            if (requestCode == 1012 || requestCode == 1013)
            {
                // A null product means nothing was parsed, and the current selection is kept.
                SearchResultProduct product = imageCapture.parseActivityResult(requestCode, resultCode, data);
                if (product != null)
                {
                    showProduct(product);
                }
            }
            if (requestCode == 1010)
            {
                // The vote comes back under "vote", the same key launchVoteActivity uses to send
                // the current vote in.
                selectedVote = (HuatiVote)data.getSerializableExtra("vote");
                showVote(selectedVote);
            }
            if (requestCode == 1011)
            {
                VBookListItem vitem = (VBookListItem)data.getSerializableExtra("vbook");
                // The list is cleared before the optional add. A vbook with an empty slug is still
                // displayed, but leaves vbookSlugs empty.
                this.vbookSlugs.clear();
                if (vitem != null && !TextUtils.isEmpty(vitem.slug))
                {
                    vbookSlugs.add(vitem.slug);
                }
                showVbook(vitem);
            }
            if (requestCode == 1014)
            {
                // The video is kept in a field, so onClickLeftBtn can see it when deciding whether
                // to confirm.
                this.selectedVideo = (VideoListItem)data.getSerializableExtra("video");
                showVideo(this.selectedVideo);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.public_topic_submit_layout, null);

        // Created before the vbook adapter below, which receives it for loading item images.
        bitmapLoader = new BitmapManager();

        imageUploader = new HuatiImageUploader(activity);

        imageCapture = new ProductPicker(activity);
        // Sets the mode ProductPicker uses when parsing results for request codes 1012 and 1013.
        imageCapture.setCaptureFor(10);
        vbookAdapter = new VbookChooseAdapter(activity, null, bitmapLoader, imageLoadCallback);

        findView(v);

        return v;
    }

    public void findView(View v)
    {
        pickerContainer = (LinearLayout)v.findViewById(R.id.picker_container);
        selectedContainer = (LinearLayout)v.findViewById(R.id.selected_container);

        // Both containers stay hidden until an item is picked.
        selectedContainer.setVisibility(View.GONE);
        pickerContainer.setVisibility(View.GONE);
        selectedContainer.setOnClickListener(clickListener);

        productEntry = (RelativeLayout)v.findViewById(R.id.product_entry);
        productEntry.setOnClickListener(clickListener);
        voteEntry = (RelativeLayout)v.findViewById(R.id.vote_entry);
        voteEntry.setOnClickListener(clickListener);
        vbookEntry = (RelativeLayout)v.findViewById(R.id.vbook_entry);
        vbookEntry.setOnClickListener(clickListener);
        videoEntry = (RelativeLayout)v.findViewById(R.id.video_entry);
        videoEntry.setOnClickListener(clickListener);
    }

    /**
     * 创建投票列表
     */
    void launchVoteActivity()
    {
        Intent it = new Intent(activity, HuatiVoteActivity.class);
        it.putExtra("vote", selectedVote);
        // The edited vote returns to onActivityResult under request code 1010.
        startActivityForResult(it, 1010);
    }

    /**
     * 添加产品到布局
     * 
     * @param product
     */
    void showProduct(SearchResultProduct product)
    {
        pickerContainer.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.VISIBLE);
        View pView = View.inflate(activity, R.layout.product_item_layout, null);
        LinearLayout bg = (LinearLayout)pView.findViewById(R.id.item_bg);
        // Removes the list-row padding so the card fills the container.
        bg.setPadding(0, 0, 0, 0);
        ImageView wareChoice = (ImageView)pView.findViewById(R.id.ware_choice);
        wareChoice.setVisibility(View.VISIBLE);
        ProductSearchResultAdapter.fillDataToViews(null, false, activity, pView, product, bitmapLoader, imageLoadCallback, true, true);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Clearing first keeps the container at exactly one child.
        selectedContainer.removeAllViews();
        selectedContainer.addView(pView, lParams);
        publishType = PublishType.product;
        // Only one product is kept; the list is cleared before the new slug is added, matching
        // the single product that is displayed.
        this.productSlugs.clear();
        this.productSlugs.add(product.getSlug());

    }

    /**
     * 添加投票
     * 
     * @param vote
     */
    void showVote(HuatiVote vote)
    {
        pickerContainer.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.VISIBLE);
        LinearLayout ll = (LinearLayout)View.inflate(activity, R.layout.public_topic_vote_view_show, null);
        TextView vType = (TextView)ll.findViewById(R.id.vote_type);
        TextView vText = (TextView)ll.findViewById(R.id.vote_content);
        // The options are numbered from 1 and joined by newlines, with no newline after the last
        // one. For example, options A, B and C give "1. A\n2. B\n3. C".
        vType.setText(vote.isOnlyOne() ? "单选：" : "多选：");
        vText.setText("");
        for (int i = 0; i < vote.options.size(); i++)
        {
            vText.append((i + 1) + ". " + vote.options.get(i).title);
            if (i != (vote.options.size() - 1))
            {
                vText.append("\n");
            }

        }
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        selectedContainer.removeAllViews();
        selectedContainer.addView(ll, lParams);
        publishType = PublishType.vote;
    }

    /**
     * 显示一条选中的VBook
     * 
     * @param vitem
     */
    void showVbook(VBookListItem vitem)
    {
        pickerContainer.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.VISIBLE);

        // Passing null for both the convert view and the parent makes the adapter build a fresh
        // view at position 0 for this single item.
        View view = vbookAdapter.getVbookChooseItemView(0, null, null, vitem, false);
        View mask = view.findViewById(R.id.mask_view);
        // The mask background and its margins are cleared so the item shows without its list
        // overlay.
        mask.setBackgroundResource(0);

        RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams)mask.getLayoutParams();
        if (maskParams != null)
        {
            maskParams.setMargins(0, 0, 0, 0);
        }

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        selectedContainer.removeAllViews();
        selectedContainer.addView(view, lParams);
        publishType = PublishType.vbook;

    }

    /**
     * 显示所选视频
     * 
     * @param vitem
     */
    void showVideo(VideoListItem vitem)
    {
        pickerContainer.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.VISIBLE);
        View view = showRelativeVideo(null, vitem, true);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        selectedContainer.removeAllViews();
        selectedContainer.addView(view, lParams);
        publishType = PublishType.video;
    }

    /**
     * Always builds and returns the video view. Only when contain is non-null does it also fill
     * that container and make it clickable through RelativeVideoClickListener. showVideo passes
     * null and places the view itself.
     */
    public View showRelativeVideo(LinearLayout contain, VideoListItem np, boolean isSkip)
    {
        TopicVideoAdapter videoView = new TopicVideoAdapter(activity);
        View view = videoView.getVideoView(null, np, true);
        if (contain != null)
        {
            contain.setVisibility(View.VISIBLE);
            contain.setBackgroundResource(R.drawable.cover_item_bg1);
            contain.removeAllViews();
            contain.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            contain.setOnClickListener(new RelativeVideoClickListener(this, np));
        }
        return view;
    }

    void submitPublish()
    {
        // Publishing needs a non-empty title. Without one, only a toast is shown.
        if (titleInfo == null || TextUtils.isEmpty(titleInfo.title))
        {
            ToastUtil.displayToast(activity, "写个标题吧...");
        }
        else
        {
            // The progress dialog and uploadState are set before branching, so publish passes its
            // uploadState guard on either path.
            activity.showProgressDlg(getString(R.string.wip_submitting), false);
            this.uploadState = stateUploading;
            if (allImagesUploaded())
            {
                publish();
            }
            else
            {
                uploadImages();
            }
        }
    }

    void uploadImages()
    {
        // With no images there is nothing to send.
        if (titleInfo == null || titleInfo.imgs == null || titleInfo.imgs.size() <= 0)
        {
            return;
        }

        for (int i = 0; i < titleInfo.imgs.size(); i++)
        {
            ImageTask task = titleInfo.imgs.get(i);
            // Only tasks in state 1 or 3 are sent. A failed rotation leaves state 3, so submitting
            // again retries those tasks.
            if (task.state == 3 || task.state == 1)
            {
                uploadImage(task);
            }
        }
    }

    void uploadImage(final ImageTask task)
    {
        // Setting state 2 first keeps a later uploadImages pass from picking this task again.
        task.state = 2;
        if (!TextUtils.isEmpty(task.url))
        {
            return;
        }
        String fPath = task.path;

        // Any exact multiple of 360 uploads the original file. For example, 450 leaves 90, so a
        // rotated copy is uploaded.
        if (task.rotateDegree % 360 != 0)
        {
            fPath = ImageUtils.rotateImage(fPath, task.rotateDegree);
            // An empty path means rotation failed. The task goes to state 3, the dialog closes,
            // and nothing is uploaded for it.
            if (TextUtils.isEmpty(fPath))
            {
                ToastUtil.displayToastCenter(activity, "旋转失败");
                task.state = 3;
                activity.dismissProgressDlg();
                return;
            }
        }

        try
        {
            @SuppressWarnings("unused")
            ExifInterface ei = new ExifInterface(fPath);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The listener receives both the task and the path that was actually uploaded, which may
        // be the rotated copy.
        imageUploader.uploadHuatiImage(fPath, new HuatiImageUploadListener(this, task, fPath));
    }

    /**
     * True when there are no images. Otherwise every task needs state 5 and a non-empty url. For
     * example, one task in state 5 with a url plus one in state 2 gives false.
     */
    boolean allImagesUploaded()
    {
        if (this.titleInfo == null || this.titleInfo.imgs == null || titleInfo.imgs.size() <= 0)
        {
            return true;
        }

        for (int i = 0; i < titleInfo.imgs.size(); i++)
        {
            ImageTask task = this.titleInfo.imgs.get(i);
            if (task.state != 5 || TextUtils.isEmpty(task.url)) { return false; }
        }
        return true;
    }

    /**
     * 异步执行发布动作
     */
    void publish()
    {
        // The two guards let publish be called repeatedly. It only goes ahead while uploading and
        // once every image is done.
        if (this.uploadState != stateUploading)
        {
            return;
        }
        if (!allImagesUploaded())
        {
            return;
        }
        // The urls keep the order of titleInfo.imgs.
        List<String> pics = new ArrayList<String>();
        if (titleInfo != null)
        {
            if (titleInfo.imgs != null && titleInfo.imgs.size() > 0)
            {
                for (int i = 0; i < titleInfo.imgs.size(); i++)
                {
                    pics.add(titleInfo.imgs.get(i).url);
                }
            }
        }
        new PublicPublishTask(this, pics).execute();
    }

    final int stateIdle = 1;
    final int stateUploading = 2;
    /**
     * Starts idle. Only submitPublish sets it to uploading here.
     */
    int uploadState = stateIdle;

    VbookChooseAdapter vbookAdapter;
}
