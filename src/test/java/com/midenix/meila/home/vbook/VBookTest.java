/*
 * Drives the vbook screens under Robolectric against the StandInBackend rule. One test walks from
 * the vbook list to a vbook's page, collects it there while signed in, and checks that the collect
 * list holds it and reopens it reading as collected. The other opens the chooser and checks that a
 * pick from its whole-list page comes back as the chooser's own result. Each step that reaches the
 * backend is followed by StandInBackend.settle() before its outcome is read. Each next screen is
 * built from the intent that waitForStart returns, not launched by the framework.
 */
package com.midenix.meila.home.vbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.home.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Vbooks: the list, a vbook's page, collecting it, choosing one for a topic. */
@RunWith(RobolectricTestRunner.class)
public class VBookTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theListOpensAVbookWhichIsCollectedAndShowsInTheCollectList() throws Exception {
        Screens.afterSplash();
        // The list is built from its own start-intent helper, so the screen receives the extras it
        // reads at start.
        VBookActivity vbooks = Robolectric.buildActivity(VBookActivity.class,
                VBookActivity.getStartActIntent(RuntimeEnvironment.getApplication(), 1, null, "微美刊")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) vbooks.findViewById(R.id.pull_listview)).getRefreshableView();
        // Rows come from the ListView inside the AutoLoadListView, where header rows come first,
        // so the first vbook row sits at getHeaderViewsCount().
        View row = Screens.row(list, list.getHeaderViewsCount());
        assertEquals("秋冬口红合集", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        row.findViewById(R.id.tv1).performClick();
        Intent next = StandInBackend.waitForStart(vbooks);
        assertEquals(VBookDetailActivity.class.getName(), next.getComponent().getClassName());

        // Signing in here, after the list and before the vbook's page is built, means the collect
        // tap on layout2 below is made as a signed-in user.
        Screens.signIn();
        VBookDetailActivity detail = Robolectric.buildActivity(VBookDetailActivity.class, next).setup().get();
        StandInBackend.settle();
        detail.findViewById(R.id.layout2).performClick();
        // This settle lets the collect request finish before the collect list is built and asks
        // the backend for its entries.
        StandInBackend.settle();
        VBookCollectActivity collects = Robolectric.buildActivity(VBookCollectActivity.class,
                VBookCollectActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        // Exactly one collected entry is expected, titled like the first row of the list.
        assertEquals(1, collects.items.size());
        assertEquals("秋冬口红合集", collects.items.get(0).title);
        ListView kept = (ListView) ((AutoLoadListView) collects.findViewById(R.id.listview)).getRefreshableView();
        kept.performItemClick(Screens.row(kept, 0), 0, 0); // a tap on its row (not on its title) opens it
        detail = Robolectric.buildActivity(VBookDetailActivity.class, StandInBackend.waitForStart(collects)).setup().get();
        StandInBackend.settle();
        assertEquals(detail.getResources().getColor(R.color.font13), detail.collectText.getCurrentTextColor()); // reads collected
    }

    @Test
    public void aVbookChosenFromEitherPageGoesBackToTheTopicEditor() throws Exception {
        Screens.afterSplash();
        Screens.signIn();
        VBookChooseActivity choose = Robolectric.buildActivity(VBookChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VBookChooseActivity.class)).setup().get();
        StandInBackend.settle();
        // The chooser hosts its pages as embedded activities, which LocalActivityManager hands out
        // by their id strings.
        LocalActivityManager pages = choose.getLocalActivityManager();
        // both pages live: the liked and the whole list
        assertTrue(pages.getActivity("VBookChooseLikeActivity") instanceof VBookChooseLikeActivity);
        VBookChooseAllActivity all = (VBookChooseAllActivity) pages.getActivity("VBookChooseAllActivity");
        assertFalse(pages.getActivity("VBookChooseLikeActivity").isDestroyed());
        ListView list = (ListView) ((AutoLoadListView) all.findViewById(R.id.listview)).getRefreshableView();
        // Passing a null view with position getHeaderViewsCount() selects the first vbook row of
        // the whole list.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The result is read from the hosting chooser, not from the embedded page, so the pick
        // must travel up to the activity that was started for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("vb1", ((VBookListItem) shadowOf(choose).getResultIntent().getSerializableExtra("vbook")).slug);
    }
}
