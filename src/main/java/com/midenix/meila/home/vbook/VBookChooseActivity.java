/*
 * Hosts a two-tab picker in which tabs and a ViewPager show two page views. Each view is built
 * from an embedded child activity: the liked list and the full list. onCreate builds the header,
 * tabs and pager first, selects tab 0, then creates the page views. doChoosed returns the chosen
 * item to the caller with RESULT_OK and closes the screen. The static instance field exposes the
 * most recently created picker.
 */
package com.midenix.meila.home.vbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoMatchTabhost;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择微美刊
 */
public class VBookChooseActivity extends BaseActivityGroup {
    /**
     * Assigned in onCreate, so it holds the last created instance.
     */
    public static VBookChooseActivity instance;

    AutoMatchTabhost tabHost = null;
    ViewPager viewPager = null;
    String[] tabTitles = null;
    ChoosePagerAdapter pagerAdapter;
    /**
     * initPages fills this in order, liked then all, so pager position i shows pageViews.get(i).
     */
    List<View> pageViews = new ArrayList<View>();
    View likePage,allPage;

    AutoMatchTabhost.OnItemClickListener tabClickListener = new VBookChooseTabItemClickListener(this);
    ViewPager.OnPageChangeListener pageChangeListener = new VBookChoosePageChangeListener(this);
    View.OnClickListener backClickListener = new VBookChooseBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_huati);
        instance = this;

        initViews();

        // Tab 0 is selected before the page views exist.
        if(tabHost != null){
            tabHost.setCurItem(0);
        }
        initPages();
    }
    
    /**
     * getView builds each child activity's view keyed by its simple class name. The null checks
     * keep views that already exist.
     */
    private void initPages() {
        if (likePage == null) {
            Intent intent = new Intent(currentActivity, VBookChooseLikeActivity.class);
            likePage = getView(VBookChooseLikeActivity.class.getSimpleName(), intent);
        }
        if (allPage == null) {
            Intent intent = new Intent(currentActivity, VBookChooseAllActivity.class);
            allPage = getView(VBookChooseAllActivity.class.getSimpleName(), intent);
        }

        pageViews.add(likePage);
        pageViews.add(allPage);
    }

    private void initViews() {
        View view = findViewById(R.id.header);
        View backBtn = view.findViewById(R.id.left_iv);
        backBtn.setOnClickListener(backClickListener);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText("选择微美刊");
        view.findViewById(R.id.right_btn).setVisibility(View.GONE);

        tabHost = (AutoMatchTabhost) findViewById(R.id.lv_tab_host);
        tabTitles = new String[]{ "喜欢的微美刊" ,"全部的微美刊"};
        // One MbuyTab is added per title, in page order: index 0 is liked and index 1 is all.
        for(int i=0,len=tabTitles.length;i<len;i++){
            MbuyTab tab = new MbuyTab();
            tab.name = tabTitles[i];
            tabHost.addData(tab);
        }
        tabHost.setOnItemClickListener(tabClickListener);
        pagerAdapter = new ChoosePagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.huati_vpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

	/**
	 * Puts the item under the "vbook" extra, sets RESULT_OK, then back() leaves the picker.
	 */
	public void doChoosed(VBookListItem bean) {
		Intent intent = new Intent();
		intent.putExtra("vbook", bean);
		this.setResult(RESULT_OK, intent);
		back();
	}
    
    class ChoosePagerAdapter extends PagerAdapter {

        /**
         * Fixed at 2, matching the two tab titles and two page views.
         */
        int count = 2;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Returns null when asked before initPages has added the views.
            if (null == pageViews || pageViews.size() <= 0) {
                return null;
            }
            View addView = pageViews.get(position);
            if (null != addView) {
                addView.setTag(position);
                container.addView(addView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            }
            return addView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are instantiated again.
            return PagerAdapter.POSITION_NONE;
        }
    }



}
