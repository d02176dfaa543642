/*
 * Lays out keywords as rows of four chips, each row a FixGridLayout, followed by a white divider
 * footer. getCount turns the flat keyword list into a row count, getItem slices out one row's
 * keywords, and getView inflates one chip per keyword, sizing each to a quarter of the usable
 * width and wiring a KeywordClickListener to it. The header and footer methods answer
 * MeilaBaseAdapter hooks; this adapter asks only for a footer.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MeilaBaseAdapter;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.FixGridLayout;

import java.util.ArrayList;
import java.util.List;

public class KeywordAdapter extends MeilaBaseAdapter{
    /**
     * Package-visible so KeywordClickListener can pass it to MeilaJump.
     */
    Activity activity;
    private BitmapManager callback;
    private List<KeyWords> keywords;
    private final int columnCount = 4;
    /**
     * Gap to the right of each chip, 2.4% of the screen width; on a 750 px screen that is 18 px.
     */
    private final int itemMarginRight = (int) ((float)MeilaApplication.screenWidth * 0.024F);

    public KeywordAdapter(Activity bActivity, BitmapManager bitmapManager) {
        activity = bActivity;
        callback = bitmapManager;
    }
    
    public void setDataList(List<KeyWords> list) {
        keywords = list;
    }
    
    public void clearData() {
        keywords = null;
    }

    @Override
    public int getCount() {
        int rowCount = 0;
        if (keywords != null) {
            int num = keywords.size();
            // Ceiling division: 9 keywords give 9 / 4 = 2 full rows plus a partial one, so 3 rows;
            // 8 keywords give exactly 2.
            rowCount = ((num % columnCount) == 0) ? num / columnCount : num / columnCount + 1;
        }
        return rowCount;
    }

    // Returns the keywords shown in the given row
    @Override
    public Object getItem(int lineNum) {
        // Stays null when the row holds no keywords, as for an empty list or a row past the end.
        List<KeyWords> rectList = null;

        if (keywords != null && keywords.size() > 0) {
            int size = keywords.size();
            for (int pos = 0; pos < columnCount; pos++) {
                // Row lineNum covers indexes 4*lineNum to 4*lineNum+3; for row 2 of 9 keywords
                // only index 8 exists, so the loop adds one item and breaks.
                int rectIndex = columnCount * lineNum + pos;

                if (size <= rectIndex) {
                    break;
                }
                if (rectList == null) {
                    rectList = new ArrayList<KeyWords>(columnCount);
                }
                rectList.add(keywords.get(rectIndex));
            }
        }
        return rectList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordRowHolder holder = null;
        // A recycled row is reused only if it came from item_keyword_layout; otherwise a new one
        // is inflated.
        if (convertView != null && convertView.getId() == R.id.item_keyword_layout) {
            holder = (KeywordRowHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.item_keyword_layout, null);
            holder = new KeywordRowHolder();
            
            holder.gridLayout = (FixGridLayout)convertView.findViewById(R.id.grid_recomend);
            convertView.setTag(holder);
        }
        
        List<KeyWords> itemlist = (List<KeyWords>) getItem(position);
        holder.gridLayout.setMarginRight(itemMarginRight);
        // Recycled rows still hold the previous row's chips, so they are removed before new ones
        // are added; without this chips would pile up.
        holder.gridLayout.removeAllViews();
        
        if (itemlist != null && itemlist.size() > 0) {
            int count = itemlist.size();
            for (int pos = 0; pos < count; pos++) {
                View v = LayoutInflater.from(activity).inflate(R.layout.search_history_keyword_layout, null);
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // Chip width is (screen width minus two px_28 side insets minus three right gaps)
                // / 4; e.g. 750 - 56 - 54 = 640, giving 160 px per chip.
                int itemWidth = (MeilaApplication.screenWidth - activity.getResources().getDimensionPixelSize(R.dimen.px_28_w750) * 2 - itemMarginRight * ( columnCount - 1 )) / columnCount;

                // New params use the px_82 height when the inflated view has none; otherwise only
                // the width is overridden.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(itemWidth, activity.getResources().getDimensionPixelSize(R.dimen.px_82_w750));
                } else {
                    params.width = itemWidth;
                }
                v.setLayoutParams(params);

                TextView keywordView = (TextView) v.findViewById(R.id.tv_keyword);
                KeyWords keyword = itemlist.get(pos);
                // A null keyword or blank title still adds a chip, but it gets no text from here
                // and no click listener.
                if (keyword != null && !TextUtils.isEmpty(keyword.title)) {
                    keywordView.setText(keyword.title);

                    v.setOnClickListener(new KeywordClickListener(this, keyword));
                }
                holder.gridLayout.addView(v);
            }
        }

        return convertView;
    }
    
    class KeywordRowHolder {
        private FixGridLayout gridLayout;
    }
    
    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        return true;
    }

    @Override
    public View getHeaderView(View convertView) {
        return null;
    }

    @Override
    public View getFooterView(View convertView) {
        View divideView = convertView;
        // The passed view is reused only if it came from divide_line_26_transparent.
        if (divideView == null || divideView.getId() != R.id.divide_line_26_transparent) {
            divideView = View.inflate(activity, R.layout.divide_line_26_transparent, null);
        }
        // The divider line is painted white each time, whether reused or freshly inflated.
        divideView.findViewById(R.id.v_line).setBackgroundResource(R.color.white);
        return divideView;
    }
}
