package com.midenix.meila.home.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;


import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.Screens;
import com.midenix.meila.widget.pla.xlist.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Beauty shows: the show's photos, a photo big, grading one. */
@RunWith(RobolectricTestRunner.class)
public class BeautyShowTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theShowListsItsPhotosAndOpensOneBig() throws Exception {
        BeautyShowActivity show = Robolectric.buildActivity(BeautyShowActivity.class,
                BeautyShowActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        StandInBackend.settle();
        XListView list = (XListView) show.findViewById(R.id.data_listview);
        ListAdapter a = list.getAdapter();
        // the user's own entry, then the show's one photo
        assertEquals(2, a.getCount());
        a.getView(1, null, list).findViewById(R.id.beauty_pic_iv).performClick();
        Intent next = StandInBackend.waitForStart(show);
        assertEquals(BeautyShowBigImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key_img_selected_pos", -1));
    }

    @Test
    public void aScoreIsSentOnlyOnceTheDialIsTurned() throws Exception {
        Screens.signIn();
        GradeActivity grade = Robolectric.buildActivity(GradeActivity.class, new Intent(RuntimeEnvironment.getApplication(), GradeActivity.class)
                .putExtra("photo slug", "p1")).setup().get();
        grade.findViewById(R.id.submit_tv).performClick();
        StandInBackend.settle();
        assertFalse(Screens.backendGet(backend, "/show/photo/detail?slug=p1").contains("my_score"));
        View dial = grade.findViewById(R.id.tasks_view);
        float cx = dial.getWidth() / 2f, cy = dial.getHeight() / 2f;
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy - 100, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx + 100, cy, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx + 100, cy, 0));
        grade.findViewById(R.id.submit_tv).performClick();
        StandInBackend.settle();
        assertTrue(grade.scoreCount > 0);
        assertTrue(Screens.backendGet(backend, "/show/photo/detail?slug=p1").contains("\"my_score\":\"" + grade.scoreCount + "\""));
    }
}
