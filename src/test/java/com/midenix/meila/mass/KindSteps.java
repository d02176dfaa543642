package com.midenix.meila.mass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.topicpublish.PhoneAlbum;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The steps that the tests of the makeup, wear, nail and common groups share: links, lists and publishing. */
public class KindSteps {
    /** The screen that MeilaJump opens for a link of label with data. */
    public static <T extends Activity> T jump(Class<T> screen, String data, String label) throws Exception {
        ServerApi.getServerConst(); // as the splash screen does
        Activity from = Robolectric.setupActivity(Activity.class);
        Intent it = MeilaJump.jumpIntent(from, data, label);
        // The link must lead to the expected screen before the screen is built, so a wrong route
        // fails here and not later.
        assertEquals(screen.getName(), it.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, it).setup().get();
        StandInBackend.settle();
        return a;
    }

    /** The row that the list shows for its item at (counted after its headers). */
    public static View row(ListView l, int at) {
        // The child index is headers plus at, minus the first visible position: 1 header, at 2 and
        // first visible 0 give child 3. When the row is off screen the index is out of range and
        // getChildAt answers null.
        return l.getChildAt(l.getHeaderViewsCount() + at - l.getFirstVisiblePosition());
    }

    /** The item rows (not its headers or footers) that the list shows, as the screen draws them. */
    public static List<View> rows(ListView l) {
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < l.getChildCount(); i++) {
            // This is the child's adapter position. Only positions from the end of the headers up
            // to the start of the footers are items: with 1 header, 1 footer and a count of 5,
            // that is positions 1 to 3.
            int at = l.getFirstVisiblePosition() + i;
            if (at >= l.getHeaderViewsCount() && at < l.getCount() - l.getFooterViewsCount())
                rows.add(l.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the item rows that the list shows. */
    public static String shown(ListView l) {
        StringBuilder all = new StringBuilder();
        for (View row : rows(l))
            texts(row, all);
        return all.toString();
    }

    /** The texts of the items that the waterfall list shows in its two columns (its content's third row). */
    public static String shown(XListView l) {
        StringBuilder all = new StringBuilder();
        // The first child's third child holds the two columns; this path follows the list's layout
        // as drawn.
        ViewGroup columns = (ViewGroup) ((ViewGroup) l.getChildAt(0)).getChildAt(2);
        for (int c = 0; c < columns.getChildCount(); c++)
            texts(columns.getChildAt(c), all);
        return all.toString();
    }

    /**
     * Goes depth first, adding each TextView's text (buttons included) followed by '|', in layout
     * order.
     */
    private static void texts(View v, StringBuilder all) {
        if (v instanceof TextView)
            all.append(((TextView) v).getText()).append('|');
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), all);
    }

    /** A group's page, as MassItem.jumpActivity opens it by slug (after the splash screen's constants). */
    public static MassDetailFragmentActivity openGroup(String group) throws Exception {
        // Fetches the server constants first, as the splash screen does before a group is opened.
        ServerApi.getServerConst();
        MassDetailFragmentActivity page = Robolectric.buildActivity(MassDetailFragmentActivity.class,
                MassDetailFragmentActivity.getStartActIntent(RuntimeEnvironment.getApplication(), group)).setup().get();
        StandInBackend.settle();
        return page;
    }

    /** Signed in, with one photo in the phone's album. */
    public static void signIn(File photos) throws Exception {
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        // The album holds one photo, the one the publisher picks at index 0.
        PhoneAlbum.install(photos, 1);
    }

    /**
     * Signed in, on the group's page: joins, taps the write button and publishes a photo topic
     * under title in the publisher it opens; answers the newest topic that the backend then holds.
     */
    public static JSONObject publishFromPage(String group, String title, File photos, String host) throws Exception {
        signIn(photos);
        MassDetailFragmentActivity page = openGroup(group);
        View join = page.findViewById(R.id.iv_mass_add);
        join.performClick(); // 加入
        // Settles up to 20 times until the join button shows selected. The write button is tapped
        // only after that.
        for (int i = 0; i < 20 && !join.isSelected(); i++)
            StandInBackend.settle(); // the write button opens the publisher only to members
        page.findViewById(R.id.right2).performClick(); // 发布
        // The intent that the write button started is the publisher's.
        return PhoneAlbum.publish(publisher(shadowOf(page).getNextStartedActivity()), title, host);
    }

    /** The publisher that it opens, with the album's photo picked and cut. */
    public static Activity publisher(Intent it) throws Exception {
        assertEquals(TopicpublishFragmentActivity.class.getName(), it.getComponent().getClassName());
        Activity publisher = Robolectric.buildActivity(TopicpublishFragmentActivity.class, it).setup().get();
        StandInBackend.settle();
        // Picks the album's first photo, then goes on to the cut step.
        PhoneAlbum.pick(publisher, 0);
        PhoneAlbum.next(publisher);
        return publisher;
    }
}
