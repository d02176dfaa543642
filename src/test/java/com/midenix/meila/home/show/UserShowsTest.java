/*
 * Covers a user's beauty-show list: another user's photos listed with one opened big, a jump link
 * opening a single photo big, and the signed-in owner adding a photo from the empty page. The add
 * test chains three screens: the list, its empty page's button and the add-photo screen. It feeds
 * the gallery result by hand with a small JPEG written to a temp file, then repeats settle until
 * the upload finishes and the list reloads.
 */
package com.midenix.meila.home.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's beauty shows: the list of that user's photos, one of them big, adding a photo to the show. */
@RunWith(RobolectricTestRunner.class)
public class UserShowsTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aUsersListShowsThatUsersPhotosAndOneBig() throws Exception {
        Screens.afterSplash();
        UserBeautyListActivity shows = Robolectric.buildActivity(UserBeautyListActivity.class,
                UserBeautyListActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "u2", "花颜君")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) shows.findViewById(R.id.listview)).getRefreshableView();
        // The list holds a single item for u2.
        assertEquals(1, shows.items.size());
        // Headers come first in the list, so the first data row is at getHeaderViewsCount.
        String row = Screens.textOf(Screens.row(list, list.getHeaderViewsCount()));
        assertTrue(row, row.contains("晒美照|") && row.contains("今日妆容|"));
        Screens.row(list, list.getHeaderViewsCount()).findViewById(R.id.show_img).performClick();
        UserBeautyListBigImageActivity big = Robolectric.buildActivity(UserBeautyListBigImageActivity.class,
                StandInBackend.waitForStart(shows)).setup().get();
        StandInBackend.settle();
        assertEquals("分数：8.5（4人参与打分）", big.scoreText.getText().toString());
    }

    @Test
    public void aJumpToAUsersPhotoShowsItBig() throws Exception {
        // A jump of type "showphoto" with slug p1 opens the big view holding just that one photo.
        BeautyOneBigImageActivity big = Robolectric.buildActivity(BeautyOneBigImageActivity.class,
                MeilaJump.jumpIntent(RuntimeEnvironment.getApplication(), "p1", "showphoto")).setup().get();
        StandInBackend.settle();
        assertEquals(1, big.photos.size());
        assertEquals("今日妆容", big.introText.getText().toString());
    }

    @Test
    public void aPhotoAddedFromTheOwnersEmptySlotShowsInTheirList() throws Exception {
        Screens.afterSplash();
        User me = Screens.signIn();
        UserBeautyListActivity shows = Robolectric.buildActivity(UserBeautyListActivity.class,
                UserBeautyListActivity.getStartActIntent(RuntimeEnvironment.getApplication(), me.slug, me.nickname)).setup().get();
        StandInBackend.settle();
        // an owner with no photos is shown the empty page, whose button adds one
        View empty = shows.findViewById(R.id.bg_null_data);
        // An owner with no photos sees the empty page instead of rows.
        assertTrue(empty.isShown());
        assertEquals("还没有美照|去晒美照|", Shown.texts(empty)); // no empty line for the unset minor text
        empty.findViewById(R.id.btn_button).performClick();
        AddPicActivity add = Robolectric.buildActivity(AddPicActivity.class, StandInBackend.waitForStart(shows)).setup().get();
        // Picking from the gallery starts an activity. Its result is handed back directly, with
        // the temp JPEG's path under "img url".
        add.findViewById(R.id.pick_img_from_gallery).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("img url", photo()));
        ((EditText) add.findViewById(R.id.et)).setText("新妆容");
        // The send button is the header's right_btn.
        add.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        // Runs at most 20 settle rounds and stops once the screen finishes, because the upload and
        // the show post happen one after the other.
        for (int i = 0; i < 20 && !add.isFinishing(); i++)
            StandInBackend.settle(); // the photo is uploaded, then the show sent
        assertTrue(add.isFinishing());
        // Polls, again for at most 20 rounds, until the list's first item has a photo.
        for (int i = 0; i < 20 && (shows.items.isEmpty() || shows.items.get(0).photo == null); i++)
            StandInBackend.settle(); // the list reloads on the upload's broadcast
        assertEquals(1, shows.items.size());
        assertEquals(me.slug, shows.items.get(0).photo.user.slug);
        assertEquals("新妆容", shows.items.get(0).photo.intro);
    }

    /**
     * Writes a blank 20 by 20 ARGB bitmap as a JPEG at quality 90 into a new temp file. It returns
     * the file's absolute path, for the add screen to upload.
     */
    private static String photo() throws Exception {
        File f = File.createTempFile("show", ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f.getAbsolutePath();
    }
}
