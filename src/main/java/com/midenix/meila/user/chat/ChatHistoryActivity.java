/*
 * Lists the user's chat conversations with pull-to-refresh, auto-loading and a search field.
 * Results collect in fetchedItems, and updateList copies them into items, the list the adapter
 * holds, then tells the list whether another page may exist by comparing lastPageCount with
 * pageLimit. Loading and searching run as async tasks, each guarded by its own flag so only one of
 * each runs at a time. Every onResume resets historyOffset to 0 and reloads, and a push receiver
 * stays registered from onCreate to onDestroy. When opened with the "from" extra set, the search
 * header is not added and the right header button is left as the layout defines it.
 */
package com.midenix.meila.user.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.UserHistoryAdapter;
import com.midenix.meila.bean.ChatHistoryItem;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.user.FriendSearchActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;

public class ChatHistoryActivity extends BaseActivityGroup {
    public final String className = this.getClass().getSimpleName();

    public RelativeLayout headerLayout;

    AutoLoadListView autoListView;
    ListView listView;
    UserHistoryAdapter adapter;

    BlankRelativeLayout blankLayout;

    /**
     * Filled by the load and search tasks; items is the copy the adapter displays.
     */
    public ArrayList<ChatHistoryItem> fetchedItems = new ArrayList<ChatHistoryItem>(0);
    public ArrayList<ChatHistoryItem> items = new ArrayList<ChatHistoryItem>(0);

    /**
     * Reset to 0 on each onResume before loadHistory runs.
     */
    int historyOffset = 0;
    
    // search view
    EditText searchEdit;
    View clearSearchBtn;
    private Button cancelSearchBtn;
    /**
     * Taken from the "from" extra; it decides whether the search header is added and how far the
     * blank view is offset.
     */
    private boolean fromOtherPage=false;

    // states
    boolean loading = false;
    boolean searching = false;
    MeilaApplication app;

    View.OnClickListener clickListener = new ChatHistoryClickListener(this);

    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    AdapterView.OnItemClickListener itemClickListener = new ChatHistoryItemClickListener(this);

    AdapterView.OnItemLongClickListener itemLongClickListener = new ChatHistoryItemLongClickListener(this);

    PullToRefreshBase.OnRefreshListener refreshListener = new ChatHistoryRefreshListener(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new AutoLoadListener(this);

    BroadcastReceiver pushReceiver = new ChatNotificationReceiver(this);

    /** Returns the intent that starts this activity */
    public static Intent getStartActIntent(Context context, String uSlug,boolean fromPage) {
        Intent it = new Intent(context, ChatHistoryActivity.class);
        if (!TextUtils.isEmpty(uSlug)) {
            it.putExtra("user slug", uSlug);
            it.putExtra("from", fromPage);
        }
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_history);
        
        app = (MeilaApplication) getApplication();
        adapter = new UserHistoryAdapter(this, items);

        if(getIntent()!=null){
        	fromOtherPage=getIntent().getBooleanExtra("from", false);
        }
        
        initViews();
        ToastUtil.hideSoftInput(currentActivity);
        registerReceiver(pushReceiver, new IntentFilter("MessageService.getPushMsg"));
        // Setting lastPageCount equal to a full page makes updateList let the list ask for more.
        lastPageCount = pageLimit;

        // Runs before any load finishes, so the list first shows items copied from the still-empty
        // fetchedItems.
        updateList();

        // Clears the app's unread chat count and saves it.
        app.userInfoNums.chat = 0;
        UserInfoNums.saveNum(app.userInfoNums);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, not only the first.
        sendBroadcast(new Intent("refresh news"));

        historyOffset = 0;
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        headerLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        TextView tvTitle=((TextView) headerLayout.findViewById(R.id.title_tv));
        tvTitle.setText(getTitleString());

        
        ImageView rightBtn2 = (ImageView) headerLayout.findViewById(R.id.right2);
        if(!fromOtherPage){
            rightBtn2.setVisibility(View.VISIBLE);
        }
        rightBtn2.setImageResource(R.drawable.selector_btn_icon_chat);
        rightBtn2.setOnClickListener(clickListener);
    	View searchView=View.inflate(currentActivity, R.layout.item_search_edittext_fec, null);
    	searchEdit = (EditText) searchView.findViewById(R.id.txtSearch);
        searchEdit.setHint(R.string.search_hint_user);
        searchEdit.setOnEditorActionListener(editorActionListener);
        
        clearSearchBtn = searchView.findViewById(R.id.txt_search_clear);
        clearSearchBtn.setVisibility(View.GONE);
        searchEdit.addTextChangedListener(new ChatHistoryTextWatcher(this));
        clearSearchBtn.setOnClickListener(clickListener);
        
        cancelSearchBtn = (Button) searchView.findViewById(R.id.cancel_search_btn);
        cancelSearchBtn.setOnClickListener(clickListener);

        autoListView = (AutoLoadListView) findViewById(R.id.list_lv);
        autoListView.setAutoLoadListener(autoLoadListener);
        autoListView.setOnRefreshListener(refreshListener);
        autoListView.setFooterViewTopSepLineVisible(false);
        autoListView.autoLoadEnabled = true;

        listView = autoListView.getRefreshableView();
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        
        if (!fromOtherPage) {
            listView.addHeaderView(searchView);
        }
        
        blankLayout = new BlankRelativeLayout(this);
        blankLayout.setBlankButtonText(R.string.user_chat_to_other);
        blankLayout.setBlankImage(R.drawable.empty_photo_lipin);
        blankLayout.setBlankText(R.string.null_data_view_tv_string_chat_history);
        blankLayout.setBlankButtonVisibility(View.VISIBLE);
        blankLayout.setOnBlankBtnClickListener(clickListener);
        if (!fromOtherPage) {
            // The blank view's top margin is a quarter of the space below the header and search
            // bar; for a screen height of 1334 with both dimensions at 88, (1334 - 176) * 0.25
            // gives 289.5, truncated to 289.
            blankLayout.setMarginTopofContent((int) ((MeilaApplication.screenHeight - getResources().getDimension(R.dimen.px_88_w750) - getResources()
    				.getDimension(R.dimen.px_88)) * 0.25));
        }else {
        	// Without the search header, only the header height is subtracted.
        	blankLayout.setMarginTopofContent((int) ((MeilaApplication.screenHeight - getResources().getDimension(R.dimen.px_88_w750)) * 0.25));

		}
        // The blank view is added as a list header and starts hidden.
        blankLayout.showBlank(false);
        listView.addHeaderView(blankLayout);
        listView.setAdapter(adapter);
    }

    /**
     * For example, with pageLimit 20 a last page of 20 keeps auto-load asking for more, while a
     * last page of 7 stops it.
     */
    void updateList() {
        items.clear();
        items.addAll(fetchedItems);
        adapter.notifyDataSetChanged();
        // True (the last page was full) lets the list ask for more.
        autoListView.onAutoLoadComplete(lastPageCount >= pageLimit);
        autoListView.setFooterVisible(false);
    }

    /**
     * A call while a load is running is dropped.
     */
    void loadHistory() {
        if (loading) {
            return;
        }
        loading = true;
        new ChatHistoryLoadTask(this).execute();
    }

    void searchChats() {
        if (searching) {
            return;
        }
        searching = true;
        // The search key is trimmed before being passed to the task.
        String key = searchEdit.getText().toString().trim();
        new SearchChatHistoryTask(this, key).execute();
    }

    public void jumpToUserSearch() {
        // Opens the friend search with "user list type" set to 1.
        startActivity(new Intent(currentActivity, FriendSearchActivity.class).putExtra("user list type", 1));
    }

    @Override
    public void onBackPressed() {
        back();
    }
    
    public String getTitleString(){
    	return "聊天";
    }
    
    public void doRightBtnClicked(){
		jumpToChatUser();
    }
}
