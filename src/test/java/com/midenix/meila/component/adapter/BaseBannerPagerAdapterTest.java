/*
 * Checks BaseBannerPagerAdapter's page mapping through a small subclass whose pages are TextViews
 * showing each banner's string. With three banners the adapter reports five pages, and raw
 * positions 0 to 4 show c a b c a. With one banner it reports only that page. refreshData replaces
 * the list, so the count follows the new size.
 */
package com.midenix.meila.component.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The looping banner: with more than one banner the pager has a copy of the last banner before
 * the first and a copy of the first after the last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseBannerPagerAdapterTest {

    /**
     * Names shows dataList at the position it is given, so each page's text reveals which banner a
     * raw pager position mapped to.
     */
    static class Names extends BaseBannerPagerAdapter<String> {
        Names(List<String> list) {
            super(list);
        }

        @Override
        public View getItemView(ViewGroup container, int position) {
            TextView v = new TextView(container.getContext());
            v.setText(dataList.get(position));
            return v;
        }
    }

    /**
     * Calls instantiateItem with a raw pager position. The cast holds because Names always returns
     * a TextView.
     */
    private static String page(Names adapter, ViewGroup pager, int raw) {
        return ((TextView) adapter.instantiateItem(pager, raw)).getText().toString();
    }

    @Test
    public void edgePagesRepeatTheOppositeEndBanner() {
        Names adapter = new Names(Arrays.asList("a", "b", "c"));
        ViewGroup pager = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(3, adapter.getBannerCount());
        assertEquals(5, adapter.getCount());
        assertEquals("c a b c a", page(adapter, pager, 0) + " " + page(adapter, pager, 1) + " "
                + page(adapter, pager, 2) + " " + page(adapter, pager, 3) + " " + page(adapter, pager, 4));
        // Each of the five instantiateItem calls added its view to the pager, giving five
        // children.
        assertEquals(5, pager.getChildCount());
    }

    @Test
    public void singleBannerHasNoEdgeCopiesAndRefreshReplacesTheBanners() {
        Names adapter = new Names(Collections.singletonList("only"));
        ViewGroup pager = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(1, adapter.getCount());
        assertEquals("only", page(adapter, pager, 0));

        adapter.refreshData(Arrays.asList("x", "y"));
        // Two banners plus two edge copies make 4 pages. Raw position 0 is the copy of the last
        // banner, y.
        assertEquals(4, adapter.getCount());
        assertEquals("y", page(adapter, pager, 0));
    }
}
