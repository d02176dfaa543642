package com.midenix.meila.home.vbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Vbooks: the list, a vbook's page, collecting it. */
@RunWith(RobolectricTestRunner.class)
public class VBookTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theListOpensAVbookWhichIsCollected() throws Exception {
        Screens.afterSplash();
        VBookActivity vbooks = Robolectric.buildActivity(VBookActivity.class,
                VBookActivity.getStartActIntent(RuntimeEnvironment.getApplication(), 1, null, "微美刊")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) vbooks.findViewById(R.id.pull_listview)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("秋冬口红合集", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        row.findViewById(R.id.tv1).performClick();
        Intent next = StandInBackend.waitForStart(vbooks);
        assertEquals(VBookDetailActivity.class.getName(), next.getComponent().getClassName());

        Screens.signIn();
        VBookDetailActivity detail = Robolectric.buildActivity(VBookDetailActivity.class, next).setup().get();
        StandInBackend.settle();
        detail.findViewById(R.id.layout2).performClick();
        StandInBackend.settle();
        String collected = Screens.backendGet(backend, "/collect/list?type=vbook");
        assertTrue(collected, collected.contains("\"obj_slug\":\"vb1\""));
    }
}
