package com.midenix.meila.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** What the screen tests share. */
public class Screens {
    /** Signs in as the seed's first user, as the phone sign-in screen does. */
    public static User signIn() {
        User user = (User) ServerApi.loginBySms("13800000001", "1234", null).obj;
        user.save();
        return user;
    }

    /** The text the stand-in backend answers at path (a get). */
    public static String backendGet(StandInBackend backend, String path) throws Exception {
        java.util.Scanner in = new java.util.Scanner(new java.net.URL(backend.server.getUrl() + path).openStream(), "UTF-8");
        return in.useDelimiter("\\A").next();
    }

    /** What the splash screen leaves for the others: the server's settings. */
    public static void afterSplash() {
        ServerApi.getServerConst();
    }

    /** Opens the main screen as the splash screen leaves the app: the server's settings loaded. */
    public static MainActivity openMain() {
        afterSplash();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the main screen, lets the backend answer, and gives its first tab: home. */
    public static HomeFragmentActivity openHome() throws InterruptedException {
        MainActivity main = openMain();
        StandInBackend.settle();
        return (HomeFragmentActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    /** The texts that a view (a list row) shows, joined by "|". */
    public static String textOf(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        StringBuilder texts = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts.append(textOf(((ViewGroup) v).getChildAt(i)));
        return texts.toString();
    }

    /**
     * The row that a list shows at a position (its headers counted), read from the list's own
     * children; a row below the screen is scrolled to first, as a user would.
     */
    public static View row(AbsListView list, int position) {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * The k-th row (from 0) of a list that holds a shown view with the id, the list scrolled down
     * to it as a user would; null when it has fewer. Use the row before the list scrolls again.
     */
    public static View rowWith(AbsListView list, int id, int k) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            View r = row(list, p);
            View v = r == null ? null : r.findViewById(id);
            if (v != null && v.isShown() && k-- == 0)
                return r;
        }
        return null;
    }

    /** The shown views with the id under root (a screen or a list's own rows), in order. */
    public static java.util.List<View> shown(View root, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (root.getId() == id && root.isShown())
            found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        return found;
    }
}
