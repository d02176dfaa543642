package com.midenix.meila.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The circle chooser of the publish flow: a row is chosen as a whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MassChooseAdapterTest {
    @Test
    public void rowsHaveNoFollowButtonAndLeaveTapsToTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MassItem item = new MassItem();
        item.title = "nails";
        MassChooseAdapter adapter = new MassChooseAdapter(activity, Collections.singletonList(item));
        View row = adapter.getView(0, null, null);

        assertEquals("nails", ((TextView) row.findViewById(R.id.tv_item_mass_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_mass_add).getVisibility());
        assertFalse(row.findViewById(R.id.iv_item_mass_icon).isClickable());
    }
}
