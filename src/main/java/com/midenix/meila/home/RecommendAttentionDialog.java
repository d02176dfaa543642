/*
 * Presents a dialog that loads users into a grid, preselects all of them, and sends a batch follow
 * when the confirm button is pressed. onCreate inflates the layout, wires the confirm button, puts
 * an adapter over the shared recommendItems list and starts LoadRecommendTask. On success that
 * task refills the list, marks every item selected and sends message 1 to the handler.
 * BatchFollowTask sends the selectedSlugs field as JSON and dismisses the dialog only when the
 * request succeeds.
 */
package com.midenix.meila.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.adapter.RecommendFollowAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.RecommendFollowItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MultiGridView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAttentionDialog extends Dialog {

    /**
     * Read by BatchFollowTask. getSelectedSlugs builds a local list of the same name and does not
     * assign this field, so the field must hold the slugs before the task runs.
     */
    List<String> selectedSlugs;
    Activity    ownerActivity        = null;
    private MultiGridView gridView = null;

    TextView   confirmButton;
    private List<RecommendFollowItem> recommendItems = new ArrayList<RecommendFollowItem>();
    private RecommendFollowAdapter recommendAdapter;
    /**
     * Messages sent to this handler, such as the 1 sent after loading, go to
     * RecommendAttentionHandler, which is built with this dialog. The same handler is also given
     * to the adapter.
     */
    private Handler handler = new Handler(new RecommendAttentionHandler(this));

    private View.OnClickListener clickListener = new RecommendAttentionClickListener(this);

    public RecommendAttentionDialog(Activity activity) {
        super(activity);
        ownerActivity = activity;
    }

    public RecommendAttentionDialog(Activity activity, int theme) {
        super(activity, theme);
        ownerActivity = activity;
    }

    public RecommendAttentionDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        ownerActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_attention);

        init();
    }

    private void init(){
        bindViews();
        // The adapter starts on recommendItems. LoadRecommendTask later clears and refills that
        // same list, then calls setData with it.
        recommendAdapter = new RecommendFollowAdapter(ownerActivity,recommendItems,handler);
        gridView.setAdapter(recommendAdapter);

        new LoadRecommendTask().execute();
    }

    private void bindViews(){
        confirmButton = (TextView) findViewById(R.id.recommend_attention_btn);
        gridView = (MultiGridView) findViewById(R.id.recommend_attention_user);

        confirmButton.setOnClickListener(clickListener);

    }

    /**
     * Collects the slugs of non-null items whose selected flag is set, in adapter order, into a
     * new list on every call.
     */
    final List<String> getSelectedSlugs() {
        List<String> selectedSlugs = new ArrayList<String>();
        List<RecommendFollowItem> items = recommendAdapter.getList();

        for (int i = 0; i < items.size(); i++) {
            RecommendFollowItem item = items.get(i);
            if (item != null && item.selected) {
                selectedSlugs.add(item.slug);
            }
        }

        return selectedSlugs;
    }

    private class LoadRecommendTask extends AsyncTask<Void,Void,ServerResult>{

        @Override
        protected ServerResult doInBackground(Void... voids) {

            return requestRecommendList(voids);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleRecommendList(result);
        }

        protected ServerResult requestRecommendList(Void... voids){
            return ServerApi.getRecommendListForRegister();
        }

        protected void handleRecommendList(ServerResult result){
            super.onPostExecute(result);

            // Any other result is ignored, so the grid stays empty.
            if(result!=null&&result.ret==0){
                List<RecommendFollowItem> mRecommendItems = (List<RecommendFollowItem>) result.obj;

                recommendItems.clear();
                if(mRecommendItems!=null)
                    recommendItems.addAll(mRecommendItems);

                // Every loaded item starts selected, so confirming right away follows all of them.
                for(int i=0;i<recommendItems.size();i++){
                    RecommendFollowItem item = recommendItems.get(i);
                    if(item!=null)
                        item.selected= true;
                }

                recommendAdapter.setData(recommendItems);
                recommendAdapter.notifyDataSetChanged();

                handler.sendEmptyMessage(1);
            }

        }
    }

    class BatchFollowTask extends AsyncTask<Void,Void,ServerResult>{

        @Override
        protected ServerResult doInBackground(Void... voids) {
            return requestBatchFollow(voids);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleFollowResult(result);
        }

        protected ServerResult requestBatchFollow(Void... voids){
            // fastjson serialises the slug list as a JSON array string.
            return  ServerApi.batchAddFollow(JSON.toJSONString(selectedSlugs));
        }

        protected void handleFollowResult(ServerResult result){
            super.onPostExecute(result);

            // Success shows a fixed toast and closes the dialog. Failure keeps it open and toasts
            // the server message, or a fixed fallback text when the message is empty.
            if(result!=null&&result.ret==0){
                ToastUtil.displayToast(ownerActivity,"关注成功");
                dismiss();
            }
            else{
                if(result!=null&&!TextUtils.isEmpty(result.msg)){
                    ToastUtil.displayToast(ownerActivity,result.msg);
                }
                else{
                    ToastUtil.displayToast(ownerActivity,"网络君抽风，请稍后重试~");
                }
            }
        }

    }
}
