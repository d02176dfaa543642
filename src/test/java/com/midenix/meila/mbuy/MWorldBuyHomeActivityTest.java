package com.midenix.meila.mbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.webView.WebViewActivity;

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
        ServerApi.getServerConst();
        MWorldBuyHomeActivity home = Robolectric.buildActivity(MWorldBuyHomeActivity.class).setup().get();
        StandInBackend.settle();
        assertTrue(home.getTags().size() == 2);
        Fragment unit = home.getSupportFragmentManager().getFragments().get(0);
        StandInBackend.settle();
        AutoLoadListView list = (AutoLoadListView) unit.getView().findViewById(R.id.mbuy_home_listview);
        String shown = Screens.texts((ListView) list.getRefreshableView());
        assertTrue(shown, shown.contains("今日精选"));
        assertTrue(shown, shown.contains("保湿精华液 30ml"));

        // a ware opens its page (the app shows it as a web page of the host)
        ListView rows = (ListView) list.getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (row.findViewById(R.id.item_mbuy_new1) != null) {
                row.findViewById(R.id.item_mbuy_new1).performClick();
                break;
            }
        }
        Intent page = StandInBackend.waitForStart(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/ware/w1/", page.getStringExtra("html url"));
    }

    @Test
    public void olderMallHomeShowsTheBackendsTabsAndModules() throws Exception {
        ServerApi.getServerConst();
        MbuyHomeActivity home = Robolectric.buildActivity(MbuyHomeActivity.class).setup().get();
        StandInBackend.settle();
        assertEquals(2, home.tabAdapter.getCount());
        View tab = home.tabAdapter.getView(0, null, home.tabListView);
        assertEquals("精选", ((TextView) tab.findViewById(R.id.btn_tab)).getText().toString());
        String shown = Screens.texts(home.mainListView);
        assertTrue(shown, shown.contains("今日精选") && shown.contains("保湿精华液 30ml"));
    }

    @Test
    public void mallHomesSearchBarFindsWares() throws Exception {
        ServerApi.getServerConst();
        MbuyHomeActivity home = Robolectric.buildActivity(MbuyHomeActivity.class).setup().get();
        StandInBackend.settle();
        home.searchBox.performClick();
        SearchWareWithCosmeticbagActivity search = Robolectric.buildActivity(SearchWareWithCosmeticbagActivity.class,
                StandInBackend.waitForStart(home)).setup().get();
        StandInBackend.settle();
        EditText keyword = (EditText) search.findViewById(R.id.txtSearch);
        keyword.setText("精华");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        String shown = Screens.texts(search.listView);
        assertTrue(shown, shown.contains("保湿精华液 30ml") && shown.contains("￥99"));
    }
}
