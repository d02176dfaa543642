/*
 * Hosts a club's page and embeds either the user-club screen or the brand-club screen, depending
 * on the club type fetched from the server. onCreate reads the slug and user name extras and posts
 * message 0 to a handler, whose callback asks the controller to start the fetch task. The task
 * calls the server in the background. Back on the main thread, it takes the club owner's nickname
 * and shows the brand tab for brand or mall clubs and the user tab otherwise. The controller's
 * running flag stops a second fetch from starting until the first finishes or is cancelled.
 */
package com.midenix.meila.club;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;

public class ClubDetailActivity extends BaseActivityGroup {

    final String logTag = this.getClass().getSimpleName();
    private LinearLayout contentLayout;
    private final int TAB_USER = 0;
    private final int TAB_BRAND = 1;
    private int currentTab = TAB_USER;
    private String clubSlug;
    private String userName;
    private ClubInfoController infoController;
    private View userClubView;
    private View brandClubView;
    private Handler handler;

    View.OnClickListener backClickListener = new ClubDetailClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_club_detail);
        // The first message is posted at the end of onCreate, after the views exist, so showTab
        // can later fill contentLayout.
        handler = new Handler(new ClubInfoHandlerCallback());
        infoController = new ClubInfoController();
        clubSlug = getIntent().getStringExtra("club slug");
        userName = getIntent().getStringExtra("user name");
        initView();
        
        handler.sendEmptyMessage(0);
    }

    void initView() {
        View titleView = findViewById(R.id.header);
        View backLayout = titleView.findViewById(R.id.left_iv);
        backLayout.setOnClickListener(backClickListener);
        TextView titleTv = (TextView) titleView.findViewById(R.id.title_tv);
        titleTv.setText(R.string.title_club);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
    }

    /**
     * Each tab's embedded view is built once through getView, with an intent carrying the slug and
     * the current user name, and is then reused. The content area is emptied before the view is
     * added. An unknown index changes no view but is still stored in currentTab.
     */
    void showTab(int i) {
        switch (i) {
        case TAB_USER:
            if (userClubView == null) {
                Intent intent = new Intent(currentActivity, ClubUserActivity.class);
                intent.putExtra("club slug", clubSlug);
                intent.putExtra("user name", userName);
                userClubView = getView("user_club", intent);
            }
            contentLayout.removeAllViews();
            contentLayout.addView(userClubView);
            break;
        case TAB_BRAND:
            if (brandClubView == null) {
                Intent intent = new Intent(currentActivity, ClubBrandActivity.class);
                intent.putExtra("club slug", clubSlug);
                intent.putExtra("user name", userName);
                brandClubView = getView("brand_club", intent);
            }
            contentLayout.removeAllViews();
            contentLayout.addView(brandClubView);
            break;
        }
        currentTab = i;
    }

    

    /**
     * Uses the same extra keys that onCreate reads back.
     */
    public static Intent getStartActivityIntent(Context context, String club_slug, String user_name) {
        Intent intent = new Intent(context, ClubDetailActivity.class);
        intent.putExtra("club slug", club_slug);
        intent.putExtra("user name", user_name);
        return intent;
    }
    
    
    class ClubInfoHandlerCallback implements Handler.Callback {
        private void triggerClubInfoTask() {
            if (infoController != null) {
                infoController.getClubInfoTask();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                triggerClubInfoTask();
                break;
            }
            // Returning false lets the Handler's own handleMessage run as well, as
            // Handler.Callback defines.
            return false;
        }
    }
    
    class ClubInfoController {

        private GetClubInfoTask task;
        private boolean running = false;

        public void cancelAllTask() {
            cancelGetClubInfoTask();
        }

        public void setGetClubInfoRunning(boolean bRunning) {
            running = bRunning;
        }

        /**
         * Starts a fetch only when none is marked running; a second call while one runs does
         * nothing.
         */
        public void getClubInfoTask() {
            if (running == false) {
                running = true;
                task = new GetClubInfoTask();
                task.execute();
            }
        }

        public void cancelGetClubInfoTask() {
            // Clears the flag and cancels an unfinished task; a finished task stays referenced.
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    
    class GetClubInfoTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestClubInfo(params);
        }

        @Override
        protected void onPostExecute(ServerResult sr) {
            handleClubInfo(sr);
        }

        protected ServerResult requestClubInfo(Void... params) {
            return ServerApi.getClubHomePageinfo(clubSlug);
        }

        protected void handleClubInfo(ServerResult sr) {
            // On a null or failed result no tab is shown, and the content area stays empty.
            if (sr != null && sr.ret == 0 && sr.obj != null) {
                Club club = (Club) sr.obj;
                if(club.user != null){
                    // Updated before showTab so that a newly built tab intent carries the server's
                    // nickname instead of the extra.
                    userName = club.user.nickname;
                }
                if(club.type.equals("brand") || club.type.equals("mall")){
                    showTab(TAB_BRAND);
                }else{
                    showTab(TAB_USER);
                }
            }
            // Cleared after every result so that a later fetch can start.
            infoController.setGetClubInfoRunning(false);
            super.onPostExecute(sr);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancelling also clears the flag, because onPostExecute does not run for a cancelled
            // task.
            infoController.setGetClubInfoRunning(false);
        }
    }
}
