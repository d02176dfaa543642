/*
 * Lays out MbuyTopEntrance items as a list of rows with four entrances each. getCount turns the
 * entrance count into a row count. getView gives each row four slot views and binds entrances p*4
 * to p*4+3 into them. Slots past the end of the list are hidden, and each filled slot gets an
 * EntranceClickListener that jumps to that entrance's target. setData only stores the list
 * reference and does not refresh any views.
 */
package com.midenix.meila.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyTopEntrance;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.List;

public class EntranceAdapter extends BaseAdapter {
    private final String tag = "MbuyhomeEntranceAdapter";
    /**
     * Spacing and padding are read once, when the class first loads, so MeilaApplication.instance
     * must already exist by then.
     */
    public static final int ITEM_SPACING = MeilaApplication.instance.getResources().getDimensionPixelSize(R.dimen.px_8);
    public static final int ITEM_PADDING = MeilaApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px_20);
    private List<MbuyTopEntrance> entrances;
    /**
     * Four columns, matching the four slot views (view_1 to view_4) that getView fills.
     */
    private final int columns=4;
    private BitmapManager bitmapManager;
    /**
     * Shared image-load callback that applies a bitmap only if the view's tag still equals the
     * loaded URL.
     */
    public BitmapCoder.ImageCallback imageCallback = new EntranceImageCallback(this);
    Activity activity;
	
	/**
	 * Falls back to a new BitmapManager bound to this activity when none is passed in.
	 */
	public EntranceAdapter(Activity act,BitmapManager bm) {
        activity = act;
		if(bm==null)
			bitmapManager = new BitmapManager(act);
		else
			bitmapManager = bm;
	}

    /**
     * Stores the reference as given; null makes getCount return 0.
     */
    public void setData(List<MbuyTopEntrance> lst){
        entrances=lst;
    }
    @Override
    public int getCount() {
        if(entrances==null) return 0;
        if (entrances.size()%columns==0){
            return entrances.size()/columns;
        }else{
            return entrances.size()/columns+1;
        }
    }
    @Override
    public Object getItem(int position) {
        // Returns the row position itself rather than an entrance.
        return position;
    }
    @Override
    public long getItemId(int id) {
        return 0;
    }
    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        EntranceHolder holder;
        // A fresh row is inflated and its four slots are cached in the tag; a recycled row reuses
        // the cached slots and skips the findViewById calls.
        if(convertView==null){
            holder=new EntranceHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mbuy_home_entrance_outer, null);
            holder.slot1=convertView.findViewById(R.id.view_1);
            holder.slot2=convertView.findViewById(R.id.view_2);
            holder.slot3=convertView.findViewById(R.id.view_3);
            holder.slot4=convertView.findViewById(R.id.view_4);
            convertView.setTag(holder);
        }else{
            holder=(EntranceHolder)convertView.getTag();
        }
        // First entrance index of this row: row 2 covers entrances 8, 9, 10 and 11.
        int index=p*columns;
        bindEntrance(holder.slot1,getEntrance(index));
        bindEntrance(holder.slot2,getEntrance(index+1));
        bindEntrance(holder.slot3,getEntrance(index+2));
        bindEntrance(holder.slot4,getEntrance(index+3));
        return convertView;
    }

    /**
     * Returns null for any index outside the list, which bindEntrance treats as an empty slot.
     */
    private MbuyTopEntrance getEntrance(int i){
        if(entrances==null || i<0 || i>=entrances.size()) return null;
        return entrances.get(i);
    }
    private View bindEntrance(View view,final MbuyTopEntrance value){
        LoadingImageView iconOut = (LoadingImageView) view.findViewById(R.id.iv_entrance);
        CustomTextView iconName = (CustomTextView) view.findViewById(R.id.tv_title);
        if(value!=null){
            view.setVisibility(View.VISIBLE);
            // Slot width is the screen width minus both side paddings and the three gaps, split
            // four ways: with a screen width of 1080, padding 20 and spacing 8, (1080 - 40 - 24) /
            // 4 = 254.
            int defaultWidth = (MeilaApplication.screenWidth -ITEM_PADDING*2 -ITEM_SPACING*(columns-1))/columns;//默认长宽
            // Server-given image size is used only when both dimensions are positive; otherwise
            // the icon becomes a default-width square.
            if(value.img_width>0 && value.img_height>0){//有特定的长宽
                ViewUtils.setWH(iconOut, value.img_width, value.img_height, defaultWidth);
            }else{//全部设置为默认长宽
                ViewUtils.setWH(iconOut, defaultWidth, defaultWidth, defaultWidth);
            }
            iconOut.loadImage(value.img);
            if (!TextUtils.isEmpty(value.title)) {
                iconName.setCustomText(value.title);
                iconName.setEllipsis("");
                iconName.setVisibility(View.VISIBLE);
            } else {
                // An empty title clears any text left from a recycled slot and removes the label
                // from layout.
                iconName.setText("");
                iconName.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so a recycled slot always jumps to the entrance
            // it now shows.
            view.setOnClickListener(new EntranceClickListener(this,value));
        }else{
            // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots in a
            // short last row keep their column positions.
            view.setVisibility(View.INVISIBLE);
        }
       
        return view;
    }
    /**
     * Caches the four slot views of one row view.
     */
    class EntranceHolder {
        View slot1,slot2,slot3,slot4;
	}
}
