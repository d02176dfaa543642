/*
 * Covers the video screens, each built directly from its start intent and then settled so the
 * backend's answers arrive. One test goes from the list to a video's page and its comments and
 * posts a comment. Others cover choosing a video as a result, replying on a comment's page, and
 * collecting a video. The last ones check the referred products row, tapping the playing video and
 * the full-screen button. Tests that post or collect sign in first. Several read the backend
 * afterwards through ServerApi or a plain get to confirm that the change was stored there too.
 */
package com.midenix.meila.home.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.home.Screens;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.widget.AutoLoadListView;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Videos: the list, a video's page, its comments, a comment's replies, choosing one for a topic, collecting one. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule public StandInBackend backend = new StandInBackend();

    /**
     * Unwraps the AutoLoadListView with the given id to the ListView whose adapter and rows the
     * tests read.
     */
    static ListView listOf(Activity a, int id) {
        return (ListView) ((AutoLoadListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theListOpensAVideoWhosePageShowsItAndItsComments() throws Exception {
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class,
                VideoActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        StandInBackend.settle();
        ListView list = listOf(videos, R.id.listview);
        // a row shows its author (no empty label line) and its size's title, counts and one like
        View row = Screens.row(list, list.getHeaderViewsCount());
        // The joined texts of every TextView in the row, each followed by "|", in layout order.
        assertEquals("花颜君|Lv.5|关注ta|五分钟日常妆|120|05:00|2|", Shown.texts(row));
        assertFalse(row.findViewById(R.id.iv_like_small).isShown());
        // The row is fetched again, because Screens.row may scroll the list, which can rebind the
        // view read before.
        Screens.row(list, list.getHeaderViewsCount()).findViewById(R.id.videoImg).performClick();
        Intent next = StandInBackend.waitForStart(videos);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
        StandInBackend.settle();
        assertEquals("上班快速妆", ((TextView) detail.findViewById(R.id.tv_vedio_intr)).getText().toString());

        VideoCommentListActivity comments = Robolectric.buildActivity(VideoCommentListActivity.class,
                VideoCommentListActivity.getStartActIntent(detail, "v1")).setup().get();
        StandInBackend.settle();
        ListView commentList = listOf(comments, R.id.listview);
        // The count before posting, so the assert below can expect exactly one more.
        int shown = commentList.getAdapter().getCount();
        assertEquals("学会了", ((TextView) Screens.row(commentList, commentList.getHeaderViewsCount())
                .findViewById(R.id.tv_comment_content)).getText().toString());

        // a comment sent from the keyboard reaches the backend and the list
        Screens.signIn();
        ((EditText) comments.findViewById(R.id.et)).setText("收藏了");
        // Only after signing in is the comment sent as that user.
        comments.findViewById(R.id.ok_btn).performClick();
        StandInBackend.settle();
        assertEquals(shown + 1, commentList.getAdapter().getCount());
        // Asks the backend directly, first page of 20: the seeded comment plus the new one.
        assertEquals(2, ((List<?>) ServerApi.getVideoCommentList("v1", 0, 20).obj).size());
    }

    @Test
    public void aVideoChosenGoesBackToTheTopicEditor() throws Exception {
        VideoChooseActivity choose = Robolectric.buildActivity(VideoChooseActivity.class,
                VideoChooseActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        ListView list = listOf(choose, R.id.listview);
        // A null view is enough; the click goes to the first position after the headers.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The chosen video comes back serialized under "video" in the result intent.
        assertEquals("v1", ((VideoListItem) shadowOf(choose).getResultIntent().getSerializableExtra("video")).slug);
    }

    @Test
    public void aCommentsPageShowsItAndSendsAReply() throws Exception {
        // The reply is sent as the signed-in user, whose nickname the reply row shows below.
        Screens.signIn();
        VideoCommentDetailActivity comment = Robolectric.buildActivity(VideoCommentDetailActivity.class,
                MeilaJump.jumpIntent(RuntimeEnvironment.getApplication(), "vc1", "videocomment")).setup().get();
        StandInBackend.settle();
        ListView list = listOf(comment, R.id.listview);
        assertTrue(Screens.textOf(Screens.row(list, 0)).startsWith("阿Ken|L1|学会了|"));
        ((EditText) comment.findViewById(R.id.et)).setText("同学会了");
        comment.findViewById(R.id.ok_btn).performClick();
        StandInBackend.settle();
        assertTrue(Screens.textOf(Screens.row(list, 0)).contains("|小美 : 同学会了|"));
        // The backend's reply list for vc1 holds the new reply too, not only the screen.
        assertTrue(Screens.backendGet(backend, "/video/reply/list?comment_slug=vc1").contains("同学会了"));
    }

    @Test
    public void aVideoCollectedFromItsPageIsInTheUsersCollects() throws Exception {
        Screens.afterSplash();
        // A separate user signs in here, so the collect list read below belongs to this user.
        User me = (User) ServerApi.loginBySms("13900000009", "1234", null).obj;
        me.save();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "v1")).setup().get();
        StandInBackend.settle();
        detail.findViewById(R.id.share_iv_in_video).performClick();
        // Runs the 收藏 button's callback directly instead of tapping it inside the share bar.
        detail.getChooseShareBar().getButton("收藏").callback.onCallBack("收藏");
        StandInBackend.settle();
        assertTrue(detail.videoDetail.is_collected);
        List<?> collected = (List<?>) ServerApi.getUserCollectList(me.slug, 0, 10, UserCollectType.video).obj;
        assertEquals("v1", ((VideoListItem) collected.get(0)).slug);
        // A fresh page reads the collected state back from the backend, and its share bar should
        // then offer 已收藏.
        detail = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "v1")).setup().get();
        StandInBackend.settle();
        detail.findViewById(R.id.share_iv_in_video).performClick();
        StandInBackend.settle();
        String bar = Screens.textOf(ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview));
        assertTrue(bar, bar.contains("已收藏|"));
    }

    @Test
    public void aReferredItemThatIsNeitherProductNorWareLeavesTheProductRowOpeningItsProduct() throws Exception {
        Screens.afterSplash();
        // The first item has only a time and neither a product nor a ware; the second refers to
        // product p1 at 65 seconds.
        Screens.backendGet(backend, "/video/set?slug=v1&products_or_wares=" + URLEncoder.encode(
                "[{\"seconds\": 5}, {\"seconds\": 65, \"product\": {\"slug\": \"p1\", \"name\": \"水润保湿粉底液 30ml\"}}]", "UTF-8"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "v1")).setup().get();
        StandInBackend.settle();
        LinearLayout refer = (LinearLayout) detail.findViewById(R.id.referto_layout);
        assertEquals(1, refer.getChildCount()); // no row for the item that is neither
        refer.getChildAt(0).performClick();
        Intent next = StandInBackend.waitForStart(detail);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTapOnThePlayingVideoShowsItsControls() throws Exception {
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "v1")).setup().get();
        StandInBackend.settle();
        detail.findViewById(R.id.video_banner_iv).performClick(); // play
        View player = detail.findViewById(R.id.video_plaer_view);
        int[] at = new int[2];
        // The touch is placed 100 by 50 pixels into the player, so it lands inside its bounds.
        player.getLocationInWindow(at);
        View screen = detail.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make one tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 50, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 100, at[1] + 50, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // no second tap follows
        assertTrue(detail.findViewById(R.id.seekbar_progress).isShown());
    }

    @Test
    public void theFullScreenButtonTurnsThePageAndThePlayerFullScreen() throws Exception {
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "v1")).setup().get();
        StandInBackend.settle();
        detail.findViewById(R.id.video_banner_iv).performClick(); // play
        ImageView fullScreen = (ImageView) detail.findViewById(R.id.video_plaer_view).findViewById(R.id.full_screen_iv);
        fullScreen.performClick();
        // The activity asks for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertEquals(R.drawable.icon_full_screen_exit, shadowOf(fullScreen.getDrawable()).getCreatedFromResId()); // the player now offers leaving it
    }
}
