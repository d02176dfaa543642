/*
 * Checks the ware list a tagwarelist jump opens: which wares a category shows, how the brand
 * filter narrows them, and how a second category shows its own title and count. open() starts a
 * plain activity and fires MeilaJump from it. It then builds the list screen from the intent
 * Robolectric recorded and waits for the backend. ShownRows reads row texts and scrolls to a row
 * by its text; its null answers below mark wares that are not listed.
 */
package com.midenix.meila.mbuy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MProductListActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void aCategoryListsItsWaresFilteredByBrand() throws Exception {
        Screens.signIn("13800000001");
        MProductListActivity list = open("1"); // 护肤
        // The list widget wraps a ListView, and the rows are read from that inner view.
        ListView rows = (ListView) ((AutoLoadListView) list.findViewById(R.id.listview)).getRefreshableView();
        String shown = ShownRows.texts(rows);
        assertTrue(shown, shown.contains("保湿精华液 30ml"));
        assertNotNull(ShownRows.scrollTo(rows, "控油散粉"));
        // A null here means the 彩妆 ware 丝绒口红 is not in the 护肤 list at all.
        assertNull(ShownRows.scrollTo(rows, "丝绒口红")); // a ware of 彩妆

        list.findViewById(R.id.tv_tab_brand).performClick(); // 品牌: the brands of the category's wares
        StandInBackend.settle();
        // The brand list is filterView's child at index 1; its rows are filled only after the
        // settle above.
        ListView brands = (ListView) list.filterView.getChildAt(1);
        shown = ShownRows.texts(brands);
        assertTrue(shown, shown.contains("花漾") && shown.contains("素颜"));
        // performItemClick takes a null view here; position and id 2 choose the brand row, and the
        // same rows view is read again after the filtered reload.
        brands.performItemClick(null, 2, 2); // 花漾
        StandInBackend.settle();
        shown = ShownRows.texts(rows);
        assertTrue(shown, shown.contains("保湿精华液 30ml") && !shown.contains("控油散粉"));

        // A second list screen opens while the first is still alive, and each keeps its own rows.
        MProductListActivity makeup = open("2"); // 彩妆: its own title and count
        assertTrue(Shown.texts(makeup.findViewById(R.id.tab_titile)), Shown.texts(makeup.findViewById(R.id.tab_titile)).contains("彩妆"));
        rows = (ListView) ((AutoLoadListView) makeup.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(ShownRows.texts(rows), ShownRows.texts(rows).contains("共1件商品"));
        assertNotNull(ShownRows.scrollTo(rows, "丝绒口红"));
        assertNull(ShownRows.scrollTo(rows, "保湿精华液 30ml"));
    }

    private static MProductListActivity open(String tagId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, tagId, MeilaJump.JumpLabel.tagwarelist.name());
        MProductListActivity list = Robolectric.buildActivity(MProductListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        return list;
    }
}
