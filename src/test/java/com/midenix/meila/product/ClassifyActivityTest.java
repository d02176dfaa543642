/*
 * Robolectric tests of the products' home page, ClassifyActivity, and of the pages its rows lead
 * to. The home page is opened as a productindex jump from a bare activity, before each test. Each
 * tap's target is read from the intent that StandInBackend.waitForStart returns. Where the next
 * page must be checked as well, that intent builds the page and settle() lets its lists load. One
 * test changes the home page's featured ranks on the backend and then opens a new page of its own
 * to see the change.
 */
package com.midenix.meila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.product.classifylist.CategoryListActivity;
import com.midenix.meila.product.classifylist.MeilaMultipleListActivity;
import com.midenix.meila.product.classifylist.MeilaSingleListActivity;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The products' home (categories, ranks) and the lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The home page opened before each test.
     */
    ClassifyActivity classify;

    @Before
    public void openProductsHome() throws Exception {
        // The server constants are fetched before the home page is built.
        ServerApi.getServerConst();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, null, MeilaJump.JumpLabel.productindex.name());
        // The intent the jump started on the bare activity builds the home page.
        classify = Robolectric.buildActivity(ClassifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
    }

    @Test
    public void categoriesShowAndOpenTheirLists() throws Exception {
        AdapterView<?> row = (AdapterView<?>) classify.contentListView.findViewById(R.id.lv_category);
        assertTrue(row.getHeight() > 0); // the row of categories shows
        // There are three entries in the category row; the last one, index 2, is the "all
        // categories" entry tapped below.
        assertEquals(3, row.getChildCount());

        // The first category opens search results.
        row.performItemClick(null, 0, 0);
        Intent search = StandInBackend.waitForStart(classify);
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());

        row.performItemClick(null, 2, 2); // "all categories"
        // "All categories" opens CategoryListActivity, built here so that its list can load.
        CategoryListActivity all = Robolectric.buildActivity(CategoryListActivity.class, StandInBackend.waitForStart(classify)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) all.findViewById(R.id.lv_product)).getRefreshableView();
        assertTrue(Screens.texts(list).contains("彩妆"));
        AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.gv_category_list);
        assertEquals(2, grid.getChildCount()); // 底妆, 唇妆
        // The second sub category in the grid also opens search results.
        grid.getChildAt(1).performClick();
        assertEquals(SearchResultActivity.class.getName(), StandInBackend.waitForStart(all).getComponent().getClassName());
    }

    @Test
    public void ranksByCountryAndSubList() throws Exception {
        classify.contentListView.findViewById(R.id.iv_custom_left).performClick(); // the overall rank
        // The overall rank jumps with the top label as its "tag" extra.
        assertEquals(MeilaJump.JumpLabel.top.name(), StandInBackend.waitForStart(classify).getStringExtra("tag"));

        View more = Screens.scrollTo(classify.contentListView, "更多国家榜单");
        // Climbs from the found words to the nearest ancestor that has a click listener.
        while (!more.hasOnClickListeners())
            more = (View) more.getParent(); // the footer, which a tap on its words reaches
        more.performClick();
        CountryMoreActivity countries = Robolectric.buildActivity(CountryMoreActivity.class, StandInBackend.waitForStart(classify)).setup().get();
        StandInBackend.settle();

        ListView list = (ListView) ((AutoLoadListView) countries.findViewById(R.id.lv_country)).getRefreshableView();
        ViewGroup products = (ViewGroup) list.findViewById(R.id.lv_product); // the country's products, in a row
        // The country's product row must have a real height, not just exist in the layout.
        assertTrue(products.getHeight() > 0);
        assertTrue(Screens.find(products, "水润粉底液") != null);
        // The rank's image in the country row opens its list of ranks.
        list.findViewById(R.id.iv_img).performClick();
        MeilaMultipleListActivity rank = Robolectric.buildActivity(MeilaMultipleListActivity.class, StandInBackend.waitForStart(countries)).setup().get();
        StandInBackend.settle();
        list = (ListView) ((AutoLoadListView) rank.findViewById(R.id.listview)).getRefreshableView();
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("日本底妆榜") && shown.contains("水润粉底液"));

        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick(); // the top entry
        // The top entry of the first rank opens the single rank's list of products.
        MeilaSingleListActivity single = Robolectric.buildActivity(MeilaSingleListActivity.class, StandInBackend.waitForStart(rank)).setup().get();
        StandInBackend.settle();
        shown = Screens.texts((ListView) ((AutoLoadListView) single.findViewById(R.id.lv_product)).getRefreshableView());
        assertTrue(shown, shown.contains("丝绒口红"));
    }

    @Test
    public void aRankedProductWithItsOwnTargetOpensIt() throws Exception {
        // The featured rank jumps to countrytop r1, but its one product has its own jump, vtalk
        // t1.
        String feature = "[{\"title\":\"本周上升\",\"img\":{\"img\":\"\"},\"jump_label\":\"countrytop\",\"jump_data\":\"r1\","
                + "\"products\":[{\"slug\":\"p1\",\"short_name\":\"水润粉底液\",\"jump_label\":\"vtalk\",\"jump_data\":\"t1\"}]}]";
        // The backend's home data is replaced before this test's own page opens; the page built
        // before the test was loaded earlier.
        Screens.read(backend, "/classify/home/set?feature_show=" + java.net.URLEncoder.encode(feature, "UTF-8"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MeilaJump.jump(from, null, MeilaJump.JumpLabel.productindex.name());
        ClassifyActivity page = Robolectric.buildActivity(ClassifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        assertTrue(Screens.scrollTo(page.contentListView, "水润粉底液") != null);
        AdapterView<?> products = (AdapterView<?>) page.contentListView.findViewById(R.id.lv_product);
        products.performItemClick(products.getChildAt(0), 0, 0); // the product, not its rank's banner
        Intent next = StandInBackend.waitForStart(page);
        // TopicDetailActivity is the product's vtalk target, so the product's own jump wins over
        // its rank's countrytop jump.
        assertEquals(com.midenix.meila.home.vtalk.TopicDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
