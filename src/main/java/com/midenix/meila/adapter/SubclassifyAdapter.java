/*
 * Lays out sub-category items as a grid of four per row, with a collapsed state that caps the grid
 * at two rows and turns the eighth cell into an expand cell. getCount picks the row count and, as
 * a side effect, sets needMore; getView then binds each row's four cells and reads needMore and
 * showMore to choose between an item and the expand cell. Cell taps go to the item listeners,
 * which share the items list, title bar and callback through package-private fields.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.SubclassifyItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.TitleActionBar;

import java.util.List;

public class SubclassifyAdapter extends MeilaBaseAdapter
{

    /**
     * When true, the fourth cell of the last row shows the more label and arrow instead of an
     * item; getCount sets it whenever more than eight items are collapsed.
     */
    boolean needMore = false;
    /**
     * True while expanded: it lifts the two-row cap in getCount, turns the footer on and hides the
     * last row's divider.
     */
    boolean showMore = false;
    /**
     * Passed whole to onItemClick; the selection lives in each item's isSelected flag.
     */
    List<SubclassifyItem> items;
    TitleActionBar titleBar;

    private BaseActivityGroup activity;
    SubclassifyCallback callback;

    public interface SubclassifyCallback
    {
        void onItemClick(SubclassifyItem item, List<SubclassifyItem> items);

        void onChange(boolean needMore, boolean showMore);

        void onRepeatItemClick();
    }

    public SubclassifyAdapter(BaseActivityGroup activity)
    {
        this.activity = activity;
    }

    public void setTitleBar(TitleActionBar bar)
    {
        this.titleBar = bar;
    }

    /**
     * Only stores the flags; nothing is redrawn and the callback is not told.
     */
    public void setNeedMoreAndShowMore(boolean needMore, boolean showMore)
    {
        this.needMore = needMore;
        this.showMore = showMore;
    }

    /**
     * Same transition as FoldClickListener: it does nothing unless the grid is expanded and
     * needMore is false.
     */
    public void onClickFold()
    {
        if (!needMore && showMore)
        {
            needMore = true;
            showMore = false;
            if (callback != null)
                callback.onChange(needMore, showMore);
        }
    }

    /**
     * Keeps the caller's list itself. With repeat set, every selection is reset so that only items
     * flagged is_all end up selected.
     */
    public void setDataList(List<SubclassifyItem> subItems, boolean repeat)
    {
        this.items = subItems;
        if (repeat) updateSelection(repeat);
    }

    public void setCallback(SubclassifyCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Counts rows, not items. Collapsed with more than eight items, it caps at two rows and sets
     * needMore. Otherwise it is size divided by four, rounded up: 10 items expanded give 2 full
     * rows plus 1 partial, so 3. A null list gives 0.
     */
    @Override
    public int getCount()
    {
        int returns = 0;
        if (items != null)
        {
            if (items.size() > 8 && !showMore)
            {
                //显示更多布局
                needMore = true;
                return 2;
            }
            else
            {
                int line = items.size() / 4;
                int lastLine = items.size() % 4 == 0 ? 0 : 1;
                returns = line + lastLine;
            }
        }
        return returns;
    }

    /**
     * Returns the row position itself, boxed, rather than an item.
     */
    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Sets the title only when non-empty, colours it by isSelected and binds a fresh
     * SubclassifyItemClickListener for this item on each call.
     */
    private void bindItem(TextView tv, SubclassifyItem item)
    {
        if (!TextUtils.isEmpty(item.title))
            tv.setText(item.title);
        if (item.isSelected)
            tv.setTextColor(activity.getResources().getColor(R.color.color_f15b82));
        else
            tv.setTextColor(activity.getResources().getColor(R.color.black_90));
        tv.setOnClickListener(new SubclassifyItemClickListener(this, item));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        SubclassifyViewHolder holder = null;
        // A recycled view is reused only when it is this row layout's root; any other view leads
        // to a fresh inflation and a new holder.
        if (convertView != null && convertView.getId() == R.id.item_subclassification_list)
        {
            holder = (SubclassifyViewHolder) convertView.getTag();
        }
        else
        {
            holder = new SubclassifyViewHolder();
            convertView = View.inflate(activity, R.layout.item_subclassification_list, null);
            holder.item1Text = (TextView) convertView.findViewById(R.id.tv1);
            holder.item2Text = (TextView) convertView.findViewById(R.id.tv2);
            holder.item3Text = (TextView) convertView.findViewById(R.id.tv3);
            holder.item4Text = (TextView) convertView.findViewById(R.id.tv4);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow_down);
            holder.lastGroup = (LinearLayout) convertView.findViewById(R.id.ll_last_group);
            holder.lastDivider = convertView.findViewById(R.id.last_divider);
            convertView.setTag(holder);
        }


        // Row position covers indices position*4 to position*4+3, so row 2 holds items 8 to 11. A
        // missing index or a null entry makes the cell INVISIBLE, which keeps its width so the
        // other cells stay aligned.
        if (items.size() >= (position * 4 + 1) && items.get(position * 4) != null)
        {
            holder.item1Text.setVisibility(View.VISIBLE);
            SubclassifyItem item = items.get(position * 4);
            bindItem(holder.item1Text, item);
        }
        else
        {
            holder.item1Text.setVisibility(View.INVISIBLE);
        }

        if (items.size() >= (position * 4 + 2) && items.get(position * 4 + 1) != null)
        {
            holder.item2Text.setVisibility(View.VISIBLE);
            SubclassifyItem item = items.get(position * 4 + 1);
            bindItem(holder.item2Text, item);
        }
        else
        {
            holder.item2Text.setVisibility(View.INVISIBLE);
        }

        if (items.size() >= (position * 4 + 3) && items.get(position * 4 + 2) != null)
        {
            holder.item3Text.setVisibility(View.VISIBLE);

            SubclassifyItem item = items.get(position * 4 + 2);
            bindItem(holder.item3Text, item);
        }
        else
        {
            holder.item3Text.setVisibility(View.INVISIBLE);
        }

        if (items.size() >= (position * 4 + 4) && items.get(position * 4 + 3) != null)
        {
            holder.lastGroup.setVisibility(View.VISIBLE);
            // On the last row with needMore set, the fourth cell becomes the expand control: muted
            // colour, the more label, the arrow and an expand listener in place of the item's own
            // listener.
            if (needMore && (position == getCount() - 1))
            {
                holder.item4Text.setTextColor(activity.getResources().getColor(R.color.black_65));
                holder.item4Text.setText(activity.getResources().getString(R.string.more_more));
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.lastGroup.setOnClickListener(new SubclassifyExpandClickListener(this));
            }
            else
            {
                // A normal fourth cell is bound like bindItem but through its group; the arrow is
                // hidden because a recycled row may have shown it.
                SubclassifyItem item = items.get(position * 4 + 3);
                holder.arrowIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.title))
                    holder.item4Text.setText(item.title);
                if (item.isSelected)
                    holder.item4Text.setTextColor(activity.getResources().getColor(R.color.color_f15b82));
                else
                    holder.item4Text.setTextColor(activity.getResources().getColor(R.color.black_90));
                holder.lastGroup.setOnClickListener(new SubclassifyItemTitleListener(this, item));
            }
        }
        else
        {
            holder.lastGroup.setVisibility(View.INVISIBLE);
        }

        // The bottom divider shows only under the final row while collapsed; when expanded, the
        // footer follows the last row instead.
        if (getCount() == 1 && !showMore)
        {
            holder.lastDivider.setVisibility(View.VISIBLE);
        }
        else if (position == (getCount() - 1) && !showMore)
        {
            holder.lastDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.lastDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Clears isSelected on every non-null item, or with title true sets it only on items flagged
     * is_all. The item listeners call it with false before marking the tapped item.
     */
    final void updateSelection(boolean title)
    {
        if (items != null && items.size() > 0)
        {
            int len = items.size();
            for (int i = 0; i < len; i++)
            {
                if (items.get(i) != null)
                {
                    if (title && items.get(i).is_all)
                    {
                        items.get(i).isSelected = true;
                    }
                    else
                    {
                        items.get(i).isSelected = false;
                    }
                }
            }
        }
    }

    @Override
    public boolean isNeedHeader()
    {
        return false;
    }

    /**
     * The fold footer exists only while expanded.
     */
    @Override
    public boolean isNeedFooter()
    {
        return showMore;
    }

    @Override
    public View getHeaderView(View convertView)
    {
        SubclassifyViewHolder holder = null;
        if (convertView != null && convertView.getId() == R.id.part_sp_line)
        {
            holder = (SubclassifyViewHolder) convertView.getTag();
        }
        else
        {
            convertView = View.inflate(activity, R.layout.part_sp_line, null);
            holder = new SubclassifyViewHolder();
            holder.topDivider = convertView.findViewById(R.id.sp_top);
            convertView.setTag(holder);
        }

        holder.topDivider.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * A new FoldClickListener is attached on every call, recycled footers included.
     */
    @Override
    public View getFooterView(View convertView)
    {
        SubclassifyViewHolder holder = null;
        if (convertView != null && convertView.getId() == R.id.item_subclassification_list_footer)
        {
            holder = (SubclassifyViewHolder) convertView.getTag();
        }
        else
        {
            convertView = View.inflate(activity, R.layout.item_subclassification_list_footer, null);
            holder = new SubclassifyViewHolder();
            holder.foldGroup = (LinearLayout) convertView.findViewById(R.id.ll_fold_group);
            convertView.setTag(holder);
        }
        holder.foldGroup.setOnClickListener(new FoldClickListener(this));

        return convertView;
    }

    class SubclassifyViewHolder
    {
        View topDivider;
        TextView item1Text;
        TextView item2Text;
        TextView item3Text;
        TextView item4Text;
        ImageView arrowIcon;
        LinearLayout lastGroup;
        View lastDivider;
        LinearLayout foldGroup;
    }
}
