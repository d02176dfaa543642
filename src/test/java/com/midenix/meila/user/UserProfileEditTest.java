/*
 * Edits the signed-in user's profile through the edit screens and checks each change by reading
 * the user back from the backend with ServerApi.getUserinfo. open passes the local user under the
 * extra "user", as the settings list does. The tests cover the nickname, which is trimmed and
 * refused when blank, the skin type, the sign-up time shown in the settings, and the avatar: the
 * settings row opens the album picker, a photo is picked, cut and uploaded, and its URL becomes
 * the avatar, which the settings show again after a pause and resume.
 */
package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.topicpublish.PhoneAlbum;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class UserProfileEditTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    /**
     * Holds the album's photos for the avatar test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void signIn() {
        // Signing in through the backend returns the user, and saving it makes it the local user
        // that open and getLocalUser read.
        User me = (User) ServerApi.loginBySms("13800000001", "1234", null).obj;
        me.save();
    }

    /** The screen as the settings list opens it: with the signed-in user. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The edit screens read the user from this extra, so a screen opened without it would have
        // no user to edit.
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
        // A save that succeeds also closes the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aBlankNicknameIsNotSaved() throws Exception {
        UserNicknameEditActivity edit = open(UserNicknameEditActivity.class);
        ((EditText) edit.findViewById(R.id.nickname_edit_et)).setText("   ");
        edit.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        // The fixture's name is left as it was, so a blank entry never reaches the backend.
        assertEquals("小美", ServerApi.getUserinfo().nickname);
    }

    @Test
    public void savesTheChosenSkinType() throws Exception {
        UserSkinTypeEditActivity edit = open(UserSkinTypeEditActivity.class);
        // The option with view id user_infoadd_skintype_3 is expected to be stored as skin_type 1,
        // so the view ids are not the stored values.
        edit.findViewById(R.id.user_infoadd_skintype_3).performClick();
        edit.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertEquals(Integer.valueOf(1), ServerApi.getUserinfo().skin_type);
    }

    @Test
    public void personalSettingsShowWhenTheUserSignedUp() throws Exception {
        UserInfoSettingActivity settings = Robolectric.buildActivity(UserInfoSettingActivity.class,
                UserInfoSettingActivity.getStartActIntent(RuntimeEnvironment.getApplication(), User.getLocalUser(), 1)).setup().get();
        StandInBackend.settle();
        ListView cells = (ListView) settings.findViewById(android.R.id.list);
        String shown = Shown.texts(cells);
        // The sign-up label and its date must be neighbouring texts, separated by '|' in Shown's
        // joined text.
        assertTrue(shown, shown.contains(settings.getString(R.string.setting_register_time) + "|2023-06-29|"));
    }

    /** The settings' avatar row: a photo from the album, cut, is uploaded and becomes the profile's avatar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changesTheAvatarFromTheAlbum() throws Exception {
        ServerApi.getServerConst();
        // Installs the album over the temporary folder, so the picker lists photos from there.
        PhoneAlbum.install(dir.getRoot(), 1);
        ActivityController<UserInfoSettingActivity> screen = Robolectric.buildActivity(UserInfoSettingActivity.class,
                UserInfoSettingActivity.getStartActIntent(RuntimeEnvironment.getApplication(), User.getLocalUser(), 1)).setup();
        UserInfoSettingActivity settings = screen.get();
        ListView cells = (ListView) settings.findViewById(android.R.id.list);
        // Checks only the cells that are laid out and clicks the one whose title is the avatar
        // label.
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            TextView title = (TextView) cell.findViewById(R.id.cell_tv_1);
            if (title != null && settings.getString(R.string.setting_user_header).equals(title.getText().toString()))
                cell.performClick();
        }
        // The tap only records the picker's intent; getNextStartedActivity takes it so the album
        // can be built by hand.
        Intent picker = shadowOf(settings).getNextStartedActivity();
        TopicpublishFragmentActivity album = Robolectric.buildActivity(TopicpublishFragmentActivity.class, picker).setup().get();
        StandInBackend.settle();
        ListView photos = (ListView) album.findViewById(R.id.listview);
        photos.getChildAt(0).findViewById(R.id.img_layout2).performClick(); // the first cell is the camera
        StandInBackend.settle();
        album.findViewById(R.id.tv_next).performClick();
        // Settles up to 20 times until the album closes, since the upload and the avatar update
        // take more than one round.
        for (int i = 0; i < 20 && !album.isFinishing(); i++)
            StandInBackend.settle(); // the cut photo is uploaded, then the profile's avatar set
        assertTrue(album.isFinishing());

        String avatar = ServerApi.getUserinfo().avatar;
        assertTrue(avatar, avatar.startsWith(backend.server.getUrl() + "/files/"));
        // Pausing and resuming the settings makes them show the stored avatar, which is then read
        // from the header cell's info.
        screen.pause().resume();
        assertEquals(avatar, settings.cellInfos.get("user_header").headerUrl);
    }
}
