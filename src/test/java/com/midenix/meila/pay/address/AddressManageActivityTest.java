package com.midenix.meila.pay.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.pay.ShownRows;
import com.midenix.meila.search.Screens;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * This field is replaced on every reopen(), so helpers such as list() and edit() always act on
     * the most recent screen.
     */
    AddressManageActivity manage;

    @Before
    public void openAddresses() throws Exception {
        // Signing in comes first, because the address list is loaded for that user when the screen
        // is built.
        Screens.signIn("13800000001");
        reopen();
    }

    private void reopen() throws Exception {
        // A bare Activity serves only as the context for the screen's own start intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        manage = Robolectric.buildActivity(AddressManageActivity.class, AddressManageActivity.getStartActIntent(from)).setup().get();
        // Settling lets the list's load request finish, so rows are present before any test reads
        // them.
        StandInBackend.settle();
    }

    @Test
    public void anAddressAddedWithItsDistrictThenEdited() throws Exception {
        // The seeded address has to be shown before anything is added.
        assertTrue(list().contains("体育西路1号"));
        manage.findViewById(R.id.address_add).performClick();
        // waitForStart returns the intent that the add button started, and the input screen is
        // built from that intent.
        AddressInputActivity input = Robolectric.buildActivity(AddressInputActivity.class,
                StandInBackend.waitForStart(manage)).setup().get();
        ((EditText) input.findViewById(R.id.receiver_text)).setText("阿Ken");
        ((EditText) input.findViewById(R.id.phone_text)).setText("13800000003");
        ((EditText) input.findViewById(R.id.detail_text)).setText("科技园2号");

        input.findViewById(R.id.district_text).performClick();
        // Robolectric does not deliver results between activities, so the picker's request is
        // captured here and its answer is handed back by hand in the receiveResult call below.
        ShadowActivity.IntentForResult pick = shadowOf(input).getNextStartedActivityForResult();
        DistrictPickerActivity picker = Robolectric.buildActivity(DistrictPickerActivity.class, pick.intent).setup().get();
        StandInBackend.settle();
        // The picker's confirm button sets its result code and intent, which receiveResult then
        // passes to the input screen exactly as they were set.
        picker.findViewById(R.id.btn).performClick();
        shadowOf(input).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(((TextView) input.findViewById(R.id.district_text)).getText().toString().contains("北京"));

        // Saving closes the input screen only if the save is accepted, so isFinishing() is the
        // pass signal.
        input.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(input.isFinishing());
        @SuppressWarnings("unchecked")
        List<UserPostAddr> addrs = (List<UserPostAddr>) ServerApi.getPayAddr(false, false).obj;
        // The stored list grows from 1 to 2, and the new address is returned first.
        assertEquals(2, addrs.size());
        assertEquals("科技园2号", addrs.get(0).ext_address);

        reopen();
        // ShownRows joins each shown TextView followed by "|", so a row reads name|phone|district
        // and detail|; the full list is the failure message.
        assertTrue(list(), list().contains("阿Ken|13800000003|北京 科技园2号|"));
        AddressInputActivity edit = edit("阿Ken");
        // The edit screen has to come back with the district that was saved, trimmed of padding.
        assertEquals("北京", ((TextView) edit.findViewById(R.id.district_text)).getText().toString().trim());
        ((EditText) edit.findViewById(R.id.detail_text)).setText("科技园3号");
        edit.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(edit.isFinishing());
        reopen();
        assertTrue(list(), list().contains("阿Ken|13800000003|北京 科技园3号|"));
    }

    @Test
    public void anAddressWithoutPhoneIsNotSaved() throws Exception {
        AddressInputActivity input = editFirst();
        ((EditText) input.findViewById(R.id.phone_text)).setText("");
        input.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        // With the phone cleared, the screen stays open and the stored phone number is unchanged.
        assertFalse(input.isFinishing());
        assertEquals("13800000001", ((UserPostAddr) ((List<?>) ServerApi.getPayAddr(false, false).obj).get(0)).cellphone);
    }

    @Test
    public void editAnAddress() throws Exception {
        AddressInputActivity input = editFirst();
        EditText name = (EditText) input.findViewById(R.id.receiver_text);
        assertEquals("小美", name.getText().toString());
        name.setText("小美美");
        input.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        @SuppressWarnings("unchecked")
        List<UserPostAddr> addrs = (List<UserPostAddr>) ServerApi.getPayAddr(false, false).obj;
        // Editing replaces the address in place, so the count stays at 1.
        assertEquals(1, addrs.size());
        assertEquals("小美美", addrs.get(0).name);
    }

    /** Manage mode, then the first address's edit button. */
    private AddressInputActivity editFirst() throws Exception {
        return edit("体育西路1号");
    }

    /** Manage mode, then the edit button of the address showing text. */
    private AddressInputActivity edit(String text) throws Exception {
        // The header's right button switches the list into manage mode, which is where the edit
        // buttons are.
        manage.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        // AutoLoadListView wraps the ListView, and ShownRows needs the inner one.
        ListView addresses = (ListView) ((AutoLoadListView) manage.findViewById(R.id.address_list)).getRefreshableView();
        // Only rows already laid out are searched, so the address holding text has to be visible
        // without scrolling.
        ShownRows.row(addresses, text).findViewById(R.id.edit_group).performClick();
        AddressInputActivity input = Robolectric.buildActivity(AddressInputActivity.class,
                shadowOf(manage).getNextStartedActivityForResult().intent).setup().get();
        StandInBackend.settle();
        return input;
    }

    private String list() {
        return ShownRows.texts((ListView) ((AutoLoadListView) manage.findViewById(R.id.address_list)).getRefreshableView());
    }
}
