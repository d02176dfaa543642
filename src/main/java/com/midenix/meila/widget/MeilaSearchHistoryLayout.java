/*
 * Shows search history keywords in a ListView inflated from search_history_list_layout, with a
 * clear button below. initView wires item clicks to SearchHistoryItemClickListener and the clear
 * button to SearchHistoryClearClickListener. showClearDialog opens a UnifyPopupDialog whose result
 * goes to SearchHistoryPopupCallback. Keywords arrive through setKeywordList, and clicks are meant
 * for the HistoryCallback set with setItemCallback.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.SearchHistoryAdapter;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class MeilaSearchHistoryLayout extends RelativeLayout {

    /**
     * Kept for the resource lookups and dialog construction in showClearDialog.
     */
    private Context context;
    private ListView historyList;
    private LinearLayout clearButton;
    private SearchHistoryAdapter adapter;
    /**
     * Package-visible so the listener classes in this package can reach it.
     */
    HistoryCallback itemCallback;
    List<KeyWords> keywords;

    public MeilaSearchHistoryLayout(Context context) {
        super(context);
        initView(context);
    }

    public MeilaSearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeilaSearchHistoryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.search_history_list_layout, null);
        addView(itemView);
        historyList = (ListView) itemView.findViewById(R.id.history_list);
        clearButton = (LinearLayout) itemView.findViewById(R.id.rl_history_clear);
        clearButton.setOnClickListener(new SearchHistoryClearClickListener(this));
        keywords = new ArrayList<KeyWords>();
        adapter = new SearchHistoryAdapter(context);
        adapter.setDataList(keywords);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
    }

    public void setItemCallback(HistoryCallback callback){
        this.itemCallback = callback;
    }

    /**
     * Null or empty input is ignored, so clearing the view's list needs another path. Otherwise
     * the list already given to the adapter is refilled in place and the adapter is notified.
     */
    public void setKeywordList(List<KeyWords> dataList){
        if(dataList == null || dataList.size() == 0){
            return;
        }
        if(keywords != null){
            keywords.clear();
        }else {
            keywords = new ArrayList<KeyWords>();
        }
        keywords.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Package-private, so the click listener classes in this package can open the dialog. Title,
     * cancel and confirm texts come from string resources, and highlighting is turned off.
     */
    final void showClearDialog(){
        UnifyDialogData data = new UnifyDialogData();
        data.title = context.getResources().getString(R.string.search_delete_confirm);
        data.isHighLight = false;
        data.cancelString = context.getResources().getString(R.string.publish_cancel);
        data.okString = context.getResources().getString(R.string.common_clear);
        UnifyPopupDialog dialog = new UnifyPopupDialog(context, data, R.style.UnifyDialog);
        dialog.setCallBack(new SearchHistoryPopupCallback(this));
        dialog.show();
    }

    public interface HistoryCallback{
        void onKeywordClick(String keyword);
        void historyClear();
    }
}
