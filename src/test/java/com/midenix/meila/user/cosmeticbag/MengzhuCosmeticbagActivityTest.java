package com.midenix.meila.user.cosmeticbag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older cosmetic bag of a user, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MengzhuCosmeticbagActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** A product picked from the want tab's add button is added to the wanted list on the backend and tops the tab. */
    @Test
    public void addsAPickedProductToTheWantedList() throws Exception {
        ServerApi.getServerConst();
        ((User) ServerApi.loginBySms("13800000001", "1234", null).obj).save();
        MengzhuCosmeticbagActivity activity = Robolectric.buildActivity(MengzhuCosmeticbagActivity.class,
                MengzhuCosmeticbagActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "u1")).setup().get();
        activity.viewPager.setCurrentItem(2);
        StandInBackend.settle();
        UserCosmeticbagWantFragment want = (UserCosmeticbagWantFragment) activity.fragmentList.get(2);
        int wanted = want.products.size();
        int total = want.totalCount;

        want.getView().findViewById(R.id.add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        SearchResultProduct product = new SearchResultProduct();
        product.slug = "p2";
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SearchResultProduct", product));
        StandInBackend.settle();

        assertEquals(wanted + 1, want.products.size());
        assertEquals("p2", want.products.get(0).slug);
        assertEquals(total + 1, want.totalCount);
    }
}
