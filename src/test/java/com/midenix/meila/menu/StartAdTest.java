/*
 * Sets up a startup ad on StandInBackend, then checks that a later start shows it on the welcome
 * screen and that a tap opens its page. The test uploads an 8 by 8 PNG to get an image URL and
 * puts an ad list that points at that image and at /promo, with a refresh_interval of 3. It then
 * marks the guide as seen. putForm and post are HttpURLConnection helpers that other tests in the
 * package also use to change the backend's data.
 */
package com.midenix.meila.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.webView.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The ad on a later start: the welcome screen shows the backend's startup ad; a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class StartAdTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void aLaterStartShowsTheAdAndATapOpensItOverTheMainScreen() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 by 8 ARGB bitmap compressed to PNG at quality 100 gives image bytes the ad
        // view can load.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The upload answers JSON with the stored image's URL under data.url, and that URL goes
        // into the ad.
        String img = JSON.parseObject(post(backend.server.getUrl() + "/upload/image", "application/octet-stream", png.toByteArray()))
                .getJSONObject("data").getString("url");
        String promo = backend.server.getUrl() + "/promo";
        String ads = "[{\"img\":\"" + img + "\",\"jump_label\":\"url\",\"jump_data\":\"" + promo + "\",\"refresh_interval\":3}]";
        putForm(backend.server.getUrl() + "/ad/info", "ads=" + URLEncoder.encode(ads, "UTF-8"));
        // With the guide marked as seen, GuideActivity takes the later-start path and shows the
        // ad.
        PrefUtil.save("show_guide_040000", "false"); // the guide was seen on the first run

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        StandInBackend.settle();
        ImageView ad = (ImageView) guide.findViewById(R.id.ad_iv);
        assertNotNull(ad.getDrawable());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.welcome_ll_skip).getVisibility());
        // The countdown reads 3, matching the ad's refresh_interval.
        assertEquals("3", ((TextView) guide.findViewById(R.id.welcome_tv_time)).getText().toString());

        ad.performClick();
        Intent opened = StandInBackend.waitForStart(guide); // the newest first
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(true, opened.toUri(0).contains("promo"));
        // waitForStart has taken the newest start, the web page; the next one is the main screen
        // started before it, so the page opens on top of the main screen.
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(true, guide.isFinishing());
    }

    /** Puts the form's values into the stand-in backend's document at url. */
    static void putForm(String url, String form) throws Exception {
        // Sends the form as UTF-8 bytes with the URL-encoded content type and ignores the answer.
        post(url, "application/x-www-form-urlencoded", form.getBytes("UTF-8"));
    }

    /** Posts body to url and answers what came back. */
    static String post(String url, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput lets the connection send a body, which makes the request a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        // Reading the input stream completes the request; HttpURLConnection throws here on an
        // error status, which fails the test.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            answer.write(buf, 0, n);
        }
        // Decodes the collected bytes as UTF-8, so Chinese text in the answers reads correctly.
        return answer.toString("UTF-8");
    }
}
