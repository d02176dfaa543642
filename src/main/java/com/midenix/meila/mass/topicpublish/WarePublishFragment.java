/*
 * Runs the goods-topic publish screen, where the user enters price, stock and postage below the
 * shared title bar. The right button stores the title info and publish data, then runs submit.
 * submit needs a title and all three fields non-empty before it shows progress, sets uploadState,
 * and either publishes or uploads the pending images. publish runs WarePublishTask with the image
 * urls only while uploading and once every image has state 5 and a url.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.AlertDialog;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.midenix.meila.R;
import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.net.HuatiImageUploader;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品话题页面。它需要用到话题发布页公用的标题栏，因此它的创建实例方法中需要传 MassItem 对象作为参数
 * 
 */
public class WarePublishFragment extends TopicPublishBaseFragment
{
    /**
     * One listener instance is created per fragment.
     */
    View.OnClickListener clickListener = new WareClickListener(this);

    TopicPublishTitleInfo titleInfo;

    DataForTopicPublish publishData;

    private HuatiImageUploader imageUploader;

    private EditText priceInput, stockInput, postageInput;
    /**
     * Copied from the inputs in submit. checkInputString reads these copies rather than the
     * EditTexts, so they must be refreshed before the check.
     */
    String priceText, stockText, postageText;

    public WarePublishFragment() {}

    public static TopicPublishBaseFragment getInstance(MassItem massItem)
    {
        WarePublishFragment fragment = new WarePublishFragment();

        Bundle args = new Bundle();
        args.putSerializable(TopicPublishBaseFragment.massItemKey, massItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClickRightBtn(TopicPublishTitleInfo tInfo, DataForTopicPublish topicPublishDatas)
    {
        // A null tInfo is rejected here. A non-null tInfo with an empty title is rejected inside
        // submit.
        if (tInfo != null)
        {
            this.titleInfo = tInfo;
            this.publishData = topicPublishDatas;
            submit(tInfo);
        }
        else
        {
            ToastUtil.displayToast(activity, "写个标题吧...");
        }
    }

    @Override
    public void onClickLeftBtn(BaseFragmentActivityGroup activity, TopicPublishTitleInfo info)
    {
        // && binds tighter than ||, so the three inputs are checked even when info is null. This
        // reads the EditTexts, so the view must already exist.
        if (info != null
                && (!TextUtils.isEmpty(info.title) || !TextUtils.isEmpty(info.content) || (info.imgs != null && info.imgs.size() > 0))
                || !TextUtils.isEmpty(priceInput.getText().toString()) || !TextUtils.isEmpty(stockInput.getText().toString())
                || !TextUtils.isEmpty(postageInput.getText().toString()))
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("确定取消本次操作吗？");
            // The confirm action sits on the neutral button, and the negative button gets its own
            // CancelListener.
            alert.setNeutralButton("确定", new ConfirmCancelListener(this, activity));
            alert.setNegativeButton("取消", new CancelListener(this));
            alert.show();
        }
        else
        {
            activity.back();
        }
        // The base method has an empty body.
        super.onClickLeftBtn(activity, info);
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

        View v = inflater.inflate(R.layout.public_ware_publish_layout, null);

        imageUploader = new HuatiImageUploader(activity);

        findView(v);

        return v;
    }

    public void findView(View v)
    {
        priceInput = (EditText)v.findViewById(R.id.price_input);
        stockInput = (EditText)v.findViewById(R.id.stock_input);
        // The postage field is looked up by the id postage_text.
        postageInput = (EditText)v.findViewById(R.id.postage_text);
    }

    void submit(TopicPublishTitleInfo tInfo)
    {
        if (tInfo == null || TextUtils.isEmpty(tInfo.title))
        {
            ToastUtil.displayToast(activity, "写个标题吧...");
        }
        else
        {
            // The text is captured before validation, because checkInputString reads these fields.
            priceText = priceInput.getText().toString();
            stockText = stockInput.getText().toString();
            postageText = postageInput.getText().toString();
            checkInputString();
            if (checkInputString())
            {
                activity.showProgressDlg(getString(R.string.wip_submitting), false);
                // uploadState is set before branching, so publish passes its guard on either path.
                uploadState = stateUploading;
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

    }

    /**
     * Same test as the public fragment: true with no images, otherwise every task needs state 5
     * and a non-empty url.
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

    public boolean checkInputString()
    {
        // Fields are checked in the order price, stock, postage, and only the first empty one gets
        // a toast. For example, price "10" with empty stock and postage shows only the stock
        // prompt and returns false.
        boolean isCheck = false;
        if (TextUtils.isEmpty(priceText))
        {
            ToastUtil.displayToast(activity, "请输入价格...");
        }
        else if (TextUtils.isEmpty(stockText))
        {
            ToastUtil.displayToast(activity, "请输入库存...");
        }
        else if (TextUtils.isEmpty(postageText))
        {
            ToastUtil.displayToast(activity, "请输入邮费...");
        }
        else
        {
            isCheck = true;
        }
        return isCheck;
    }

    void uploadImages()
    {
        if (titleInfo == null || titleInfo.imgs == null || titleInfo.imgs.size() <= 0)
        {
            return;
        }

        for (int i = 0; i < titleInfo.imgs.size(); i++)
        {
            ImageTask task = titleInfo.imgs.get(i);
            // Only tasks in state 1 or 3 are sent. A failed rotation leaves state 3, so they are
            // retried on the next submit.
            if (task.state == 3 || task.state == 1)
            {
                uploadImage(task);
            }
        }
    }

    void uploadImage(final ImageTask task)
    {
        // Marked as state 2 before anything else; a task that already has a url is marked done
        // and publishing is tried, because it needs no upload.
        task.state = 2;
        if (!TextUtils.isEmpty(task.url))
        {
            task.state = 5;
            publish();
            return;
        }
        String fPath = task.path;

        // Any exact multiple of 360 uploads the original file. 270 and 450 both produce a rotated
        // copy.
        if (task.rotateDegree % 360 != 0)
        {
            fPath = ImageUtils.rotateImage(fPath, task.rotateDegree);
            // On rotation failure, the task goes to state 3 and the dialog closes.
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
        // The listener receives the task and the path that was actually uploaded.
        imageUploader.uploadHuatiImage(fPath, new WareImageUploadListener(this, task, fPath));
    }

    void publish()
    {
        // These guards let publish be called after each upload finishes, and make it go ahead only
        // once all images are done.
        if (this.uploadState != stateUploading)
        {
            return;
        }
        if (!allImagesUploaded())
        {
            return;
        }
        // The urls follow the order of titleInfo.imgs.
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
        new WarePublishTask(this, pics).execute();
    }

    final int stateIdle = 1;
    final int stateUploading = 2;
    int uploadState = stateIdle;

}
