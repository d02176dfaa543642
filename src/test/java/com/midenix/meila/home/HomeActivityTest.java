package com.midenix.meila.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older home list of a group's topics, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Opened for a group it shows the group's title, the topic units and the group bar from the backend. */
    @Test
    public void showsTheUnitsAndTheGroupBar() throws Exception {
        // The server settings are loaded first, as the splash screen would leave them.
        ServerApi.getServerConst();
        MassItem group = new MassItem();
        group.slug = "m1";
        group.title = "美妆交流圈";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("huati_group", group)).setup().get();
        StandInBackend.settle();

        assertEquals("美妆交流圈", activity.titleView.getText().toString());
        // The backend gives two units. Both the adapter and the group items must hold them.
        assertEquals(2, activity.huatiAdapter.getCount());
        assertEquals(2, activity.huatiGroupItems.size());
        assertEquals(View.VISIBLE, activity.huatiGroupContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.pullListView.getVisibility());
    }
}
