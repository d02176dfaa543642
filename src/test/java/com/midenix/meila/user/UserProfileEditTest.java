package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileEditTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void signIn() {
        User me = (User) ServerApi.loginBySms("13800000001", "1234", null).obj;
        me.save();
    }

    /** The screen as the settings list opens it: with the signed-in user. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("user", User.getLocalUser());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void savesANewNickname() throws Exception {
        UserNicknameEditActivity edit = open(UserNicknameEditActivity.class);
        ((EditText) edit.findViewById(R.id.nickname_edit_et)).setText("  新名字 ");
        edit.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertEquals("新名字", ServerApi.getUserinfo().nickname);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aBlankNicknameIsNotSaved() throws Exception {
        UserNicknameEditActivity edit = open(UserNicknameEditActivity.class);
        ((EditText) edit.findViewById(R.id.nickname_edit_et)).setText("   ");
        edit.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertEquals("小美", ServerApi.getUserinfo().nickname);
    }

    @Test
    public void savesTheChosenSkinType() throws Exception {
        UserSkinTypeEditActivity edit = open(UserSkinTypeEditActivity.class);
        edit.findViewById(R.id.user_infoadd_skintype_3).performClick();
        edit.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertEquals(Integer.valueOf(1), ServerApi.getUserinfo().skin_type);
    }
}
