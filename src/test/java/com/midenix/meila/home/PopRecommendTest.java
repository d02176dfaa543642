/*
 * Drives the pop-up recommendation screen in two of its modes. In the first, it opens after an
 * expert is followed from the expert list, and submitting follows the user it offers. In the
 * second, it opens as the interest picker, and the chosen interest is saved on the backend and
 * returned as the activity result. Each test checks what was sent by reading the backend's stored
 * state through Screens.backendGet.
 */
package com.midenix.meila.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.discover.expertUser.DiscoveryExpertUserActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pop-up screen of users to follow and of interests to pick (its third way, on a later start: StartScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class PopRecommendTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void followingAnExpertOffersUsersLikeThemWhoAreFollowedOnSubmit() throws Exception {
        Screens.afterSplash();
        ((User) ServerApi.loginBySms("13900000009", "1234", null).obj).save();
        DiscoveryExpertUserActivity experts = Robolectric.buildActivity(DiscoveryExpertUserActivity.class,
                MeilaJump.jumpIntent(RuntimeEnvironment.getApplication(), "", "hottesttalent")).setup().get();
        StandInBackend.settle();
        ListView users = (ListView) ((AutoLoadListView) experts.findViewById(R.id.listview)).getRefreshableView();
        // The first data row sits after the list's headers, and its follow button is what starts
        // the pop-up.
        Screens.row(users, users.getHeaderViewsCount()).findViewById(R.id.rl_favor_add).performClick();
        Intent next = StandInBackend.waitForStart(experts);
        HomePopRecomendActivity pop = Robolectric.buildActivity(HomePopRecomendActivity.class, next).setup().get();
        // The intent started by the follow opens the screen in its recommend mode.
        assertEquals(HomePopRecomendActivity.RECOMMEND_OPEN_TYPE, pop.openType);
        // The single offered user is selected from the start, so submitting without changes
        // follows it.
        assertEquals("[u3]", pop.selectedSlugs.toString()); // the one offered, followed by default
        pop.findViewById(R.id.btn_submit).performClick();
        StandInBackend.settle();
        String held = Screens.backendGet(backend, "/follow/list?followee_slug=u3");
        // The follow list for u3 must name the local user as follower. On failure, the assertion
        // message is the whole backend text.
        assertTrue(held, held.contains("\"user_slug\":\"" + User.getLocalUser().slug + "\""));
    }

    @Test
    public void theInterestsPickedFromTheSettingsAreSavedAndHandedBack() throws Exception {
        Screens.signIn();
        HomePopRecomendActivity pop = Robolectric.buildActivity(HomePopRecomendActivity.class,
                HomePopRecomendActivity.getStartActIntent(RuntimeEnvironment.getApplication(), HomePopRecomendActivity.INTERESTS_GETTER_OPEN_TYPE)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) pop.autoLoadListView.getRefreshableView();
        // Tapping the first interest row picks it, and "跳过" then closes the screen, handing the
        // pick back.
        Screens.row(list, list.getHeaderViewsCount()).findViewById(R.id.rl_user_layout_first).performClick();
        Shown.tap(pop.getWindow().getDecorView(), "跳过");
        StandInBackend.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(pop).getResultCode());
        assertEquals("护肤", shadowOf(pop).getResultIntent().getStringExtra("user_interest"));
        // The backend must now mark that interest as one of the user's, with its image path and
        // name.
        assertTrue(Screens.backendGet(backend, "/user/interest/mine").contains("{\"is_interest\":true,\"img\":\"/files/in1.png\",\"name\":\"护肤\""));
    }
}
