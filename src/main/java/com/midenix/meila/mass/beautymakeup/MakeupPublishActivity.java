/*
 * Composes a new topic inside one group, which arrives as a serialized MassItem extra; without it
 * the screen closes at once. The user enters a title and body and can attach images, or a single
 * product, vbook, vote or video, each returned from another activity to onActivityResult, which
 * swaps the view shown in the attachment area and records the choice in attachType and the slug,
 * vote or video fields. doPublish checks the title, sets publishState to publishing and starts any
 * image uploads still needed; checkToPublish hands the image urls to PublishTask once every image
 * has finished. Four share icons toggle per-platform sharing through background tasks or a new
 * authorization.
 */
package com.midenix.meila.mass.beautymakeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.TopicDetailAdapter;
import com.midenix.meila.adapter.VbookChooseAdapter;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.home.vtalk.HuatiVoteActivity;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.related.PickUserLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MakeupPublishActivity extends MyOauthActivity
{
    MyRelativeLayout rootLayout;
    User user;
    BitmapManager imageLoader;
    HuatiUploader huatiUploader;
    AlbumResultParser imagePicker;
    ProductPicker productPicker;
    ImageGridAdapter imageGridAdapter;
    VbookChooseAdapter vbookAdapter;
    Button publishButton;
    ImageView groupImage;
    TextView groupTitle;
    TextView memberCountText;
    EditText titleEdit;
    EditText contentEdit;
    LinearLayout attachEntryLayout;
    LinearLayout attachLayout;
    MultiGridView imageGrid;
    LinearLayout attachContentLayout;
    PickUserLayout pickUserLayout;
    View pickEntryView;
    View extraEntryView;
    MassItem massItem;
    boolean skipExitCheck;
    /**
     * ImageGridAdapter is built over this same list, and refreshImageArea, doPublish,
     * isUploadFinished and checkToPublish read it directly to learn which images the grid holds.
     */
    List<ImageTask> imageTasks = new ArrayList();
    AttachType attachType = AttachType.nothing;
    boolean keyboardShown = false;
    /**
     * Declared before shareIcons so the array below is created with length 4.
     */
    final int shareCount = 4;
    ImageView[] shareIcons = new ImageView[this.shareCount];
    /**
     * shareIcons, shareOnIcons, shareOffIcons and shareTypes are parallel arrays: index i of each
     * refers to the same platform, and setShareIcon finds i through shareTypes and uses it for the
     * icon arrays.
     */
    int[] shareOnIcons = { R.drawable.share_icon_tencent, R.drawable.share_icon_sina, R.drawable.share_icon_qzone, R.drawable.share_icon_rr };
    int[] shareOffIcons = { R.drawable.share_icon_tencent_off, R.drawable.share_icon_sina_off, R.drawable.share_icon_qzone_off, R.drawable.share_icon_rr_off };
    String[] shareTypes = { OpenTypes.tencent_weibo.toString(), OpenTypes.sina_weibo.toString(), OpenTypes.qzone.toString(), OpenTypes.renren.toString() };
    TextWatcher titleWatcher = new TitleTextWatcher(this);
    PublishLoginCheckListener loginCheckListener = new PublishLoginCheckListener(this);
    ImageGridAdapter.OnImageGridListener imageGridListener = new ImageGridActionListener(this);
    BroadcastReceiver deleteImageReceiver = new DeleteImageReceiver(this);
    BroadcastReceiver rotateImageReceiver = new RotateImageReceiver(this);
    View.OnClickListener clickListener = new PublishClickListener(this);
    BroadcastReceiver loginReceiver = new UserLoginReceiver(this);
    final int stateEditing = 1;
    final int statePublishing = 2;
    /**
     * Starts in the editing state; doPublish moves it to statePublishing, and checkToPublish does
     * nothing unless it holds that value.
     */
    int publishState = this.stateEditing;
    String title;
    String content;
    VideoListItem video;
    List<String> productSlugs = new ArrayList();
    List<String> vbookSlugs = new ArrayList();
    HuatiVote vote;
    List<String> extraSlugs = new ArrayList();

    /**
     * Stores the group under the key onCreate reads back with getSerializableExtra, so both places
     * must use the same key.
     */
    public static Intent getStartActIntent(Activity activity, MassItem massItem)
    {
        Intent intent = new Intent(activity, MakeupPublishActivity.class);
        intent.putExtra("huati_group", massItem);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huati_write_huati_with_mass);
        LogUtil.d(this.tag, "onCreate");
        this.rootLayout = ((MyRelativeLayout)findViewById(R.id.resize_layout));
        this.rootLayout.setOnResizeListener(new RootResizeListener(this));
        if (getIntent().hasExtra("huati_group"))
            this.massItem = ((MassItem)getIntent().getSerializableExtra("huati_group"));

        // Without a group the screen backs out and onCreate stops here.
        if (this.massItem == null) {
            LogUtil.e(this.tag, "please pass in a huati group");
            back();
            return;
        }

        this.user = User.getLocalUser();
        this.imageLoader = new BitmapManager();

        this.huatiUploader = new HuatiUploader(this);
        this.imagePicker = new AlbumResultParser(this);
        this.productPicker = new ProductPicker(this);

        this.productPicker.setCaptureFor(10);
        // The three receivers are registered only after the group check, which is why onDestroy
        // unregisters them only when massItem is set; moving a registration above the check would
        // leave it registered when the screen backs out.
        registerReceiver(this.loginReceiver, new IntentFilter("user login"));

        registerReceiver(this.deleteImageReceiver, new IntentFilter("del img"));

        registerReceiver(this.rotateImageReceiver, new IntentFilter("rotate img"));

        this.imageGridAdapter = new ImageGridAdapter(this.currentActivity, this.imageTasks, this.imageGridListener);

        // Created without data; in this class it only supplies a single row view when a vbook
        // result arrives.
        this.vbookAdapter = new VbookChooseAdapter(this.currentActivity, null, this.imageLoader, this.eventListener);

        RelativeLayout header = (RelativeLayout)findViewById(R.id.header);

        header.findViewById(R.id.btn_back).setOnClickListener(this.clickListener);
        ((TextView)header.findViewById(R.id.tv_header)).setText(R.string.publish_topic);

        this.publishButton = ((Button)header.findViewById(R.id.btn_rt));

        this.publishButton.setVisibility(View.VISIBLE);
        this.publishButton.setText(R.string.publish);

        this.publishButton.setOnClickListener(this.clickListener);

        this.groupImage = ((ImageView)findViewById(R.id.huati_image_iv));
        this.groupTitle = ((TextView)findViewById(R.id.title_tv));
        this.memberCountText = ((TextView)findViewById(R.id.member_count_tv));

        Bitmap groupBitmap = this.activityHelper.loadBitmap(this.groupImage, this.massItem.img, this.eventListener, this.massItem.img);
        this.groupImage.setImageBitmap(groupBitmap);
        this.groupTitle.setText(this.massItem.title);
        this.memberCountText.setText("圈成员：" + this.massItem.member_count);

        this.titleEdit = ((EditText)findViewById(R.id.content));
        this.titleEdit.addTextChangedListener(this.titleWatcher);
        this.contentEdit = ((EditText)findViewById(R.id.content_second));
        // Each icon slot must follow the order of shareTypes, since setShareIcon updates the slot
        // with the matching index.
        this.shareIcons[0] = ((ImageView)findViewById(R.id.auth_tx_iv));
        this.shareIcons[1] = ((ImageView)findViewById(R.id.auth_xl_iv));
        this.shareIcons[2] = ((ImageView)findViewById(R.id.auth_qq_iv));
        this.shareIcons[3] = ((ImageView)findViewById(R.id.auth_rr_iv));

        this.shareIcons[0].setOnClickListener(new TencentWeiboShareClickListener(this));
        this.shareIcons[1].setOnClickListener(new SinaWeiboShareClickListener(this));
        this.shareIcons[2].setOnClickListener(new QzoneShareClickListener(this));
        this.shareIcons[3].setOnClickListener(new RenrenShareClickListener(this));

        LinearLayout addImageLayout = (LinearLayout)findViewById(R.id.add_image_ll);

        addImageLayout.setOnClickListener(this.clickListener);

        this.attachEntryLayout = ((LinearLayout)findViewById(R.id.images_content_ll));
        this.attachLayout = ((LinearLayout)findViewById(R.id.images_and_result));
        // Starting state: the add-attachment entry is shown and the attachment area is hidden.
        // Inside that area imageGrid holds picked images and attachContentLayout holds one
        // product, vbook, vote or video view, and each code path shows one of the two and hides
        // the other.
        this.attachEntryLayout.setVisibility(View.VISIBLE);
        this.attachLayout.setVisibility(View.GONE);

        this.attachLayout.setOnClickListener(this.clickListener);

        this.imageGrid = ((MultiGridView)findViewById(R.id.grid));
        this.imageGrid.setAdapter(this.imageGridAdapter);
        this.attachContentLayout = ((LinearLayout)findViewById(R.id.huati_result_rl));

        ImageView tagIcon = (ImageView)findViewById(R.id.tag_iv);
        TextView tagText = (TextView)findViewById(R.id.tag_tv);

        tagIcon.setOnClickListener(this.clickListener);
        tagText.setOnClickListener(this.clickListener);

        ImageView optionIcon = (ImageView)findViewById(R.id.option_iv);
        TextView optionText = (TextView)findViewById(R.id.option_tv);

        optionIcon.setOnClickListener(this.clickListener);
        optionText.setOnClickListener(this.clickListener);

        findViewById(R.id.at_user_rl).setOnClickListener(this.clickListener);

        this.pickUserLayout = ((PickUserLayout)findViewById(R.id.pick_user_layout));
        this.pickEntryView = findViewById(R.id.tag_rl);
        this.pickEntryView.setOnClickListener(this.clickListener);
        this.extraEntryView = findViewById(R.id.option_rl);
        this.extraEntryView.setOnClickListener(this.clickListener);
    }

    @Override
    protected void onDestroy()
    {
        // Mirrors the early return in onCreate, where no receivers were registered.
        if (this.massItem != null) {
            unregisterReceiver(this.loginReceiver);

            unregisterReceiver(this.deleteImageReceiver);

            unregisterReceiver(this.rotateImageReceiver);
        }

        if (this.imageGrid != null) {
            this.imageGrid.setAdapter(null);
        }

        if (this.imageLoader != null) {
            this.imageLoader = null;
        }

        super.onDestroy();
        LogUtil.d(this.tag, "onDestroy");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.d(this.tag, "onResume");
        // Login state is checked again every time the screen comes to the front and passed to
        // loginCheckListener.
        this.loginCheckListener.onResult(checkUserLogin(null));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        LogUtil.d(this.tag, "onActivityResult, " + requestCode + ", " + resultCode);
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_CANCELED)
            return;

        // The result blocks below are tested one after another without else, so one call may pass
        // through several of them; request codes 1002 to 1004 belong to the image picker.
        if ((requestCode == 1003) || (requestCode == 1002) || (requestCode == 1004))
        {
            List<String> paths = this.imagePicker.parseActivityResult(requestCode, resultCode, imageReturnedIntent);

            // An empty or null path list leaves the images untouched and is only logged.
            if ((paths != null) && (paths.size() > 0))
                addCommentImages(paths);
            else {
                LogUtil.e(this.tag, "not return image path");
            }

        }

        if ((requestCode == 1012) || (requestCode == 1013))
        {
            SearchResultProduct product = this.productPicker.parseActivityResult(requestCode, resultCode, imageReturnedIntent);

            if (product != null) {
                LogUtil.d(this.tag, "GetProductDialog, get product: " + product.getSlug());

                // Any earlier attachment view is replaced by the product row, while the product
                // slug is appended to productSlugs.
                this.attachEntryLayout.setVisibility(View.GONE);
                this.attachLayout.setVisibility(View.VISIBLE);
                this.imageGrid.setVisibility(View.GONE);
                this.attachContentLayout.setVisibility(View.VISIBLE);

                View itemView = View.inflate(this, R.layout.search_out_list_product_row, null);
                LinearLayout contentLayout = (LinearLayout)itemView.findViewById(R.id.content_ll);
                contentLayout.setPadding(0, 0, 0, 0);
                ((ImageView)itemView.findViewById(R.id.del_iv)).setVisibility(View.VISIBLE);

                ProductSearchResultAdapter.fillDataToViews(null, false, this.currentActivity, itemView, product, this.imageLoader, this.eventListener, false, false);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                this.attachContentLayout.removeAllViews();
                this.attachContentLayout.addView(itemView, layoutParams);

                this.attachType = AttachType.product;
                this.productSlugs.add(product.getSlug());
            } else {
                LogUtil.e(this.tag, "GetProductDialog, get product null");
            }

        }

        // Called for every result that was not cancelled, whatever the request code, so
        // PickUserLayout receives codes handled above as well.
        this.pickUserLayout.parseActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == 1010) {
            // A new vote replaces the stored one and is rendered by showVote.
            this.vote = ((HuatiVote)imageReturnedIntent.getSerializableExtra("vote"));
            showVote(this.vote);
        }

        if (requestCode == 1011) {
            VBookListItem vbook = (VBookListItem)imageReturnedIntent.getSerializableExtra("vbook");
            // Cleared first so at most one vbook slug is kept; a null vbook or empty slug leaves
            // the list empty, though the row is still built from vbook.
            this.vbookSlugs.clear();
            if ((vbook != null) && (!TextUtils.isEmpty(vbook.slug)))
                this.vbookSlugs.add(vbook.slug);

            this.attachEntryLayout.setVisibility(View.GONE);
            this.attachLayout.setVisibility(View.VISIBLE);
            this.imageGrid.setVisibility(View.GONE);
            this.attachContentLayout.setVisibility(View.VISIBLE);

            View itemView = this.vbookAdapter.getVbookChooseItemView(0, null, null, vbook, false);

            View innerLayout = itemView.findViewById(R.id.inner_layout);
            // The row's own background and margins are removed so it sits flush in the attachment
            // box; getLayoutParams can return null for a view not yet given parameters, hence the
            // check.
            innerLayout.setBackgroundResource(0);
            RelativeLayout.LayoutParams innerLayoutParams = (RelativeLayout.LayoutParams)innerLayout.getLayoutParams();
            if (innerLayoutParams != null) {
                innerLayoutParams.setMargins(0, 0, 0, 0);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            this.attachContentLayout.removeAllViews();
            this.attachContentLayout.addView(itemView, layoutParams);
            this.attachType = AttachType.vbook;
        }

        if (requestCode == 1014) {
            this.video = ((VideoListItem)imageReturnedIntent.getSerializableExtra("video"));
            this.attachEntryLayout.setVisibility(View.GONE);
            this.attachLayout.setVisibility(View.VISIBLE);
            this.imageGrid.setVisibility(View.GONE);
            this.attachContentLayout.setVisibility(View.VISIBLE);
            // A throwaway TopicDetailAdapter is built only to render the chosen video's view.
            View itemView = new TopicDetailAdapter(this.currentActivity, null, null, false).showRelativeVideo(null, this.video, true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.attachContentLayout.removeAllViews();
            this.attachContentLayout.addView(itemView, layoutParams);
            this.attachType = AttachType.video;
        }
    }

    /**
     * Removes the image through the adapter, then copies the grid's new image count into
     * imagePicker.imageCount so the two counts agree before refreshImageArea switches the
     * attachment area.
     */
    final void deleteCommentImage(int position)
    {
        LogUtil.d(this.tag, "delCommentImg, " + position);
        this.imageGridAdapter.deleteImage(position);
        this.imageGridAdapter.notifyDataSetChanged();
        this.imagePicker.imageCount = this.imageGridAdapter.getImageCount();
        refreshImageArea();
    }

    /**
     * Each path becomes one ImageTask via ImageTask.makeFromPath, and the batch goes to
     * addImageTasks in the picked order.
     */
    private void addCommentImages(List<String> paths) {
        if ((paths != null) && (paths.size() > 0)) {
            LogUtil.d(this.tag, "addCommentImg, " + paths.size());
            ArrayList tasks = new ArrayList();
            Iterator iterator = paths.iterator();
            while (iterator.hasNext()) {
                String path = (String)iterator.next();
                tasks.add(ImageTask.makeFromPath(path));
                LogUtil.d(this.tag, "addCommentImg, " + path);
            }

            addImageTasks(tasks);
        } else {
            LogUtil.e(this.tag, "addCommentImg, path null");
        }
    }

    private void addImageTasks(List<ImageTask> tasks) {
        LogUtil.d(this.tag, "addCommentImg, " + tasks);
        if ((tasks != null) && (tasks.size() > 0)) {
            Iterator iterator = tasks.iterator();
            while (iterator.hasNext()) {
                ImageTask task = (ImageTask)iterator.next();
                // Each task goes through the adapter's no-repeat add; notifyDataSetChanged and the
                // count sync then run once for the whole batch rather than per image.
                this.imageGridAdapter.addImageWithoutRepeat(task);
            }
            this.imageGridAdapter.notifyDataSetChanged();
            this.imagePicker.imageCount = this.imageGridAdapter.getImageCount();

            refreshImageArea();
        } else {
            LogUtil.e(this.tag, "addCommentImg, task null");
        }
    }

    /**
     * Shows the vote as one label plus a numbered option list, replacing any earlier attachment
     * view, and sets attachType to vote.
     */
    private void showVote(HuatiVote vote) {
        this.attachEntryLayout.setVisibility(View.GONE);
        this.attachLayout.setVisibility(View.VISIBLE);
        this.imageGrid.setVisibility(View.GONE);
        this.attachContentLayout.setVisibility(View.VISIBLE);

        LinearLayout voteLayout = (LinearLayout)View.inflate(this.currentActivity, R.layout.item_huati_vote_attach, null);

        TextView typeText = (TextView)voteLayout.findViewById(R.id.title_tv);
        TextView optionsText = (TextView)voteLayout.findViewById(R.id.member_count_tv);

        typeText.setText(vote.isOnlyOne() ? "单选：" : "多选：");
        optionsText.setText("");
        for (int i = 0; i < vote.options.size(); i++) {
            optionsText.append(i + 1 + ". " + vote.options.get(i).title);

            if (i == vote.options.size() - 1)
                continue;
            optionsText.append("\n");
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        this.attachContentLayout.removeAllViews();
        this.attachContentLayout.addView(voteLayout, layoutParams);
        this.attachType = AttachType.vote;
    }

    /**
     * With at least one image the grid takes over the attachment area and attachContentLayout is
     * hidden; with none the entry row returns and the whole area is hidden.
     */
    private void refreshImageArea() {
        if ((this.imageTasks != null) && (this.imageTasks.size() > 0)) {
            this.attachEntryLayout.setVisibility(View.GONE);

            this.attachLayout.setVisibility(View.VISIBLE);
            this.attachContentLayout.setVisibility(View.GONE);
            this.imageGrid.setVisibility(View.VISIBLE);
        } else {
            this.attachEntryLayout.setVisibility(View.VISIBLE);
            this.attachLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns every attachment to the empty state: images, product and vbook slugs, vote and video
     * are cleared, the area is hidden and attachType goes back to nothing.
     */
    final void reset() {
        this.attachLayout.setVisibility(View.GONE);

        this.imageTasks.clear();
        this.imageGridAdapter.notifyDataSetChanged();

        this.productSlugs.clear();
        this.vbookSlugs.clear();

        this.vote = null;
        this.video = null;
        this.attachType = AttachType.nothing;
    }

    final void startVote() {
        Intent intent = new Intent(this.currentActivity, HuatiVoteActivity.class);
        intent.putExtra("vote", this.vote);
        // Passes the current vote, null if none yet, and the result comes back through
        // onActivityResult with code 1010.
        startActivityForResult(intent, 1010);
    }

    final void doPublish() {
        LogUtil.d(this.tag, "doPublish");
        // trim drops leading and trailing spaces before the length test, so surrounding spaces do
        // not count toward the limits.
        this.title = this.titleEdit.getText().toString().trim();

        // titleValid stays false on every failing branch, each of which shows its own toast, so
        // only a valid title reaches the publish steps.
        boolean titleValid = false;
        if ((this.title == null) || (this.title.equals(""))) {
            ToastUtil.displayToast(this, R.string.post_content_not_null);
        } else {
            // Valid titles are 5 to 100 characters inclusive: a 4-character title gets the short
            // tip and a 101-character one the long tip. replace swaps every letter x in the tip
            // text, so the string resources can use x only as the number slot.
            if (this.title.length() < 5) {
                String tip = getResources().getString(R.string.huati_content_length_short_tip);
                tip = tip.replace("x", "5");
                ToastUtil.displayToast(this, tip);
            } else if (this.title.length() > 100) {
                String tip = getResources().getString(R.string.huati_content_length_over_tip);
                tip = tip.replace("x", "100");
                ToastUtil.displayToast(this, tip);
            } else {
                titleValid = true;
            }
        }
        if (titleValid) {
            this.content = this.contentEdit.getText().toString().trim();

            showProgressDlg(getString(R.string.huati_publish_ing), false);
            // The state changes before any upload starts, so any later checkToPublish call sees
            // the publishing state. With no images isUploadFinished is true at once and publishing
            // goes straight on.
            this.publishState = this.statePublishing;

            if (isUploadFinished())
                checkToPublish();
            else
                for (int i = 0; i < this.imageTasks.size(); i++) {
                    ImageTask task = this.imageTasks.get(i);
                    LogUtil.d(this.tag, "finishImgUpload, " + i + ", " + task.state + ", " + task.path);
                    // Only tasks in state 1 or 3 are started; uploadImage sets state 2 as it
                    // begins, so a task already uploading is not sent twice.
                    if ((task.state != 3) && (task.state != 1))
                        continue;
                    uploadImage(task);
                }
        }
    }

    final void uploadImage(ImageTask task)
    {
        // The state is set before the url check, so a task that already has a url also moves to 2
        // and counts as finished through its url in isUploadFinished.
        task.state = 2;

        LogUtil.d(this.tag, "uploadImg, " + task.path + ", " + task.url);

        if (!TextUtils.isEmpty(task.url)) {
            LogUtil.d(this.tag, "this img not need to upload");
            return;
        }

        // The upload outcome is delivered to an ImageUploadListener holding this task.
        this.huatiUploader.uploadHuatiImage(task.path, new ImageUploadListener(this, task));
    }

    // finished when every image is in state 5 or already has a url
    private boolean isUploadFinished()
    {
        boolean finished = true;
        // An empty image list leaves finished true, so a post without images counts as ready.
        for (int j = 0; j < this.imageTasks.size(); j++) {
            ImageTask task = this.imageTasks.get(j);
            LogUtil.d(this.tag, "isUploadImgFinished, " + j + ", " + task.state + ", " + task.failedCount + ", " + task.path + ", " + task.url);

            if ((task.state == 5) || (!TextUtils.isEmpty(task.url))) {
                continue;
            }
            finished = false;
            break;
        }

        LogUtil.d(this.tag, "isUploadImgFinished, " + finished);

        return finished;
    }

    final void checkToPublish()
    {
        LogUtil.d(this.tag, "checkToPublish, " + this.publishState + ", " + isUploadFinished() + ", imgSize: " + this.imageTasks.size() + ", productSize: " + this.productSlugs.size());
        // Both conditions must hold, still publishing and every image finished; otherwise the call
        // returns with no effect.
        if ((this.publishState != this.statePublishing) || (!isUploadFinished()))
            return;

        // Urls are collected in imageTasks order, so the published images keep the grid order.
        List imageUrls = new ArrayList();
        for (int i = 0; i < this.imageTasks.size(); i++) {
            ImageTask task = this.imageTasks.get(i);
            imageUrls.add(task.url);
            LogUtil.d(this.tag, i + ", " + task.failedCount + ", " + task.state + ", " + task.path + ", " + task.url);
        }
        new PublishTask(this, imageUrls).execute(new Void[0]);
    }

    final void onAuthImageClick(String platform) {
        // Exactly one branch runs: a null authList only logs; an enabled platform is disabled; an
        // expired one goes through authorization again; any other is enabled. isAuthOn is tested
        // first, so a platform reporting both on and expired is disabled.
        if (this.openPlatformHelper.authList == null) {
            LogUtil.e(this.tag, "doClickAuthImage, authList null");
        } else if (this.openPlatformHelper.authList.isAuthOn(platform)) {
            showProgressDlg(getString(R.string.doing_and_wait), false);
            new DisableShareTask(this, platform).execute(new Void[0]);
        } else if (this.openPlatformHelper.authList.isAuthExpire(platform)) {
            auth(platform);
        } else {
            showProgressDlg(getString(R.string.doing_and_wait), false);
            new EnableShareTask(this, platform).execute(new Void[0]);
        }
    }

    @Override
    public void onAuthOk(String token, String uid, long expires, String openType)
    {
        super.onAuthOk(token, uid, expires, openType);

        LogUtil.e(this.tag, "addAuth, " + token + ", " + uid + ", " + expires + ", " + openType);
        // After the base class handles the result, AddAuthTask is started with the returned token,
        // uid, expiry and platform type.
        new AddAuthTask(this, token, uid, expires, openType).execute(new Void[0]);
    }

    @Override
    public void onAuthFailed(String reason)
    {
        super.onAuthFailed(reason);
    }

    @Override
    public void onAuthCanceled()
    {
        super.onAuthCanceled();
    }

    final void setShareIcon(String platform, boolean on)
    {
        // A null platform, or one matching no entry of shareTypes, changes no icon.
        if (platform == null) {
            return;
        }
        for (int i = 0; i < this.shareTypes.length; i++)
            if (platform.equalsIgnoreCase(this.shareTypes[i])) {
                if (on)
                    this.shareIcons[i].setImageResource(this.shareOnIcons[i]);
                else {
                    this.shareIcons[i].setImageResource(this.shareOffIcons[i]);
                }
                return;
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While there is unsaved text the back key is consumed and a confirm dialog
        // is shown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && 
            (!this.skipExitCheck) && (checkInputDonotExit())) {
            // When skipExitCheck is true the check is bypassed and the key goes straight to the
            // base class.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean checkInputDonotExit() {
        boolean flag = false;
        // Raw text lengths are tested without trimming, so a field holding only a space still
        // triggers the dialog. The positive button runs ExitConfirmListener; the negative button
        // just dismisses.
        if ((this.titleEdit.getText().length() > 0) || (this.contentEdit.getText().length() > 0)) {
            flag = true;
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否结束本次输入？").setPositiveButton("是", new ExitConfirmListener(this)).setNegativeButton("否", null).show();
        }

        return flag;
    }
}
