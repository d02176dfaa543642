package com.midenix.meila.user.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.PeriodInfo;
import com.midenix.meila.bean.User;
import com.midenix.meila.user.period.fitinfo.UserMenstruationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The period diary's first set-up, as the "period calendar" jump opens it for a new user. */
@RunWith(RobolectricTestRunner.class)
public class PeriodDiaryTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Opens the wheel picker that a tap on row starts, takes its first value and hands it back. */
    private static void pick(Activity screen, int row, int ok) {
        screen.findViewById(row).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(classOf(started), started).setup().get();
        picker.findViewById(ok).performClick();
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void setsUpTheDiaryWithTheWheelPickersAndOpensItsHome() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        UserMenstruationActivity setup = Robolectric.buildActivity(UserMenstruationActivity.class,
                UserMenstruationActivity.getStartActIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        StandInBackend.settle();
        pick(setup, R.id.select_period_date_rl, R.id.refer_btn);
        pick(setup, R.id.select_menstrual_duration_rl, R.id.day_set_ok_btn);
        pick(setup, R.id.select_cycle_time_rl, R.id.day_set_ok_btn);
        setup.findViewById(R.id.right_btn).performClick();

        Intent home = StandInBackend.waitForStart(setup);
        assertEquals(PeriodHomeActivity.class.getName(), home.getComponent().getClassName());
        PeriodInfo kept = (PeriodInfo) ServerApi.getPeriodInfo().obj;
        assertTrue(kept.period_days > 0 && kept.cycle_days > 0);
        PeriodHomeActivity diary = Robolectric.buildActivity(PeriodHomeActivity.class, home).setup().get();
        assertEquals("记录每一次，更懂自己", ((TextView) diary.findViewById(R.id.tv_period_tips)).getText().toString());
    }

    @Test
    public void withoutTheLastPeriodDateNothingIsSent() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        UserMenstruationActivity setup = Robolectric.buildActivity(UserMenstruationActivity.class,
                UserMenstruationActivity.getStartActIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        StandInBackend.settle();
        setup.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertEquals(0, ((PeriodInfo) ServerApi.getPeriodInfo().obj).period_days);
        assertNull(shadowOf(setup).getNextStartedActivity());
    }
}
