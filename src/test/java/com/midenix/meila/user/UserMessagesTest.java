/*
 * Opens the message groups screen signed in as u1, reads the texts of its rows, taps the
 * notifications group and builds the screen whose intent waitForStart returns. It then checks that
 * the notification list shows the backend's welcome notice. rowTexts and texts read only the rows
 * that are laid out, joining each TextView's text with '|'.
 */
package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages screen (opened from the own page's message icon) and the notifications it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserMessagesTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Runs before each test, so the screens are built with a saved local user.
     */
    @Before
    public void signIn() {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
    }

    /** The texts of the rows that the screen's list shows, each row's joined. */
    public static String rowTexts(Activity screen, int listId) {
        // The rows are the ListView's laid-out children, so rows scrolled out of view are not
        // read.
        ListView list = (ListView) screen.findViewById(listId).findViewById(android.R.id.list);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            texts(list.getChildAt(i), texts);
        return texts.toString();
    }

    /**
     * Walks the view tree depth-first, adding the text of each TextView; other views are searched
     * only through their children.
     */
    private static void texts(View v, StringBuilder into) {
        if (v instanceof TextView)
            into.append(((TextView) v).getText()).append('|');
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void opensTheNotificationsFromTheMessageGroups() throws Exception {
        MessageTypeActivity groups = Robolectric.buildActivity(MessageTypeActivity.class,
                MessageTypeActivity.getStartActIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        StandInBackend.settle();
        String rows = rowTexts(groups, R.id.list_lv);
        assertTrue(rows, rows.contains("私信") && rows.contains("美啦通知"));

        ListView list = (ListView) groups.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        // Child indexes count from the first shown row, which is the top here, so the header count
        // plus one is the second group, the notifications one.
        int notices = list.getHeaderViewsCount() + 1;
        list.getChildAt(notices).performClick();
        // Takes the intent the click asked to start, so the next screen can be built from it and
        // its class checked.
        Intent next = StandInBackend.waitForStart(groups);
        assertEquals(UserNotifyMessageActivity.class.getName(), next.getComponent().getClassName());

        UserNotifyMessageActivity notes = Robolectric.buildActivity(UserNotifyMessageActivity.class, next).setup().get();
        StandInBackend.settle();
        // Reads the notification list as the backend filled it, after settle.
        String notices2 = rowTexts(notes, R.id.list_lv);
        assertTrue(notices2, notices2.contains("欢迎来到美啦，快去完善资料吧"));
    }
}
