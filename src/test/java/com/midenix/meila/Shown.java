package com.midenix.meila;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.widget.AutoLoadListView;

/** What a screen shows, read from its laid-out views (a list's own child rows), and what a finger taps there. */
public class Shown {
    /** The texts of the shown views under v, each followed by "|". */
    public static String texts(View v) {
        StringBuilder all = new StringBuilder();
        collect(v, all);
        return all.toString();
    }

    /** The shown view under v showing text; null when none. */
    public static View find(View v, String text) {
        // A hidden view hides everything under it as well.
        if (v.getVisibility() != View.VISIBLE)
            return null;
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

    /** Taps the shown text under v: the nearest view, from the text up, that takes a tap. */
    public static void tap(View v, String text) {
        View at = find(v, text);
        if (at == null)
            throw new AssertionError("not shown: " + text + " in " + texts(v));
        // The climb stops at the root. If no view up the chain has a listener, the root's
        // performClick is called anyway.
        while (!at.hasOnClickListeners() && at.getParent() instanceof View)
            at = (View) at.getParent();
        at.performClick();
    }

    /** The list inside the pull-to-refresh list of id on screen. */
    public static ListView list(Activity screen, int id) {
        return (ListView) ((AutoLoadListView) screen.findViewById(id)).getRefreshableView();
    }

    /**
     * Depth-first over visible views. Every TextView adds its text and "|", an empty one too: "a",
     * "", "b" gives "a||b|".
     */
    private static void collect(View v, StringBuilder into) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView)
            into.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), into);
    }
}
