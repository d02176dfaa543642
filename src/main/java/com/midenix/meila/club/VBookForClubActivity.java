/*
 * Lists a user's VBook items for a club, with pull-to-refresh and auto-load. onCreate requires
 * both the club slug and a serialized user in the intent, and backs out if either is absent.
 * Otherwise it wires the views and starts the first fetch. Each fetch runs in its own load task,
 * which fills the shared items list and advances page.
 */
package com.midenix.meila.club;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ClubVbookAdapter;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class VBookForClubActivity extends BaseActivityGroup{

    User user;
    String clubSlug;
    TextView titleView;
    AutoLoadListView listView;
    List<VBookListItem> items = new ArrayList<VBookListItem>();
    ClubVbookAdapter adapter;
    View.OnClickListener backClickListener = new VBookClubBackClickListener(this);

    /**
     * Works as an offset: the load task sets it to the item count after each batch. When it is 0,
     * the task clears items first, and a pull-down resets it to 0.
     */
    int page = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vbook_for_club);
        clubSlug = getIntent().getStringExtra("club slug");
        user = (User) getIntent().getSerializableExtra("user");
        if(TextUtils.isEmpty(clubSlug)){
            this.back();
        }else if(user == null){
            this.back();
        }else{
            initView();
            getVbookList();
        }
    }

    private void initView(){
        View titleV = findViewById(R.id.header);
        View leftIv = titleV.findViewById(R.id.left_iv);
        leftIv.setOnClickListener(backClickListener);
        titleView = (TextView) titleV.findViewById(R.id.title_tv);
        titleView.setText(getTitleString());
        listView = (AutoLoadListView) findViewById(R.id.listview);
        final ListView lv = listView.getRefreshableView();
        adapter = new ClubVbookAdapter(currentActivity,items);
        lv.setAdapter(adapter);
        // The item listener gets the inner ListView so it can subtract header rows from tapped
        // positions.
        lv.setOnItemClickListener(new VBookClubItemClickListener(this,lv));
        listView.setOnRefreshListener(new VBookClubRefreshListener(this));
        listView.setAutoLoadListener(new VBookClubLoadMoreListener(this));
    }
    
    public String getTitleString(){
        // Uses "我" for the local user and the nickname otherwise, followed by a fixed suffix.
        return (user.isLocalUser() ? "我" : user.nickname)+"的微美刊";
    }
    
    public void getVbookList(){
        VBookClubLoadTask task = new VBookClubLoadTask(this);
        task.execute();
    }
}
