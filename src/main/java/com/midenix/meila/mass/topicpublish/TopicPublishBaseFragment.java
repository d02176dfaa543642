/*
 * Base class for the topic publish fragments. It keeps the MassItem read from the arguments under
 * massItemKey, the host activity, and an optional image delete callback. The button and reset
 * hooks have empty bodies that subclasses override.
 */
package com.midenix.meila.mass.topicpublish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.bean.DataForTopicPublish;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.menu.BaseFragmentActivityGroup;

/**
 * 话题发布页各个发布 Fragment 的父类。子类实现右键发布按钮和左键返回按钮的回调方法：
 * onClickRightBtn(TopicPublishTitleInfo, DataForTopicPublish) 和 onClickLeftBtn(BaseFragmentActivityGroup, TopicPublishTitleInfo)。
 * 创建实例时传入的 MassItem 保存在 massItem 成员中。
 * 
 */
public class TopicPublishBaseFragment extends Fragment
{
    /**
     * The argument key that subclass getInstance methods write and onCreateView reads.
     */
    public static String massItemKey = "topicFragment";
    public MassItem massItem;
    public BaseFragmentActivityGroup activity;
    public ImageDeleteCallback deleteCallback;

    public TopicPublishBaseFragment() {}

    public void onClickRightBtn(TopicPublishTitleInfo tInfo, DataForTopicPublish topicPublishDatas)
    {

    }

    public void onClickLeftBtn(BaseFragmentActivityGroup activity, TopicPublishTitleInfo info)
    {

    }

    public void setCallBack(ImageDeleteCallback callBack)
    {
        this.deleteCallback = callBack;
    }

    public void deleteImages()
    {
        // Forwards only when a callback has been set through setCallBack. Otherwise the call does
        // nothing.
        if (deleteCallback != null)
        {
            deleteCallback.deleteImage();
        }
    }

    public void resetTitleImfo()
    {}

    /**
     * The hosting activity forwards the back key here; no-op unless a subclass overrides it.
     */
    public void onBackPressed()
    {}

    public void resetData()
    {}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The activity is set here only if it is still missing. onCreateView assigns it again
        // without that check.
        if (activity == null)
        {
            activity = (BaseFragmentActivityGroup)getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // getArguments must be non-null, so instances need arguments such as those the subclass
        // getInstance methods set.
        massItem = (MassItem)getArguments().getSerializable(TopicPublishBaseFragment.massItemKey);
        activity = (BaseFragmentActivityGroup)getActivity();
        // Returns no view. Subclasses call this method for the two fields, then inflate their own
        // layout.
        return null;
    }

}
