/*
 * Walks the free-trial screens: the trial list into a trial's page and its product, and the apply
 * form with an answer and an address. It also covers picking one of the user's topics as a report,
 * the address form fed by the area picker, the results with their chosen users and reports, and an
 * ended trial's page leading to those results. Each test builds an activity from its start intent
 * or from the intent the previous screen started. It then settles the backend and checks the shown
 * texts or the backend's stored records.
 */
package com.midenix.meila.home.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.home.Screens;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.widget.AutoLoadListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Free trials: the list, a trial's page, applying with an address, the address form, a report, the results. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {
    @Rule public StandInBackend backend = new StandInBackend();

    @Test
    public void theListShowsTheTrialsAndOpensOne() throws Exception {
        TrialActivity trials = Robolectric.buildActivity(TrialActivity.class,
                TrialActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null, true)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) trials.findViewById(R.id.product_list)).getRefreshableView();
        // Clicks the first data row, past the headers, passing no view; the click alone starts the
        // detail screen.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = StandInBackend.waitForStart(trials);
        assertEquals(TrialDetailActivity.class.getName(), next.getComponent().getClassName());
        TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class, next).setup().get();
        StandInBackend.settle();
        assertEquals("免费试用一支口红", ((TextView) detail.findViewById(R.id.detail_tv)).getText().toString());
        assertTrue(Shown.texts(detail.getWindow().getDecorView()).contains("丝绒口红||参考价：￥89|"));
        // Tapping the product's name opens its product page.
        Shown.tap(detail.getWindow().getDecorView(), "丝绒口红"); // its product
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, StandInBackend.waitForStart(detail)).setup().get();
        StandInBackend.settle();
        assertTrue(Shown.texts(product.getWindow().getDecorView()).contains("|丝绒口红|")); // not an empty page
    }

    @Test
    public void anApplicationWithAnAnswerAndAnAddressReachesTheBackend() throws Exception {
        Screens.signIn();
        TrialApplyActivity apply = Robolectric.buildActivity(TrialApplyActivity.class,
                TrialApplyActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "tr1")).setup().get();
        StandInBackend.settle();
        // The consignee name is already filled in from the backend before any input.
        assertEquals("小美", ((TextView) apply.findViewById(R.id.consignee_user_name_tv)).getText().toString());
        LinearLayout questions = (LinearLayout) apply.findViewById(R.id.question_layout);
        // tr1 has a single question, so the form shows a single answer view.
        assertEquals(1, questions.getChildCount());
        ((EditText) questions.getChildAt(0).findViewById(R.id.answer)).setText("想试试");
        apply.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(apply.isFinishing());
        String applied = Screens.backendGet(backend, "/trial/apply/list?trial_slug=tr1");
        // The application must hold both the answer and an addr_slug field, so an address was
        // attached.
        assertTrue(applied, applied.contains("想试试") && applied.contains("\"addr_slug\""));
    }

    @Test
    public void aReportChosenFromTheUsersTopicsIsSubmitted() throws Exception {
        Screens.signIn();
        Trial trial = new Trial();
        trial.slug = "tr1";
        TrialSubmitActivity submit = Robolectric.buildActivity(TrialSubmitActivity.class,
                TrialSubmitActivity.getStartActIntent(RuntimeEnvironment.getApplication(), trial)).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) submit.findViewById(R.id.list_view)).getRefreshableView();
        // Checks the first data row, past the headers, as the report topic. The backend must then
        // record topic t1.
        list.setItemChecked(list.getHeaderViewsCount(), true);
        submit.findViewById(R.id.btn_submit).performClick();
        StandInBackend.settle();
        // Submitting asks for confirmation, and the report is sent only after dialog_ok is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        StandInBackend.settle();
        String reports = Screens.backendGet(backend, "/trial/report/list?trial_slug=tr1");
        assertTrue(reports, reports.contains("\"vtalk_slug\":\"t1\""));
    }

    @Test
    public void theAddressFormTakesTheAreaPickedAndSavesTheAddress() throws Exception {
        Screens.signIn();
        TrialInputAddrActivity form = Robolectric.buildActivity(TrialInputAddrActivity.class,
                TrialInputAddrActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "tr1")).setup().get();
        StandInBackend.settle();
        assertEquals("小美", ((EditText) form.findViewById(R.id.et1)).getText().toString());
        // Clicking the area field starts the picker rather than editing text.
        form.findViewById(R.id.et2).performClick();
        Intent toPicker = StandInBackend.waitForStart(form);
        AreaPickerActivity picker = Robolectric.buildActivity(AreaPickerActivity.class, toPicker).setup().get();
        StandInBackend.settle();
        // Province index 2 is 广东, and the picked area then reads "广东 广州 天河区".
        picker.provinceWheel.setCurrentItem(2); // 广东
        StandInBackend.settle();
        picker.findViewById(R.id.btn).performClick();
        // The picker's result is handed back to the form by hand, against the same intent that
        // started it.
        shadowOf(form).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("广东 广州 天河区", ((EditText) form.findViewById(R.id.et2)).getText().toString());
        ((EditText) form.findViewById(R.id.et4)).setText("13900000000");
        form.findViewById(R.id.right_btn).performClick();
        StandInBackend.settle();
        assertTrue(form.isFinishing());
        String saved = Screens.backendGet(backend, "/trial/post_addr");
        // The saved full address joins the picked area and the street already in the form, with
        // spaces between them.
        assertTrue(saved, saved.contains("\"cellphone\":\"13900000000\"") && saved.contains("\"full_address\":\"广东 广州 天河区 天河路1号\""));
    }

    @Test
    public void theResultsListTheUsersChosen() throws Exception {
        TrialResultActivity results = Robolectric.buildActivity(TrialResultActivity.class,
                TrialResultActivity.getStartActIntent(RuntimeEnvironment.getApplication(), "tr1")).setup().get();
        StandInBackend.settle();
        ListView list = (ListView) ((AutoLoadListView) results.findViewById(R.id.product_list)).getRefreshableView();
        // the one user chosen, the end
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 is the chosen user's row, with the nickname as its first text.
        assertTrue(Screens.textOf(Screens.row(list, 0)).startsWith("阿Ken|"));
        Shown.tap(results.findViewById(R.id.tab), "试用报告");
        StandInBackend.settle();
        // no reports: the empty page shows no blank text lines
        assertTrue(results.findViewById(R.id.bg_null_data).isShown());
        // The empty page must show no text at all.
        assertEquals("", Shown.texts(results.findViewById(R.id.bg_null_data)));
    }

    @Test
    public void anEndedTrialsPageOpensItsResultsWithItsReports() throws Exception {
        Screens.signIn();
        TrialActivity trials = Robolectric.buildActivity(TrialActivity.class,
                TrialActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null, true)).setup().get();
        StandInBackend.settle();
        // Switches to the ended tab and lets its list load.
        Shown.tap(trials.findViewById(R.id.lv_tab_host), "已结束");
        StandInBackend.settle();
        ListView list = Shown.list(trials, R.id.product_list);
        // Child index equals adapter position only while the list is at its top, which it is here.
        View row = list.getChildAt(list.getHeaderViewsCount()); // the one ended trial
        assertTrue(Shown.texts(row), Shown.texts(row).contains("试用数：4 份|"));
        list.performItemClick(row, list.getPositionForView(row), 0);
        TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class, StandInBackend.waitForStart(trials)).setup().get();
        StandInBackend.settle();
        String page = Shown.texts(detail.getWindow().getDecorView());
        assertTrue(page, page.contains("丝绒口红||参考价：￥89|")); // its product, with its price
        // An ended trial's apply button reads "报告与名单" and opens the results.
        Shown.tap(detail.findViewById(R.id.apply_btn), "报告与名单");
        TrialResultActivity results = Robolectric.buildActivity(TrialResultActivity.class, StandInBackend.waitForStart(detail)).setup().get();
        StandInBackend.settle();
        Shown.tap(results.findViewById(R.id.tab), "试用报告");
        StandInBackend.settle();
        String shown = Shown.texts(Shown.list(results, R.id.product_list));
        // The reports tab lists this trial's report by its title.
        assertTrue(shown, shown.contains("平价口红试色"));
    }
}
