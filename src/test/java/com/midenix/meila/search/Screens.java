package com.midenix.meila.search;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

/** What the shop's screen tests share: signing in, reading rows and reading the backend's store. */
public class Screens {
    /** Loads the server's settings, as the start screen does, and signs in with phone. */
    public static User signIn(String phone) {
        ServerApi.getServerConst();
        User user = (User) ServerApi.loginBySms(phone, "1234", null).obj;
        // Saved, so that later screens find a signed-in user.
        user.save();
        return user;
    }

    /** The texts of the rows that list shows, scrolled down from its top a screen at a time; it is left at its top. */
    public static String texts(ListView list) {
        StringBuilder all = new StringBuilder();
        // Stops at the list's end or when the list cannot move on; near the end, rows may be read
        // twice, since the last screen need not start at first.
        for (int first = 0; first >= 0 && scroll(list, first); first = next(list, first))
            for (int i = 0; i < list.getChildCount(); i++)
                collect(list.getChildAt(i), all);
        // Left back at the top, so later reads and taps start from there.
        scroll(list, 0);
        return all.toString();
    }

    /** The view showing text in a row of list, which is scrolled down from its top until a shown row holds it; or null. */
    public static View scrollTo(ListView list, final String text) {
        View row = scrollToRow(list, new Predicate<View>() {
            public boolean test(View row) {
                return find(row, text) != null;
            }
        });
        return row == null ? null : find(row, text);
    }

    /** The first row of list that which accepts, the list scrolled down from its top until it shows it; or null. */
    public static View scrollToRow(ListView list, Predicate<View> which) {
        for (int first = 0; first >= 0 && scroll(list, first); first = next(list, first))
            for (int i = 0; i < list.getChildCount(); i++)
                if (which.test(list.getChildAt(i)))
                    return list.getChildAt(i);
        return null;
    }

    /** The position below the last row shown, or -1 when the list did not move on from first. */
    private static int next(ListView list, int first) {
        // Example: with first at 8, if the list still ends at row 7, next is 8, which is not above
        // first, so -1 ends the loop.
        int next = list.getLastVisiblePosition() + 1;
        return next > first ? next : -1;
    }

    /** Scrolls list so that its row at position is at the top and lays it out, as a fling there would; false past its end. */
    private static boolean scroll(ListView list, int position) {
        // Position 0 is always tried, so an empty list reaches the child count and gives false.
        if (position > 0 && position >= list.getCount())
            return false;
        list.setSelection(position);
        // Five 20 ms steps of main-looper time let the layout and any posted work run.
        for (int i = 0; i < 5; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.getChildCount() > 0;
    }

    /** The view under v showing text. */
    public static View find(View v, String text) {
        // Only whole text matches; a TextView holding more than text is not found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The backend's answer to a get of path, as text. */
    public static String read(StandInBackend backend, String path) throws Exception {
        InputStream in = new URL(backend.server.getUrl() + path).openStream();
        // The \A delimiter reads the whole answer as one token; an empty answer throws
        // NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** A photo on the phone (a file path), as the album hands it back. */
    public static ArrayList<String> photo() throws Exception {
        // Always the same file in the app's cache, overwritten on each call.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(f);
        // A 300 x 200 JPEG at quality 90.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return new ArrayList<String>(Collections.singletonList(f.getAbsolutePath()));
    }

    /**
     * Depth first, each TextView's text followed by '|', so a row's texts stay in order and apart.
     */
    private static void collect(View v, StringBuilder into) {
        if (v instanceof TextView)
            into.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), into);
    }
}
