package com.midenix.meila.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.StandInBackend;

/** What a list shows as a phone draws it: its own child rows, once its screen is laid out. */
public class ShownRows {
    /** The texts of the rows that list shows, joined by "|". */
    public static String texts(ListView list) {
        StringBuilder all = new StringBuilder();
        // Child rows are only the rows laid out on screen, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++)
            collect(list.getChildAt(i), all);
        return all.toString();
    }

    /** The shown row with a text holding text, or null. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            if (texts.indexOf(text) >= 0)
                return list.getChildAt(i);
        }
        return null;
    }

    /** Scrolls list down a page at a time, as a user does, until a shown row holds text; that row, or null. */
    public static View scrollTo(ListView list, String text) throws InterruptedException {
        View row = row(list, text);
        // Stops at the list's end, so text that is never shown gives null instead of a loop.
        while (row == null && list.getLastVisiblePosition() < list.getCount() - 1) {
            // Moves at least one row even when only one is visible. First 0 and last 5 select 5;
            // first 3 and last 3 select 4.
            list.setSelection(Math.max(list.getFirstVisiblePosition() + 1, list.getLastVisiblePosition()));
            StandInBackend.settle();
            row = row(list, text);
        }
        return row;
    }

    private static void collect(View v, StringBuilder into) {
        // Hidden text views are skipped. Each text is followed by '|', giving "name|phone|".
        if (v instanceof TextView && v.isShown())
            into.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), into);
    }
}
