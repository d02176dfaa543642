package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.home.Screens;
import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens a topic's pages open for a pick: a product's sellers, a vote's options. */
@RunWith(RobolectricTestRunner.class)
public class TopicPickersTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @After
    public void signOut() {
        User.clearUser(); // the signed-in user is kept in a static the later tests would see
    }

    /** A comment's page shows its topic's product with one seller; "more" lists all that the backend holds. */
    @Test
    public void listsTheSellersOfATopicsProduct() throws Exception {
        HuatiPinglunDetailActivity a = Robolectric.buildActivity(HuatiPinglunDetailActivity.class,
                HuatiPinglunDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "c4")).setup().get();
        StandInBackend.settle();
        Screens.rowWith(a.listView, R.id.btn_more, 0).findViewById(R.id.btn_more).performClick();
        SellerListActivity sellers = Robolectric.buildActivity(SellerListActivity.class, StandInBackend.waitForStart(a)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) sellers.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** Opened by a link, the comment's page takes the comment from the link's path. */
    @Test
    public void aLinkOpensTheCommentsPage() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), HuatiPinglunDetailActivity.class).setData(Uri.parse("meila://vtalkcomment/c4"));
        HuatiPinglunDetailActivity a = Robolectric.buildActivity(HuatiPinglunDetailActivity.class, link).setup().get();
        StandInBackend.settle();
        assertFalse(a.isFinishing());
        assertNotNull(Screens.rowWith(a.listView, R.id.btn_more, 0)); // c4's topic's product, as by its slug
    }

    /** The vote editor, as the publish screens open it, hands back a single-choice vote of the options typed. */
    @Test
    public void composesAVote() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HuatiVoteActivity.class).putExtra("vote", (HuatiVote) null);
        HuatiVoteActivity a = Robolectric.buildActivity(HuatiVoteActivity.class, open).setup().get();
        a.findViewById(R.id.vote_support_one).performClick();
        ((EditText) a.findViewById(R.id.input1).findViewById(R.id.et)).setText("豆沙色");
        ((EditText) a.findViewById(R.id.input3).findViewById(R.id.et)).setText("正红色");
        a.findViewById(R.id.header).findViewById(R.id.right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        HuatiVote vote = (HuatiVote) shadowOf(a).getResultIntent().getSerializableExtra("vote");
        assertEquals(true, vote.isOnlyOne());
        assertEquals(2, vote.options.size());
        assertEquals("正红色", vote.options.get(1).title);
    }

    /** The ware picker, as the old topic page's keyboard opens it, lists the wares one bought, each with its price and its original price struck through, and hands one back. */
    @Test
    public void picksABoughtWare() throws Exception {
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        ChooseWareActivity a = Robolectric.buildActivity(ChooseWareActivity.class,
                ChooseWareActivity.getStartActIntent(RuntimeEnvironment.getApplication())).setup().get();
        StandInBackend.settle();
        ListView bought = (ListView) ((AutoLoadListView) a.findViewById(R.id.lv_mybought)).getRefreshableView();
        View row = Screens.row(bought, bought.getHeaderViewsCount()); // 丝绒口红: 59, was 99, struck through
        assertEquals(" 59", ((TextView) row.findViewById(R.id.tv_mbuy_popular_price)).getText().toString());
        assertEquals("\u00a599", ((TextView) row.findViewById(R.id.tv_mbuy_popular_oldprice)).getText().toString());
        bought.performItemClick(null, bought.getHeaderViewsCount(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("w2", ((WareItem) shadowOf(a).getResultIntent().getSerializableExtra("ware")).slug);
    }
}
