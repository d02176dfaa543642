/*
 * Binds a module's units into list rows, each with an optional banner image, a countdown view and
 * a horizontal strip of the unit's products. getView reuses a row only when its root id matches
 * this layout, keeps the looked-up children in a UnitViewHolder stored as the view tag, and hands
 * image loading to one BitmapManager, with UnitImageLoadListener putting the result into the
 * holder. A new WareListAdapter renders a unit's products on each bind of that unit. Banner and
 * product clicks go to listener objects that hold the unit.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mbuy.MbuyCountTimeController;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.MbuyCountTimeView;
import com.midenix.meila.widget.ViewPagerHorizontalListView;
import com.midenix.meila.widget.load.LoadingImageView;
import com.midenix.meila.widget.load.TriangleMagic;
import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

import java.util.List;

public class MbuyHomeImgAndProductAdapter extends BaseModuleAdapter
{
    public String logTag = "MbuyHomeImgAndProductAdapter";
    /**
     * Shared callback that shows a bitmap only when the target view's tag still matches the
     * delivered tag.
     */
    public BitmapCoder.ImageCallback imageLoadListener = new HomeImageLoadListener(this);
    private LayoutInflater inflater;
    /**
     * Units from the module; null when the module is null, which makes getCount return 0.
     */
    private List<MbuyUnits> units;
    private BitmapManager imageLoader;
    /**
     * Receives each banner row's countdown view together with its unit and a session key.
     */
    private MbuyCountTimeController statHandler;

    public MbuyHomeImgAndProductAdapter(BaseFragmentActivityGroup activity, MbuyModule module, BitmapManager imageLoader, boolean hideMargin)
    {
        this(activity, module, imageLoader, null, hideMargin);
    }

    public MbuyHomeImgAndProductAdapter(BaseFragmentActivityGroup activity, MbuyModule module, BitmapManager imageLoader, MbuyCountTimeController statHandler, boolean hideMargin)
    {
        super(activity, module, hideMargin);

        // super stores the module, so this.module is read after that call; a null module leaves
        // units null and the list empty.
        if (this.module != null)
            units = this.module.units;
        else
            units = null;

        // Rows of this adapter have showBottomLine false, whatever the base constructor chose.
        showBottomLine = false;
        inflater = this.activity.getLayoutInflater();
        if (imageLoader == null)
            this.imageLoader = new BitmapManager(this.activity);
        else
            this.imageLoader = imageLoader;
        
        this.statHandler = statHandler;
    }

    @Override
    public int getCount()
    {
        return ((units == null || units.size() <= 0) ? 0 : units.size());
    }

    @Override
    public Object getItem(int position)
    {
        return units.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        UnitViewHolder viewHolder;
        TriangleMagic triangleMagic;

        // Only a view inflated from this layout is reused; its root id tells these rows apart from
        // any other view offered for recycling.
        if (convertView != null && convertView.getId() == R.id.item_mbuyhome_img_and_product)
        {
            viewHolder = (UnitViewHolder) convertView.getTag();
            // The TriangleMagic installed as the single addition magic when the row was created
            // sits at index 0.
            triangleMagic = (TriangleMagic) viewHolder.image.getAddtionMagics().get(0);
        }
        else
        {
            viewHolder = new UnitViewHolder();
            // With a null parent the root's XML layout params are not applied.
            convertView = inflater.inflate(R.layout.item_mbuyhome_img_and_product, null);
            viewHolder.image = (LoadingImageView) convertView.findViewById(R.id.iv_img);
            triangleMagic = new TriangleMagic(viewHolder.image);
            // The magic and the default loader are installed once per created row; reused rows
            // keep them.
            viewHolder.image.setSingleAddtionMagic(triangleMagic);
            viewHolder.image.initDefaultBitmapLoader(imageLoader);
            viewHolder.productList = (ViewPagerHorizontalListView) convertView.findViewById(R.id.lv_product);
            viewHolder.topView = convertView.findViewById(R.id.view_top);
            viewHolder.countTimeView = (MbuyCountTimeView) convertView.findViewById(R.id.view_count_time);
            convertView.setTag(viewHolder);
        }

        // An out-of-range position or a null unit returns the row unchanged, keeping whatever a
        // recycled view showed.
        if (position >= 0 && units != null && position < units.size())
        {
            MbuyUnits unit = units.get(position);
            if (unit != null)
            {
                //item
                if (!TextUtils.isEmpty(unit.img))
                {
                    // The session key is the adapter session with the position appended, e.g.
                    // session 'abc' at position 3 gives 'abc3', so each row's countdown gets its
                    // own key.
                    String session = getSession() + String.valueOf(position);
                    statHandler.handle(viewHolder.countTimeView, unit, session);
                    viewHolder.image.setVisibility(View.VISIBLE);
                    viewHolder.image.setDefaultWH(unit.img_width, unit.img_height);
                    // A new listener per bind ties the result to this holder and unit; it also
                    // marks the unit once a bitmap arrives.
                    viewHolder.image.loadImage(unit.img, new UnitImageLoadListener(this, viewHolder, unit));
                    viewHolder.image.setOnClickListener(new MbuyUnitJumpClickListener(this, unit));
                }
                else
                {
                    // Without an image the banner is hidden and its click listener cleared, so a
                    // recycled row keeps no earlier unit's jump; the countdown controller is not
                    // called then.
                    viewHolder.image.setVisibility(View.GONE);
                    viewHolder.image.setOnClickListener(null);
                }

                // Every bind sets the triangle explicitly, showing it first and hiding it below
                // when the unit has no products, so recycled rows never keep an old state.
                triangleMagic.showView(true);

                //product list
                if (unit.products != null && unit.products.size() > 0)
                {
                    // The strip adapter reads unit.products directly.
                    WareListAdapter wareListAdapter = new WareListAdapter(unit.products);
                    viewHolder.productList.setVisibility(View.VISIBLE);
                    viewHolder.productList.setAdapter(wareListAdapter);
                    // The listener holds the unit, so product taps resolve against this unit's
                    // list.
                    viewHolder.productList.setOnItemClickListener(new MbuyUnitProductClickListener(this, unit));
                }
                else
                {
                    triangleMagic.showView(false);
                    viewHolder.productList.setVisibility(View.GONE);
                }

                // The first row has no top view; every later row shows it above its content.
                if (position != 0)
                {
                    viewHolder.topView.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.topView.setVisibility(View.GONE);
                }

            }
        }
        return convertView;
    }

    /**
     * Children of one unit row, looked up once at inflation and kept as the row's tag.
     */
    class UnitViewHolder
    {
        public LoadingImageView image;
        public ViewPagerHorizontalListView productList;
        public View topView;
        public MbuyCountTimeView countTimeView;
    }

    /**
     * Adapter for the horizontal product strip of one unit, using the outer adapter's inflater and
     * activity.
     */
    class WareListAdapter extends BaseAdapter
    {
        public BaseArrayList<WareItem> wares;
        private String readMoreText;

        public WareListAdapter(BaseArrayList<WareItem> list)
        {
            wares = list;
            readMoreText = activity.getResources().getString(R.string.read_more);
        }

        @Override
        public int getCount()
        {
            return (wares == null ? 0 : wares.size());
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself rather than the ware; getItemId returns 0 for every
            // cell.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            WareViewHolder viewHolder;
            // Same recycling rule as the unit rows: reuse only views whose root id is this cell
            // layout.
            if (convertView != null && convertView.getId() == R.id.item_ware_item_for_mbuyhome)
            {
                viewHolder = (WareViewHolder) convertView.getTag();
            }
            else
            {
                viewHolder = new WareViewHolder();
                convertView = inflater.inflate(R.layout.item_ware_item_for_mbuyhome, null);
                viewHolder.image = (LoadingImageView) convertView.findViewById(R.id.iv_img);
                viewHolder.soldOut = (ImageView) convertView.findViewById(R.id.iv_soldout);
                viewHolder.title = (CustomTextView) convertView.findViewById(R.id.tv_title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(viewHolder);
            }

            PLA_AbsListView.LayoutParams itemParams;
            // Only the last cell gets a px_24 right padding; the others reset it to 0, since a
            // recycled last-cell view would otherwise keep it.
            if (wares != null && position == wares.size() - 1)
            {
                itemParams = new PLA_AbsListView.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.px_224), ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setPadding(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.px_24), 0);
            }
            else
            {
                itemParams = new PLA_AbsListView.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.px_200), ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setPadding(0, 0, 0, 0);
            }

            // A position outside the list binds nothing.
            if (position >= 0 && wares != null && position < wares.size())
            {
                WareItem item = wares.get(position);
                if (item != null)
                {
                    if (item.imgs != null && item.imgs.size() > 0)
                    {
                        // Only the first image of the ware is shown, through its img4 URL.
                        ImgItem imgItem = item.imgs.get(0);
                        if (imgItem != null)
                        {
                            if (!TextUtils.isEmpty(imgItem.img4))
                            {
                                viewHolder.image.loadImage(imgItem.img4);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(item.name))
                    {
                        viewHolder.title.setVisibility(View.VISIBLE);
                        viewHolder.title.setEllipsis("");
                        viewHolder.title.setCustomText(item.name);
                    }
                    else
                    {
                        viewHolder.title.setVisibility(View.GONE);
                    }

                    // A price above 0 is shown as '¥' plus the formatted number; 0 or below hides
                    // the field.
                    if (item.price > 0)
                    {
                        viewHolder.price.setVisibility(View.VISIBLE);
                        viewHolder.price.setText("¥" + (StringUtils.getFloatString(item.price)));
                    }
                    else
                    {
                        viewHolder.price.setVisibility(View.GONE);
                    }
                    
                }

                // A left_count of exactly 0 marks the ware sold out; any other count, or a null
                // item, hides the icon.
                if (item != null && item.left_count == 0)
                {
                    viewHolder.soldOut.setVisibility(View.VISIBLE);
                    if (position == wares.size() - 1)
                    {
                        // 最后一个商品价格为 0 时不显示售罄状态
                        if (item.price == 0)
                        {
                            viewHolder.soldOut.setVisibility(View.GONE);
                        }
                    }
                        
                }
                else
                {
                    viewHolder.soldOut.setVisibility(View.GONE);
                }

            }
            return convertView;
        }

        /**
         * Children of one product cell, kept as the cell view's tag.
         */
        class WareViewHolder
        {
            public LoadingImageView image;
            public ImageView soldOut;
            public CustomTextView title;
            public TextView price;
        }
    }
}
