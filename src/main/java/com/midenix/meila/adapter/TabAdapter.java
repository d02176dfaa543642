/*
 * Backs a row of tabs in which each button shows its tab's name and selected flag, with an
 * indicator under the selected tab. setCurItem moves the single selected flag and records
 * selectedIndex, which getCurItem and getCurItemType read. On a tap, TabClickListener calls
 * setCurItem, refreshes the adapter and forwards the choice to the registered TabSelectedListener.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.Tab;

import java.util.List;

public class TabAdapter extends BaseAdapter
{
    private Activity activity;

    private List<? extends Tab> tabs;

    /**
     * Index last passed to setCurItem; it starts at 0, so getCurItem returns the first tab before
     * any selection.
     */
    private int selectedIndex;

    /**
     * When true, each tab's minimum width is an equal share of the screen width.
     */
    private boolean fullWidth;

    TabSelectedListener listener;

    public interface TabSelectedListener
    {
        // index 被选中的Tab的索引，直接从0开始算起
        public void onChange(View view, int index);
    }

    public TabAdapter(Activity activity)
    {
        this(activity, true);
    }

    public TabAdapter(Activity activity, boolean fullWidth)
    {
        this.activity = activity;
        this.fullWidth = fullWidth;
    }
    
    public void setDataList(List<? extends Tab> tabs)
    {
        this.tabs = tabs;
    }

    /**
     * Clears the first tab found selected, then marks item. Only one flag is cleared, so the list
     * is expected to hold at most one selected tab; item must be a valid index of the list because
     * it is read without a bounds check.
     */
    public void setCurItem(int item)
    {
        int num = getCount();
        if (num > 0)
        {
            for (int i = 0; i < num; i++)
            {
                Tab tab = tabs.get(i);
                if ((null != tab) && tab.selected)
                {
                    tab.selected = false;
                    break;
                }
            }
        }
        tabs.get(item).selected = true;
        selectedIndex = item;
    }

    public Enum getCurItemType()
    {
        return tabs.get(selectedIndex).type;
    }

    public Object getCurItem()
    {
        return tabs.get(selectedIndex);
    }

    @Override
    public int getCount()
    {
        return null == tabs ? 0 : tabs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        TabViewHolder holder = null;
        if (null == convertView)
        {
            holder = new TabViewHolder();
            convertView = View.inflate(activity, R.layout.item_tab_common, null);
            holder.tabButton = (Button) convertView.findViewById(R.id.btn_tab);
            holder.indicator = convertView.findViewById(R.id.tab_iterator_bg);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TabViewHolder) convertView.getTag();
        }
        if ((null != tabs) && tabs.size() > position && position >= 0)
        {
            Tab tab = tabs.get(position);
            if (null != tab)
            {
                if (!TextUtils.isEmpty(tab.name))
                {
                    holder.tabButton.setText(tab.name);
                    // The button's selected state is updated only when the tab has a name.
                    holder.tabButton.setSelected(tab.selected);
                }
                if (tab.selected)
                {
                	holder.indicator.setVisibility(View.VISIBLE);
                }else{
                	holder.indicator.setVisibility(View.INVISIBLE);
                }
            }
            // Equal split: on a 1080 px screen with 4 tabs, each tab is at least 270 px wide.
            if (fullWidth)
                convertView.setMinimumWidth(MeilaApplication.screenWidth / getCount());
            // A new listener is bound on each bind so that it carries this position and row view.
            holder.tabButton.setOnClickListener(new TabClickListener(this, position, convertView));
        }
        return convertView;
    }

    public void setOnTabSelectedChangedListener(TabSelectedListener listener)
    {
        this.listener = listener;
    }

    class TabViewHolder
    {
        Button tabButton;
        View indicator;
    }
}
