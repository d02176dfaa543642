/*
 * Edits a mass's intro and rule text and sends both to ServerApi.commitMassInfo. The MassItem
 * arrives as a serializable "mass_detail" extra and prefills the two fields. On submit the texts
 * are copied into newIntro and newRule, and MassInfoCommitter runs one CommitMassInfoTask at a
 * time. On success the task broadcasts a mass-info-changed action and closes the screen.
 */
package com.midenix.meila.mass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

public class MassDetailModifyActivity extends BaseActivityGroup {

    private MassInfoCommitter committer;

    /**
     * Packs the item as a Serializable extra, which onCreate reads back under the same key.
     */
    public static Intent getStartActIntent(Context context, MassItem massItem) {
        Intent intent = new Intent(context, MassDetailModifyActivity.class);
        intent.putExtra("mass_detail", massItem);
        return intent;
    }

    private MassItem massItem;
    private EditText introEdit;
    private EditText ruleEdit;
    private boolean infoChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mass_detail_modify);
        committer = new MassInfoCommitter();
        if(getIntent() != null) {
            massItem = (MassItem)getIntent().getSerializableExtra("mass_detail");
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Set when the activity object is built, so it exists before initViews attaches it.
     */
    View.OnClickListener clickListener = new MassDetailModifyClickListener(this);

    void initViews() {
        RelativeLayout header = (RelativeLayout)findViewById(R.id.header);

        TextView title = (TextView)header.findViewById(R.id.title_tv);
        title.setVisibility(View.VISIBLE);
        title.setText("编辑圈子介绍");

        View leftIv = header.findViewById(R.id.left_iv);
        leftIv.setOnClickListener(clickListener);

        Button rightBtn = (Button)header.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("提交");
        rightBtn.setOnClickListener(clickListener);

        ruleEdit = (EditText)findViewById(R.id.mass_rule_et);
        introEdit = (EditText)findViewById(R.id.mass_intro_et);

        initView();
    }

    public void initView() {
        // A null or empty summary or rule leaves that field untouched, so it shows its layout
        // default.
        if (!TextUtils.isEmpty(massItem.summary)) {
            introEdit.setText(massItem.summary);
        }

        if (!TextUtils.isEmpty(massItem.rule_text)) {
            ruleEdit.setText(massItem.rule_text);
        }
    }

    /**
     * Texts copied on the main thread in submitChanges, so the background task reads these fields
     * instead of touching the EditText views.
     */
    private String newIntro;
    private String newRule;

    final void submitChanges() {
        newIntro = introEdit.getText().toString();
        newRule = ruleEdit.getText().toString();

        if(committer != null)
            committer.commit();
    }

    public void toldOtherMassInfoChanged() {
        // Any receiver registered for this action string learns that the info changed; the intent
        // carries no extras.
        Intent intent = new Intent("MassDetailModifyActivity.ACTION_MASS_INFO_CHANGED");
        sendBroadcast(intent);
    }

    class CommitMassInfoTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            showProgressDlg();
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            // Without a MassItem the slug sent is null.
            String slug = null;
            if(massItem != null) {
                slug = massItem.slug;
            }

            return ServerApi.commitMassInfo(newIntro, newRule, slug);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onCommitted(result);
        }

        protected void onCommitted(ServerResult result) {
            // The running flag is cleared first, so after a failure the user can submit again.
            committer.setCommitRunning(false);

            if (result != null && result.ret == 0) {
                ToastUtil.displayToast(currentActivity, "修改圈子信息成功！");
                toldOtherMassInfoChanged();
                // Success shows a toast, notifies other screens through the broadcast, then
                // closes.
                back();
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    // Without a server message, the failure toast uses the share_failed string.
                    ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
                }
            }
            dismissProgressDlg();
            super.onPostExecute(result);
        }
    }

    /**
     * Lets only one commit run at a time: commit returns while commitRunning is true, and
     * onCommitted resets it.
     */
    private class MassInfoCommitter {
        private CommitMassInfoTask commitTask;
        private boolean commitRunning = false;
        public MassInfoCommitter(){}
        public void cancelAllTask() {}
        private void setCommitRunning(boolean running) {commitRunning = running;}
        public void commit() {
            if(commitRunning)
                return;
            commitRunning = true;
            commitTask= new CommitMassInfoTask();
            commitTask.execute(new Void[]{});
        }
    }
}
