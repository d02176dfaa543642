/*
 * Keeps TopicPostTask's result handling but replaces what is sent: post ignores the tags and
 * single image passed to it and sends the whole image list with the page's price, stock and
 * postage texts.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Puts the ware up for sale with the price, stock and postage typed on its page.
 */
class WarePublishTask extends TopicPostTask
{
    final WarePublishFragment fragment;
    private final List<String> imgUrls;

    WarePublishTask(WarePublishFragment fragment, List<String> imgUrls)
    {
        super(fragment.activity, fragment.titleInfo, null, imgUrls, fragment.massItem);
        this.fragment = fragment;
        this.imgUrls = imgUrls;
    }

    @Override
    ServerResult post(String title, String content, String tags, String imgUrl, String massSlug)
    {
        return ServerApi.publishWare(title, content, imgUrls, fragment.priceText, fragment.stockText, fragment.postageText, massSlug);
    }

    @Override
    void onFinished()
    {
        // Runs before success or failure is handled, so the ware page goes back to idle either
        // way.
        fragment.uploadState = fragment.stateIdle;
    }
}
