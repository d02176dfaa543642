/*
 * Drives the topic detail screen under Robolectric against the backend the test rule provides, and
 * checks both what the screen shows and what its actions leave on the backend. Each test signs in
 * through ServerApi when it needs a user and builds the screen through open. It then taps views or
 * calls share-bar callbacks directly, and calls settle so queued answers are handled before
 * asserting. The asserts read the activity's fields, ServerApi results or the backend's list URLs.
 * The signed-in user lives in a static, so signOut clears it after every test.
 */
package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.home.Screens;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.User;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
    /**
     * The backend each test reaches; its server field gives the base URL for the list queries some
     * tests read directly.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @After
    public void signOut() {
        User.clearUser(); // the signed-in user is kept in a static the later tests would see
    }

    /**
     * Builds and sets up the screen for a topic slug and returns it only after two settle passes,
     * so answers whose handling queues further work are also handled before the test looks.
     */
    private TopicDetailActivity open(String slug) throws Exception {
        // The page smooth-scrolls to its comments; frames then follow the clock, one each 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The intent comes from the activity's own getStartActIntent with the slug, and setup
        // carries the activity through to a resumed state.
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), slug)).setup().get();
        StandInBackend.settle();
        StandInBackend.settle();
        return a;
    }

    @Test
    public void showsTopicWithItsComments() throws Exception {
        TopicDetailActivity a = open("t1");
        assertEquals("夏天用什么粉底不脱妆？", a.huati.title);
        // Topic t1 has two comments in the adapter, and the reply checked next hangs under the
        // second entry of list2.
        assertEquals(2, a.commentsAdapter.getCount());
        assertEquals("妆前乳哪款好？", a.homepageData.list2.get(1).replies.get(0).content);
        // of the shared layout's two comment bars, only the one this page wires shows
        assertTrue(a.findViewById(R.id.ll_edit_huati).isShown());
        assertFalse(a.findViewById(R.id.huati_detail_keyboard).isShown());
    }

    @Test
    public void infoBarShowsTheTopicsDateAndCounts() throws Exception {
        TopicDetailActivity a = open("t2");
        // Index 0 takes the first row of the content list that holds tv_time_ago, which is the
        // info bar under the topic.
        View bar = Screens.rowWith(a.contentListView, R.id.tv_time_ago, 0);
        assertEquals("2023-11-15", ((TextView) bar.findViewById(R.id.tv_time_ago)).getText().toString()); // its update_time
        // For t2 the visit count and the like count are both shown as 12.
        assertEquals("12", ((TextView) bar.findViewById(R.id.tv_visit_count)).getText().toString());
        assertEquals("12", ((TextView) bar.findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void commentsOnTopic() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        TopicDetailActivity a = open("t1");
        ((EditText) a.topicKeyBoard.findViewById(R.id.et_input_reply)).setText("我也想知道");
        // The submit button on the keyboard posts the text typed just before; nothing was picked
        // as a reply target, so it goes in as a comment on the topic.
        a.topicKeyBoard.findViewById(R.id.btn_reply_submit).performClick();
        StandInBackend.settle();
        // The author's own comment shows under the topic, and the backend holds it.
        assertEquals("我也想知道", a.homepageData.list1.get(0).content);
        // The backend's comment list for t1 now returns three entries, so the post reached the
        // server and did not just appear on screen.
        assertEquals(3, ((List<?>) ServerApi.getOtherUserHuatiPinglunList("t1", 0, 10).obj).size());
    }

    @Test
    public void repliesToComment() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        TopicDetailActivity a = open("t1");
        // Tapping the first comment's text makes that comment the target. The submit below then
        // adds a reply under list2's first entry rather than a new comment.
        Screens.rowWith(a.contentListView, R.id.tv_comment_content, 0).performClick();
        ((EditText) a.topicKeyBoard.findViewById(R.id.et_input_reply)).setText("谢谢");
        a.topicKeyBoard.findViewById(R.id.btn_reply_submit).performClick();
        StandInBackend.settle();
        assertEquals("谢谢", a.homepageData.list2.get(0).replies.get(0).content);
        // The same reply is read back from the backend, not only from the screen's own data.
        TopicHomepageData held = (TopicHomepageData) ServerApi.getHuatiPinglunList("t1").obj;
        assertEquals("谢谢", held.list2.get(0).replies.get(0).content);
    }

    @Test
    public void authorLikesCollectsThenDeletesTopic() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        TopicDetailActivity a = open("t1");
        // iv_like_loading on the keyboard is the like control. After settle the topic is liked and
        // praising is back to false, so the request has finished.
        a.topicKeyBoard.findViewById(R.id.iv_like_loading).performClick();
        StandInBackend.settle();
        assertTrue(a.huati.like_info.is_liked);
        assertFalse(a.praising);

        // The share bar's buttons are looked up by their label and their callback is called with
        // that label, as a tap on the button would do.
        a.getChooseShareBar().getButton("收藏").callback.onCallBack("收藏");
        StandInBackend.settle();
        assertTrue(a.huati.is_follow);

        a.getChooseShareBar().getButton("删除").callback.onCallBack("删除");
        // Deleting waits for the confirm dialog; dialog_ok goes ahead with the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        StandInBackend.settle();
        // After the delete, the backend's answer for t1 is read by its ret value, and the screen
        // is finishing.
        assertEquals(1, ServerApi.getHuati("t1", null, 0).ret);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCollectedTopicShowsCollectedWhenReopened() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ServerApi.getServerConst(); // as the app does at its start; sharing reads it
        open("t2").getChooseShareBar().getButton("收藏").callback.onCallBack("收藏");
        StandInBackend.settle();
        // The assert message is the share bar's text, so a failure prints every label.
        assertTrue(shareBar("t2"), shareBar("t2").contains("已收藏|"));

        // another user collects it and takes it back: this user's collect stays
        ((User) ServerApi.loginBySms("13800000002", "1234", null).obj).save();
        // The second user collects and then takes the collect back, two toggles on a fresh screen
        // each pass.
        for (int i = 0; i < 2; i++) {
            open("t2").getChooseShareBar().getButton("收藏").callback.onCallBack("收藏");
            StandInBackend.settle();
        }
        // For the second user the bar is back to the plain label.
        assertTrue(shareBar("t2"), shareBar("t2").contains("|收藏|"));
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // Signed in again as the first user, the label is still collected, so the other user's
        // toggles did not touch this collect.
        assertTrue(shareBar("t2"), shareBar("t2").contains("已收藏|"));
    }

    /**
     * Opens a new screen for the slug each call, so the label reflects the backend as seen by
     * whoever is signed in now. It taps the header's right_iv1 and returns the text of the grid in
     * the latest dialog.
     */
    private String shareBar(String slug) throws Exception {
        TopicDetailActivity a = open(slug);
        a.findViewById(R.id.huati_detail_header).findViewById(R.id.right_iv1).performClick(); // more: the share bar
        StandInBackend.settle();
        return Screens.textOf(ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview));
    }

    @Test
    public void sharesTheLinkThenCopiesAndReportsAComment() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        TopicDetailActivity a = open("t1");
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        ServerApi.getServerConst(); // as the app does at its start
        // Copying the link writes to the clipboard at once, with no settle, after the server
        // constants were loaded just above.
        a.getChooseShareBar().getButton("复制链接").callback.onCallBack("复制链接");
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The link starts with the topic's title and a space and contains the topic's path.
        assertTrue(link, link.startsWith("夏天用什么粉底不脱妆？ ") && link.contains("/vtalk/t1"));

        // Index 1 picks the second comment row, whose text is copied below.
        View row = Screens.rowWith(a.contentListView, R.id.tv_comment_content, 1);
        row.performLongClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item)).performItemClick(null, 0, 0);
        assertEquals("试试控油妆前乳", clip.getPrimaryClip().getItemAt(0).getText().toString());

        row.performLongClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item)).performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        StandInBackend.settle();
        // The backend's report list for comments is read over HTTP to see that the report arrived.
        String held = IOUtils.toString(new URL(backend.server.getUrl() + "/report/list?type=vtalkcomment"), "UTF-8");
        assertTrue(held, held.contains("\"content\":\"c1\""));
    }

    @Test
    public void followsTheAuthor() throws Exception {
        ((User) ServerApi.loginBySms("13900000009", "1234", null).obj).save();
        TopicDetailActivity a = open("t1");
        View follow = null;
        // Walks every row that holds btn_follow and keeps the last one whose button has a click
        // listener; rows whose button has no listener are passed over. If none has one, follow
        // stays null and the click below throws.
        for (int k = 0; Screens.rowWith(a.contentListView, R.id.btn_follow, k) != null; k++) {
            View v = Screens.rowWith(a.contentListView, R.id.btn_follow, k).findViewById(R.id.btn_follow);
            if (v.hasOnClickListeners())
                follow = v;
        }
        follow.performClick();
        StandInBackend.settle();
        // The backend's follow list for u1 must name the signed-in user.
        String held = IOUtils.toString(new URL(backend.server.getUrl() + "/follow/list?followee_slug=u1"), "UTF-8");
        assertTrue(held, held.contains("\"user_slug\":\"" + User.getLocalUser().slug + "\""));
    }

    @Test // the author's photo topic, with a comment of the author's that has no photo: a tap on the photo opens it big
    public void tapOnThePhotoOfATopicWithAPhotolessCommentOpensIt() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // Posts a new topic as the signed-in user with one image served by the backend, and keeps
        // its slug; the other arguments are null.
        String slug = ((Topic) ServerApi.addHuati(null, "我的底妆", "", Arrays.asList(backend.server.getUrl() + "/img/a.jpg"),
                null, null, null, null, null).obj).slug;
        // A comment without a photo, so the topic's own photo has to stay tappable alongside it.
        ServerApi.addTopicComment(slug, "补一句", null, null);
        TopicDetailActivity a = open(slug);
        a.findViewById(R.id.img_one).performClick();
        // The tap starts another activity, the big view of the photo.
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void markingBestThatFailsSaysNothingOfSuccess() throws Exception {
        // Sets is_top_vtalk_user on t1 on the backend before the screen opens, so the loaded topic
        // carries that flag.
        Screens.backendGet(backend, "/vtalk/set?slug=t1&is_top_vtalk_user=true");
        TopicDetailActivity a = open("t1");
        backend.server.stop(); // the mark can't reach the server
        a.getChooseShareBar().getButton("加精").callback.onCallBack("加精");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        StandInBackend.settle();
        // With the server stopped, the topic is not marked best and the last toast is not the
        // success text.
        assertFalse(a.huati.is_best);
        assertFalse("已加精!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
