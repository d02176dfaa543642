/*
 * Exercises the beauty-show screens: the show list and its big-photo view, the grading dial,
 * listing and sending comments, reporting a photo, and the ranked top list. Each test builds one
 * activity with Robolectric, lets the backend answer with StandInBackend.settle, and acts on
 * views. It then checks the next started intent, the shown texts, or the backend's stored data via
 * Screens.backendGet. Screens that need a user call Screens.signIn first.
 */
package com.midenix.meila.home.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;


import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.Screens;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.pla.xlist.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Beauty shows: the show's photos, a photo big, grading, commenting on and reporting one; the top list. */
@RunWith(RobolectricTestRunner.class)
public class BeautyShowTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theShowListsItsPhotosAndOneOpensBig() throws Exception {
        BeautyShowActivity show = Robolectric.buildActivity(BeautyShowActivity.class,
                BeautyShowActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        StandInBackend.settle();
        XListView list = (XListView) show.findViewById(R.id.data_listview);
        ListAdapter a = list.getAdapter();
        // the user's own entry, then the show's one photo
        assertEquals(2, a.getCount());
        // Screens.shown walks only the list's own children, so it finds the photo views now laid
        // out and shown, in order.
        java.util.List<View> photos = Screens.shown(list, R.id.beauty_pic_iv);
        photos.get(photos.size() - 1).performClick(); // the show's photo, after the user's own entry
        Intent next = StandInBackend.waitForStart(show);
        assertEquals(BeautyShowBigImageActivity.class.getName(), next.getComponent().getClassName());
        // The big view opens at index 1, the show's photo, because index 0 is the user's own
        // entry.
        assertEquals(1, next.getIntExtra("key_img_selected_pos", -1));
        BeautyShowBigImageActivity big = Robolectric.buildActivity(BeautyShowBigImageActivity.class, next).setup().get();
        StandInBackend.settle();
        assertEquals("今日妆容", big.introText.getText().toString());
        // The score line combines the photo's score, 8.5, with its number of scorers, 4.
        assertEquals("分数：8.5（4人参与打分）", big.scoreText.getText().toString());
    }

    @Test
    public void aScoreIsSentOnlyOnceTheDialIsTurned() throws Exception {
        Screens.signIn();
        GradeActivity grade = Robolectric.buildActivity(GradeActivity.class, new Intent(RuntimeEnvironment.getApplication(), GradeActivity.class)
                .putExtra("photo slug", "p1")).setup().get();
        // Submitting before the dial is turned must send nothing, so the photo detail then holds
        // no my_score.
        grade.findViewById(R.id.submit_tv).performClick();
        StandInBackend.settle();
        assertFalse(Screens.backendGet(backend, "/show/photo/detail?slug=p1").contains("my_score"));
        View dial = grade.findViewById(R.id.tasks_view);
        // The touch runs from 100 pixels above the dial's centre to 100 pixels right of it, a
        // quarter turn clockwise. This gives the dial a positive score.
        float cx = dial.getWidth() / 2f, cy = dial.getHeight() / 2f;
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy - 100, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx + 100, cy, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx + 100, cy, 0));
        // Records the toast count before submitting, so the count afterwards can be checked as
        // unchanged.
        int toasts = ShadowToast.shownToastCount();
        grade.findViewById(R.id.submit_tv).performClick();
        StandInBackend.settle();
        assertTrue(grade.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount()); // neither 打分失败 nor the backend's 操作成功
        assertTrue(grade.scoreCount > 0);
        String photo = Screens.backendGet(backend, "/show/photo/detail?slug=p1");
        // The backend holds the submitted score as a string, and the scorer count rises from the 4
        // shown on the big view to 5.
        assertTrue(photo, photo.contains("\"my_score\":\"" + grade.scoreCount + "\"") && photo.contains("\"score_count\":5")); // one more scorer
    }

    @Test
    public void aPhotosCommentsAreListedAndACommentIsSent() throws Exception {
        Screens.signIn();
        BeautyShowCommentActivity comments = Robolectric.buildActivity(BeautyShowCommentActivity.class,
                BeautyShowCommentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "p1")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) comments.findViewById(R.id.comment_list)).getRefreshableView();
        // Records the row count before sending, so the sent comment can be checked to add exactly
        // one row.
        int shown = list.getAdapter().getCount();
        assertTrue(com.midenix.meila.Shown.texts(list).contains("好看|")); // its comment held
        ((EditText) comments.findViewById(R.id.et)).setText("真美");
        comments.findViewById(R.id.ok_btn).performClick();
        StandInBackend.settle();
        assertEquals(shown + 1, list.getAdapter().getCount());
        String texts = com.midenix.meila.Shown.texts(list);
        // The new row shows its text with "刚刚" as its time, and no 1970 date appears anywhere in
        // the list.
        assertTrue(texts, texts.contains("真美|刚刚|") && !texts.contains("1970"));
        assertTrue(Screens.backendGet(backend, "/show/comment/list?photo_slug=p1").contains("真美"));
    }

    @Test // a photo posted after p1: its comments are its own (none), not p1's
    public void aNewPhotosCommentsAreItsOwn() throws Exception {
        Screens.signIn();
        // Posts a new photo through the API directly and takes its slug from the ShowPhoto that is
        // returned.
        String slug = ((com.midenix.meila.bean.ShowPhoto) com.midenix.meila.api.ServerApi.addShowPic("g1", "", null, "广州", "新妆").obj).slug;
        BeautyShowCommentActivity comments = Robolectric.buildActivity(BeautyShowCommentActivity.class,
                BeautyShowCommentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), slug)).setup().get();
        StandInBackend.settle();
        String texts = com.midenix.meila.Shown.texts(comments.findViewById(R.id.comment_list));
        // The new photo's comment list must not show p1's comment "好看".
        assertFalse(texts, texts.contains("好看"));
    }

    @Test
    public void aPhotoIsReportedAtTheChosenLevel() throws Exception {
        Screens.signIn();
        BeautyShowReportActivity report = Robolectric.buildActivity(BeautyShowReportActivity.class,
                BeautyShowReportActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "p1")).setup().get();
        // The second report line is chosen, and the backend must record it as level "4".
        report.findViewById(R.id.line_two).performClick();
        report.findViewById(R.id.right_btn).performClick();
        // The report is only sent once the dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        StandInBackend.settle();
        String reports = Screens.backendGet(backend, "/report/list?type=show");
        assertTrue(reports, reports.contains("\"content\":\"p1\"") && reports.contains("\"level\":\"4\""));
    }

    @Test
    public void theTopListShowsTheRankedPhotosAndOneBig() throws Exception {
        Screens.afterSplash();
        BeautyTopListWithTabActivity top = Robolectric.buildActivity(BeautyTopListWithTabActivity.class,
                BeautyTopListWithTabActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) top.findViewById(R.id.listview)).getRefreshableView();
        // the image header, the list's tabs, the one photo ranked, the end
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 is the ranked photo's row, after the image header and the tabs. Its first
        // text is the poster's nickname.
        assertTrue(Screens.textOf(Screens.row(list, 2)).startsWith("花颜君|"));
        assertTrue(Shown.texts(Screens.row(list, 2)).contains("|广州|")); // the photo's city, as held
        assertTrue(Screens.textOf(Screens.row(list, 2)).contains("|8.5|4人参与|"));
        // Clicking the row's image starts the top-list big view, which is built from the started
        // intent.
        Screens.row(list, 2).findViewById(R.id.show_img).performClick();
        BeautyTopListBigImageActivity big = Robolectric.buildActivity(BeautyTopListBigImageActivity.class,
                StandInBackend.waitForStart(top)).setup().get();
        StandInBackend.settle();
        assertEquals("分数：8.5（4人参与打分）", big.scoreText.getText().toString());
    }
}
