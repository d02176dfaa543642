/*
 * Shows keywords in a GridView inflated from hot_search_layout, with a column count and horizontal
 * spacing computed from the screen width and three dimension resources. initView builds the grid
 * once, setKeywordList refills the backing list and notifies the adapter, and item clicks go to
 * MbuyClassifyItemClickListener.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HotSearchAdapter;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeilaMbuyClassifyLayout extends LinearLayout {

    private GridView gridView;
    private HotSearchAdapter adapter;
    OnKeywordClickListener itemCallback;
    /**
     * Created in initView and handed to the adapter there; setKeywordList changes its contents in
     * place.
     */
    List<KeyWords> keywords;
    private int itemPadding;
    private int itemSpacing;
    private int itemWidth;
    /**
     * Written by measureNum as a side effect, so it only holds a value after measureNum has run.
     */
    private int horizontalSpacing;

    public MeilaMbuyClassifyLayout(Context context) {
        super(context);
        initView(context);
    }

    public MeilaMbuyClassifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeilaMbuyClassifyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.hot_search_layout, null);
        addView(itemView);

        gridView = (GridView) itemView.findViewById(R.id.gv_hot_search);

        // The three dimensions must be read before measureNum runs, since measureNum divides by
        // itemWidth + itemSpacing.
        itemPadding = (int) context.getResources().getDimension(R.dimen.px_24);
        itemSpacing = (int) context.getResources().getDimension(R.dimen.px_18);
        itemWidth = (int) context.getResources().getDimension(R.dimen.px_134);

        keywords = new ArrayList<KeyWords>();
        adapter = new HotSearchAdapter(context);
        adapter.setDataList(keywords);
        // measureNum runs here and sets horizontalSpacing, which the check below reads.
        gridView.setNumColumns(measureNum());
        LogUtil.d("显示个数", ": " + measureNum());
        if(horizontalSpacing != 0){
            gridView.setHorizontalSpacing(horizontalSpacing);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MbuyClassifyItemClickListener(this));
    }

    /**
     * Finds the largest n with n × itemWidth + (n − 1) × itemSpacing ≤ width − 2 × itemPadding.
     * Moving the one missing gap to the left side gives n × (itemWidth + itemSpacing) ≤ width − 2
     * × itemPadding + itemSpacing. Example: 720 wide, padding 24, spacing 18, item 134 gives 690 /
     * 152 = 4 columns.
     */
    public int measureNum(){
        int width = MeilaApplication.screenWidth;
        LogUtil.d("屏幕宽度", ": "+width);
        int denominator =  width - itemPadding * 2 + itemSpacing;
        LogUtil.d("denominator", ": "+denominator);
        int numerator = itemWidth + itemSpacing;
        LogUtil.d("numerator", ": "+numerator);
        int num = denominator / numerator;
        // Shares the leftover width across the gaps: (720 - 48 - 536) / 3 = 45. With a single
        // column there is no gap, so the spacing is left at 0.
        horizontalSpacing = num != 1 ? (width - itemPadding * 2 - itemWidth * num) / (num - 1) : 0;
        return num;
    }

    /**
     * Stored in a package-visible field so the click listener class in this package can reach it.
     */
    public void setItemCallback(OnKeywordClickListener callback) {
        this.itemCallback = callback;
    }

    public void setKeywordList(List<KeyWords> dataList) {
        // Null or empty input is ignored, so this method cannot empty the grid.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (keywords != null) {
            keywords.clear();
        } else {
            keywords = new ArrayList<KeyWords>();
        }
        keywords.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }
}
