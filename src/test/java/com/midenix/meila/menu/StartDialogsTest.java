/*
 * Checks what MainActivity and its companion screens bring up at start, apart from the tabs. The
 * @Before step loads server constants and sets MeilaDialogManager's static enabled and showing
 * flags, so each test starts with dialogs allowed and none marked as showing. The score and update
 * tests build MainActivity and advance the main looper by a fixed time, so delayed work runs.
 * startOnWifiWithTheBackendAt sets a connected Wi-Fi network through Robolectric's shadow and puts
 * the newest version on the backend. The lucky draw and interest tests build their screens
 * straight from intents shaped as the sign-in and the guide send them.
 */
package com.midenix.meila.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.GuideQuestion;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.widget.dialog.DafenDialog;
import com.midenix.meila.widget.dialog.VersionUpdateDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;

/** What the start brings up besides the tabs: the score and update dialogs, the lucky draw, the interests question. */
@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Before
    public void afterTheGuide() {
        ServerApi.getServerConst(); // the guide has loaded the constants before the main screen
        // The flags are static, so each test sets them itself: dialogs allowed, none marked as
        // showing.
        MeilaDialogManager.enabled = true;
        MeilaDialogManager.showing = false;
    }

    @Test
    public void theFifthStartAsksForAScoreAndTheScoreOpensTheStore() throws Exception {
        // A stored start count of 4 makes this run the fifth start, the one that asks for a score.
        PrefUtil.save("app start count", "4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper two seconds ahead, so work posted with a delay, such as the score
        // dialog, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DafenDialog dafen = (DafenDialog) ShadowDialog.getLatestDialog();
        assertTrue(dafen.isShowing());
        // Showing the dialog is counted under key_dafen_show_count as soon as it appears.
        assertEquals(1, PrefUtil.loadInt("key_dafen_show_count", 0));

        dafen.findViewById(R.id.btn_ok).performClick();
        assertFalse(dafen.isShowing());
        // Choosing OK is counted apart, under "dafen count", and opens the store page for the
        // app's package through a market URI.
        assertEquals(1, PrefUtil.loadInt("dafen count", 0));
        assertEquals("market://details?id=com.midenix.meila", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUpdateOnWifiIsDownloadedThenOffered() throws Exception {
        MainActivity main = startOnWifiWithTheBackendAt("9");
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is requested, for the backend's apk URL, because the backend's
        // version 9 is newer and the network is Wi-Fi.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(Uri.parse(backend.server.getUrl() + "/files/app.apk"), shadowOf(shadowOf(dm).getRequest(0)).getUri());
        // the system tells when the download is done
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        StandInBackend.settle();
        VersionUpdateDialog offer = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("新版本：更快", ((TextView) offer.findViewById(R.id.tv_intro)).getText().toString());
    }

    @Test
    public void theVersionRunningIsNotDownloaded() throws Exception {
        // Version 1 equals the running versionCode, so nothing is downloaded; an equal version is
        // skipped, not only an older one.
        MainActivity main = startOnWifiWithTheBackendAt("1"); // the manifest's versionCode
        assertEquals(0, shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /** The main screen after its version check, on Wi-Fi, where the backend's newest version is version. */
    MainActivity startOnWifiWithTheBackendAt(String version) throws Exception {
        // Makes the active network a connected Wi-Fi one, the condition the download test needs.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The info text is URL-encoded because it is Chinese; the download URL is passed as it is.
        StartAdTest.putForm(backend.server.getUrl() + "/version/check", "version=" + version + "&info=" + URLEncoder.encode("新版本：更快", "UTF-8")
                + "&download_url=" + backend.server.getUrl() + "/files/app.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five seconds of looper time let the version check run, and settle then waits for its
        // requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StandInBackend.settle();
        return main;
    }

    @Test
    public void theLuckyDrawAfterSignInOpensTheDraw() throws Exception {
        // as the sign-in passes them (UserLoginActivity.showLotteryDialog)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyDialogActivity.class)
                .putExtra("pop lottry text", "新人礼：抽一次奖").putExtra("url for lottry", backend.server.getUrl() + "/lottery");
        // The extras use the keys the sign-in screen sets; the text shows in tv_lottry and the URL
        // waits for the start button.
        LuckyDialogActivity lucky = Robolectric.buildActivity(LuckyDialogActivity.class, intent).setup().get();
        assertEquals("新人礼：抽一次奖", ((TextView) lucky.findViewById(R.id.tv_lottry)).getText().toString());

        // Start opens the draw URL in WebViewActivity and closes the lucky dialog.
        lucky.findViewById(R.id.btn_start_lucky).performClick();
        Intent draw = shadowOf(lucky).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), draw.getComponent().getClassName());
        assertTrue(draw.toUri(0).contains("lottery"));
        assertTrue(lucky.isFinishing());
    }

    @Test
    public void anInterestChosenGoesToTheMainScreenWithItsVbook() throws Exception {
        // as the guide passes them (GuideActivity.startQuestionActivity)
        ArrayList<GuideQuestion> questions = new ArrayList<GuideQuestion>();
        // Eight questions, each with its own vbook slug from vb0 to vb7; btn3 shows the one at
        // index 2.
        for (int i = 0; i < 8; i++) {
            GuideQuestion q = new GuideQuestion();
            q.title = "问题" + i;
            q.vbook = new VBookListItem();
            q.vbook.slug = "vb" + i;
            questions.add(q);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("question_list", questions);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        Button third = (Button) question.findViewById(R.id.btn3);
        assertEquals("问题2", third.getText().toString());

        third.performClick();
        Intent main = shadowOf(question).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The chosen question's vbook slug reaches MainActivity as the slug extra.
        assertEquals("vb2", main.getStringExtra("slug"));
    }
}
