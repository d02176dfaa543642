/*
 * Screen that shows up to three grids of CourseTag entries taken from a HomeTag passed in the
 * start intent. onCreate copies each non-empty HomeTag list into its selectedTags list and hands
 * it to that grid's adapter. It then lays out the scroll container and dividers through
 * updateDividers, or, when lists one and two are both empty, posts message 22 to the
 * HandlerCallback instead. All three adapters share the activity's handler, and item clicks go to
 * separate listener classes per grid. FilterLoadTask's tasks are cancelled in onDestroy.
 */
package com.midenix.meila.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TagGridAdapter;
import com.midenix.meila.bean.CourseTag;
import com.midenix.meila.bean.HomeTag;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFilterActivity extends BaseActivityGroup {
    private Handler handler;// 消息处理

    private GridView tags1Grid;
    private GridView tags2Grid;
    GridView tags3Grid;

    TagGridAdapter tags1Adapter, tags2Adapter, tags3Adapter;
    private ScrollView filterScroll;// 滚动条

    FilterLoadTask loadTask;
    HomeTag homeTag;
    private View.OnClickListener clickListener = new FilterClickListener(this);

    View firstDivider;// 第一条分割线
    View secondDivider;// 第二条分割线

    List<CourseTag> selectedTags1 = new ArrayList<CourseTag>();
    List<CourseTag> selectedTags2 = new ArrayList<CourseTag>();
    List<CourseTag> selectedTags3 = new ArrayList<CourseTag>();

    /**
     * Stores the HomeTag under the "data" key, which is the same key onCreate reads back with
     * getSerializableExtra and casts to HomeTag.
     */
    public static Intent getStartActIntent(Context context, HomeTag homeTag) {
        Intent intent = new Intent(context, HomeFilterActivity.class);
        intent.putExtra("data", homeTag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout is inflated with
        // FilterActTheme's styles rather than the default theme.
        setTheme(R.style.FilterActTheme);
        setContentView(R.layout.act_filter);
        // The handler routes messages to HandlerCallback, and it is passed to every TagGridAdapter
        // below so the grids can post messages back to this activity.
        handler = new Handler(new HandlerCallback(this));
        loadTask = new FilterLoadTask(this);

        // homeTag stays null when the intent carries no "data" extra, and that case falls through
        // to the message-22 branch at the end of onCreate.
        if (getIntent() != null) {
            homeTag = (HomeTag) getIntent().getSerializableExtra("data");
        }

        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.rl_top_back_btn);
        backBtn.setOnClickListener(clickListener);

        tags1Grid = (GridView) findViewById(R.id.gv_home_filter_tag1);
        tags2Grid = (GridView) findViewById(R.id.gv_home_filter_tag2);
        tags3Grid = (GridView) findViewById(R.id.gv_home_filter_tag3);

        tags1Adapter = new TagGridAdapter(currentActivity, handler);
        tags2Adapter = new TagGridAdapter(currentActivity, handler);
        tags3Adapter = new TagGridAdapter(currentActivity, handler);

        tags1Grid.setAdapter(tags1Adapter);

        firstDivider = findViewById(R.id.view_filter_divider1);
        secondDivider = findViewById(R.id.view_filter_divider2);

        filterScroll = (ScrollView) findViewById(R.id.sv_home_filter_container);

        RelativeLayout okBtn = (RelativeLayout) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(clickListener);

        tags1Grid.setOnItemClickListener(new Tags1ItemClickListener(this));

        tags2Grid.setAdapter(tags2Adapter);
        tags2Grid.setOnItemClickListener(new Tags2ItemClickListener(this));

        tags3Grid.setAdapter(tags2Adapter);
        tags3Grid.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        tags3Grid.setOnItemClickListener(new Tags3ItemClickListener(this));

        // Each HomeTag list is copied into the activity's own selectedTags list, so later changes
        // to those lists do not touch homeTag. A null or empty HomeTag list leaves the matching
        // selected list empty.
        if (homeTag != null) {
            if (homeTag != null && homeTag.tags1 != null && homeTag.tags1.size() > 0) {
                selectedTags1.clear();
                selectedTags1.addAll(homeTag.tags1);
                tags1Adapter.setDataList(selectedTags1);
                tags1Adapter.notifyDataSetChanged();
            }

            if (homeTag != null && homeTag.tags2 != null && homeTag.tags2.size() > 0) {
                selectedTags2.clear();
                selectedTags2.addAll(homeTag.tags2);
                tags2Adapter.setDataList(selectedTags2);
                tags2Adapter.notifyDataSetChanged();
            }

            if (homeTag != null && homeTag.tags3 != null && homeTag.tags3.size() > 0) {
                selectedTags3.clear();
                selectedTags3.addAll(homeTag.tags3);
                tags3Grid.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                tags3Adapter.setDataList(selectedTags3);
                tags3Adapter.notifyDataSetChanged();
            }

            // Only lists one and two decide between the two paths. For example, with sizes 0, 0
            // and 5, message 22 is posted and updateDividers is not called.
            if (selectedTags1.size() > 0 || selectedTags2.size() > 0) {
                updateDividers();
            } else {
                handler.sendEmptyMessage(22);
            }
        } else {
            handler.sendEmptyMessage(22);
        }
    }

    /**
     * 更新分割线
     */
    final void updateDividers() {
        // The scroll container is visible when list one or list two has items, and list three
        // alone does not count. The first divider needs lists one and two to both be non-empty,
        // and the second needs lists two and three. For example, sizes 2, 0 and 4 give a visible
        // scroll and hide both dividers.
        if (selectedTags1.size() <= 0 && selectedTags2.size() <= 0) {
            filterScroll.setVisibility(View.GONE);
        } else {
            filterScroll.setVisibility(View.VISIBLE);
        }
        if (selectedTags1 != null && selectedTags1.size() > 0 && selectedTags2 != null && selectedTags2.size() > 0) {
            firstDivider.setVisibility(View.VISIBLE);
        } else {
            firstDivider.setVisibility(View.GONE);
        }
        if (selectedTags2 != null && selectedTags2.size() > 0 && selectedTags3 != null && selectedTags3.size() > 0) {
            secondDivider.setVisibility(View.VISIBLE);
        } else {
            secondDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The loader's tasks are cancelled before super.onDestroy tears the activity down.
        if (loadTask != null) {
            loadTask.cancelAllTask();
        }
        super.onDestroy();
    }

    @Override
    public boolean back() {
        // The soft keyboard is hidden before finish so that it does not stay open over the
        // previous screen. Returning true reports that the back action was handled here.
        ToastUtil.hideSoftInput(currentActivity);
        finish();
        return true;
    }

}
