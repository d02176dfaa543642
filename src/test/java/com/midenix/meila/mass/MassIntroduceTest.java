/*
 * Covers a group's introduction screen as the group's creator and as another member. A helper
 * opens the screen for a bare group slug and waits for the backend to fill it. The first test
 * edits the introduction and rule on the modify screen and checks that the introduction shows the
 * new values after pausing and resuming. The second test checks that the edit button stays hidden
 * for a user who did not create the group.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A group's introduction (a group page's info row opens it): its creator changes its details. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassIntroduceTest {
    /**
     * Serves the groups m1 and m2 whose owners the two tests depend on.
     */
    @org.junit.Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Clears the SMS sign-in made in each test so that the next test starts with no user.
     */
    @After
    public void signOut() {
        User.clearUser();
    }

    /**
     * Passes a MassItem with only its slug set, so every detail shown comes from the backend. It
     * returns the controller rather than the activity so that a caller can drive pause and resume
     * later.
     */
    private ActivityController<MassIntroduceActivity> open(String slug) throws Exception {
        MassItem group = new MassItem();
        group.slug = slug;
        ActivityController<MassIntroduceActivity> c = Robolectric.buildActivity(MassIntroduceActivity.class,
                MassIntroduceActivity.getStartActIntent(RuntimeEnvironment.getApplication(), group)).setup();
        // Without this, the introduction text would be read before the group's details arrived.
        StandInBackend.settle();
        return c;
    }

    /**
     * Tests that an edit saved on the modify screen shows up on the introduction when the user
     * returns to it.
     */
    @Test
    public void creatorChangesGroupIntroduction() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save(); // 小美, who made m2
        ActivityController<MassIntroduceActivity> intro = open("m2");
        TextView shown = (TextView) intro.get().findViewById(R.id.mass_intr_tv);
        // The backend's stored introduction for m2, shown before any change.
        assertEquals("姐妹们的日常", shown.getText().toString());

        // For the creator, right2 opens the modify screen; getNextStartedActivity takes the intent
        // it started.
        intro.get().findViewById(R.id.right2).performClick();
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        MassDetailModifyActivity modify = Robolectric.buildActivity(MassDetailModifyActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.mass_intro_et)).setText("一起变美");
        ((EditText) modify.findViewById(R.id.mass_rule_et)).setText("不发广告");
        // Saving needs a settle before the screen finishes, because it waits for the backend to
        // accept the change.
        modify.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(modify.isFinishing());

        intro.pause().resume(); // back on the introduction, which reloads the group
        StandInBackend.settle();
        // The same TextView reference read at the start is checked again, so it is updated in
        // place by the reload.
        assertEquals("一起变美", shown.getText().toString());
        assertEquals("不发广告", ((TextView) intro.get().findViewById(R.id.mass_rule_tv)).getText().toString());
    }

    @Test
    public void othersCannotChangeIt() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save(); // 小美, neither creator nor admin of m1
        // Only visibility is checked: for this user the edit entry is hidden, so it cannot be
        // tapped.
        assertEquals(View.GONE, open("m1").get().findViewById(R.id.right2).getVisibility());
    }
}
