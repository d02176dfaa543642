/*
 * Screen for picking a friend to chat with. It pages through the friend list from the server,
 * searches friends by keyword, and opens a chat with the tapped user. allUsers holds every loaded
 * friend, while displayedUsers feeds the adapter and holds either a copy of allUsers or the latest
 * search result. The loading and searching flags stop a second load or search from starting while
 * one runs; the tasks clear them when they finish.
 */
package com.midenix.meila.user.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.UserListAdapter;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.user.FriendSearchActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;

import java.util.ArrayList;

public class ChatUserActivity extends BaseActivityGroup {
    /**
     * Tag the listeners and tasks use when logging errors.
     */
    public final String simpleName = getClass().getSimpleName();

    private TextView titleTv;
    
    /**
     * Number of friends loaded so far; the offset of the next page request.
     */
    int loadedCount = 0;
    EditText searchEdit;
    View clearSearchView;
    private Button cancelSearchBtn;
    View.OnClickListener clickListener = new ChatUserClickListener(this);
    private TextView.OnEditorActionListener editorActionListener = new ChatUserEditorActionListener(this);
    AutoLoadListView refreshListView;
    ListView listView;
    AdapterView.OnItemClickListener itemClickListener = new ChatUserItemClickListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new ChatUserLoadListener(this);
    UserListAdapter adapter;
    /**
     * displayedUsers is the adapter's backing list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    public ArrayList<User> allUsers = new ArrayList<User>(0);
    public ArrayList<User> displayedUsers = new ArrayList<User>(0);
    
    
    boolean loading = false;
    boolean searching = false;
    
    public int pageIndex = 0;
    
    public Button rightBtn;
    public RelativeLayout header;
    private View searchLayout;
    public int completeLabelRes = R.string.complete;
    BlankRelativeLayout blankLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user);
        adapter = new UserListAdapter(this, displayedUsers);
        initViews();
        
        ToastUtil.hideSoftInput(currentActivity);
        
        // Setting lastPageCount equal to pageLimit makes the first refreshList report that more
        // pages may follow, so auto-load stays enabled before any data arrives.
        lastPageCount = pageLimit;
        // Shows the still empty list first; loadFriends then requests the first page at offset 0.
        refreshList();
        loadFriends();
    }
    
    private void initViews() {
        header = (RelativeLayout) findViewById(R.id.header);
        header.findViewById(R.id.left_iv).setOnClickListener(clickListener); // 左侧按钮
        titleTv = (TextView) header.findViewById(R.id.title_tv);
        titleTv.setText(getTitleString());
        
        // The search bar becomes the first list header, so it scrolls with the items and shifts
        // item positions by the header count.
        View v = View.inflate(currentActivity, R.layout.item_search_edittext_fec, null);
        // 数据列表
        refreshListView = (AutoLoadListView) findViewById(R.id.list_lv);
        refreshListView.setAutoLoadListener(autoLoadListener);
        refreshListView.setFooterCompleteLabel("");
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(itemClickListener); // 列表子项点击时的动作
        listView.addHeaderView(v);
        
        // 空白页面
        blankLayout = new BlankRelativeLayout(this);
        blankLayout.setBlankText(getResources().getText(R.string.null_data_view_tv_string_userchat));
        blankLayout.setBlankImage(R.drawable.empty_photo_lipin);
        // Top margin of the blank content: a quarter of the screen height after subtracting two
        // dimension resources.
        blankLayout.setMarginTopofContent((int)((MeilaApplication.screenHeight - getResources().getDimension(R.dimen.px_88)
                                      - getResources().getDimension(R.dimen.px_10_w750)) * 0.25));
        blankLayout.showBlank(false);
        // The blank layout is the second header, shown above the items when the list is empty.
        listView.addHeaderView(blankLayout);
        
        // Both headers are added before setAdapter, since ListView on older Android versions
        // accepts header views only before an adapter is set.
        listView.setAdapter(adapter);
        
        // 搜索栏
        searchEdit = (EditText) v.findViewById(R.id.txtSearch);
        searchEdit.setHint(R.string.search_hint_user);
        searchEdit.setOnEditorActionListener(editorActionListener);
        clearSearchView = v.findViewById(R.id.txt_search_clear);
        clearSearchView.setVisibility(View.GONE);
        searchEdit.addTextChangedListener(new ChatUserTextWatcher(this));
        clearSearchView.setOnClickListener(clickListener);
        cancelSearchBtn = (Button) v.findViewById(R.id.cancel_search_btn);
        cancelSearchBtn.setOnClickListener(clickListener);
    }
    
    /**
     * Puts the full friend list back on screen, e.g. after the search text is cleared. More pages
     * are assumed while the last page filled a whole page (lastPageCount >= pageLimit).
     */
    void refreshList() {
        // Copies allUsers, which drops any search result on screen; auto-load stays on only while
        // the last page was full.
        displayedUsers.clear();
        displayedUsers.addAll(allUsers);

        adapter.notifyDataSetChanged();
        refreshListView.onAutoLoadComplete(lastPageCount >= pageLimit);
        refreshListView.setFooterVisible(false);
    }
    
    /**
     * Starts one page load unless one is already running; ChatUserLoadTask clears loading when
     * done.
     */
    void loadFriends() {
        if(!loading) {
            loading = true;
            new ChatUserLoadTask(this).execute();
        }
    }
    
    /**
     * Searches with the trimmed box text; ignored while a search runs. The editor listener checks
     * for empty text before calling; the cancel button does not.
     */
    void searchFriends() {
        if(!searching) {
            searching = true;
            String query = searchEdit.getText().toString().trim();
            new ChatUserSearchTask(this, query).execute();
        }
    }
    
    /**
     * Opens the friend search screen with list type 1.
     */
    public void jumpToUserSearch()
    {
        Intent intent = new Intent(currentActivity, FriendSearchActivity.class);
        intent.putExtra("user list type", 1);
        startActivity(intent);
    }
    
    public void hideRightBtn(){rightBtn.setVisibility(View.GONE);}
    public void showRightBtn(){rightBtn.setVisibility(View.VISIBLE);}
    public void hideSearchLayout(){searchLayout.setVisibility(View.GONE);}
    public void showSearchLayout(){searchLayout.setVisibility(View.VISIBLE);}
    public String getKeyword() { return searchEdit.getText().toString().trim(); }
    
    @Override
    public void onBackPressed() {
        back();
    }
    
    public String getTitleString(){
        return "选择聊天对象";
    }

    public void doRightBtnClicked() {
        back();
    }
    
    /**
     * Builds an intent for this screen; the slug and the from flag are added only when name is
     * non-empty.
     */
    public static Intent getStartActIntent(Context ctx, String name, boolean fromPage)
    {
    	Intent intent = new Intent(ctx, ChatUserActivity.class);
    	if(!TextUtils.isEmpty(name))
    	{
    		intent.putExtra("user slug", name);
    		intent.putExtra("from", fromPage);
    	}
		return intent;
    }
}
