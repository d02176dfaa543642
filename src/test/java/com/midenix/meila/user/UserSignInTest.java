package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserSignInTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private UserLoginActivity signIn(String phone, String code) throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) login.findViewById(R.id.et_phonenum)).setText(phone);
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(code);
        login.findViewById(R.id.btn_ok).performClick();
        StandInBackend.settle();
        return login;
    }

    @Test
    public void signsInWithPhoneAndCode() throws Exception {
        UserLoginActivity login = signIn("13800000001", "1234");
        assertEquals("小美", User.getLocalUser().nickname);
        assertTrue(login.isFinishing());
    }

    /** The settings list's logout button (its row lies below the screen, so its adapter makes it). */
    private static View logoutButton(ListView cells) {
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            View button = cells.getAdapter().getView(i, null, cells).findViewById(R.id.btn_login_out);
            if (button != null && button.getVisibility() == View.VISIBLE)
                return button;
        }
        return null;
    }

    /** Settings open from the main screen's own tab; signing out there clears the user. */
    @Test
    public void signsOutFromTheSettings() throws Exception {
        signIn("13800000001", "1234");
        Robolectric.buildActivity(MainActivity.class).setup();
        UserInfoSettingActivity settings = Robolectric.buildActivity(UserInfoSettingActivity.class,
                UserInfoSettingActivity.getStartActIntent(RuntimeEnvironment.getApplication(), User.getLocalUser(), 2)).setup().get();
        logoutButton((ListView) settings.findViewById(android.R.id.list)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertNull(User.getLocalUser());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aBadPhoneNumberSignsNobodyIn() throws Exception {
        signIn("1234", "1234");
        assertNull(User.getLocalUser());
    }
}
