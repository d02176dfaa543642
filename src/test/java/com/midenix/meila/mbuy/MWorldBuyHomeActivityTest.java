/*
 * Covers two mall home screens, MWorldBuyHomeActivity and the older MbuyHomeActivity, and the ware
 * search reached from the older one. Each test loads the server constants, builds the screen,
 * settles, and then reads row texts with ShownRows. Taps are followed to the intent they start
 * through StandInBackend.waitForStart. A tapped ware and a tapped seller are both checked by the
 * extra "html url" equal to "/ware/w1/". One test first replaces the home modules with a sellers
 * module through Screens.backendGet before the screen is opened.
 */
package com.midenix.meila.mbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.home.Screens;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.webView.WebViewActivity;

import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MWorldBuyHomeActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void homeShowsTabsAndWares() throws Exception {
        // Loads the server constants before the home screen is built.
        ServerApi.getServerConst();
        MWorldBuyHomeActivity home = Robolectric.buildActivity(MWorldBuyHomeActivity.class).setup().get();
        StandInBackend.settle();
        // The backend supplies two tabs.
        assertTrue(home.getTags().size() == 2);
        // The fragment manager's first fragment holds the first tab's list. The next settle lets
        // that list load.
        Fragment unit = home.getSupportFragmentManager().getFragments().get(0);
        StandInBackend.settle();
        AutoLoadListView list = (AutoLoadListView) unit.getView().findViewById(R.id.mbuy_home_listview);
        ListView rows = (ListView) list.getRefreshableView();
        String shown = ShownRows.texts(rows);
        assertTrue(shown, shown.contains("今日精选"));
        assertTrue(shown, shown.contains("保湿精华液 30ml"));

        // a ware opens its page (the app shows it as a web page of the host)
        ShownRows.row(rows, "保湿精华液 30ml").findViewById(R.id.item_mbuy_new1).performClick();
        Intent page = StandInBackend.waitForStart(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The ware page is given to WebViewActivity as a path under the host, "/ware/w1/", in the
        // extra "html url".
        assertEquals("/ware/w1/", page.getStringExtra("html url"));
    }

    @Test
    public void olderMallHomeShowsTheBackendsTabsAndModules() throws Exception {
        ServerApi.getServerConst();
        MbuyHomeActivity home = Robolectric.buildActivity(MbuyHomeActivity.class).setup().get();
        StandInBackend.settle();
        assertEquals(2, home.tabAdapter.getCount()); // the screen keeps its tab bar hidden
        // The module rows are read from the screen's mainListView field.
        String shown = ShownRows.texts(home.mainListView);
        assertTrue(shown, shown.contains("今日精选") && shown.contains("保湿精华液 30ml"));
    }

    /** A sellers module shows its sellers three to a row; a tap on one follows its jump. */
    @Test
    public void olderMallHomeShowsASellersModuleAndATapOpensItsTarget() throws Exception {
        // A seller template filled with three nicknames, enough for one full row of three sellers.
        // Each seller jumps to ware w1.
        String seller = "{\"nickname\":\"%s\",\"intro\":\"美妆达人\",\"jump_label\":\"waredetail\",\"jump_data\":\"w1\"}";
        String modules = "[{\"slug\":\"m9\",\"title\":\"推荐卖家\",\"template\":\"sellers\",\"units\":["
                + String.format(seller, "花颜君") + "," + String.format(seller, "阿Ken") + "," + String.format(seller, "小美") + "]}]";
        // The modules JSON is URL-encoded because it goes in the query string.
        Screens.backendGet(backend, "/mbuy/home/set?modules=" + URLEncoder.encode(modules, "UTF-8"));
        ServerApi.getServerConst();
        MbuyHomeActivity home = Robolectric.buildActivity(MbuyHomeActivity.class).setup().get();
        StandInBackend.settle();
        String shown = ShownRows.texts(home.mainListView);
        assertTrue(shown, shown.contains("花颜君") && shown.contains("阿Ken") && shown.contains("小美"));
        // Clicks the second cell of the sellers row, the one that shows 阿Ken.
        ShownRows.row(home.mainListView, "阿Ken").findViewById(R.id.item_mbuy_seller2).performClick();
        assertEquals("/ware/w1/", StandInBackend.waitForStart(home).getStringExtra("html url"));
    }

    @Test
    public void mallHomesSearchBarFindsWares() throws Exception {
        ServerApi.getServerConst();
        MbuyHomeActivity home = Robolectric.buildActivity(MbuyHomeActivity.class).setup().get();
        StandInBackend.settle();
        // The search box starts the ware search screen, whose intent waitForStart returns.
        home.searchBox.performClick();
        SearchWareWithCosmeticbagActivity search = Robolectric.buildActivity(SearchWareWithCosmeticbagActivity.class,
                StandInBackend.waitForStart(home)).setup().get();
        StandInBackend.settle();
        EditText keyword = (EditText) search.findViewById(R.id.txtSearch);
        keyword.setText("精华");
        // Sends the keyboard's search action to start the search for 精华.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        String shown = ShownRows.texts(search.listView);
        // The row must show both the ware's name and its price, written with a fullwidth yen sign.
        assertTrue(shown, shown.contains("保湿精华液 30ml") && shown.contains("￥99"));
    }
}
