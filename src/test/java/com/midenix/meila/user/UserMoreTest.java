package com.midenix.meila.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.bean.User;
import com.midenix.meila.user.more.MoreAppActivity;
import com.midenix.meila.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine page's other entries: more apps, prizes, who scored a photo, and the settings' help. */
@RunWith(RobolectricTestRunner.class)
public class UserMoreTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void signIn() {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
    }

    /** The screen that a jump of label opens, started and filled from the backend. */
    private static <T extends android.app.Activity> T jump(Class<T> screen, String label) throws Exception {
        Intent intent = MeilaJump.jumpIntent(RuntimeEnvironment.getApplication(), "", label);
        // The label must map to the expected screen. This makes a changed mapping fail here rather
        // than as a missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        StandInBackend.settle();
        return opened;
    }

    /** The text of the view id in the list's first row, as the screen shows it. */
    private static String firstRow(ListView list, int id) {
        // Uses the first row past the headers. The child index matches the position only while the
        // list is unscrolled.
        return ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(id)).getText().toString();
    }

    @Test
    public void listsMoreApps() throws Exception {
        MoreAppActivity apps = jump(MoreAppActivity.class, "mygirlnecessary");
        assertEquals("美啦相机", firstRow((ListView) apps.findViewById(R.id.listview).findViewById(android.R.id.list), R.id.title));
    }

    @Test
    public void listsOnesPrizes() throws Exception {
        UserPrisesActivity prizes = jump(UserPrisesActivity.class, "myawardconvent");
        assertEquals("水润粉底液小样", firstRow((ListView) prizes.findViewById(R.id.list_prises).findViewById(android.R.id.list), R.id.product_title));
    }

    /** As a photo's menu opens it: the users who scored the photo (p1: 阿Ken; a new photo the user scored: the user). */
    @Test
    public void listsWhoScoredAPhoto() throws Exception {
        String photo = ((ShowPhoto) ServerApi.addShowPic("g1", "", null, "广州", "新妆").obj).slug;
        // The user scores the new photo, so they appear among its scorers.
        ServerApi.addShowPicScore(photo, 90); // as the grade screen sends it
        // p1's first scorer in the backend's data is 阿Ken.
        assertEquals("阿Ken", firstScorer("p1"));
        assertEquals("小美", firstScorer(photo));
    }

    private static String firstScorer(String photo) throws Exception {
        UserWhoScoredListActivity scorers = Robolectric.buildActivity(UserWhoScoredListActivity.class,
                UserWhoScoredListActivity.getStartActIntent(RuntimeEnvironment.getApplication(), photo)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) scorers.findViewById(R.id.list_lv).findViewById(android.R.id.list);
        View row = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ll_user_info);
        return ((TextView) row.findViewById(R.id.name_tv)).getText().toString();
    }

    /** The system settings' help row opens the help page. */
    @Test
    public void theSettingsOpenTheHelp() throws Exception {
        UserInfoSettingActivity settings = Robolectric.buildActivity(UserInfoSettingActivity.class,
                UserInfoSettingActivity.getStartActIntent(RuntimeEnvironment.getApplication(), User.getLocalUser(), 2)).setup().get();
        ListView cells = (ListView) settings.findViewById(android.R.id.list);
        View row = null;
        // A ListView holds only its visible rows, so the search scrolls one list height per round
        // for up to 20 rounds. If the row is never found, it stays null and the click below
        // throws.
        for (int n = 0; n < 20 && row == null; n++) { // looked for a screen at a time
            if (n > 0)
                cells.scrollListBy(cells.getHeight()); // swiped up
            for (int i = 0; i < cells.getChildCount(); i++) {
                TextView title = (TextView) cells.getChildAt(i).findViewById(R.id.cell_tv_1);
                if (title != null && title.getText().toString().equals(settings.getString(R.string.setting_help)))
                    row = cells.getChildAt(i);
            }
        }
        row.performClick();
        // Read from the shadow, so the help page must start right on the click.
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
    }
}
