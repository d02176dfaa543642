package com.midenix.meila.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.product.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links from outside (a browser, another app) that open one of the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WebJumpActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The link resolves, through the manifest, to the jump screen, which opens the named screen and closes. */
    private static Intent follow(String link, Class<? extends Activity> jumpScreen) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks the manifest's intent filter for the link's
        // scheme, not only the screen's code.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(jumpScreen.getName(), info.activityInfo.name);
        Activity jump = Robolectric.buildActivity(jumpScreen, view).setup().get();
        // The jump screen must finish itself after starting the next screen.
        assertTrue(jump.isFinishing());
        return shadowOf(jump).getNextStartedActivity();
    }

    @Test
    public void midenixLinkOpensTheProductScreen() {
        Intent next = follow("midenix://product/p1", WebJumpActivity.class);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A url link's address comes encoded; the web page screen gets it decoded. */
    @Test
    public void meilappjumpUrlLinkOpensTheDecodedPageInTheApp() {
        Intent next = follow("meilappjump://url/http%3A%2F%2Fm.app.example%2Fevent", WebMidenixJumpActivity.class);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // "html url", with the space, is the extra key the web page screen is given.
        assertEquals("http://m.app.example/event", next.getStringExtra("html url"));
    }
}
