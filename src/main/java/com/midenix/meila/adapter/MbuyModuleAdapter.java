/*
 * Shows a ware module through WareSlideAdapter with a fixed top margin. It adds a title header and
 * a "more" footer only when there are items and the module supplies the matching text. The
 * footer's click listener reports the tap and then jumps to the module target.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.header.MoreFooterView;
import com.midenix.meila.widget.header.SectionHeaderView;

public class MbuyModuleAdapter extends WareSlideAdapter
{

    public MbuyModuleAdapter(Activity activity, MbuyModule mm, BitmapManager imageLoader,boolean showHeader)
    {
        super(activity, mm, imageLoader,showHeader);
		int px = MeilaApplication.instance.getResources().getDimensionPixelSize(R.dimen.px_12_w750);
		setMarginTop(px);
        
    }

    @Override
    public boolean isNeedFooter()
    {
        // The footer needs at least one item, a module and a non-empty more_tip; an empty tip
        // hides it even when there are items.
        return getCount()>0 && module!=null && !TextUtils.isEmpty(module.more_tip);
    }
    @Override
    public boolean isNeedHeader() {
    	// The header follows the same rule with the module title instead of more_tip.
    	return getCount()>0 && module!=null && !TextUtils.isEmpty(module.title);
    }

    @Override
    public View getHeaderView(View convertView)
    {
        // A new header view is built on every call; convertView is not reused.
        SectionHeaderView headerView = new SectionHeaderView(activity);
        headerView.setTitle((module == null) ? "" : module.title);
        headerView.setBottomLineVisible(true);
        return headerView.getView();
    }

    @Override
    public View getFooterView(View convertView)
    {
        // The footer is also rebuilt on each call, and each build gets a fresh click listener
        // bound to this adapter.
        MoreFooterView footerView = new MoreFooterView(activity);
        footerView.setTitle((module == null) ? "" : module.more_tip);
        footerView.setTopLineVisible(true);
        footerView.setBottomSepVisible(true);

        View long_btn_more_v = footerView.getView();
        long_btn_more_v.setOnClickListener(new MbuyFooterClickListener(this));
        return long_btn_more_v;
    }
}
