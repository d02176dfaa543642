/*
 * Posts comments on topic t1 through the topic page's keyboard view while signed in. One test
 * sends text with an emoji and a photo picked through the album screen. One replies with an emoji
 * to the first comment. One posts from the all-comments screen. Each test opens the page with
 * open() and reads the posted comment twice: from ServerApi.getHuatiPinglunList and from the
 * screen's own list. The two must agree, with the newest comment first.
 */
package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.home.Screens;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.topicpublish.PhoneAlbum;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** A comment on the topic page with an emoji from the keyboard's panel and a picked photo; all comments. */
@RunWith(RobolectricTestRunner.class)
public class TopicCommentAttachmentsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    /**
     * TemporaryFolder gives each test a fresh directory, removed afterwards, which PhoneAlbum
     * fills with the photos the album screen lists.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void signOut() {
        User.clearUser(); // the signed-in user is kept in a static the later tests would see
    }

    /**
     * Signs in before the page is built, so the page loads as that user. The Choreographer is
     * paused with 16 ms frames, so the page's smooth scrolling advances only with the clock.
     */
    private TopicDetailActivity open() throws Exception {
        ((User) ServerApi.loginBySms("13900000009", "1234", null).obj).save();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "t1")).setup().get();
        StandInBackend.settle();
        return a;
    }

    /** Types text, then taps the first emoji of the keyboard's panel. */
    private static void typeWithAnEmoji(View kb, String text) throws Exception {
        ((EditText) kb.findViewById(R.id.et_input_reply)).setText(text);
        // The settle lets the emoji panel fill its ViewPager before its first page is read.
        kb.findViewById(R.id.btn_add_emoji).performClick();
        StandInBackend.settle();
        // The first page's first row and that row's first cell hold the first emoji; clicking its
        // img adds the emoji after the typed text.
        ViewGroup page = (ViewGroup) ((ViewPager) kb.findViewById(R.id.vp_emoji_pager)).getChildAt(0);
        ((ViewGroup) page.getChildAt(0)).getChildAt(0).findViewById(R.id.img).performClick();
    }

    /**
     * Each emoji drawn as a picture is a DynamicDrawableSpan in the text, so plain text gives 0.
     * Text that is not a Spanned fails the cast with a ClassCastException.
     */
    private static int emojiShown(TextView view) {
        Spanned shown = (Spanned) view.getText();
        return shown.getSpans(0, shown.length(), DynamicDrawableSpan.class).length;
    }

    @Test
    public void commentsWithAnEmojiAndAPhoto() throws Exception {
        TopicDetailActivity a = open();
        View kb = a.topicKeyBoard;
        typeWithAnEmoji(kb, "好用");

        // The attachment menu must open and settle before its picture option exists to be tapped.
        kb.findViewById(R.id.btn_add_adjunct).performClick();
        StandInBackend.settle();
        kb.findViewById(R.id.tv_adjunct_picture).performClick();
        // Tapping the picture option starts the album for a result, and this records that request
        // so the album can be built from its intent.
        ShadowActivity.IntentForResult toAlbum = shadowOf(a).getNextStartedActivityForResult();
        // Photos are installed before the album screen is built, so its list has a first row to
        // pick.
        PhoneAlbum.install(dir.getRoot(), 1);
        Activity album = Robolectric.buildActivity(TopicpublishFragmentActivity.class, toAlbum.intent).setup().get();
        StandInBackend.settle();
        ListView photos = (ListView) album.findViewById(R.id.listview);
        Screens.row(photos, 0).findViewById(R.id.img_layout2).performClick();
        // Hands the album's result code and intent back to the topic page, as the framework would
        // when the album finishes.
        shadowOf(a).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        StandInBackend.settle();

        kb.findViewById(R.id.btn_reply_submit).performClick();
        // The loop is bounded at 20 settles. If the row never starts with 好用, the assertions below
        // fail rather than the test hanging.
        for (int i = 0; i < 20 && !((TextView) Screens.rowWith(a.contentListView, R.id.tv_comment_content, 0)
                .findViewById(R.id.tv_comment_content)).getText().toString().startsWith("好用"); i++)
            StandInBackend.settle(); // the photo is uploaded, then the comment sent: the list shows its answer
        TopicComment held = ((TopicHomepageData) ServerApi.getHuatiPinglunList("t1").obj).list2.get(0);
        // Length over 2 proves that more than the two typed characters arrived, namely the emoji's
        // text form.
        assertTrue(held.content, held.content.startsWith("好用") && held.content.length() > 2);
        // The image URL begins with the backend server's URL, so the photo was uploaded there and
        // not sent as a local path.
        assertTrue(held.imgs.get(0).img.startsWith(backend.server.getUrl()));
        // The list shows it: its emoji as a picture in the text, and its photo.
        View row = Screens.rowWith(a.contentListView, R.id.tv_comment_content, 0);
        assertEquals(1, emojiShown((TextView) row.findViewById(R.id.tv_comment_content)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_img_layout).getVisibility());
    }

    @Test
    public void repliesWithAnEmoji() throws Exception {
        TopicDetailActivity a = open();
        Screens.rowWith(a.contentListView, R.id.tv_comment_content, 0).performClick(); // aims at the comment c2
        typeWithAnEmoji(a.topicKeyBoard, "同感");
        a.topicKeyBoard.findViewById(R.id.btn_reply_submit).performClick();
        StandInBackend.settle();
        String held = ((TopicHomepageData) ServerApi.getHuatiPinglunList("t1").obj).list2.get(0).replies.get(0).content;
        // The emoji travels as text right after the typed words, beginning with [e].
        assertTrue(held, held.startsWith("同感[e]"));
        ViewGroup replies = (ViewGroup) Screens.rowWith(a.contentListView, R.id.tv_comment_content, 0).findViewById(R.id.view_comment_reply_container);
        // The reply container's first child is this reply, which must show exactly one emoji as a
        // picture.
        assertEquals(1, emojiShown((TextView) replies.getChildAt(0)));
    }

    @Test
    public void allCommentsListsAndTakesAComment() throws Exception {
        TopicDetailActivity a = open();
        // A null parent is passed to getFooterView, and clicking the footer starts the
        // all-comments screen that waitForStart returns.
        a.commentsAdapter.getFooterView(null).performClick(); // "all comments", shown when more exist
        HuatiAllPinglunActivity all = Robolectric.buildActivity(HuatiAllPinglunActivity.class, StandInBackend.waitForStart(a)).setup().get();
        StandInBackend.settle();
        // Both existing comments are listed before posting; afterwards, the new one is expected at
        // index 0 both on the backend and on the screen.
        assertEquals(2, all.comments.size());
        ((EditText) all.topicKeyBoard.findViewById(R.id.et_input_reply)).setText("学到了");
        all.topicKeyBoard.findViewById(R.id.btn_reply_submit).performClick();
        StandInBackend.settle();
        assertEquals("学到了", ((TopicHomepageData) ServerApi.getHuatiPinglunList("t1").obj).list2.get(0).content);
        assertEquals("学到了", all.comments.get(0).content);
    }
}
