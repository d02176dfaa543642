/*
 * List adapter for a settings screen, built from an ordered key-to-cell map. setDataMap copies the
 * map's keys and values into two parallel lists, so position i pairs keys[i] with cellInfos[i].
 * getItemView inflates or reuses a row and resets each optional widget to hidden. It then turns on
 * only the parts that the cell's type and location ask for. Clicks on the logout button carry the
 * cell's key to OnCellSelectedListener, and header images load through BitmapManager with
 * AdapterImageCallback.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.SettingCellInfo;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.RoundSimpleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class SettingCellAdapter extends BaseAdapter{
    /**
     * Receives the key of the clicked cell, exactly as it appeared in the map given to setDataMap.
     */
    public interface OnCellSelectedListener {
        void callBack(String cellKey);
    }

    /**
     * Caches a row's child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public class CellHolder {
        View cellParent;
        View topDivide;
        View topLine;
        View midLine;
        View bottomLine;
        View topLine2;
        View bottomPadding;
        ImageView icon1;
        ImageView newVersionIcon;
        ImageView icon3;
        RoundSimpleImageView headerImage;
        ImageView icon5;
        TextView titleText;
        TextView rightText;
        TextView rightText2;
        RelativeLayout headerLayout;
        ProgressBar progressBar;
        Button logoutButton;
        TextView infoText;
        /**
         * Set only when the cell's cell_tag is non-empty, so a recycled row can keep the tag of a
         * cell it showed earlier.
         */
        public String cellTag;
    }

    private Activity activity;
    private ArrayList<String> keys;
    private ArrayList<SettingCellInfo> cellInfos;
    /**
     * Package-private so ButtonClickListener can read it. It may be null, and then button clicks
     * do nothing.
     */
    OnCellSelectedListener listener;
    private BitmapManager imageLoader;

    public SettingCellAdapter(Activity activity, OnCellSelectedListener l) {
        this.activity = activity;
        this.listener = l;
        keys = new ArrayList<String>(1);
        cellInfos = new ArrayList<SettingCellInfo>(1);
        imageLoader = new BitmapManager(activity);
    }

    /**
     * Replaces all content, and a null or empty map leaves zero rows. The LinkedHashMap's
     * insertion order becomes the row order. notifyDataSetChanged is not called here.
     */
    public void setDataMap(LinkedHashMap<String, SettingCellInfo> map) {
        keys.clear();
        cellInfos.clear();

        if (map != null && !map.isEmpty()) {
            Set<String> set = map.keySet();
            for (Iterator<String> itor = set.iterator(); itor.hasNext(); ) {
                String key = itor.next();
                keys.add(key);
                cellInfos.add(map.get(key));
            }
        }
    }

    @Override
    public int getCount() {
        // Yields zero if the two lists ever differ in size; setDataMap always fills them in step.
        return (keys != null && cellInfos != null && keys.size() == cellInfos.size()) ? keys.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the cell info.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Delegates to getItemView without forwarding the parent. Rows are inflated with no parent
       // in either case.
       return getItemView(position,convertView,null);
    }
    
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CellHolder holder = null;

        // A new row is inflated and its views cached in a CellHolder. A recycled row reads its
        // holder back from the tag.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_setting_cell_info, null);

            holder = new CellHolder();

            holder.cellParent = view.findViewById(R.id.cell_parent);
            holder.topDivide = view.findViewById(R.id.cell_top_divide_v);
            holder.topLine = view.findViewById(R.id.cell_top_line_v);
            holder.midLine = view.findViewById(R.id.cell_mid_line_v);
            holder.bottomLine = view.findViewById(R.id.cell_botton_line_v);

            holder.topLine2 = view.findViewById(R.id.cell_top_line_v_2);
            holder.logoutButton = (Button) view.findViewById(R.id.btn_login_out);
            holder.infoText = (TextView) view.findViewById(R.id.infomation_text);
            holder.icon1 = (ImageView) view.findViewById(R.id.cell_iv_1);
            holder.newVersionIcon = (ImageView) view.findViewById(R.id.cell_iv_2);
            holder.icon3 = (ImageView) view.findViewById(R.id.cell_iv_3);
            holder.headerImage = (RoundSimpleImageView) view.findViewById(R.id.cell_iv_4);
            holder.icon5 = (ImageView) view.findViewById(R.id.cell_iv_5);

            holder.titleText = (TextView) view.findViewById(R.id.cell_tv_1);
            holder.rightText = (TextView) view.findViewById(R.id.cell_tv_2);
            holder.rightText2 = (TextView) view.findViewById(R.id.cell_tv_3);

            holder.headerLayout=(RelativeLayout) view.findViewById(R.id.rl_header);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.cell_pr);
            holder.bottomPadding=view.findViewById(R.id.cell_bottom_pandding_v);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CellHolder) view.getTag();
        }

        final String key = keys.get(position);
        final SettingCellInfo info = cellInfos.get(position);
        
        // cell_visiable holds a View visibility constant that is applied to the whole row body.
        holder.cellParent.setVisibility(info.cell_visiable);
        // Hidden on every bind and shown again only by type 1001, because a recycled row keeps its
        // last visibility.
        holder.logoutButton.setVisibility(View.GONE);
        // Only the last row shows the bottom padding view; with 5 cells that is position 4.
        if(position==getCount()-1){
            holder.bottomPadding.setVisibility(View.VISIBLE);
        }else{
            holder.bottomPadding.setVisibility(View.GONE);
        }
        // cell_location picks the top separator. Location 1 and unknown values show topDivide, 2
        // and 3 show the mid line, and 5 shows topLine. bottomLine stays hidden in every case.
        switch (info.cell_location) {
        case 1:
            holder.topDivide.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
            holder.midLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            break;
        case 2:
            holder.topDivide.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.midLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            break;
        case 3:
            holder.topDivide.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.midLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            break;
        case 5:
            holder.topDivide.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
            holder.midLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            break;
        default:
            holder.topDivide.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
            holder.midLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            break;
        }

        if (info != null) {
            // Every optional widget is reset first, so a reused row shows none of the extras of
            // the cell it held before.
            holder.icon1.setVisibility(View.GONE);
            holder.newVersionIcon.setVisibility(View.GONE);
            holder.icon3.setVisibility(View.GONE);
            holder.headerImage.setVisibility(View.GONE);
            holder.icon5.setVisibility(View.GONE);
            
            holder.headerLayout.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.rightText.setVisibility(View.GONE);
            holder.rightText2.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.infoText.setVisibility(View.GONE);
            holder.topLine2.setVisibility(View.GONE);
            
            // cell_type decides which extras appear next to the title. For example, 1002 shows
            // icon5 and the right text, and 1006 shows the round header image inside its layout.
            // Unknown types show the title alone.
            switch (info.cell_type) {
            // Logout-button row: the normal row body is hidden and the button takes the cell's
            // visibility instead.
            case 1001:
                holder.logoutButton.setVisibility(info.cell_visiable);
                holder.cellParent.setVisibility(View.GONE);
                break;
            case 1002:
                holder.icon5.setVisibility(View.VISIBLE);
                holder.rightText.setVisibility(View.VISIBLE);
                break;
            case 1003:
                holder.rightText.setVisibility(View.VISIBLE);
                break;
            case 1004:
                holder.icon5.setVisibility(View.VISIBLE);
                break;
            case 1005:
                holder.icon3.setVisibility(View.VISIBLE);
                // The switch icon's selected state mirrors isSwitchOn.
                holder.icon3.setSelected(info.isSwitchOn);
                break;
            case 1006:
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerImage.setVisibility(View.VISIBLE);
                holder.icon5.setVisibility(View.VISIBLE);
                break;
            case 1007:
                holder.icon5.setVisibility(View.VISIBLE);
                // While showPr is set, the progress bar takes the right text's place.
                if(info.showPr){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.rightText.setVisibility(View.GONE);
                }else{
                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
            case 1008:
                holder.icon1.setVisibility(View.VISIBLE);
                break;
            case 1009:
                holder.icon5.setVisibility(View.VISIBLE);
                holder.rightText2.setVisibility(View.VISIBLE);
                break;
            // Information-text row: the title is shown in infoText instead of the normal row.
            // topLine2 appears above it only at location 5.
            case 1010:
                holder.infoText.setVisibility(info.cell_visiable);
                holder.cellParent.setVisibility(View.GONE);
                if(info.cell_location==5){
                    holder.topLine2.setVisibility(info.cell_visiable);
                }else{
                    holder.topLine2.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
            
            // Type 1003 gets a px_28 right margin on the right text and every other type gets
            // px_20. The margin is set on each bind because the layout params persist across
            // reuse.
            if(info.cell_type==1003){
                LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) holder.rightText.getLayoutParams();
                lp.setMargins(0, 0, (int) activity.getResources().getDimension(R.dimen.px_28), 0);
                holder.rightText.setLayoutParams(lp);
            }else{
                LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) holder.rightText.getLayoutParams();
                lp.setMargins(0, 0, (int) activity.getResources().getDimension(R.dimen.px_20), 0);
                holder.rightText.setLayoutParams(lp);
            }
            
            if(info.showNewVersionIcon){
                holder.newVersionIcon.setVisibility(View.VISIBLE);
            }else{
                holder.newVersionIcon.setVisibility(View.GONE);
            }
            
            // The title goes into both titleText and infoText, so a 1010 row shows the same string
            // that a normal row would.
            if (!TextUtils.isEmpty(info.cell_title)) {
                holder.titleText.setText(info.cell_title);
                holder.infoText.setText(info.cell_title);
            } else {
                holder.titleText.setText("");
                holder.infoText.setText("");
            }

            // The color is applied only when right text is present; otherwise the view keeps
            // whatever color it had.
            if (!TextUtils.isEmpty(info.rightTex)) {
                holder.rightText.setText(info.rightTex);
                if(!TextUtils.isEmpty(String.valueOf(info.rightTextColor))){
                    holder.rightText.setTextColor(info.rightTextColor);
                }
            } else {
                holder.rightText.setText("");
            }
            // rightText2 repeats rightText's string. Its visibility still comes from the type
            // switch, except that empty text hides it.
            if(!TextUtils.isEmpty(info.rightTex)){
                holder.rightText2.setText(info.rightTex);
            }else{
                holder.rightText2.setVisibility(View.GONE);
                holder.rightText2.setText("");
            }
            // An id of zero or below leaves icon1's current background unchanged.
            if (info.cell_img_id > 0) {
                holder.icon1.setBackgroundResource(info.cell_img_id);
            }

            // The header image loads through imageCallback. An empty URL hides the header layout,
            // even for type 1006.
            if (!TextUtils.isEmpty(info.headerUrl)) {
                imageLoader.loadBitmap(holder.headerImage,info.headerUrl,imageCallback, null);
            }else{
                holder.headerLayout.setVisibility(View.GONE);
            }
            
            // Listeners are recreated on each bind so they capture this cell and key, not those of
            // the row's previous use.
            holder.logoutButton.setOnClickListener(new ButtonClickListener(this, info, key));

            if(!TextUtils.isEmpty(info.cell_tag)){
                holder.cellTag = info.cell_tag;
            }
            view.setOnClickListener(new SettingCellClickListener(this, info, key));
        }
        return view;
    }
    
    /**
     * Field initializers run before the constructor body, so this exists from construction on and
     * is shared by all header image loads.
     */
    public BitmapCoder.ImageCallback imageCallback = new AdapterImageCallback(this);
   
}
