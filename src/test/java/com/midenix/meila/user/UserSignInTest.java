/*
 * Drives the sign-in, registration, sign-out and phone-binding screens under Robolectric against
 * the StandInBackend rule. Most tests begin with the signIn helper, which types a phone number and
 * code, taps OK and settles until a local user is stored or a toast appears. Results are checked
 * two ways: through User.getLocalUser for the saved copy, or through ServerApi.getUserinfo for
 * what the backend holds. Dialog steps such as the logout confirmation and the sex and skin
 * pickers reach the newest dialog through ShadowDialog, so each tap must come right after the tap
 * that opened it.
 */
package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.MainActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSignInTest {
    /**
     * JUnit makes a new rule instance for each test, so no backend state carries over from one
     * test to the next; the registration test also reads this rule's server address to build an
     * uploaded file URL.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Opens the login screen from its own start intent and returns it, so callers can check
     * isFinishing or read the activity it started next.
     */
    private UserLoginActivity signIn(String phone, String code) throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) login.findViewById(R.id.et_phonenum)).setText(phone);
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(code);
        login.findViewById(R.id.btn_ok).performClick();
        // Until the answer is in (signed in, or a toast says why not).
        for (int i = 0; i < 10 && User.getLocalUser() == null && ShadowToast.shownToastCount() == 0; i++)
            StandInBackend.settle();
        // After ten settles with neither outcome it returns anyway, and the caller's assertions
        // then report the failure.
        return login;
    }

    @Test
    public void signsInWithPhoneAndCode() throws Exception {
        // A number with an existing account and code 1234 signs in, and the nickname checked is
        // the one stored for that account.
        UserLoginActivity login = signIn("13800000001", "1234");
        assertEquals("小美", User.getLocalUser().nickname);
        assertTrue(login.isFinishing());
    }

    /** The settings list's logout button (its row is the last, below the screen, so the list is scrolled to it). */
    private static View logoutButton(ListView cells) {
        // The 20-scroll cap keeps a list that never shows its last row from looping forever; for
        // example, with 12 rows and row 7 the last visible, it scrolls one list height and checks
        // again.
        for (int i = 0; i < 20 && cells.getLastVisiblePosition() < cells.getAdapter().getCount() - 1; i++)
            cells.scrollListBy(cells.getHeight()); // swiped up a screen at a time
        // Only rows currently laid out are children, so the scroll must come first; a row can hold
        // the button and keep it hidden, hence the visibility check.
        for (int i = 0; i < cells.getChildCount(); i++) {
            View button = cells.getChildAt(i).findViewById(R.id.btn_login_out);
            if (button != null && button.getVisibility() == View.VISIBLE)
                return button;
        }
        // Returning null makes the caller's performClick throw, which fails the test when no
        // visible logout button exists.
        return null;
    }

    /** Settings open from the main screen's own tab; signing out there clears the user. */
    @Test
    public void signsOutFromTheSettings() throws Exception {
        signIn("13800000001", "1234");
        // The main screen is set up before the settings screen, as when settings open from its
        // tab.
        Robolectric.buildActivity(MainActivity.class).setup();
        UserInfoSettingActivity settings = Robolectric.buildActivity(UserInfoSettingActivity.class,
                UserInfoSettingActivity.getStartActIntent(RuntimeEnvironment.getApplication(), User.getLocalUser(), 2)).setup().get();
        logoutButton((ListView) settings.findViewById(android.R.id.list)).performClick();
        // Logout waits for this confirmation; the assertions that follow need no settle, so the
        // user is cleared as the OK is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertNull(User.getLocalUser());
        assertTrue(settings.isFinishing());
    }

    /** The bar shows only what the screen asks for: its close, no word (返回, 完成, 更多). */
    @Test
    public void theBarShowsOnlyItsClose() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        View bar = login.findViewById(R.id.actionbar);
        // Shown.texts separates the bar's texts with '|'; with the separators removed, any visible
        // word leaves the string non-empty.
        assertEquals("", Shown.texts(bar).replace("|", ""));
        assertTrue(bar.findViewById(R.id.right_iv1).isShown());
        // right_iv1 is the close icon, and tapping it finishes the screen.
        bar.findViewById(R.id.right_iv1).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aBadPhoneNumberSignsNobodyIn() throws Exception {
        // A four-digit number is no phone number; signIn stops on a toast or after ten settles,
        // and no user may be stored either way.
        signIn("1234", "1234");
        assertNull(User.getLocalUser());
    }

    /** Picks item of the list dialog that a tap on row opens. */
    private static void choose(Activity screen, int row, int item) {
        // The row opens a list dialog; performItemClick receives item as both position and id,
        // with no view.
        screen.findViewById(row).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item)).performItemClick(null, item, item);
    }

    /** A new phone number registers an account, which is then asked for its profile; the profile reaches the backend. */
    @Test
    public void registersAndCompletesTheProfile() throws Exception {
        // This number has no account yet, so the login screen starts the profile screen rather
        // than just finishing.
        UserLoginActivity login = signIn("13800000009", "1234");
        Intent next = StandInBackend.waitForStart(login);
        assertEquals(UserCompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen is built from the exact intent login started, so it receives whatever
        // extras login passed.
        UserCompleteInfoActivity complete = Robolectric.buildActivity(UserCompleteInfoActivity.class, next).setup().get();
        // The avatar tap starts an image picker, which is answered below with an ImageTask that
        // has a backend file URL and a real temporary file path.
        complete.findViewById(R.id.iv_avatar).performClick();
        ImageTask avatar = new ImageTask();
        avatar.url = backend.server.getUrl() + "/files/a1";
        avatar.path = File.createTempFile("avatar", ".jpg").getPath();
        // receiveResult answers the activity the avatar tap started, just as a picker returning
        // RESULT_OK would.
        shadowOf(complete).receiveResult(shadowOf(complete).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("img task", avatar));
        ((EditText) complete.findViewById(R.id.et_nickname)).setText("新来的");
        // Sex item 1 is expected to be stored as gender 2, and skin item 2 as skin_type 3, so the
        // stored values are list positions plus one.
        choose(complete, R.id.rl_sex, 1);
        choose(complete, R.id.rl_skin, 2);
        complete.findViewById(R.id.btn_commit).performClick();
        StandInBackend.settle();

        // The profile is read back from the backend, not from the local user, so this checks what
        // the commit uploaded.
        User kept = ServerApi.getUserinfo();
        assertEquals("新来的", kept.nickname);
        assertEquals(avatar.url, kept.avatar);
        assertEquals(Integer.valueOf(2), kept.gender);
        assertEquals(Integer.valueOf(3), kept.skin_type);
        assertTrue(complete.isFinishing());
    }

    /** The settings' bind-phone screen changes the account's phone number. */
    @Test
    public void bindsAnotherPhoneNumber() throws Exception {
        signIn("13800000001", "1234");
        UserBindPhoneNumberActivity bind = Robolectric.buildActivity(UserBindPhoneNumberActivity.class,
                UserBindPhoneNumberActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) bind.findViewById(R.id.et_phonenum)).setText("13800000088");
        ((EditText) bind.findViewById(R.id.et_sms_code)).setText("1234");
        bind.findViewById(R.id.btn_ok).performClick();
        StandInBackend.settle();
        // The new number is read from the backend, so the change must have reached it.
        assertEquals("13800000088", ServerApi.getUserinfo().cellphone);
        assertTrue(bind.isFinishing());
    }
}
