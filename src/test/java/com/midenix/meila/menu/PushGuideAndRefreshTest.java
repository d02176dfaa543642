/*
 * Checks two behaviours shared by screens. With push off in the preferences and a start count past
 * the first, a submitted trial application starts PushSenceOpenDialog; its open button closes the
 * dialog and saves push as on. A topic screen paused and resumed at once keeps its text even
 * though the backend changed. It reloads only after MeilaConst.timeDelta is raised by the server's
 * auto_refresh_interval, which makes that interval count as passed.
 */
package com.midenix.meila.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.home.Screens;
import com.midenix.meila.home.trial.TrialApplyActivity;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.menu.pushgudie.PushSenceOpenDialog;
import com.midenix.meila.util.PrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

/** The bases that screens share: the push guide after an action, the refresh of a screen left open a while. */
@RunWith(RobolectricTestRunner.class)
public class PushGuideAndRefreshTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aTrialAppliedForWithPushOffOffersToTurnPushOn() throws Exception {
        // Preferences are stored as strings here and read back as a boolean below.
        PrefUtil.save("msgpushstate", "false");
        PrefUtil.save("app start count", "2"); // not the first start
        Screens.signIn();
        TrialApplyActivity apply = Robolectric.buildActivity(TrialApplyActivity.class,
                TrialApplyActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "tr1")).setup().get();
        StandInBackend.settle();
        ((EditText) ((LinearLayout) apply.findViewById(R.id.question_layout)).getChildAt(0).findViewById(R.id.answer)).setText("想试试");
        apply.findViewById(R.id.right_btn).performClick();
        // waitForStart returns the intent that apply starts after the submit.
        Intent guide = StandInBackend.waitForStart(apply);
        assertEquals(PushSenceOpenDialog.class.getName(), guide.getComponent().getClassName());

        PushSenceOpenDialog dialog = Robolectric.buildActivity(PushSenceOpenDialog.class, guide).setup().get();
        assertEquals("申请提交成功", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_push_open).performClick();
        assertTrue(dialog.isFinishing());
        // The "false" string saved above now reads as true.
        assertEquals(true, PrefUtil.loadBoolean("msgpushstate", false));
    }

    @Test
    public void aTopicLeftOpenLongerThanTheIntervalIsReloadedOnReturn() throws Exception {
        // Loads the server constants, which hold the auto_refresh_interval used below.
        ServerApi.getServerConst();
        ActivityController<TopicDetailActivity> c = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "t1")).setup();
        StandInBackend.settle();
        // Changes the topic's title on the backend after the screen has loaded, so only a reload
        // can show 冬天.
        StartAdTest.putForm(backend.server.getUrl() + "/vtalk/set", "slug=t1&title=" + URLEncoder.encode("冬天用什么粉底", "UTF-8"));
        // A pause and resume with no time between stays inside the interval, so the text still
        // starts with 夏天.
        c.pause().resume(); // back at once: shown as it was
        StandInBackend.settle();
        TextView content = (TextView) c.get().findViewById(R.id.content_tv);
        assertTrue(content.getText().toString().startsWith("夏天"));

        // Moves the app's clock offset forward by exactly one interval; the finally block puts it
        // back to 0 so later tests see the real time.
        MeilaConst.timeDelta += MeilaConst.getConst().auto_refresh_interval; // the interval has passed
        try {
            c.pause().resume();
            StandInBackend.settle();
            content = (TextView) c.get().findViewById(R.id.content_tv);
            assertTrue(content.getText().toString(), content.getText().toString().startsWith("冬天"));
        } finally {
            MeilaConst.timeDelta = 0;
        }
    }
}
