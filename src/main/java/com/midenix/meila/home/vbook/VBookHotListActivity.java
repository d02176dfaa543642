/*
 * Shows a paged list of diary entries either for one tag or for one user, picked by an integer
 * intent extra. onCreate reads the extras and backs out when the tag or a valid user is missing.
 * Otherwise it sets up the header, an image loader sized to half the screen width, and an
 * auto-loading pull-to-refresh list whose inner ListView is bound to an adapter over the items
 * list. The first fetch starts at the end of onCreate through a background task. The back,
 * refresh, load-more and item-callback handlers are each built with this activity and reach its
 * items, adapter and pageIndex.
 */
package com.midenix.meila.home.vbook;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.VbookListAdapter;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VBookTag;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门日记
 * 单个标签下的日记列表
 */
public class VBookHotListActivity extends BaseActivityGroup
{
    final String simpleName = getClass().getSimpleName();

    int listType;
    VBookTag tag;
    User showUser;

    BitmapManager imageLoader;

    AutoLoadListView listView;
    ListView innerList;

    VbookListAdapter adapter;
    List<VBookListItem> items;
    /**
     * Page counter kept for the fetch and load-more helpers; nothing in this class changes it
     * after the initial 0.
     */
    int pageIndex = 0;

    private boolean needShadow = false;// 是否需要显示阴影

    /**
     * Built during field initialisation, before onCreate runs, so the callback holds this activity
     * before any views exist.
     */
    VbookListAdapter.ItemCallback itemCallback = new VBookHotListCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Defaults to 1 (by tag) when the extra is absent, so an intent carrying only a tag still
        // works.
        listType = getIntent().getIntExtra("vbook.for what", 1);
        tag = (VBookTag) getIntent().getSerializableExtra("vbook.tag");
        showUser = (User) getIntent().getSerializableExtra("show user");
        needShadow = getIntent().getBooleanExtra("need_shadow", false);
        // 1: 按标签显示, 2: 按用户显示
        if ((listType == 1 && tag == null) || (listType == 2 && !User.isUserValid(showUser)))
        {
            // Returns before setContentView, so no view field is assigned on this path.
            back();
        }
        else
        {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels / 2;// 屏幕宽度的一半
            // Target width is half the screen, so a 1080-pixel wide display gives 540; the second
            // argument is passed as 0.
            imageLoader = new BitmapManager(width, 0);

            setContentView(R.layout.vbook_hot_list);

            RelativeLayout headerlayout = (RelativeLayout) findViewById(R.id.rl_header_bar);
            if (listType == 1)
            {
                View btnback = headerlayout.findViewById(R.id.btn_back);
                btnback.setOnClickListener(backListener);

                TextView tvTitle = (TextView) headerlayout.findViewById(R.id.tv_title);
                tvTitle.setText(tag.name);

                headerlayout.findViewById(R.id.btn_right_menu_1).setVisibility(View.GONE);
            }
            else if (listType == 2)
            {
                // In user mode the whole header bar is hidden, so the back button gets no
                // listener.
                headerlayout.setVisibility(View.GONE);
            }

            listView = (AutoLoadListView) findViewById(R.id.lv_vbook);

            listView.setOnRefreshListener(refreshListener);
            listView.setAutoLoadListener(loadMoreListener);

            // The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
            innerList = listView.getRefreshableView();
            items = new ArrayList<VBookListItem>();
            adapter = new VbookListAdapter(this, items, imageLoader, itemCallback);
            innerList.setAdapter(adapter);

            // Called last, once the listeners and adapter are in place.
            fetchHotList();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    final void fetchHotList()
    {
        // Each call builds and starts a new task object.
        FetchHotListTask t = new FetchHotListTask(this);
        t.execute();
    }

    /**
     * These listeners are field initialisers, so they exist before onCreate attaches them to
     * views.
     */
    OnClickListener backListener = new BackClickListener(this);

    PullToRefreshBase.OnRefreshListener refreshListener = new RefreshHandler(this);

    AutoLoadListView.OnAutoLoadListener loadMoreListener = new LoadMoreHandler(this);
}
