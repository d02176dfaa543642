/*
 * Checks the club screens against `StandInBackend`. `ClubDetailActivity` hosts an inner screen
 * through its `LocalActivityManager`: a user's club gets `ClubUserActivity` and a brand's club
 * gets `ClubBrandActivity`. Each test reaches that inner screen and follows its tabs or layouts to
 * the screens they start, using `waitForStart`. Target screens are built from the captured intents
 * and settled before their lists are read.
 */
package com.midenix.meila.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.home.Screens;
import com.midenix.meila.product.BrandProductListActivity;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Clubs: the list, a club's page, its vbooks, a brand club's channels and products. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theListShowsTheClubsAndAClubsPageShowsIt() throws Exception {
        // `Screens.afterSplash()` runs before any screen is built.
        Screens.afterSplash();
        ClubListActivity clubs = Robolectric.buildActivity(ClubListActivity.class,
                ClubListActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) clubs.findViewById(R.id.listview)).getRefreshableView();
        View row = list.getChildAt(1); // the first club, under the banner
        // The count of 3 covers the banner at position 0 as well as the clubs.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("花颜美妆", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // The click uses position 1 and id 1, matching the row taken above.
        list.performItemClick(row, 1, 1);
        // a club opens its owner's page
        assertEquals(UserInfoCenterActivity.class.getName(), StandInBackend.waitForStart(clubs).getComponent().getClassName());

        ClubDetailActivity club = Robolectric.buildActivity(ClubDetailActivity.class,
                ClubDetailActivity.getStartActivityIntent(RuntimeEnvironment.getApplication(), "cl1", null)).setup().get();
        StandInBackend.settle();
        // a user's club: the club user screen, inside, shows the club under the title bar
        assertTrue(club.findViewById(R.id.content_layout).getHeight() > 0);
        // The inner screen's type shows which kind of club "cl1" is: a user's club.
        ClubUserActivity inner = (ClubUserActivity) club.getLocalActivityManager().getCurrentActivity();
        assertEquals("个人介绍：美妆分享", inner.introduceTv.getText().toString());

        // its vbooks tab lists the club owner's vbooks
        inner.headerView.findViewById(R.id.tab3).performClick();
        // The vbooks tab starts a screen whose intent is passed on unchanged, so it lists that
        // owner's vbooks.
        Intent toVbooks = StandInBackend.waitForStart(inner);
        VBookForClubActivity vbooks = Robolectric.buildActivity(VBookForClubActivity.class, toVbooks).setup().get();
        StandInBackend.settle();
        ListView vbookList = (ListView) ((AutoLoadListView) vbooks.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(2, vbookList.getAdapter().getCount());
        // `textOf` joins a row's texts with "|", so empty views leave empty parts at the end.
        assertEquals("秋冬口红合集|||", Screens.textOf(vbookList.getChildAt(0)));
    }

    @Test
    public void aBrandClubsPageListsItsChannels() throws Exception {
        Screens.afterSplash();
        ClubDetailActivity club = Robolectric.buildActivity(ClubDetailActivity.class,
                ClubDetailActivity.getStartActivityIntent(RuntimeEnvironment.getApplication(), "cl2", null)).setup().get();
        StandInBackend.settle();
        // a brand's club: the brand club screen, inside, whose channels open their list
        ClubBrandActivity inner = (ClubBrandActivity) club.getLocalActivityManager().getCurrentActivity();
        // The merchant layout opens the brand's channel list.
        inner.merchantLayout.performClick();
        ClubBrandChannelListActivity channels = Robolectric.buildActivity(ClubBrandChannelListActivity.class,
                StandInBackend.waitForStart(inner)).setup().get();
        StandInBackend.settle();
        // Two channels load, and their order follows the backend's reply.
        assertEquals(2, channels.channels.size());
        assertEquals("新品频道", channels.channels.get(0).name);

        // its products tab lists the brand's products
        inner.headerView.findViewById(R.id.tab2).performClick();
        BrandProductListActivity products = Robolectric.buildActivity(BrandProductListActivity.class,
                StandInBackend.waitForStart(inner)).setup().get();
        StandInBackend.settle();
        // `search.Screens.texts` reads the product list's shown rows as one string.
        String shown = com.midenix.meila.search.Screens.texts(
                (ListView) ((AutoLoadListView) products.findViewById(R.id.product_list)).getRefreshableView());
        assertTrue(shown, shown.contains("水润粉底液") && shown.contains("丝绒口红"));
    }

    @Test
    public void ownBrandClubsFansTabOpensTheFans() throws Exception {
        // Signed in as the club's owner, the fans tab opens the fans list instead of acting as a
        // plain tab.
        com.midenix.meila.search.Screens.signIn("13800000002"); // cl2's owner
        ClubDetailActivity club = Robolectric.buildActivity(ClubDetailActivity.class,
                ClubDetailActivity.getStartActivityIntent(RuntimeEnvironment.getApplication(), "cl2", null)).setup().get();
        StandInBackend.settle();
        ClubBrandActivity inner = (ClubBrandActivity) club.getLocalActivityManager().getCurrentActivity();
        inner.headerView.findViewById(R.id.tab1).performClick();
        // The started screen is identified by its class name alone.
        assertEquals(com.midenix.meila.user.UserFansActivity.class.getName(),
                StandInBackend.waitForStart(inner).getComponent().getClassName());
    }
}
