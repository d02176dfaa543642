/*
 * Screen for writing a post inside a group (a MassItem passed in the "huati_group" extra), with
 * text, one kind of attachment and sharing toggles for open platforms. onCreate wires the views to
 * helper listener classes that each get this activity. onActivityResult takes the images, product,
 * vote, vbook or video picked on other screens and swaps the attachment area to show it. doPublish
 * checks the text, sets publishStatus to uploading and starts any pending image uploads.
 * checkToPublish then starts publishHuatiThread with the image URLs once every image is finished,
 * so imageTasks, attachType, the slug lists and publishStatus are the state these steps share.
 */
package com.midenix.meila.home.vtalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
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
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ProductPicker;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.related.PickUserLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 在圈子中发帖。
 */
public class HuatiWriteHuatiWithMassActivity extends MyOauthActivity {

    /**
     * The group being posted into, read from the "huati_group" extra in onCreate; when it is
     * absent the screen calls back() and the header views stay unfilled.
     */
    MassItem massItem;
    /**
     * While false, the back key goes through checkInputDonotExit and can be stopped by the confirm
     * dialog; when true the back key is handled by the base class only.
     */
    boolean allowBackExit = false;
    /**
     * Set from the "huati_jump_from_usermass_manage" extra; it stays false when the intent was
     * built by the one-argument getStartActIntent.
     */
    boolean jumpFromManage = false;
    boolean keyboardShown = false;

    /**
     * Turns each picked file path into an ImageTask through makeFromPath and passes them all to
     * addImageTasks in one batch, so the grid is redrawn once; for example two paths give two
     * tasks and one refresh. A null or empty list is only logged and leaves the grid unchanged.
     */
    private void addImagePaths(List<String> pathList) {
        if (pathList == null || pathList.size() <= 0) {
            LogUtil.e(tag, "addCommentImg, path null");
            return;
        }

        LogUtil.d(tag, "addCommentImg, " + pathList.size());
        List<ImageTask> taskList = new ArrayList<ImageTask>();
        for (String s : pathList) {
            taskList.add(ImageTask.makeFromPath(s));
            LogUtil.d(tag, "addCommentImg, " + s);
        }
        addImageTasks(taskList);
    }

    /**
     * The adapter's addImageWithoutRepeat decides whether a task is a duplicate. refreshImageViews
     * then decides from imageTasks, the list handed to the adapter in onCreate, whether the grid
     * or the add-image area is shown.
     */
    private void addImageTasks(List<ImageTask> taskList) {
        LogUtil.d(tag, "addCommentImg, " + taskList);
        if (taskList == null || taskList.size() <= 0) {
            LogUtil.e(tag, "addCommentImg, task null");
            return;
        }
        for (ImageTask task : taskList) {
            imageAdapter.addImageWithoutRepeat(task);
        }
        imageAdapter.notifyDataSetChanged();

        refreshImageViews();
    }

    final int maxImageCount = 4;
    /**
     * Does the network upload for uploadImage; each call gets its own MassHuatiImageUploadListener
     * bound to one task.
     */
    HuatiUploader imageUploader;

    /**
     * onCreate reads the group back with getSerializableExtra under the same "huati_group" key, so
     * the two keys must stay in step.
     */
    public static Intent getStartActIntent(Activity act, MassItem massItem) {
        Intent intent = new Intent(act, HuatiWriteHuatiWithMassActivity.class);
        intent.putExtra("huati_group", massItem);
        return intent;
    }

    /**
     * Adds the manage-screen flag under "huati_jump_from_usermass_manage", which onCreate reads
     * only when the extra is present.
     */
    public static Intent getStartActIntent(Activity act, MassItem massItem, boolean jumpFromManage) {
        Intent intent = new Intent(act, HuatiWriteHuatiWithMassActivity.class);
        intent.putExtra("huati_group", massItem);
        intent.putExtra("huati_jump_from_usermass_manage", jumpFromManage);
        return intent;
    }

    BitmapManager imageHelper;
    MyRelativeLayout resizeLayout;

    /**
     * Order matters here: the extras are read first, then the helpers, receivers and adapters are
     * created, and only then are views bound. imageGrid.setAdapter and the auth icon listeners
     * depend on the objects built earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huati_write_huati_with_mass);
        LogUtil.d(tag, "onCreate");

        resizeLayout = (MyRelativeLayout) findViewById(R.id.resize_layout);
        // Layout size changes, such as the soft keyboard opening, are reported to
        // MassHuatiResizeListener.
        resizeLayout.setOnResizeListener(new MassHuatiResizeListener(this));

        if (getIntent().hasExtra("huati_group"))
            massItem = (MassItem) getIntent().getSerializableExtra("huati_group");
        if (getIntent().hasExtra("huati_jump_from_usermass_manage"))
            jumpFromManage = getIntent().getBooleanExtra("huati_jump_from_usermass_manage", false);
        // Without a group there is nothing to post to. back() does not return from onCreate, so
        // the code below still runs; keep later uses of massItem from assuming the screen has
        // already closed.
        if (massItem == null) {
            LogUtil.e(tag, "please pass in a huati group");
            back();
        }

        // Captured once at creation; later login changes come through userLoginReceiver and the
        // onResume check.
        localUser = User.getLocalUser();
        imageHelper = new BitmapManager();
        imageUploader = new HuatiUploader(this);
        imagePicker = new AlbumResultParser(this);
        productPicker = new ProductPicker(this);
        productPicker.setCaptureFor(10);

        // Each of these three registrations is matched by an unregisterReceiver in onDestroy;
        // adding a receiver here without adding it there would leak it.
        registerReceiver(userLoginReceiver, new IntentFilter("user login"));
        registerReceiver(delImageReceiver, new IntentFilter("del img"));
        registerReceiver(rotateImageReceiver, new IntentFilter("rotate img"));

        // imageAdapter is given the imageTasks list itself, which the publish code reads later.
        // vbookAdapter starts with no data and is used only to render the single vbook chosen in
        // onActivityResult.
        imageAdapter = new ImageGridAdapter(currentActivity, imageTasks, imageActionListener);
        vbookAdapter = new VbookChooseAdapter(currentActivity, null, imageHelper, eventListener);

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);

        View back = header.findViewById(R.id.btn_back);
        back.setOnClickListener(clickListener);
        TextView headerTitle = (TextView) header.findViewById(R.id.tv_header);
        headerTitle.setText(R.string.huati_write_huati_with_mass_header);

        // The header's right button becomes the publish button; clickListener is shared by most
        // views and has to tell them apart by the clicked view.
        publishButton = (Button) header.findViewById(R.id.btn_rt);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setText(R.string.publish);
        publishButton.setOnClickListener(clickListener);

        huatiImage = (ImageView) findViewById(R.id.huati_image_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        memberCountView = (TextView) findViewById(R.id.member_count_tv);
        // Guarded because back() does not end onCreate, so massItem can still be null here.
        if (massItem != null) {
            Bitmap bitmap = activityHelper.loadBitmap(huatiImage, massItem.img, eventListener, massItem.img);
            huatiImage.setImageBitmap(bitmap);
            titleView.setText(massItem.title);
            memberCountView.setText("圈成员：" + massItem.member_count);
        }

        contentEdit = (EditText) findViewById(R.id.content);
        contentEdit.addTextChangedListener(contentWatcher);
        secondContentEdit = (EditText) findViewById(R.id.content_second);

        // Index i must match in authIcons, authTypes, authOnIcons and authOffIcons, because
        // setAuthImageState looks up all four by the same i.
        authIcons[0] = (ImageView) findViewById(R.id.auth_tx_iv);
        authIcons[1] = (ImageView) findViewById(R.id.auth_xl_iv);
        authIcons[2] = (ImageView) findViewById(R.id.auth_qq_iv);
        authIcons[3] = (ImageView) findViewById(R.id.auth_rr_iv);
        authIcons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAuthImage(OpenTypes.tencent_weibo.toString());
            }
        });
        authIcons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAuthImage(OpenTypes.sina_weibo.toString());
            }
        });
        authIcons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAuthImage(OpenTypes.qzone.toString());
            }
        });
        authIcons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAuthImage(OpenTypes.renren.toString());
            }
        });

        LinearLayout addImage = (LinearLayout) findViewById(R.id.add_image_ll);
        addImage.setOnClickListener(clickListener);

        findViewById(R.id.expression_ll);

        // The screen starts with the add-image area shown and the attachment area hidden; later
        // branches switch between the two.
        imageContainer = (LinearLayout) findViewById(R.id.images_content_ll);
        resultContainer = (LinearLayout) findViewById(R.id.images_and_result);
        imageContainer.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);
        resultContainer.setOnClickListener(clickListener);
        imageGrid = (MultiGridView) findViewById(R.id.grid);
        imageGrid.setAdapter(imageAdapter);

        // resultLayout holds the view of the single non-image attachment; every branch that fills
        // it calls removeAllViews first, so a new pick replaces the old view.
        resultLayout = (LinearLayout) findViewById(R.id.huati_result_rl);

        // Both the icon and the label of the tag and option rows, and the rows themselves, route
        // to the same clickListener.
        ImageView tagIv = (ImageView) findViewById(R.id.tag_iv);
        TextView tagTv = (TextView) findViewById(R.id.tag_tv);
        tagIv.setOnClickListener(clickListener);
        tagTv.setOnClickListener(clickListener);
        ImageView optionIv = (ImageView) findViewById(R.id.option_iv);
        TextView optionTv = (TextView) findViewById(R.id.option_tv);
        optionIv.setOnClickListener(clickListener);
        optionTv.setOnClickListener(clickListener);

        findViewById(R.id.at_user_rl).setOnClickListener(clickListener);

        pickUserLayout = (PickUserLayout) findViewById(R.id.pick_user_layout);
        tagView = findViewById(R.id.tag_rl);
        tagView.setOnClickListener(clickListener);
        optionView = findViewById(R.id.option_rl);
        optionView.setOnClickListener(clickListener);
    }

    /**
     * Text changes in the main content field go to MassHuatiContentWatcher; loginCallback is also
     * called from onResume.
     */
    private TextWatcher contentWatcher = new MassHuatiContentWatcher(this);
    MassHuatiLoginCallback loginCallback = new MassHuatiLoginCallback(this);

    /**
     * The receivers are removed before super.onDestroy, and the grid's adapter is detached so the
     * grid no longer points at it.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(userLoginReceiver);
        unregisterReceiver(delImageReceiver);
        unregisterReceiver(rotateImageReceiver);
        if (imageGrid != null)
            imageGrid.setAdapter(null);
        if (imageHelper != null)
            imageHelper = null;

        super.onDestroy();
        LogUtil.d(tag, "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(tag, "onResume");
        // Runs on every return to the screen, for example after a login screen closes, so the
        // login-dependent state is checked again each time.
        loginCallback.onResult(User.isUserValid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A cancelled result stops here. Any other result runs through every block below. The request
     * codes are distinct, so at most one attachment block acts, but pickUserLayout is handed every
     * result and checks the code itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(tag, "onActivityResult, " + requestCode + ", " + resultCode);
        if (resultCode == RESULT_CANCELED)
            return;

        // These three request codes go to AlbumResultParser, which turns the result into a list of
        // file paths.
        if (requestCode == 1003 || requestCode == 1002 || requestCode == 1004) {
            List<String> pathList = imagePicker.parseActivityResult(requestCode, resultCode, data);
            if (pathList != null && pathList.size() > 0)
                addImagePaths(pathList);
            else
                LogUtil.e(tag, "not return image path");

        }

        // A picked product replaces the attachment view with a product row that shows its delete
        // icon. productSlugs is appended to rather than cleared, so it is emptied only by
        // resetPublishState.
        if (requestCode == 1012 || requestCode == 1013) {
            SearchResultProduct product = productPicker.parseActivityResult(requestCode, resultCode, data);
            if (product != null) {
                LogUtil.d(tag, "GetProductDialog, get product: " + product.getSlug());
                imageContainer.setVisibility(View.GONE);
                resultContainer.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                View view = View.inflate(this, R.layout.search_out_list_product_row, null);
                LinearLayout content = (LinearLayout) view.findViewById(R.id.content_ll);
                content.setPadding(0, 0, 0, 0);
                ImageView delIv = (ImageView) view.findViewById(R.id.del_iv);
                delIv.setVisibility(View.VISIBLE);
                ProductSearchResultAdapter.fillDataToViews(null, false, currentActivity, view, product, imageHelper, eventListener, false, false);
                LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                resultLayout.removeAllViews();
                resultLayout.addView(view, pm);

                attachType = PublishType.product;
                productSlugs.add(product.getSlug());
            } else {
                LogUtil.e(tag, "GetProductDialog, get product null");
            }
        }

        // pick user
        pickUserLayout.parseActivityResult(requestCode, resultCode, data);

        // vote
        if (requestCode == 1010) {
            // Kept in the field so startVoteActivity can send the current vote back for editing.
            vote = (HuatiVote) data.getSerializableExtra("vote");
            showVote(vote);
        }

        // vbook
        if (requestCode == 1011) {
            // The list is cleared first so it holds at most one slug. A null vbook or an empty
            // slug leaves it empty, but the view below is still built and attachType is still set.
            VBookListItem vbook = (VBookListItem) data.getSerializableExtra("vbook");
            vbookSlugs.clear();
            if (vbook != null && !TextUtils.isEmpty(vbook.slug))
                vbookSlugs.add(vbook.slug);

            imageContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // Position 0 with no convert view renders the one chosen item. Its background and
            // margins are then removed so it fits flush in the attachment area.
            View view = vbookAdapter.getVbookChooseItemView(0, null, null, vbook, false);
            View content = view.findViewById(R.id.inner_layout);
            content.setBackgroundResource(0);
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
            if (contentParams != null)
                contentParams.setMargins(0, 0, 0, 0);
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            resultLayout.removeAllViews();
            resultLayout.addView(view, pm);

            attachType = PublishType.vbook;
        }

        // video
        if (requestCode == 1014) {
            // The video is kept in the field. Only the view and attachType change here; videoSlugs
            // is not filled in this block.
            video = (VideoListItem) data.getSerializableExtra("video");
            VideoListItem v = video;

            imageContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // This adapter is created only to build the video row view.
            TopicDetailAdapter adapter = new TopicDetailAdapter(currentActivity, null, null, false);
            View view = adapter.showRelativeVideo(null, v, true);

            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            resultLayout.removeAllViews();
            resultLayout.addView(view, pm);

            attachType = PublishType.video;
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    User localUser;
    TextView titleView;
    TextView memberCountView;
    ImageView huatiImage;
    Button publishButton;
    EditText contentEdit;
    EditText secondContentEdit;

    /**
     * After removal, imagePicker.imageCount is synced with the adapter's count so later picks know
     * how many images are already taken. refreshImageViews shows the add-image area again once the
     * list is empty.
     */
    final void deleteImage(int pos) {
        LogUtil.d(tag, "delCommentImg, " + pos);
        imageAdapter.deleteImage(pos);
        imageAdapter.notifyDataSetChanged();
        imagePicker.imageCount = imageAdapter.getImageCount();
        refreshImageViews();
    }

    /**
     * Shows a vote as a single-choice or multiple-choice header plus numbered option lines. For
     * options "A" and "B" the text is "1. A", a newline, then "2. B" with no trailing newline. In
     * i + 1 + ". " the ints are added first, so i = 0 prints 1.
     */
    private void showVote(HuatiVote vote) {
        imageContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.VISIBLE);
        imageGrid.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        LinearLayout voteLayout = (LinearLayout) View.inflate(currentActivity, R.layout.item_huati_vote_attach, null);
        TextView voteTypeView = (TextView) voteLayout.findViewById(R.id.title_tv);
        TextView voteOptionsView = (TextView) voteLayout.findViewById(R.id.member_count_tv);
        voteTypeView.setText(vote.isOnlyOne() ? "单选：" : "多选：");
        voteOptionsView.setText("");
        for (int i = 0; i < vote.options.size(); i++) {
            voteOptionsView.append(i + 1 + ". " + vote.options.get(i).title);
            if (i != vote.options.size() - 1)
                voteOptionsView.append("\n");
        }
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resultLayout.removeAllViews();
        resultLayout.addView(voteLayout, pm);

        attachType = PublishType.vote;
    }

    /**
     * With images, the grid is shown and resultLayout is hidden, but attachType is not changed.
     * With none, the whole attachment area is hidden, which also hides any vote, product, vbook or
     * video view it held.
     */
    private void refreshImageViews() {
        if (imageTasks != null && imageTasks.size() > 0) {
            imageContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
        }
    }

    private LinearLayout imageContainer;
    private LinearLayout resultContainer;
    private MultiGridView imageGrid;
    private LinearLayout resultLayout;
    View.OnClickListener clickListener = new MassHuatiClickListener(this);

    /**
     * publishStatus starts idle and is switched to uploading by doPublish; checkToPublish acts
     * only while it is uploading.
     */
    final int statusIdle = 1;
    final int statusUploading = 2;
    int publishStatus = statusIdle;
    /**
     * Drops the images and every attachment and sets attachType back to nothing. The text fields
     * and publishStatus are left as they are.
     */
    final void resetPublishState() {
        resultContainer.setVisibility(View.GONE);
        imageTasks.clear();
        imageAdapter.notifyDataSetChanged();
        productSlugs.clear();
        vbookSlugs.clear();
        vote = null;
        video = null;
        attachType = PublishType.nothing;
    }

    HuatiVote vote;
    VideoListItem video;
    /**
     * The current vote may be null when none exists yet; the edited vote comes back as request
     * 1010 and is handled in onActivityResult.
     */
    final void startVoteActivity() {
        Intent intent = new Intent(currentActivity, HuatiVoteActivity.class);
        intent.putExtra("vote", vote);
        startActivityForResult(intent, 1010);
    }

    /*
     * 创建话题
     */
    final void doPublish() {
        LogUtil.d(tag, "doPublish");
        content = contentEdit.getText().toString().trim();
        if (content == null || content.equals("")) {
            ToastUtil.displayToast(this, R.string.huati_write_huati_nothing_input_tip);
            return;
        }
        if (!checkContentInfoLengthLimit(content)) {
            return;
        }
        secondContent = secondContentEdit.getText().toString().trim();

        showProgressDlg(getString(R.string.checking_tip), false);
        // 有两种情况，一种是已经上传图片完毕，另一种是未上传；
        publishStatus = statusUploading;
        if (isUploadFinished()) {
            checkToPublish();
        } else {
            for (int i = 0; i < imageTasks.size(); i++) {
                ImageTask task = imageTasks.get(i);
                LogUtil.d(tag, "finishImgUpload, " + i + ", " + task.state + ", " + task.path);
                if (task.state == 3) {
                    uploadImage(task);
                } else if (task.state == 1) {
                    uploadImage(task);
                }
            }
        }
    }

    String content;
    String secondContent;

    /**
     * Each attachment block overwrites this value, so the last kind picked is the one recorded.
     */
    PublishType attachType = PublishType.nothing;
    List<String> productSlugs = new ArrayList<String>();
    List<String> vbookSlugs = new ArrayList<String>();
    List<String> videoSlugs = new ArrayList<String>();

    /*
     * 上传图片
     */
    final void uploadImage(final ImageTask task) {
        task.state = 2;

        LogUtil.d(tag, "uploadImg, " + task.path + ", " + task.url);
        if (!TextUtils.isEmpty(task.url)) {
            LogUtil.d(tag, "this img not need to upload");
        } else {
            imageUploader.uploadHuatiImage(task.path, new MassHuatiImageUploadListener(this, task));
        }
    }

    /**
     * A task counts as finished when its state is 5 or it has a URL, and the loop stops at the
     * first unfinished one. For example, one task with a URL and one in state 2 without a URL
     * gives false. An empty list gives true, so a text-only post publishes at once.
     */
    private boolean isUploadFinished() {
        boolean allFinished = true;
        for (int i = 0; i < imageTasks.size(); i++) {
            ImageTask task = imageTasks.get(i);
            LogUtil.d(tag,
                    "isUploadImgFinished, " + i + ", " + task.state + ", " + task.failedCount + ", " + task.path + ", "
                            + task.url);
            if (task.state != 5 && TextUtils.isEmpty(task.url)) {
                allFinished = false;
                break;
            }
        }
        LogUtil.d(tag, "isUploadImgFinished, " + allFinished);
        return allFinished;
    }

    /*
     * 检查是否可以发帖
     */
    final void checkToPublish() {
        LogUtil.d(tag,
                "checkToPublish, " + publishStatus + ", " + isUploadFinished() + ", imgSize: " + imageTasks.size()
                        + ", productSize: " + productSlugs.size());
        if (publishStatus == statusUploading && isUploadFinished()) {
            List<String> urlList = new ArrayList<String>();
            for (int i = 0; i < imageTasks.size(); i++) {
                ImageTask t = imageTasks.get(i);
                urlList.add(t.url);
                LogUtil.d(tag, i + ", " + t.failedCount + ", " + t.state + ", " + t.path + ", " + t.url);
            }
            new publishHuatiThread(this, urlList).execute();
        }
    }

    /**
     * 检查内容的长度限制
     * 
     * @param content
     * @return 符合限制则返回true
     */
    private boolean checkContentInfoLengthLimit(String content) {
        boolean flag = false;
        if (content.length() < 5) {
            String tip = getResources().getString(R.string.huati_content_length_short_tip);
            tip = tip.replace("x", "5");
            ToastUtil.displayToast(this, tip);
        } else if (content.length() > 100) {
            String tip = getResources().getString(R.string.huati_content_length_over_tip);
            tip = tip.replace("x", "100");
            ToastUtil.displayToast(this, tip);
        } else
            flag = true;

        return flag;
    }

    PickUserLayout pickUserLayout;
    View tagView;
    View optionView;

    /**
     * 获取图片路径
     */
    AlbumResultParser imagePicker;
    ProductPicker productPicker;
    ImageGridAdapter imageAdapter;
    VbookChooseAdapter vbookAdapter;
    /**
     * Shared between the grid adapter, the upload loop and the publish step; resetPublishState
     * clears it in place.
     */
    List<ImageTask> imageTasks = new ArrayList<ImageTask>();

    ImageGridAdapter.OnImageGridListener imageActionListener = new MassHuatiImageActionListener(this);

    /**
     * broadcastreceiver
     */
    BroadcastReceiver delImageReceiver = new MassHuatiDelImageReceiver(this);
    BroadcastReceiver rotateImageReceiver = new MassHuatiRotateImageReceiver(this);
    BroadcastReceiver userLoginReceiver = new MassHuatiLoginReceiver(this);

    /**
     * Returning false when the dialog is shown keeps the event from reaching super, so the
     * activity stays open until the user confirms.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK && !allowBackExit) {
            if(checkInputDonotExit()){
                return false;  
            }
        }
        return super.onKeyDown(keyCode, event);  
    }  
    
    /**
     * Text is measured untrimmed, so even whitespace in either field brings up the dialog. "是"
     * finishes the activity; "否" only closes the dialog. With both fields empty it returns false
     * and the back key proceeds normally.
     */
    public boolean checkInputDonotExit() {

       
        if (contentEdit.getText().length() > 0 || secondContentEdit.getText().length() > 0) {
            new AlertDialog.Builder(HuatiWriteHuatiWithMassActivity.this)
          .setTitle("提示")
          .setMessage("是否结束本次输入？")
          .setPositiveButton("是", new AlertDialog.OnClickListener() {

              public void onClick(DialogInterface dialog, int which) {
                  finish();
              }
          })
          .setNegativeButton("否", null)
          .show();
            return true;
        }
        else {
            return false;
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// auth functions
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    ImageView[] authIcons = new ImageView[4];
    /**
     * Same order as authIcons and authTypes, so setAuthImageState can pick the drawable by the
     * matching index.
     */
    int[] authOnIcons = new int[]{
            R.drawable.platform_tx_check, R.drawable.platform_xl_check,
            R.drawable.platform_qq_check, R.drawable.platform_rr_check,
    };
    int[] authOffIcons = new int[]{
            R.drawable.platform_tx_uncheck, R.drawable.platform_xl_uncheck,
            R.drawable.platform_qq_uncheck, R.drawable.platform_rr_uncheck,
    };
    String[] authTypes = new String[]{
            OpenTypes.tencent_weibo.toString(), OpenTypes.sina_weibo.toString(),
            OpenTypes.qzone.toString(), OpenTypes.renren.toString(),
    };

    /**
     * An authorization that is on is removed through delAuth. An expired one is renewed through
     * auth(), whose success arrives in onAuthOk. Any other is added through addAuth. The progress
     * dialog is shown before each async task starts, and with no authList loaded the click only
     * logs.
     */
    final void clickAuthImage(String authType) {
        if (openPlatformHelper.authList == null) {
            LogUtil.e(tag, "doClickAuthImage, authList null");
            return;
        }

        if (openPlatformHelper.authList.isAuthOn(authType)) {
            showProgressDlg(getString(R.string.doing_and_wait), false);
            new delAuth(this, authType).execute();
        } else if (openPlatformHelper.authList.isAuthExpire(authType)) {
            auth(authType);
        } else {
            showProgressDlg(getString(R.string.doing_and_wait), false);
            new addAuth(this, authType).execute();
        }
    }

    /**
     * After the base class handles the result, the token, open id and expiry are passed to
     * addAuthForUser to link them to the user.
     */
    @Override
    public void onAuthOk(String token, String openid, long expiresSeconds, String authType) {
        super.onAuthOk(token, openid, expiresSeconds, authType);
        LogUtil.e(tag, "addAuth, " + authType + ", " + expiresSeconds + ", " + openid);
        new addAuthForUser(this, authType, token, expiresSeconds, openid).execute();
    }

    @Override
    public void onAuthFailed(String s) {
        super.onAuthFailed(s);
    }

    @Override
    public void onAuthCanceled() {
        super.onAuthCanceled();
    }

    /**
     * Matches the type without regard to case and updates only the first matching icon; a null or
     * unknown type leaves every icon unchanged.
     */
    final void setAuthImageState(String authType, boolean on) {
        if (authType == null) {
            return;
        } else {
            for (int i = 0; i < authTypes.length; i++) {
                if (authType.equalsIgnoreCase(authTypes[i])) {
                    if (on)
                        authIcons[i].setImageResource(authOnIcons[i]);
                    else
                        authIcons[i].setImageResource(authOffIcons[i]);
                    return;
                }
            }
        }
    }


}
