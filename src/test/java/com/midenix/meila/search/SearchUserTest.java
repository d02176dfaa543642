package com.midenix.meila.search;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.SearchUserAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The search finds users by their names. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aSearchFindsAUser() throws Exception {
        ServerApi.getServerConst(); // as the start screen does
        SearchUnitFragmentActivity search = Robolectric.buildActivity(SearchUnitFragmentActivity.class).setup().get(); // the home's search
        search.searchLayout.searchEdit.setText("花颜");
        search.searchLayout.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        ListView results = (ListView) ((AutoLoadListView) search.resultFragment.getView().findViewById(R.id.listview)).getRefreshableView();
        // The result list gets no height yet (fragment_search_result_unit's layout): its user adapter's items then.
        List<User> found = null;
        for (Object a : ((MultiplicityAdapter) ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter()).sessionAdapters.values())
            if (a instanceof SearchUserAdapter)
                found = ReflectionHelpers.getField(a, "users");
        assertEquals(1, found.size());
        assertEquals("花颜君", found.get(0).nickname);
    }
}
