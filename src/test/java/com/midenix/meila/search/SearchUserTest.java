/*
 * Searches for a name and walks the whole result list, noting each row whose user layout is
 * visible by its adapter position. It then checks that exactly one such row turns up and that it
 * shows the expected name.
 */
package com.midenix.meila.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search finds users by their names. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aSearchFindsAUser() throws Exception {
        ServerApi.getServerConst(); // as the start screen does
        SearchUnitFragmentActivity search = Robolectric.buildActivity(SearchUnitFragmentActivity.class).setup().get(); // the home's search
        search.searchLayout.searchEdit.setText("花颜");
        StandInBackend.settle(); // the suggestions show as the word is typed
        search.searchLayout.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        final ListView results = (ListView) ((AutoLoadListView) search.resultFragment.getView().findViewById(R.id.listview)).getRefreshableView();
        // the user rows that the result list shows, by their positions
        final Map<Integer, String> found = new TreeMap<Integer, String>();
        // The predicate always returns false, so scrollToRow visits every row to the list's end
        // and returns null; it is used here only to collect rows.
        Screens.scrollToRow(results, new Predicate<View>() {
            public boolean test(View row) {
                View user = row.findViewById(R.id.user_layout);
                // Only rows whose user layout is both present and shown count, so rows that have
                // the layout but hide it are skipped.
                if (user != null && user.isShown())
                    found.put(results.getPositionForView(row), ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
                return false;
            }
        });
        // The map's text is the failure message, listing every user row found.
        assertEquals(found.toString(), 1, found.size());
        assertEquals("花颜君", found.values().iterator().next());
    }
}
