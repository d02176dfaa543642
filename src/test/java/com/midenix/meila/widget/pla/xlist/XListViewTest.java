package com.midenix.meila.widget.pla.xlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The two-column list: where items go, and when it asks for more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private XListView list(int items, final int itemHeight) {
        String[] names = new String[items];
        for (int i = 0; i < items; i++) {
            names[i] = "item" + i;
        }
        XListView list = new XListView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setHeight(itemHeight);
                return view;
            }
        });
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static String texts(LinearLayout column) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < column.getChildCount(); i++) {
            s.append(((TextView) column.getChildAt(i)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void itemsGoToTheShorterColumnInTurn() {
        XListView list = list(5, 100);
        LinearLayout content = (LinearLayout) list.getChildAt(0);
        LinearLayout columns = (LinearLayout) content.getChildAt(2);
        assertEquals("item0 item2 item4", texts((LinearLayout) columns.getChildAt(0)));
        assertEquals("item1 item3", texts((LinearLayout) columns.getChildAt(1)));
    }

    @Test
    public void theEndAsksForMoreOnceUntilTheLoadStops() {
        XListView list = list(10, 150);
        final int[] asked = new int[2];
        list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                asked[0]++;
            }

            public void onLoadMore() {
                asked[1]++;
            }
        });
        list.scrollTo(0, 10);
        assertEquals(0, asked[1]);
        list.scrollTo(0, 100000);
        list.scrollTo(0, 100001);
        assertEquals(1, asked[1]);

        list.stopLoadMore();
        list.scrollTo(0, 0);
        list.scrollTo(0, 100000);
        assertEquals(2, asked[1]);

        list.stopLoadMore();
        list.setPullLoadEnable(false);
        list.scrollTo(0, 0);
        list.scrollTo(0, 100000);
        assertEquals(2, asked[1]);
        assertEquals(0, asked[0]);
    }
}
