package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two linked lists side by side, like a contact index: categories on the left, their entries
 * (each category's header row, then its items) on the right. Tapping a category scrolls the right
 * list to its header; scrolling the right list moves the left focus to the category shown on top.
 * Tapping an entry calls the right-list listener.
 */
public class ContactView extends LinearLayout {

    /** An entry of either list: its text and its slug. */
    public interface ContactItem {
        public String getData();

        public String getSlug();
    }

    public interface ContactSelectListener {
        public void onClick(View v, ContactItem item, int position);
    }

    ListView categoryListView;
    ListView contentListView;
    CategoryAdapter categoryAdapter;
    private ContentAdapter contentAdapter;
    private ContactSelectListener rightListener;
    private final ContactSelectListener leftListener = new ContactCategoryClickListener(this);

    /** Left index -> right position of its header, and right position -> left index. */
    private final SparseIntArray links = new SparseIntArray();
    private final SparseIntArray contrastLinks = new SparseIntArray();

    int currentCategory = -1;
    /** Set while the right list is scrolled by a category tap, so that scroll moves no focus. */
    boolean skipScrollSync = false;

    public ContactView(Context context) {
        super(context);
        init(context);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        categoryListView = new ListView(context);
        contentListView = new ListView(context);
        categoryListView.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        contentListView.setBackgroundColor(Color.WHITE);
        addView(categoryListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        addView(contentListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));

        categoryAdapter = new CategoryAdapter();
        contentAdapter = new ContentAdapter();
        categoryListView.setAdapter(categoryAdapter);
        contentListView.setAdapter(contentAdapter);
        contentListView.setOnScrollListener(new ContactScrollListener(this));
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftListener.onClick(view, categoryAdapter.getItem(position), position);
            }
        });
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rightListener != null) {
                    rightListener.onClick(view, contentAdapter.getItem(position), position);
                }
            }
        });
    }

    public void setOnRightListItemClickListener(ContactSelectListener listener) {
        rightListener = listener;
    }

    /** The category at left index left has its header at right position right. */
    public void pushLink(int left, int right) {
        links.put(left, right);
    }

    /** The entry at right position right belongs to the category at left index left. */
    public void pushContrastLink(int right, int left) {
        contrastLinks.put(right, left);
    }

    public void setLeftData(List<? extends ContactItem> data) {
        categoryAdapter.items = data;
        notifyLeftChanged();
    }

    /** null empties the list. */
    public void setRightData(List<? extends ContactItem> data) {
        contentAdapter.items = data == null ? new ArrayList<ContactItem>() : new ArrayList<ContactItem>(data);
        notifyRightChanged();
    }

    public void notifyLeftChanged() {
        categoryAdapter.notifyDataSetChanged();
    }

    public void notifyRightChanged() {
        contentAdapter.notifyDataSetChanged();
    }

    /** The left index of the entry at right position, or -1 if it belongs to none. */
    int getCategoryFromContent(int position) {
        return contrastLinks.get(position, -1);
    }

    /** Focuses category position; with scrollContent the right list jumps to its header. */
    void setCategory(int position, boolean scrollContent) {
        currentCategory = position;
        if (scrollContent) {
            categoryAdapter.setFocus(position);
            categoryAdapter.notifyDataSetChanged();
            int right = links.get(position, -1);
            if (right >= 0) {
                skipScrollSync = true;
                contentListView.setSelection(right);
            }
        }
    }

    private TextView newRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTextColor(Color.DKGRAY);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    final class CategoryAdapter extends BaseAdapter {
        List<? extends ContactItem> items = new ArrayList<ContactItem>();
        private int focus = -1;

        void setFocus(int position) {
            focus = position;
        }

        public int getCount() {
            return items.size();
        }

        public ContactItem getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(parent.getContext());
            ContactItem item = items.get(position);
            row.setText(item == null ? "" : item.getData());
            row.setBackgroundColor(position == focus ? Color.WHITE : Color.TRANSPARENT);
            return row;
        }
    }

    final class ContentAdapter extends BaseAdapter {
        List<ContactItem> items = new ArrayList<ContactItem>();

        private boolean isHeader(int position) {
            return links.indexOfValue(position) >= 0;
        }

        public int getCount() {
            return items.size();
        }

        public ContactItem getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /** A category's header row is no entry to pick. */
        @Override
        public boolean isEnabled(int position) {
            return !isHeader(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(parent.getContext());
            ContactItem item = items.get(position);
            row.setText(item == null ? "" : item.getData());
            boolean header = isHeader(position);
            row.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
            row.setBackgroundColor(header ? Color.rgb(0xee, 0xee, 0xee) : Color.TRANSPARENT);
            return row;
        }
    }
}
