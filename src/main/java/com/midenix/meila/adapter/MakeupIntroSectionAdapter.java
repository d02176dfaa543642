/*
 * Shows makeup intro items as one section of the home list: a single row holding a grid whose
 * cells each have a title and an image loaded through BitmapManager. The section has no header or
 * footer. Each getView builds a new inner MakeupIntroItemsAdapter over the current list and sets
 * it on the grid. That inner adapter uses the outer activity and image loader, and its cells open
 * their targets through MakeupIntroClickListener.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MakeupShowItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.WrapContentHeightGridView;

import java.util.List;

public class MakeupIntroSectionAdapter extends MeilaBaseAdapter {

    Activity activity;

    private List<MakeupShowItem> itemList;

    /**
     * One loader per section, shared by every cell of the inner adapter.
     */
    private BitmapManager imageLoader;

    public MakeupIntroSectionAdapter(Activity activity) {
        this.activity = activity;
        imageLoader = new BitmapManager(activity);
    }

    public void setData(List<MakeupShowItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * With no header or footer, the getHeaderView and getFooterView stubs below return null.
     */
    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View view) {
        return null;
    }

    @Override
    public View getFooterView(View view) {
        return null;
    }

    @Override
    public int getCount() {
        // One row for any non-empty list, so six items still count as 1; a null or empty list
        // hides the section.
        return (itemList != null && itemList.size() > 0) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MakeupGridHolder holder;
        // A recycled row is reused only if its root id is this grid layout's.
        if (convertView != null
                && convertView.getId() == R.id.homepage_makeup_intros_gridview_layout) {
            holder = (MakeupGridHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity,
                    R.layout.homepage_makeup_intros_gridview_layout, null);
            holder = new MakeupGridHolder();
            holder.gridView = (WrapContentHeightGridView) convertView
                    .findViewById(R.id.gv_makeup_intros);
            // Transparent selector, so pressed cells show no highlight.
            holder.gridView.setSelector(new ColorDrawable(0));
            convertView.setTag(holder);
        }

        // The spacing between grid columns is 5.3% of the screen width. For example, a 1080 pixel
        // wide screen gives 1080 * 0.053 = 57.24, which the cast cuts down to 57 pixels.
        int space = (int) (MeilaApplication.screenWidth*0.053f);
        holder.gridView.setHorizontalSpacing(space);

        // A new inner adapter is created on every bind instead of being kept, so the grid always
        // shows the list passed to the latest setData.
        MakeupIntroItemsAdapter itemsAdapter = new MakeupIntroItemsAdapter(
                itemList);
        holder.gridView.setAdapter(itemsAdapter);

        return convertView;
    }

    class MakeupGridHolder {
        WrapContentHeightGridView gridView;
    }

    class MakeupIntroItemsAdapter extends BaseAdapter {

        // 外部适配器，供点击监听使用
        final MakeupIntroSectionAdapter owner = MakeupIntroSectionAdapter.this;

        /**
         * Holds the list given at creation; a later setData on the outer adapter only takes effect
         * after the next outer getView.
         */
        private List<MakeupShowItem> itemList;

        public MakeupIntroItemsAdapter(List<MakeupShowItem> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MakeupIntroItemHolder holder;
            if (convertView != null
                    && convertView.getId() == R.id.item_homepage_makeup_intro_layout) {
                holder = (MakeupIntroItemHolder) convertView.getTag();
            } else {
                convertView = View.inflate(activity,
                        R.layout.item_homepage_makeup_intro_layout, null);
                holder = new MakeupIntroItemHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            }

            // A null item leaves the recycled cell's earlier content and listener in place.
            final MakeupShowItem showItem = itemList.get(position);
            if (showItem != null) {
                if (!TextUtils.isEmpty(showItem.title)) {
                    TextHelper.setText(holder.titleView, showItem.title,
                            activity);
                } else {
                    holder.titleView.setText("");
                }
                // An empty image address clears the image, so a recycled cell does not show an
                // earlier picture.
                if (!TextUtils.isEmpty(showItem.img)) {
                    imageLoader.loadBitmap(
                            holder.imageView, showItem.img,
                            null, null);
                } else {
                    holder.imageView.setImageBitmap(null);
                }

                convertView.setOnClickListener(new MakeupIntroClickListener(this, showItem));
            }
            return convertView;
        }
        public class MakeupIntroItemHolder {
            TextView titleView;// 标题
            ImageView imageView;// 图片
        }



    }


}
