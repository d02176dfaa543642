/*
 * Loads one mass's detail by its slug and shows it in a fragment chosen by the detail's
 * jump_label. onCreate reads the "slug" extra, shows the progress dialog and sends message 0. The
 * handler callback then asks LoadMassDetailController to run LoadMassDetailTask, one at a time.
 * The task calls ServerApi.getMassDetail in the background and passes the result to
 * onDetailLoaded. That method either adds the matching fragment into the
 * rl_base_fragmentactivity_fragment container or reports the error, and onDestroy cancels any load
 * still running.
 */
package com.midenix.meila.mass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiOrder;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.mass.beautymakeup.BeautyMakeupFragment;
import com.midenix.meila.mass.commonmass.CommonMassFragment;
import com.midenix.meila.mass.nailmass.NailFragment;
import com.midenix.meila.mass.usermass.UserMassDetailFragment;
import com.midenix.meila.mass.wearmass.WearMassFragment;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MassDetailFragmentActivity extends BaseFragmentActivityGroup {

    private View headerView;

    public int status = 0;

    private final int REQUEST_CODE = 10000;

    /**
     * The slug extra is set only when non-null; without it massSlug stays null, and getMassDetail
     * receives that null.
     */
    public static Intent getStartActIntent(Context context,String mass_slug)
    {
        Intent toMassDetailActivity = new Intent(context, MassDetailFragmentActivity.class);
        if(mass_slug !=null)
            toMassDetailActivity.putExtra("slug", mass_slug);
        return toMassDetailActivity;
    }

    private Handler messageHandler;
    private LoadMassDetailController detailController;

    /**
     * Read from the starting intent's "slug" extra in onCreate; LoadMassDetailTask sends it to
     * getMassDetail.
     */
    private String massSlug;
    /**
     * Set from a successful result and handed to whichever fragment showDetailFragment chooses.
     */
    private MassDetail massDetail;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mass_basefragmentactivity);

        messageHandler = new Handler(new LoadMassDetailMessageCallback());
        detailController = new LoadMassDetailController();

        if (getIntent() != null) {
            massSlug = getIntent().getStringExtra("slug");
        }

        initHeader();
        // The load starts through messageHandler; the dialog shown next stays up on success,
        // because onDetailLoaded dismisses it only on failure.
        messageHandler.sendEmptyMessage(0);
        showProgressDlg();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super: no instance state is saved
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a late result from reaching onPostExecute and adding a fragment after
        // the activity is destroyed.
        if (detailController != null)
            detailController.cancelAllTask();

        super.onDestroy();
    }

    private void initHeader() {
        headerView = findViewById(R.id.header);

        ImageView leftIv = (ImageView) headerView.findViewById(R.id.left_iv);
        leftIv.setOnClickListener(clickListener);
    }

    private void showDetailFragment(MassDetail massDetail) {

        // Without a detail, a circle or a jump_label, no fragment is added and nothing is
        // reported.
        if(massDetail ==null||massDetail.circle==null||TextUtils.isEmpty(massDetail.circle.jump_label))
            return;

        // The circle and trade labels share MassFragment; each matching branch adds a new fragment
        // into the same container.
        if(MassItem.MASS_CIRCLE.equals(massDetail.circle.jump_label)
                ||MassItem.MASS_TRADE.equals(massDetail.circle.jump_label))
        {
            MassFragment fragment =MassFragment.getInstance(massDetail);
            FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
            ft.add(R.id.rl_base_fragmentactivity_fragment, fragment);
            // commitAllowingStateLoss is used because the result can arrive after the activity
            // state is saved, when commit() would throw IllegalStateException.
            ft.commitAllowingStateLoss();
        }
        else if(MassItem.MASS_USER_CIRCLE.equals(massDetail.circle.jump_label))
        {
            UserMassDetailFragment fragment = UserMassDetailFragment.getInstance(massDetail);
            FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
            ft.add(R.id.rl_base_fragmentactivity_fragment, fragment);
            ft.commitAllowingStateLoss();
        }
        else if(MassItem.MASS_BEAUTY_NAIL.equals(massDetail.circle.jump_label)
                ||MassItem.MASS_BEAUTY_HAIR.equals(massDetail.circle.jump_label))
        {
            NailFragment fragment =NailFragment.getInstance(massDetail);
            FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
            ft.add(R.id.rl_base_fragmentactivity_fragment, fragment);
            ft.commitAllowingStateLoss();
        }
        else if(MassItem.MASS_WEAR.equals(massDetail.circle.jump_label))
        {
            WearMassFragment fragment =WearMassFragment.getInstance(massDetail);
            FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
            ft.add(R.id.rl_base_fragmentactivity_fragment, fragment);
            ft.commitAllowingStateLoss();
        }
        else if(MassItem.MASS_MAKEUP.equals(massDetail.circle.jump_label))
        {
            BeautyMakeupFragment fragment = BeautyMakeupFragment.getInstance(massDetail);
            FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
            ft.add(R.id.rl_base_fragmentactivity_fragment, fragment);
            ft.commitAllowingStateLoss();
        }
        else if(MassItem.MASS_COMMON.equals(massDetail.circle.jump_label))
        {
            CommonMassFragment fragment = CommonMassFragment.getInstance(massDetail);
            FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
            ft.add(R.id.rl_base_fragmentactivity_fragment, fragment);
            ft.commitAllowingStateLoss();
        }
        else
        {
            // An unknown label shows an upgrade hint and closes the screen.
            ToastUtil.displayToast(activity,"暂不支持此类型的圈子，请升级到最新版本...");
            back();
        }
    }

    private void onDetailLoaded(ServerResult result) {
        // Success needs ret 0 and a payload; obj is cast to MassDetail, so getMassDetail must put
        // that type there.
        if (result != null && result.ret == 0 && result.obj!=null) {
            massDetail = (MassDetail) result.obj;
            showDetailFragment(massDetail);
        } else {
            dismissProgressDlg();
            // The server message is preferred; with none, the connection timeout text is shown.
            if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(activity, result.msg);
            } else {
                ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
        }
    }

    /**
     * Public entry point that only closes the progress dialog opened in onCreate.
     */
    public void onCancelProgressDlg()
    {
        dismissProgressDlg();
    }

    /**
     * Built when the activity object is created, so it is already set when initHeader attaches it.
     */
    private View.OnClickListener clickListener = new MassDetailClickListener(this);

    private class LoadMassDetailTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result = null;
            try {
                // Runs on a background thread; any exception becomes an empty ServerResult, so
                // onDetailLoaded still receives an object.
                result = ServerApi.getMassDetail(massSlug);
            } catch (Exception e) {
                LogUtil.e(logTag, e.getMessage());
                result = new ServerResult();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onLoaded(result);
        }

        protected void onLoaded(ServerResult result) {
            onDetailLoaded(result);
            // The running flag is cleared after the result is handled, which allows a new load.
            detailController.setGetMassDetailRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled load never reaches onPostExecute, so the flag is cleared here instead.
            detailController.setGetMassDetailRunning(false);
        }
    }

    public List<HuatiOrder> huatiOrders = new ArrayList<HuatiOrder>();

    class LoadMassDetailMessageCallback implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message message) {
            // Message 0 is the only one handled, and it starts the detail load.
            switch (message.what) {
                case 0:
                    this.requestDetail();
                    break;
                default:
                    break;
            }
            return false;
        }
        private void requestDetail()
        {
            if(detailController!=null)
                detailController.getMessDetailTask();
        }
    }

    /**
     * At most one LoadMassDetailTask runs: getMessDetailTask returns while the flag is set, and
     * the task clears it when it ends or is cancelled.
     */
    private class LoadMassDetailController {
        private LoadMassDetailTask detailTask;
        private boolean detailRunning  = false;

        public LoadMassDetailController(){

        }

        public void cancelAllTask() {
            cancelGetMessDetailTask();
        }

        public void setGetMassDetailRunning(boolean running) {
            detailRunning = running;
        }

        public void getMessDetailTask() {
            if(detailRunning)
                return;
            detailRunning = true;
            detailTask = new LoadMassDetailTask();
            detailTask.execute(new Void[]{});
        }

        public void cancelGetMessDetailTask() {
            // Returns at once if no task was ever started.
            if(!detailRunning&&detailTask == null)
                return;
            detailRunning = false;
            // An unfinished task is cancelled with interruption and dropped; a finished one is
            // kept.
            if(detailTask!=null&& detailTask.getStatus()!= AsyncTask.Status.FINISHED)
            {
                detailTask.cancel(true);
                detailTask = null;
            }
        }
    }
}
