package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSignInTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private UserLoginActivity signIn(String phone, String code) throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                UserLoginActivity.getStartActIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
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

    @Test
    public void aBadPhoneNumberSignsNobodyIn() throws Exception {
        User.clearUser();
        signIn("1234", "1234");
        assertNull(User.getLocalUser());
    }
}
