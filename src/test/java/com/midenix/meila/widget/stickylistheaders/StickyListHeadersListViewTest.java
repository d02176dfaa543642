/*
 * Builds a StickyListHeadersListView over an ArrayAdapter whose items carry header ids, lays it
 * out in an activity and reads the rows of its inner WListView. Each run of equal ids must appear
 * as one header row followed by its items. A tap on a row must report the item's adapter position,
 * with header rows not counted.
 */
package com.midenix.meila.widget.stickylistheaders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A sectioned list: each run of items with one header id is shown under that header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyListHeadersListViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static class Sections extends ArrayAdapter<String> implements StickyListHeadersAdapter {
        private final long[] headerIds;

        Sections(Activity activity, String[] items, long[] headerIds) {
            super(activity, android.R.layout.simple_list_item_1, items);
            this.headerIds = headerIds;
        }

        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView header = new TextView(parent.getContext());
            header.setText("#" + headerIds[position]);
            return header;
        }

        /**
         * Adjacent items with equal ids form one section: ids 1, 1, 2, 3, 3 give sections #1 (a,
         * b), #2 (c) and #3 (d, e).
         */
        public long getHeaderId(int position) {
            return headerIds[position];
        }
    }

    @Test
    public void eachSectionStartsWithItsHeaderAndTapsGiveTheItemPosition() {
        StickyListHeadersListView list = new StickyListHeadersListView(activity);
        list.setAdapter(new Sections(activity, new String[] {"a", "b", "c", "d", "e"}, new long[] {1, 1, 2, 3, 3}));
        activity.setContentView(list);
        // Runs the main looper's pending work so the list has laid out its rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        WListView inner = list.getListView();
        StringBuilder rows = new StringBuilder();
        // Skips the inner list's own header and footer views, so only section headers and item
        // rows are collected.
        for (int i = inner.getHeaderViewsCount(); i < inner.getChildCount() - inner.getFooterViewsCount(); i++) {
            rows.append(((TextView) inner.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("#1 a b #2 c #3 d e", rows.toString().trim());

        final int[] tapped = {-1};
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped[0] = position;
            }
        });
        // the row of "d": the list's own header, then #1 a b #2 c #3
        inner.performItemClick(null, inner.getHeaderViewsCount() + 6, 0);
        // Row 6 past the list's header includes the header rows #1, #2 and #3; without those
        // three, "d" is item 3 of the adapter.
        assertEquals(3, tapped[0]);
    }
}
