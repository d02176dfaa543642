package com.midenix.meila.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The group home's list, in sections under sticky headers: each section is a title and its
 * groups, four to a row; a section whose groups are null holds the topics instead, a row each. A
 * group without a slug is the cell that adds groups. The last row of the first section carries
 * the show-more switch when there are more groups than shown.
 */
public class MassHomeAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private BaseActivityGroup activity;
    MassHomeListener listener;
    private HuatiAdapter huatiAdapter;
    private List<Topic> huatis;
    private List<String> titles = new ArrayList<String>();
    /**
     * Parallel to titles: index i of both lists is one section, in the map's insertion order. A
     * null entry marks the topics section.
     */
    private List<ArrayList<MassItem>> sections = new ArrayList<ArrayList<MassItem>>();
    private boolean showMoreAvailable;
    private boolean showMore;

    public MassHomeAdapter(BaseActivityGroup activity, MassHomeListener listener, Handler handler, BaseArrayList<Topic> huatis) {
        this.activity = activity;
        this.listener = listener;
        this.huatis = huatis;
        huatiAdapter = new HuatiAdapter(activity, huatis);
    }

    public void setShowMore(boolean available, boolean showMore) {
        this.showMoreAvailable = available;
        this.showMore = showMore;
    }

    /**
     * The list is not notified here. Callers refresh it themselves.
     */
    public void setDataList(LinkedHashMap<String, ArrayList<MassItem>> groups, BaseArrayList<Topic> huatis) {
        titles.clear();
        sections.clear();
        for (Map.Entry<String, ArrayList<MassItem>> entry : groups.entrySet()) {
            titles.add(entry.getKey());
            sections.add(entry.getValue());
        }
        this.huatis = huatis;
        // A new topic adapter, so topic rows read the new list and not the old one.
        huatiAdapter = new HuatiAdapter(activity, huatis);
    }

    private int rowsOf(int section) {
        ArrayList<MassItem> items = sections.get(section);
        if (items == null)
            return huatis == null ? 0 : huatis.size();
        // Rounds up to whole rows of four: 5 groups make (5+3)/4 = 2 rows. An empty section makes
        // 0 rows, so it takes no position.
        return (items.size() + 3) / 4;
    }

    /** The section of a position, and the row in it (in rowOut[0]). */
    private int sectionOf(int position, int[] rowOut) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int rows = rowsOf(i);
            if (position < start + rows) {
                rowOut[0] = position - start;
                return i;
            }
            start += rows;
        }
        rowOut[0] = 0;
        return sections.size() - 1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++)
            count += rowsOf(i);
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] row = new int[1];
        int section = sectionOf(position, row);
        ArrayList<MassItem> items = sections.get(section);
        // A group row stands for its first group only, at index row*4.
        return items == null ? huatis.get(row[0]) : items.get(row[0] * 4);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a four-cell group row and type 1 a topic row. They are kept apart so the list
        // never hands one layout to the other for reuse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = new int[1];
        return sections.get(sectionOf(position, row)) == null ? 1 : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getId() != R.layout.item_mass_list_no_pic_header) {
            convertView = View.inflate(activity, R.layout.item_mass_list_no_pic_header, null);
        }
        int[] row = new int[1];
        ((TextView) convertView.findViewById(R.id.tv_sort_name)).setText(titles.get(sectionOf(position, row)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        int[] row = new int[1];
        // The section index is the header id, so all rows of a section share one header.
        return sectionOf(position, row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] row = new int[1];
        int section = sectionOf(position, row);
        ArrayList<MassItem> items = sections.get(section);
        if (items == null) {
            // The topic adapter binds by the same index into the same huatis list.
            View view = huatiAdapter.getView(row[0], convertView, parent);
            // Set on every bind, over anything the topic adapter put on the row, so the tap
            // reaches this listener.
            view.setOnClickListener(new HuatiRowClick(huatis.get(row[0])));
            return view;
        }
        if (convertView == null || convertView.getId() != R.id.item_mass_list) {
            convertView = View.inflate(activity, R.layout.item_mass_list, null);
        }
        int[] parents = {R.id.mass_item_parent_1, R.id.mass_item_parent_2, R.id.mass_item_parent_3, R.id.mass_item_parent_4};
        int[] icons = {R.id.mass_item_icon_1, R.id.mass_item_icon_2, R.id.mass_item_icon_3, R.id.mass_item_icon_4};
        int[] names = {R.id.mass_item_sort_name_1, R.id.mass_item_sort_name_2, R.id.mass_item_sort_name_3, R.id.mass_item_sort_name_4};
        int[] infos = {R.id.mass_item_other_info_1, R.id.mass_item_other_info_2, R.id.mass_item_other_info_3, R.id.mass_item_other_info_4};
        for (int i = 0; i < 4; i++) {
            // Row 1 covers groups 4 to 7. Cells past the end of the section are bound with null
            // and hidden.
            int index = row[0] * 4 + i;
            bindCell(index < items.size() ? items.get(index) : null,
                    (RelativeLayout) convertView.findViewById(parents[i]),
                    (ImageView) convertView.findViewById(icons[i]),
                    (TextView) convertView.findViewById(names[i]),
                    (TextView) convertView.findViewById(infos[i]));
        }
        boolean lastRow = row[0] == rowsOf(section) - 1;
        View moreLayout = convertView.findViewById(R.id.rl_has_more_mass);
        // Only the first section's last row shows the switch. Every other row hides it, which also
        // clears it from recycled rows.
        if (section == 0 && lastRow && showMoreAvailable) {
            moreLayout.setVisibility(View.VISIBLE);
            // selected while all groups show, so the arrow points up to fold them
            convertView.findViewById(R.id.iv_has_more_mass).setSelected(showMore);
            moreLayout.setOnClickListener(new ShowMoreClick());
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void bindCell(MassItem item, RelativeLayout parent, ImageView icon, TextView name, TextView info) {
        if (item == null) {
            // INVISIBLE keeps the empty cell's space, so a short last row keeps the four-column
            // spacing.
            parent.setVisibility(View.INVISIBLE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        parent.setOnClickListener(new MassCellClick(item));
        // Cleared so a recycled cell shows no old icon while the new one loads.
        icon.setImageBitmap(null);
        // A group with no slug is the add cell. It shows a fixed icon and no text.
        if (TextUtils.isEmpty(item.slug)) {
            icon.setImageResource(R.drawable.ic_mass_add);
            name.setText("");
            info.setText("");
            return;
        }
        activity.activityHelper.loadBitmap(icon, item.img, activity.eventListener, null);
        name.setText(item.title);
        info.setText(TextUtils.isEmpty(item.subtitle) ? "" : item.subtitle);
    }

    class MassCellClick implements View.OnClickListener {
        final MassItem item;

        MassCellClick(MassItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Uses the same empty-slug test as bindCell, so the add cell's tap never opens a
            // group.
            if (TextUtils.isEmpty(item.slug))
                listener.onAddMassClick();
            else
                listener.onMassClick(item);
        }
    }

    class ShowMoreClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            listener.onShowMoreClick();
        }
    }

    class HuatiRowClick implements View.OnClickListener {
        final Topic huati;

        HuatiRowClick(Topic huati) {
            this.huati = huati;
        }

        @Override
        public void onClick(View v) {
            listener.onHuatiClick(huati);
        }
    }
}
