/*
 * Checks two topic lists against the backend. HuatiSearchActivity searches by a typed keyword once
 * the keyboard's search action fires. HuatiListActivity shows a tag's topics, titled with its
 * first text argument, and lists the single topic matching its second (画眉, found in 新手画眉教程). Each
 * list is expected to hold exactly one topic.
 */
package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MassItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicListsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void searchesTopicsByKeyword() throws Exception {
        HuatiSearchActivity a = Robolectric.buildActivity(HuatiSearchActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), HuatiSearchActivity.class)).setup().get();
        EditText search = (EditText) a.findViewById(R.id.txtSearch);
        search.setText("口红");
        // The search runs on the editor action, as the keyboard's search key sends it, and the
        // settle lets its answer fill topics.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        assertEquals(1, a.topics.size());
        assertEquals("平价口红试色", a.topics.get(0).title);
    }

    @Test
    public void listsTopicsOfATagByItsSearchWord() throws Exception {
        HuatiListActivity a = Robolectric.buildActivity(HuatiListActivity.class,
                HuatiListActivity.getStartActIntent(Robolectric.buildActivity(android.app.Activity.class).get(),
                        MassItem.createNoneItem(), "眉毛", "画眉", "")).setup().get();
        StandInBackend.settle();
        assertEquals("眉毛", a.titleView.getText().toString());
        assertEquals(1, a.topics.size());
        assertEquals("新手画眉教程", a.topics.get(0).title);
    }
}
