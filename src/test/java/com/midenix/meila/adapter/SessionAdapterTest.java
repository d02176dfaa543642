/*
 * Section is a small MeilaBaseAdapter whose views are TextViews labelled "name:header",
 * "name:footer" or "name:position". The tests add several sections to a MultiplicityAdapter or a
 * MultiplicityTotalCountAdapter. They read the text of each combined position through getView and
 * compare the order, as a comma-joined string, with the expected headers, rows and footers.
 */
package com.midenix.meila.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The combined list of sessions (MeilaBaseAdapter, which the session adapters extend): how list
 * positions map to each session's header, rows and footer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionAdapterTest {

    /**
     * Its header and footer flags and its row count are fixed at construction.
     */
    static class Section extends MeilaBaseAdapter {
        final String name;
        final int rows;
        final boolean header, footer;

        Section(String name, int rows, boolean header, boolean footer) {
            this.name = name;
            this.rows = rows;
            this.header = header;
            this.footer = footer;
        }

        /**
         * The label names both the section and the part, so the joined output shows where each
         * position came from.
         */
        View text(String s) {
            TextView v = new TextView(RuntimeEnvironment.getApplication());
            v.setText(name + ":" + s);
            return v;
        }

        @Override public boolean isNeedHeader() { return header; }
        @Override public boolean isNeedFooter() { return footer; }
        @Override public View getHeaderView(View convertView) { return text("header"); }
        @Override public View getFooterView(View convertView) { return text("footer"); }
        /**
         * Counts data rows only; headers and footers are added by the combined adapter.
         */
        @Override public int getCount() { return rows; }
        @Override public Object getItem(int position) { return null; }
        @Override public long getItemId(int position) { return position; }
        /**
         * The position here is the row's 0-based index within its own section.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) { return text("" + position); }
    }

    /**
     * Calls getView with null convertView and parent, for every combined position from 0 to
     * getCount() - 1.
     */
    private static String[] texts(MultiplicityAdapter list) {
        String[] out = new String[list.getCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((TextView) list.getView(i, null, null)).getText().toString();
        }
        return out;
    }

    @Test
    public void positionsRunThroughHeaderRowsAndFooterOfEachSessionAndSkipEmptyOnes() {
        MultiplicityAdapter list = new MultiplicityAdapter();
        list.addDataAdapter(new Section("a", 2, true, true));
        list.addDataAdapter(new Section("b", 0, true, true));
        list.addDataAdapter(new Section("c", 1, false, false));

        // a gives a header, rows 0 and 1, and a footer, which is 4 positions; b has 0 rows, so its
        // header and footer take none; c gives 1 row, so 5 positions in all.
        assertEquals(String.join(",", "a:header", "a:0", "a:1", "a:footer", "c:0"),
                String.join(",", texts(list)));
    }

    @Test
    public void hiddenSessionTakesNoPositionsAndHeaderOnlySessionCountsOnlyInTotalCountList() {
        Section hidden = new Section("h", 3, true, false);
        // setVisable(false) takes the section out of both combined adapters even though it has 3
        // rows.
        hidden.setVisable(false);
        Section headerOnly = new Section("e", 0, true, false);

        MultiplicityAdapter list = new MultiplicityAdapter();
        list.addDataAdapter(hidden);
        list.addDataAdapter(headerOnly);
        list.addDataAdapter(new Section("c", 1, false, false));
        // The plain adapter shows neither the hidden section nor the header of empty section e.
        assertEquals("c:0", String.join(",", texts(list)));

        MultiplicityTotalCountAdapter total = new MultiplicityTotalCountAdapter();
        total.addDataAdapter(hidden);
        total.addDataAdapter(headerOnly);
        total.addDataAdapter(new Section("c", 1, false, false));
        // The total-count adapter still shows e's header with 0 rows, while the hidden section
        // stays out.
        assertEquals("e:header,c:0", String.join(",", texts(total)));
    }
}
