package com.midenix.meila.home.vtalk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.widget.AutoLoadListView;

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

    /** A comment's page shows its topic's product with one seller; "more" lists all that the backend holds. */
    @Test
    public void listsTheSellersOfATopicsProduct() throws Exception {
        HuatiPinglunDetailActivity a = Robolectric.buildActivity(HuatiPinglunDetailActivity.class,
                HuatiPinglunDetailActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "c4")).setup().get();
        StandInBackend.settle();
        a.commentAdapter.getView(0, null, (ViewGroup) a.getWindow().getDecorView()).findViewById(R.id.btn_more).performClick();
        SellerListActivity sellers = Robolectric.buildActivity(SellerListActivity.class, StandInBackend.waitForStart(a)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) sellers.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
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
}
