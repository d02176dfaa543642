package com.midenix.meila.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.HostConfig;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.product.DeveloperOptionActivity;
import com.midenix.meila.product.ProductSearchActivity;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.WordOfMouthView;

import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchUnitFragmentActivityTest {
    /**
     * A new backend is made for each test, and its server URL is the host that the app starts
     * with, as the host-switch test checks.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void searchShowsProductsAndTopics() throws Exception {
        ServerApi.getServerConst(); // as the start screen does
        SearchUnitFragmentActivity activity = Robolectric.buildActivity(SearchUnitFragmentActivity.class).setup().get();
        activity.searchLayout.searchEdit.setText("粉底");
        StandInBackend.settle(); // the suggestions show as the word is typed
        // Fires the keyboard's search action on the field, as pressing its search key would, which
        // runs the search for the typed word.
        activity.searchLayout.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        // The results sit in the result fragment's own view, so the list id is looked up there and
        // not in the activity.
        AutoLoadListView results = (AutoLoadListView) activity.resultFragment.getView().findViewById(R.id.listview);
        assertEquals(View.VISIBLE, results.getVisibility());
        ListView list = (ListView) results.getRefreshableView();
        // Screens.texts reads every row, including topics below the first screen, and leaves the
        // list at its top so that the row search below starts from position 0.
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("夏天用什么粉底不脱妆？"));

        // the products' row: a strip of their pictures, which opens the product search
        View products = Screens.scrollToRow(list, new Predicate<View>() {
            public boolean test(View row) {
                return row instanceof WordOfMouthView;
            }
        });
        // The click alone does not build the next screen; the product search is built from the
        // intent that waitForStart takes from the activity.
        products.performClick();
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class,
                StandInBackend.waitForStart(activity)).setup().get();
        StandInBackend.settle();
        shown = Screens.texts((ListView) ((AutoLoadListView) search.findViewById(R.id.product_list)).getRefreshableView());
        assertTrue(shown, shown.contains("水润粉底液"));
        assertTrue(shown, shown.contains("丝绒口红"));
    }


    @Test
    public void developerCodeOpensTheHostSwitch() throws Exception {
        ServerApi.getServerConst();
        SearchUnitFragmentActivity activity = Robolectric.buildActivity(SearchUnitFragmentActivity.class).setup().get();
        // This code is submitted like a search word, but it leads to DeveloperOptionActivity
        // instead of a result list.
        activity.searchLayout.searchEdit.setText("*111#");
        activity.searchLayout.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DeveloperOptionActivity options = Robolectric.buildActivity(DeveloperOptionActivity.class,
                StandInBackend.waitForStart(activity)).setup().get();
        EditText host = (EditText) options.findViewById(R.id.host_input_et);
        assertEquals(backend.server.getUrl(), host.getText().toString());
        host.setText("http://127.0.0.1:9");
        // The set button writes the typed host into HostConfig straight away, with no settle, as
        // the next assertion reads it at once.
        options.findViewById(R.id.host_set_tv).performClick();
        assertEquals("http://127.0.0.1:9", HostConfig.getHostUrl());
    }

    @Test
    public void suggestionsHistoryAndAllTopics() throws Exception {
        ServerApi.getServerConst();
        SearchUnitFragmentActivity activity = Robolectric.buildActivity(SearchUnitFragmentActivity.class).setup().get();
        // A single typed character is enough to bring up the keyword suggestions.
        activity.searchLayout.searchEdit.setText("口");
        StandInBackend.settle();
        ListView words = (ListView) activity.findViewById(R.id.keyword_list);
        assertEquals(View.VISIBLE, words.getVisibility());
        assertTrue(Screens.texts(words).contains("口红"));
        // Picking a suggestion runs the search by itself, with no onEditorAction; the click passes
        // no row view, only position and id.
        words.performItemClick(null, 1, 1); // 口红
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) activity.resultFragment.getView().findViewById(R.id.listview)).getRefreshableView();
        View allTopics = Screens.scrollTo(list, activity.getString(R.string.read_all_huati));
        // Climbs from the matched TextView through its parents until it reaches the first view
        // that has a click listener.
        while (!allTopics.hasOnClickListeners())
            allTopics = (View) allTopics.getParent(); // the footer, which a tap on its words reaches
        allTopics.performClick();
        SearchResultSingleActivity topics = Robolectric.buildActivity(SearchResultSingleActivity.class,
                StandInBackend.waitForStart(activity)).setup().get();
        StandInBackend.settle();
        // SearchResultSingleActivity hosts the topics list in a child activity of its
        // LocalActivityManager, so the list is looked up in that child.
        Activity child = topics.getLocalActivityManager().getCurrentActivity(); // the topics' list
        String shown = Screens.texts((ListView) ((AutoLoadListView) child.findViewById(R.id.listview)).getRefreshableView());
        assertTrue(shown, shown.contains("平价口红试色"));

        // A second, newly built search screen lists the earlier word in its history, so the
        // history outlasts the first activity.
        activity = Robolectric.buildActivity(SearchUnitFragmentActivity.class).setup().get();
        StandInBackend.settle();
        assertTrue(Screens.texts((ListView) activity.findViewById(R.id.history_list)).contains("口红"));
    }
}
