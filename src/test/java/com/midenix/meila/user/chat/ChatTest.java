/*
 * Runs chat from the signed-in user's side: the history list, opening a conversation and sending
 * in it, deleting one, starting one with a friend, and the attachment panel. Chat answers can take
 * several rounds to arrive, so shows polls up to 20 settle calls until a list's row text contains
 * the wanted string, and the send test polls the backend the same way for the stored message.
 * Screens are built from the intents earlier screens launched, captured with
 * StandInBackend.waitForStart, so their extras match the app's.
 */
package com.midenix.meila.user.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;
import com.midenix.meila.user.UserMessagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Chat as 小美 runs it: the history (from the message groups), a conversation, a message sent, a new chat with a friend. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Whether the list comes to show text while the backend's answers arrive. */
    private static boolean shows(Activity screen, int listId, String text) throws Exception {
        // At most 20 settles; the loop stops early once the text appears, so an answer on the
        // second round ends it after 2.
        for (int i = 0; i < 20 && !UserMessagesTest.rowTexts(screen, listId).contains(text); i++)
            StandInBackend.settle();
        // Checked once more after the loop, so this is false only if the text never showed within
        // the 20 rounds.
        return UserMessagesTest.rowTexts(screen, listId).contains(text);
    }

    /** 小美 signs in and opens her chat history. */
    private static ChatHistoryActivity openHistory() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // The history is opened for the local user's slug, with true as the last argument in every
        // test here.
        return Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.getStartActIntent(RuntimeEnvironment.getApplication(), User.getLocalUserSlug(), true)).setup().get();
    }

    @Test
    public void opensAConversationFromTheHistoryAndSends() throws Exception {
        ChatHistoryActivity history = openHistory();
        assertTrue(shows(history, R.id.list_lv, "花颜君"));

        ListView sessions = (ListView) history.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        // Positions count header views, so the first conversation sits at the header count, not at
        // 0.
        int first = sessions.getHeaderViewsCount();
        // Position and id are both given the header-adjusted index.
        sessions.performItemClick(sessions.getChildAt(first), first, first);
        Intent next = StandInBackend.waitForStart(history);
        ChatContentActivity chat = Robolectric.buildActivity(ChatContentActivity.class, next).setup().get();
        // 你好呀 is in the opened conversation's history, so its showing means the history loaded.
        assertTrue(shows(chat, R.id.pull_listview, "你好呀"));

        ((EditText) chat.findViewById(R.id.et)).setText("周末一起逛街吗");
        chat.findViewById(R.id.ok_btn).performClick();
        // The typed text first appears in the list as the local echo.
        assertTrue(shows(chat, R.id.pull_listview, "周末一起逛街吗"));
        String latest = null;
        // Polls the backend's conversation with u2 until its latest message matches, for at most
        // 20 settles.
        for (int i = 0; i < 20 && !"周末一起逛街吗".equals(latest); i++) {
            StandInBackend.settle(); // the send goes out after the local echo shows
            // The first item of the first page is read as the latest message.
            latest = ((com.midenix.meila.bean.ChatMsgItem) ((java.util.List<?>) ServerApi
                    .getChatContentHistoryList("u2", null, 1).obj).get(0)).content;
        }
        assertEquals("周末一起逛街吗", latest);
    }

    /** A long press on a conversation offers to delete it; deleting takes it off the history. */
    @Test
    public void deletesAConversationFromTheHistory() throws Exception {
        ChatHistoryActivity history = openHistory();
        assertTrue(shows(history, R.id.list_lv, "花颜君"));
        ListView sessions = (ListView) history.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        sessions.getChildAt(0).performLongClick(); // the list's header: no conversation there
        // A long press on the header must open no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        sessions.getChildAt(sessions.getHeaderViewsCount()).performLongClick();
        // Item 0 is clicked as the delete choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StandInBackend.settle();
        // After one settle the name is gone from the rows.
        assertFalse(UserMessagesTest.rowTexts(history, R.id.list_lv).contains("花颜君"));
    }

    /** The history's new-chat button lists one's friends; picking one opens a conversation with them. */
    @Test
    public void startsAChatWithAFriend() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ServerApi.addFollow("u3"); // 阿Ken follows 小美: now friends
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class,
                ChatHistoryActivity.getStartActIntent(RuntimeEnvironment.getApplication(), User.getLocalUserSlug(), true)).setup().get();
        // The new-chat button starts ChatUserActivity, whose intent is captured on the next line.
        history.findViewById(R.id.right2).performClick();
        ChatUserActivity friends = Robolectric.buildActivity(ChatUserActivity.class, StandInBackend.waitForStart(history)).setup().get();
        assertTrue(shows(friends, R.id.list_lv, "阿Ken"));
        // listView is read straight off the screen, and its header views shift the first friend's
        // position.
        int first = friends.listView.getHeaderViewsCount();
        friends.listView.performItemClick(friends.listView.getChildAt(first), first, first);
        Intent next = StandInBackend.waitForStart(friends);
        assertEquals(ChatContentActivity.class.getName(), next.getComponent().getClassName());
        // The slug extra u3 is the user followed above.
        assertEquals("u3", next.getStringExtra("user slug"));
    }

    /** Tapping the input to type leaves the attachment panel shut; one opened with + shuts when the messages are tapped. */
    @Test
    public void theInputAndTheMessagesShutTheAttachmentPanel() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // Opened directly on the conversation with u2, without going through the history.
        ChatContentActivity chat = Robolectric.buildActivity(ChatContentActivity.class,
                ChatContentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "u2", "花颜君", true)).setup().get();
        assertTrue(shows(chat, R.id.pull_listview, "你好呀"));
        View panel = chat.findViewById(R.id.reply_fujian_layout);
        // A tap on the input field must leave the panel shut.
        chat.findViewById(R.id.et).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // add opens the panel.
        chat.findViewById(R.id.add).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        int first = chat.listView.getHeaderViewsCount();
        // Tapping the first message row, past the headers, shuts the panel once settled.
        chat.listView.performItemClick(chat.listView.getChildAt(first), first, first);
        StandInBackend.settle();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
