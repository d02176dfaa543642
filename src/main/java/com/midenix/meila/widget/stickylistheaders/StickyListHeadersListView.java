/*
 * Overlays one sticky header view on a WListView inside a FrameLayout. With a
 * StickyListHeadersAdapter, SectionAdapter puts a header entry before each section. The list's
 * scroll callback passes the first visible row to updateStickyHeader, which swaps the overlay only
 * when the section at the top changes. Clicks are mapped from list rows back to the source
 * adapter's item positions, and any other adapter is set on the list directly and shows no sticky
 * header.
 */
package com.midenix.meila.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list (WListView) whose items are shown in sections: before the first item of each section
 * (StickyListHeadersAdapter.getHeaderId) comes that section's header view. With sticky headers
 * the header of the section at the top stays over the list while it scrolls.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnHeaderClickListener {
        public void onHeaderClick(StickyListHeadersListView list, View header, int itemPosition, long headerId);
    }

    private final WListView listView;
    private SectionAdapter sectionAdapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private OnHeaderClickListener headerClickListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean areHeadersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    /**
     * The overlay currently added to this layout; it is also handed back to getHeaderView as the
     * view to reuse.
     */
    private View stickyHeader;
    /**
     * First item of the section whose header is shown, or -1 for none; -1 forces the next update
     * to build a header.
     */
    private int stickyItem = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new WListView(context);
        // The list is added first, so a sticky header added later draws over it.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The overlay is updated before the outer listener is told.
                updateStickyHeader(firstVisibleItem);
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows before the entries are list header views, including WListView's own refresh
                // header; with one added header, row 2 is entry 0.
                int entry = position - listView.getHeaderViewsCount();
                if (sectionAdapter == null) {
                    if (itemClickListener != null && entry >= 0) {
                        itemClickListener.onItemClick(parent, view, entry, id);
                    }
                    return;
                }
                // The footer row and anything outside the entries are ignored.
                if (entry < 0 || entry >= sectionAdapter.getCount()) {
                    return;
                }
                // For a header entry this is the first item of its section.
                int item = sectionAdapter.itemOf(entry);
                if (sectionAdapter.isHeader(entry)) {
                    if (headerClickListener != null) {
                        headerClickListener.onHeaderClick(StickyListHeadersListView.this, view, item,
                                sectionAdapter.adapter.getHeaderId(item));
                    }
                } else if (itemClickListener != null) {
                    // The id is SectionAdapter's, which for an item entry is the source adapter's
                    // item id.
                    itemClickListener.onItemClick(parent, view, item, id);
                }
            }
        });
    }

    public WListView getListView() {
        return listView;
    }

    /** Sections come from a StickyListHeadersAdapter; another adapter is shown as it is. */
    public void setAdapter(ListAdapter adapter) {
        if (sectionAdapter != null) {
            // Stops the previous section adapter from following its source adapter.
            sectionAdapter.detach();
        }
        if (adapter instanceof StickyListHeadersAdapter) {
            sectionAdapter = new SectionAdapter((StickyListHeadersAdapter) adapter);
            listView.setAdapter(sectionAdapter);
            // A data change can change the section at the top or its header's content, so the
            // overlay is rebuilt.
            sectionAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuildStickyHeader();
                }

                @Override
                public void onInvalidated() {
                    rebuildStickyHeader();
                }
            });
        } else {
            sectionAdapter = null;
            listView.setAdapter(adapter);
        }
        // No header is shown until the next scroll or data change picks one.
        stickyItem = -1;
        showStickyHeader(null);
    }

    public void addHeaderView(View view, Object data, boolean isSelectable) {
        listView.addHeaderView(view, data, isSelectable);
    }

    /** Told the original item position of a tapped item. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setAreHeadersSticky(boolean sticky) {
        areHeadersSticky = sticky;
        // Rebuilt now, so turning stickiness on or off shows at once rather than on the next
        // scroll.
        rebuildStickyHeader();
    }

    /** With false the list starts below the sticky header instead of under it. */
    public void setDrawingListUnderStickyHeader(boolean under) {
        drawingListUnderStickyHeader = under;
        updateListPadding();
    }

    /** Builds the sticky header again for the first visible row, even if its section is unchanged. */
    private void rebuildStickyHeader() {
        // -1 matches no section start, so updateStickyHeader always asks the adapter for a fresh
        // view.
        stickyItem = -1;
        updateStickyHeader(listView.getFirstVisiblePosition());
    }

    private void updateStickyHeader(int firstVisibleItem) {
        int entry = firstVisibleItem - listView.getHeaderViewsCount();
        // A negative entry means a list header row is at the top, so no sticky header is shown
        // there.
        if (!areHeadersSticky || sectionAdapter == null || entry < 0 || entry >= sectionAdapter.getCount()) {
            stickyItem = -1;
            showStickyHeader(null);
            return;
        }
        int item = sectionAdapter.itemOf(entry);
        // The section's first item is both the cache key and the position the header view is built
        // for.
        int first = sectionAdapter.sectionStart(item);
        if (first != stickyItem) {
            stickyItem = first;
            // If the adapter returns the same view it was given, showStickyHeader keeps it in
            // place.
            showStickyHeader(sectionAdapter.adapter.getHeaderView(first, stickyHeader, this));
        }
    }

    private void showStickyHeader(View header) {
        if (stickyHeader != null && stickyHeader != header) {
            removeView(stickyHeader);
        }
        stickyHeader = header;
        // A view that already has a parent is not added again, which also covers the reused
        // overlay.
        if (header != null && header.getParent() == null) {
            addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updateListPadding();
    }

    private void updateListPadding() {
        int top = 0;
        if (!drawingListUnderStickyHeader && stickyHeader != null) {
            // Measured at this layout's width because the header may not have been laid out yet;
            // before the first layout that width is 0.
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            top = stickyHeader.getMeasuredHeight();
        }
        // Only the top padding changes; it is 0 while the list draws under the header.
        listView.setPadding(listView.getPaddingLeft(), top, listView.getPaddingRight(), listView.getPaddingBottom());
    }

    /** The adapter's items with each section's header view before the section's first item. */
    static final class SectionAdapter extends BaseAdapter {
        final StickyListHeadersAdapter adapter;
        /** For each entry: the item position, negative (-1 - position) for a header. */
        private final List<Integer> entries = new ArrayList<Integer>();
        /**
         * entries is rebuilt before listeners are notified, so the list reads the new mapping.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        SectionAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
            rebuild();
        }

        void detach() {
            adapter.unregisterDataSetObserver(observer);
        }

        /**
         * A new section starts wherever adjacent header ids differ. Header ids [A, A, B] give
         * entries [-1, 0, 1, -3, 2], and an id that comes back after another id forms a second
         * section. An empty adapter gives no entries.
         */
        void rebuild() {
            entries.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                    entries.add(-1 - i);
                }
                entries.add(i);
            }
        }

        boolean isHeader(int entry) {
            return entries.get(entry) < 0;
        }

        int itemOf(int entry) {
            int value = entries.get(entry);
            // Reverses the header encoding: -3 gives item 2.
            return value < 0 ? -1 - value : value;
        }

        /** The first item of item's section. */
        int sectionStart(int item) {
            // Walks back while the previous item shares the header id, so the cost grows with the
            // section length; it runs on every scroll callback.
            int first = item;
            while (first > 0 && adapter.getHeaderId(first - 1) == adapter.getHeaderId(item)) {
                first--;
            }
            return first;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int entry) {
            return isHeader(entry) ? null : adapter.getItem(itemOf(entry));
        }

        @Override
        public long getItemId(int entry) {
            return isHeader(entry) ? adapter.getHeaderId(itemOf(entry)) : adapter.getItemId(itemOf(entry));
        }

        @Override
        public int getViewTypeCount() {
            // Headers take the extra type, numbered adapter.getViewTypeCount(), so header views
            // are only recycled as headers.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int entry) {
            if (isHeader(entry)) {
                return adapter.getViewTypeCount();
            }
            return adapter.getItemViewType(itemOf(entry));
        }

        @Override
        public boolean isEnabled(int entry) {
            // Headers are always enabled, so taps on them reach onHeaderClick.
            return isHeader(entry) || adapter.isEnabled(itemOf(entry));
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False makes the list ask isEnabled for each entry.
            return false;
        }

        @Override
        public View getView(int entry, View convertView, ViewGroup parent) {
            if (isHeader(entry)) {
                return adapter.getHeaderView(itemOf(entry), convertView, parent);
            }
            return adapter.getView(itemOf(entry), convertView, parent);
        }
    }
}
