/*
 * Shows and updates the back-to-top hint of a WareDescriptionFragment while its list is pulled.
 * The pull widget reports progress through onShowView and the end of the pull through onHideView.
 * Both methods act only on the fragment's backToTopView.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;

import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.PullToRefreshBase;

class WareDescriptionPullListener implements PullToRefreshBase.ShowRefreshViewListener
{
    final WareDescriptionFragment fragment;

    WareDescriptionPullListener(WareDescriptionFragment fragment)
    {
        this.fragment= fragment;
    }

    @Override
    public void onShowView( float percentage )
    {
        fragment.backToTopView.setVisibility(View.VISIBLE);

        // Progress is clamped to the range 0..1 before it is used for the label and the alpha. For
        // example, 1.3 becomes 1 and selects the full-pull text.
        if(percentage<0)
            percentage=0;
        else if(percentage>1)
            percentage=1;

        if(percentage==1)
            fragment.backToTopView.setText("释放回到商品详情页");
        else
            fragment.backToTopView.setText("继续下拉回到商品详情页");

        // setAlpha runs only on SDK versions above 11. On older versions, only visibility and text
        // change.
        if(ToastUtil.getCurrentSDKVersion()>11)
            fragment.backToTopView.setAlpha(percentage);
    }

    @Override
    public void onHideView()
    {
        fragment.backToTopView.setVisibility(View.GONE);
    }
}
