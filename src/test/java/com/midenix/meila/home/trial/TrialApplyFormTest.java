/*
 * Follows a trial from the trial list through its detail page to the apply form, then checks that
 * the typed answer reaches the backend's application list for tr2. The row is found by its text
 * rather than its position. It is clicked through performItemClick with the position and id that
 * the list itself reports.
 */
package com.midenix.meila.home.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A trial the user has shared opens the apply form, whose application reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class TrialApplyFormTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theSharedTrialOpensTheApplyFormAndTheApplicationIsSent() throws Exception {
        Screens.signIn();
        TrialActivity trials = Robolectric.buildActivity(TrialActivity.class,
                TrialActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null, true)).setup().get(); // 首页's 试用中心
        StandInBackend.settle();
        ListView list = Shown.list(trials, R.id.product_list);
        // Only rows now laid out as children of the list are searched. If none matches, row stays
        // null.
        View row = null; // the shared trial's row: 2 to try, 3 taking part
        for (int i = 0; i < list.getChildCount(); i++)
            if (Screens.textOf(list.getChildAt(i)).contains("试用数：2 份|已参与：3 人|"))
                row = list.getChildAt(i);
        // getPositionForView gives the adapter position, headers included, which is what
        // performItemClick and getItemIdAtPosition take.
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class, StandInBackend.waitForStart(trials)).setup().get();
        StandInBackend.settle();
        assertEquals("免费试用一瓶粉底液", ((TextView) detail.findViewById(R.id.detail_tv)).getText().toString());
        detail.findViewById(R.id.apply_btn).performClick(); // 申请试用
        Intent next = StandInBackend.waitForStart(detail);
        assertEquals(TrialApplyActivity.class.getName(), next.getComponent().getClassName());

        TrialApplyActivity apply = Robolectric.buildActivity(TrialApplyActivity.class, next).setup().get();
        StandInBackend.settle();
        // The form lays out one view per question in question_layout, and the first one's answer
        // field is filled.
        LinearLayout questions = (LinearLayout) apply.findViewById(R.id.question_layout);
        ((EditText) questions.getChildAt(0).findViewById(R.id.answer)).setText("油皮想试粉底");
        // right_btn sends the application. The screen must be finishing once the backend has
        // answered.
        apply.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(apply.isFinishing());
        String applied = Screens.backendGet(backend, "/trial/apply/list?trial_slug=tr2");
        assertTrue(applied, applied.contains("油皮想试粉底"));
    }
}
