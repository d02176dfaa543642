/*
 * Shows the units of one MbuyModule as image rows inflated from item_mbuy_list_boutique. For each
 * unit with an image URL, it passes the countdown view to the MbuyCountTimeController when one is
 * present. It then sizes the LoadingImageView from the unit's width and height and loads the
 * image, and MbuyUnitImageCallback flags the unit once its bitmap arrives. Taps go through
 * MbuyUnitClickListener, and only the final row shows its bottom line. The units list is read from
 * the module in the constructor and is not reassigned afterwards.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mbuy.MbuyCountTimeController;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.MbuyCountTimeView;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.List;

public class MbuyBoutiqueAdapter extends BaseModuleAdapter
{

    private List<MbuyUnits> units;
    private MbuyCountTimeController countdownHandler;
    private BitmapManager imageLoader;

    public MbuyBoutiqueAdapter(BaseFragmentActivityGroup activity, MbuyModule module, BitmapManager imageLoader,
            boolean isHideViewPager)
    {
        // Delegates with no countdown controller, so bindUnit skips the countdown step for
        // adapters built this way.
        this(activity, module, imageLoader, null, isHideViewPager);
    }

    public MbuyBoutiqueAdapter(BaseFragmentActivityGroup activity, MbuyModule module, BitmapManager imageLoader, MbuyCountTimeController countdownHandler, boolean isHideViewPager)
    {
        super(activity, module, isHideViewPager);
        // A null module leaves units null.
        if (this.module != null)
        {
            this.units = this.module.units;
        }
        else
        {
            this.units = null;
        }
        showBottomLine = false;
        // 未传入图片加载器时自行创建
        if (imageLoader == null)
        {
            this.imageLoader = new BitmapManager(activity);
        }
        else
        {
            this.imageLoader = imageLoader;
        }
        // May be null; bindUnit checks for that before using it.
        this.countdownHandler = countdownHandler;
    }

    @Override
    public int getCount()
    {
        return units.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the MbuyUnits at the position, or null when there is no list.
        return units == null ? null : units.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The units parameter is this row's single unit and shadows the list field of the same name,
     * which is reached below through this.units.
     */
    public View getView(int position, MbuyUnits units, View convertView, ViewGroup parent)
    {
        LogUtil.i("MWorldBuyUnitFragment", "MbuyBestAdapter getView");
        MbuyBoutiqueViewHolder holder = null;
        // A recycled view is reused only when its id is R.id.ll_mbuy_best; any other view is
        // discarded, and a fresh row is inflated and tagged with a new holder.
        if (convertView != null && convertView.getId() == R.id.ll_mbuy_best)
        {
            holder = (MbuyBoutiqueViewHolder) convertView.getTag();
        }
        else
        {
            holder = new MbuyBoutiqueViewHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_mbuy_list_boutique, null);
            holder.lineView = convertView.findViewById(R.id.item_mbuy_boutique_line);
            holder.imageView = (LoadingImageView) convertView.findViewById(R.id.rabbit_loading_iv);
            holder.imageView.initDefaultBitmapLoader(imageLoader);
            holder.countTimeView = (MbuyCountTimeView)convertView.findViewById(R.id.view_count_time);
            convertView.setTag(holder);
        }

        // The session value and the position are joined as text and passed to the countdown
        // controller; for example, a session of 3 at position 12 gives "312".
        String sign = String.valueOf(getSession()) + position;
        // A row without an image URL is not bound, so a recycled view keeps the image and
        // visibility it already had.
        if (units != null && !TextUtils.isEmpty(units.img))
        {
            holder.imageView.setVisibility(View.VISIBLE);
            bindUnit(holder.imageView, holder.countTimeView, units, sign);
        }

        // A new listener per bind captures this row's unit; the module title is read when the tap
        // happens.
        convertView.setOnClickListener(new MbuyUnitClickListener(this, units));
        // 最后一项显示底部分隔线，其余不显示
        if (this.units != null && position == this.units.size() - 1)
        {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.lineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Looks up the unit for the position and passes it to the four-argument overload.
        return getView(position, this.units.get(position), convertView, parent);

    }

    /**
     * Runs the countdown step first when a controller exists. It then sets the view's default size
     * from the unit's image width and height before starting the load, with a callback bound to
     * this view and unit.
     */
    private void bindUnit(final LoadingImageView imageView, MbuyCountTimeView countTimeView, final MbuyUnits unit,
            String countdownSign)
    {
        if (countdownHandler != null)
        {
            countdownHandler.handle(countTimeView, unit, countdownSign);
        }

        imageView.setDefaultWH(unit.img_width, unit.img_height);
        imageView.loadImage(unit.img, new MbuyUnitImageCallback(this, imageView, unit));
    }

    static public class MbuyBoutiqueViewHolder
    {
        private LoadingImageView imageView;
        public MbuyCountTimeView countTimeView;
        private View lineView;
    }

}
