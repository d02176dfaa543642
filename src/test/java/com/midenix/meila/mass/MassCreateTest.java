/*
 * Drives group creation end to end against the StandInBackend rule's server. The test signs in by
 * SMS, names the group, picks an album photo through the source dialog and passes it through
 * ImageClipActivity. It then submits, opens the user's groups list, and also asks the backend
 * directly whether the group was stored. Robolectric does not deliver activity results between
 * activities, so each result is handed back by hand with receiveResult. StandInBackend.settle()
 * follows each action whose outcome depends on the backend.
 */
package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Creating a group: its name, a picture clipped on the clip screen, then it shows in my groups. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MassCreateTest {
    /**
     * The backend the app talks to during the test; its server URL is also queried directly at the
     * end.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();
    /**
     * Holds the JPEG handed to the picker, and is deleted after the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Clears the user saved at the start of the test, so that the sign-in does not stay in place
     * for the next test.
     */
    @After
    public void signOut() {
        User.clearUser();
    }

    /**
     * The whole flow runs in one test because each screen consumes the previous screen's result
     * intent.
     */
    @Test
    public void createsGroupWithClippedPictureAndListsItInMyGroups() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // setup() runs the activity through create, start and resume, so its views can be found
        // and clicked straight away.
        MassCreateActivity a = Robolectric.buildActivity(MassCreateActivity.class,
                MassCreateActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) a.findViewById(R.id.et_name_input)).setText("新建的圈");

        a.findViewById(R.id.rl_mass_add_logo).performClick(); // the picture's source: the album
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the dialog's second entry; the assertion below confirms that it launches an
        // ACTION_GET_CONTENT picker.
        shadowOf(source).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Writes a real 300x300 red JPEG so that the clip screen has a decodable file to load from
        // the returned Uri.
        File photo = dir.newFile("logo.jpg");
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Answers the picker as if the gallery returned the file; the activity reacts by starting
        // the clip screen, read on the next line.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent clip = shadowOf(a).getNextStartedActivityForResult().intent;
        ImageClipActivity clipper = Robolectric.buildActivity(ImageClipActivity.class, clip).setup().get();
        // Lets the clip screen finish its backend-dependent loading before its confirm button is
        // tapped.
        StandInBackend.settle();
        clipper.findViewById(R.id.right_btn).performClick();
        // A finishing clipper shows that confirm set a result and called finish, so its result
        // code and intent can be read.
        assertTrue(clipper.isFinishing());
        shadowOf(a).receiveResult(clip, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());

        a.findViewById(R.id.right_btn).performClick(); // submit: the picture is uploaded, then the group made
        // The submit needs two backend round trips, upload then creation, so settle is repeated up
        // to 20 times and stops as soon as the activity finishes.
        for (int i = 0; i < 20 && !a.isFinishing(); i++)
            StandInBackend.settle();
        // Fails if the 20 rounds ran out before the activity closed.
        assertTrue(a.isFinishing());

        UserMassActivity mine = Robolectric.buildActivity(UserMassActivity.class,
                UserMassActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        // The ListView sits inside the listview container under the platform id android.R.id.list.
        ListView list = (ListView) mine.findViewById(R.id.listview).findViewById(android.R.id.list);
        TextView first = (TextView) KindSteps.row(list, 0).findViewById(R.id.mass_item_sort_name_1);
        assertEquals("新建的圈", first.getText().toString());
        // Scanner.next() returns only the text up to the first whitespace, so the check relies on
        // the name and the /files/ path both appearing before any space in the body.
        String made = new Scanner(new URL(backend.server.getUrl() + "/circle/list?privacy=public").openStream(), "UTF-8").next();
        assertTrue(made, made.contains("新建的圈") && made.contains("/files/")); // its clipped picture, uploaded
    }
}
