/*
 * Binds a list of HomepageUnit entries to ListView rows, each with a sized cover image, a
 * retryable loading view, an optional title and an optional author strip holding an avatar, a
 * badge icon and counts. Rows are recycled through a UnitViewHolder kept as the view tag. Every
 * bind attaches fresh click listeners that capture the current unit. The retry listener calls back
 * into loadUnitImage, so the first load and any retry follow the same path.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.HomepageUnit;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.WrapHeightRImageView;

import java.util.List;

public class HomepageUnitAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero. setData only swaps the reference; the list
     * redraws only after notifyDataSetChanged is called.
     */
    List<HomepageUnit> unitList;
    BitmapManager imageLoader;
    BaseActivityGroup activity;

    public HomepageUnitAdapter(BaseActivityGroup activity, List<HomepageUnit> topicList) {
        this.unitList = topicList;
        this.activity = activity;
        imageLoader = new BitmapManager(activity);
    }

    @Override
    public int getCount() {
        return unitList == null ? 0 : unitList.size();
    }

    public void setData(List<HomepageUnit> l) {
        unitList = l;
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Delegates with the adapter's own activity and the unit at pos. pos must be below
        // getCount, or List.get throws.
        return getUnitItemView(activity, pos, convertView, parent, unitList.get(pos));
    }

    public View getUnitItemView(BaseActivityGroup activity, int pos, View convertView, ViewGroup parent, final HomepageUnit unit) {
        UnitViewHolder holder;
        // A new row looks up its child views once and stores them in a holder tag. A recycled row
        // reads that holder back, which assumes every convertView passed in was built here.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_homepage_unit, null);
            holder = new UnitViewHolder();
            holder.imageView = (WrapHeightRImageView) convertView.findViewById(R.id.iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv1);
            holder.loadingView=(RabbitClipLoading)convertView.findViewById(R.id.rabbit_loading_iv);
            holder.loadingView.setStyle(0);
            holder.userLayout = convertView.findViewById(R.id.user_layout);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.newTypeIcon = (ImageView) convertView.findViewById(R.id.type_iv);
            holder.participateCountView = (TextView) convertView.findViewById(R.id.canyu_tv);
            holder.visitCountView = (TextView) convertView.findViewById(R.id.fangwen_tv);
            convertView.setTag(holder);
        } else {
            holder = (UnitViewHolder) convertView.getTag();
        }
        // The retry listener is replaced on every bind, so a retry on a recycled row reloads the
        // unit shown now rather than an earlier one.
        holder.loadingView.setRefreshListener(new UnitImageRetryListener(this, holder, unit));
        loadUnitImage(holder.imageView, holder.loadingView, unit);
        // An empty title is hidden with GONE instead of being blanked, so the row does not keep
        // space for it.
        if(TextUtils.isEmpty(unit.title)){
            holder.titleView.setVisibility(View.GONE);
        }else{
            holder.titleView.setVisibility(View.VISIBLE);
            TextHelper.setText(holder.titleView, unit.title, activity);
        }
        // The author strip needs both a user and that user's slug; otherwise the whole strip is
        // hidden. The avatar, icon, listeners and counts are set only in this branch.
        if(unit.user!=null&&unit.user.slug!=null){
            holder.userLayout.setVisibility(View.VISIBLE);
            imageLoader.loadBitmap(holder.avatarView, unit.user.avatar, activity.eventListener, null);
            TextHelper.setText(holder.nicknameView, unit.user.nickname, activity);
            if(TextUtils.isEmpty(unit.user.new_type_icon)){
                holder.newTypeIcon.setVisibility(View.GONE);
            }else{
                holder.newTypeIcon.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(holder.newTypeIcon, unit.user.new_type_icon, activity.eventListener, null);
            }
            holder.avatarView.setOnClickListener(new HomepageUnitAvatarClickListener(this, unit, activity));
            holder.nicknameView.setOnClickListener(new UserNameClickListener(this, unit, activity));
            // Each count is joined to a fixed suffix label, so a visit_count of 12 shows as 12
            // followed by the visit label.
            holder.visitCountView.setText(unit.visit_count+"访问");
            holder.participateCountView.setText(unit.participate_count+"参与");
        }else{
            holder.userLayout.setVisibility(View.GONE);
        }
        // Tapping anywhere on the row jumps to the unit's target through UnitItemClickListener.
        convertView.setOnClickListener(new UnitItemClickListener(this, unit, activity));
       
        return convertView;
    }
    
    /**
     * Passes the unit's img_width and img_height to setDefaultWH before the load starts, and wires
     * the loading view in through HomepageUnitProgressListener. It is package-private so that
     * UnitImageRetryListener can run it again.
     */
    final void loadUnitImage(WrapHeightRImageView iv, RabbitClipLoading loading, HomepageUnit unit){
        iv.setDefaultWH(unit.img_width, unit.img_height);
        imageLoader.loadBitmap(iv, unit.img, activity.eventListener, new HomepageUnitProgressListener(this, loading));
    }
    
    /**
     * Per-row cache of child views, stored as the row's tag.
     */
    class UnitViewHolder{
        WrapHeightRImageView imageView;
        TextView titleView;
        RabbitClipLoading loadingView;
        View userLayout;
        ImageView avatarView;
        TextView nicknameView;
        ImageView newTypeIcon;
        TextView visitCountView, participateCountView;
    }
    
}
