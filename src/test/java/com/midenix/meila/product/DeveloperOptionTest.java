/*
 * Tests that setting a new host in the developer options sends the next API call to that host. A
 * second StubServer is the new host, and reading both servers afterwards shows which one the
 * product was sent to.
 */
package com.midenix.meila.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.search.Screens;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The developer options' host switch (opened by the search code "*111#": SearchUnitFragmentActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void theNextRequestGoesToTheHostSet() throws Exception {
        // Port 0 lets the system pick a free port, and getUrl() reports the one chosen.
        StubServer other = StubServer.start(0);
        try {
            DeveloperOptionActivity options = Robolectric.buildActivity(DeveloperOptionActivity.class).setup().get();
            ((EditText) options.findViewById(R.id.host_input_et)).setText(other.getUrl());
            options.findViewById(R.id.host_set_tv).performClick();

            // The add request has to go to the other server, not to the rule's backend.
            ServerApi.setAddProduct("6900000000031", "晚安面膜", "花漾", "", null);
            // A delimiter of "\\A" makes next() return the whole response body.
            String there = new Scanner(new URL(other.getUrl() + "/product/list?barcode=6900000000031").openStream(), "UTF-8")
                    .useDelimiter("\\A").next();
            assertTrue(there, there.contains("晚安面膜"));
            assertFalse(Screens.read(backend, "/product/list?barcode=6900000000031").contains("晚安面膜"));
        } finally {
            // Stopping the server in finally frees it even when an assertion fails.
            other.stop();
        }
    }
}
