/*
 * Exercises the older topic screen, TopicPublishActivity, as FreshHuatiActivity's write button
 * opens it, and TopicPublishCompeteTextActivity opened directly for topic "t1". Choosing a tag
 * goes through SelectTagActivity as an activity started for a result: the test builds the picker
 * from the requested intent, then hands the picker's result code and intent back with
 * receiveResult. Outcomes are read from the latest toast, the latest alert dialog, or whether the
 * activity is finishing.
 */
package com.midenix.meila.mass.topicpublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.user.FreshHuatiActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The old topic screen, as the newest topics' write button opens it: its tags, and no topic without a photo; the entry text screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldTopicPublishTest {
    /**
     * One test reaches the rule's server directly, stopping it and starting it again to cut and
     * restore the network.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void choosesTagsButNeedsPhoto() throws Exception {
        FreshHuatiActivity fresh = Robolectric.buildActivity(FreshHuatiActivity.class).setup().get();
        // The write button on the newest-topics screen starts TopicPublishActivity, which is built
        // from the intent it recorded.
        fresh.findViewById(R.id.iv_tag_topic_publish).performClick();
        TopicPublishActivity page = Robolectric.buildActivity(TopicPublishActivity.class, shadowOf(fresh).getNextStartedActivity()).setup().get();
        StandInBackend.settle();

        page.findViewById(R.id.ll_tag).performClick();
        // The tag row starts the picker for a result. The same intent is passed to receiveResult
        // later so that the result answers this request.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        SelectTagActivity tags = Robolectric.buildActivity(SelectTagActivity.class, picker).setup().get();
        StandInBackend.settle();
        ListView found = ((AutoLoadListView) tags.findViewById(R.id.select_tag_listview)).getRefreshableView();
        found.performItemClick(null, found.getHeaderViewsCount(), 0); // 口红, the first of the backend's tags
        // The picker's left_iv closes it. The result code and data it set are then read from its
        // shadow.
        tags.findViewById(R.id.left_iv).performClick();
        shadowOf(page).receiveResult(picker, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        // Once the result is delivered, tv_tag shows the chosen tag's title.
        assertEquals("口红", ((TextView) page.findViewById(R.id.tv_tag)).getText().toString());

        ((EditText) page.findViewById(R.id.et_title)).setText("好用的口红");
        // Publishes with a title and a tag but with no photo chosen.
        page.findViewById(R.id.share_tv_right).performClick(); // 发布
        StandInBackend.settle();
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView(); // the app's toast: a box with its text last
        // The message must be the one asking the user to choose a photo.
        assertEquals("请选择照片", ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());
    }

    @Test // an entry's text that failed to go is sent by the next 发布
    public void entryTextIsSentAgainAfterAFailure() throws Exception {
        TopicPublishCompeteTextActivity text = Robolectric.buildActivity(TopicPublishCompeteTextActivity.class,
                TopicPublishCompeteTextActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "t1")).setup().get();
        ((EditText) text.findViewById(R.id.et_content)).setText("我也来试试");
        // The port is kept so that listen can bring the server back on the same port the app was
        // already using.
        int port = backend.server.getPort();
        backend.server.stop(); // no network
        Shown.tap(text.getWindow().getDecorView(), "发布");
        StandInBackend.settle();
        // The failed send leaves the screen open with its text in place.
        assertFalse(text.isFinishing());
        backend.server.listen(port); // the network back
        Shown.tap(text.getWindow().getDecorView(), "发布");
        StandInBackend.settle();
        // After the network is back, the second 发布 goes through and the screen finishes.
        assertTrue(text.isFinishing());
    }

    @Test // back with a title written asks first, and the screen stays until the user says so
    public void backWithATitleAsksBeforeLeaving() throws Exception {
        FreshHuatiActivity fresh = Robolectric.buildActivity(FreshHuatiActivity.class).setup().get();
        fresh.findViewById(R.id.iv_tag_topic_publish).performClick();
        TopicPublishActivity page = Robolectric.buildActivity(TopicPublishActivity.class, shadowOf(fresh).getNextStartedActivity()).setup().get();
        StandInBackend.settle();
        ((EditText) page.findViewById(R.id.et_title)).setText("好用的口红");
        // Sends both a key down and a key up, as a real back press does, because either event can
        // be the one the activity handles.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog is showing and the page is not finishing, so back with a title written only
        // asks and does not leave.
        assertFalse(page.isFinishing());
    }
}
