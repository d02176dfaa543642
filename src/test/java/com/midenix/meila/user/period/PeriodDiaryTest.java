/*
 * Walks through the period diary's set-up and its settings screen, driving the wheel pickers as
 * the app does. pick taps a row, builds the picker from the intent that tap started, confirms it,
 * and passes the picker's result back to the calling screen with receiveResult, so that screen
 * gets the values as a returned activity result. firstSetUp signs in, fills the three rows this
 * way, saves, and returns the intent for the diary home. Later tests call it to have saved info
 * before opening the settings.
 */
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
import com.midenix.meila.user.period.fitinfo.WheelViewDateActivity;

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
        // getNextStartedActivity returns the earliest start not yet read; a null here would fail
        // in classOf.
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The picker's class comes from the intent, so one helper serves every kind of picker.
        Activity picker = Robolectric.buildActivity(classOf(started), started).setup().get();
        // ok confirms whatever value the wheel shows, which is its first one when left untouched.
        picker.findViewById(ok).performClick();
        // receiveResult hands the picker's code and data to the screen as if the picker had
        // finished.
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The cast is unchecked: the component's class is taken to be an activity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The first set-up, as the "period calendar" jump opens it for a new user; answers the diary's home it opens. */
    private static Intent firstSetUp() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        UserMenstruationActivity setup = Robolectric.buildActivity(UserMenstruationActivity.class,
                UserMenstruationActivity.getStartActIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        StandInBackend.settle();
        // The date picker confirms with refer_btn, while the two day-count pickers below use
        // day_set_ok_btn.
        pick(setup, R.id.select_period_date_rl, R.id.refer_btn);
        pick(setup, R.id.select_menstrual_duration_rl, R.id.day_set_ok_btn);
        pick(setup, R.id.select_cycle_time_rl, R.id.day_set_ok_btn);
        // right_btn saves, and the home start it triggers is what waitForStart returns.
        setup.findViewById(R.id.right_btn).performClick();
        return StandInBackend.waitForStart(setup);
    }

    @Test
    public void setsUpTheDiaryWithTheWheelPickersAndOpensItsHome() throws Exception {
        Intent home = firstSetUp();
        assertEquals(PeriodHomeActivity.class.getName(), home.getComponent().getClassName());
        PeriodInfo kept = (PeriodInfo) ServerApi.getPeriodInfo().obj;
        // Both lengths above 0 mean the pickers' values reached the backend.
        assertTrue(kept.period_days > 0 && kept.cycle_days > 0);
        PeriodHomeActivity diary = Robolectric.buildActivity(PeriodHomeActivity.class, home).setup().get();
        // The tip text is read straight after setup, with no settle.
        assertEquals("记录每一次，更懂自己", ((TextView) diary.findViewById(R.id.tv_period_tips)).getText().toString());
    }

    @Test
    public void withoutTheLastPeriodDateNothingIsSent() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        UserMenstruationActivity setup = Robolectric.buildActivity(UserMenstruationActivity.class,
                UserMenstruationActivity.getStartActIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        StandInBackend.settle();
        // Saved without any pick made.
        setup.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        // period_days still at 0 means no period info was sent.
        assertEquals(0, ((PeriodInfo) ServerApi.getPeriodInfo().obj).period_days);
        // No activity started, so the home was not opened either.
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    /** The last period's date picker, opened on a 31st and confirmed as it shows, hands the 31st back. */
    @Test
    public void theDatePickerKeepsAThirtyFirst() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WheelViewDateActivity picker = Robolectric.buildActivity(WheelViewDateActivity.class,
                WheelViewDateActivity.getStartActIntent(from, 2015, 3, 31)).setup().get();
        picker.findViewById(R.id.refer_btn).performClick();
        // 0 is returned if day is missing, so a missing extra also fails.
        assertEquals(31, shadowOf(picker).getResultIntent().getIntExtra("day", 0));
    }

    /** The diary's settings (as its home opens them) keep the number the first save got; a reminder set there reaches the backend. */
    @Test
    public void theSettingsKeepTheirNumberAndSetAReminder() throws Exception {
        firstSetUp();
        // The id the backend gave the first save.
        String id = ((PeriodInfo) ServerApi.getPeriodInfo().obj).id;
        UserMenstruationActivity settings = Robolectric.buildActivity(UserMenstruationActivity.class,
                UserMenstruationActivity.getStartActIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        StandInBackend.settle();
        // The number row shows the saved info's id after its prefix.
        assertEquals("花漾姨妈编号：" + id, ((TextView) settings.findViewById(R.id.user_period_num_tv)).getText().toString());

        // The ovulation warning is switched on before its reminder time is picked.
        settings.findViewById(R.id.ovulation_warning).performClick();
        // The reminder picker confirms with ok_btn.
        pick(settings, R.id.ovulate_remind_rl, R.id.ok_btn);
        settings.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        PeriodInfo kept = (PeriodInfo) ServerApi.getPeriodInfo().obj;
        assertTrue(kept.is_ovulation_warning);
        // The time shown on screen and the time the backend stored must agree.
        assertEquals(((TextView) settings.findViewById(R.id.ovulation_warning_tv)).getText().toString(), kept.ovulation_warning_time);
        // Saving the settings kept the same id rather than creating a new record.
        assertEquals(id, kept.id);
    }
}
