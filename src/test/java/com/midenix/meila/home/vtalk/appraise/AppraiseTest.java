package com.midenix.meila.home.vtalk.appraise;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppraiseTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void readsAppraisalsAndOneOfThem() throws Exception {
        AppraiseActivity list = Robolectric.buildActivity(AppraiseActivity.class,
                AppraiseActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        assertEquals(1, list.items.size());
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        Intent next = StandInBackend.waitForStart(list);
        AppraiseDetailActivity detail = Robolectric.buildActivity(AppraiseDetailActivity.class, next).setup().get();
        StandInBackend.settle();
        assertEquals("五款粉底液实测", ((TextView) detail.findViewById(R.id.tv1)).getText().toString());

        detail.optionEntryLayout.getChildAt(0).findViewById(R.id.img1).performClick();
        AppraiseOptionActivity option = Robolectric.buildActivity(AppraiseOptionActivity.class, StandInBackend.waitForStart(detail)).setup().get();
        StandInBackend.settle();
        assertEquals("持妆", option.titleTv.getText().toString());
    }
}
