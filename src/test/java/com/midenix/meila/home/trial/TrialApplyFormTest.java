package com.midenix.meila.home.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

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
        // The list gets no height yet (activity_trial_list's layout): the trials it holds, then a tap on the second.
        assertEquals("免费试用一瓶粉底液", trials.goingTrials.get(1).detail);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class, StandInBackend.waitForStart(trials)).setup().get();
        StandInBackend.settle();
        detail.findViewById(R.id.apply_btn).performClick(); // 申请试用
        Intent next = StandInBackend.waitForStart(detail);
        assertEquals(TrialApplyActivity.class.getName(), next.getComponent().getClassName());

        TrialApplyActivity apply = Robolectric.buildActivity(TrialApplyActivity.class, next).setup().get();
        StandInBackend.settle();
        LinearLayout questions = (LinearLayout) apply.findViewById(R.id.question_layout);
        ((EditText) questions.getChildAt(0).findViewById(R.id.answer)).setText("油皮想试粉底");
        apply.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(apply.isFinishing());
        String applied = Screens.backendGet(backend, "/trial/apply/list?trial_slug=tr2");
        assertTrue(applied, applied.contains("油皮想试粉底"));
    }
}
