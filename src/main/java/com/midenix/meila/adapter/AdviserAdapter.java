/*
 * Lays out the adviser users of a ClassifyHomeData as a grid of three users per list row, under
 * one title header supplied to MeilaBaseAdapter. setData copies the adviser users into a private
 * list. getCount turns that count into rows and records rowCount. getView then sizes each row's
 * margins and three slots from widths fixed in the constructor, and fills each slot through
 * getItem(row, col) and fillItem. fillItem reads rowCount to decide which row shows the bottom
 * divider, so getCount must have run since the latest setData for that check to be right.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ClassifyHomeData;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.ArrayList;
import java.util.List;

public class AdviserAdapter extends MeilaBaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    private List<User> users = new ArrayList<User>();
    private ClassifyHomeData data;

    /**
     * These pixel sizes are worked out once from MeilaApplication.screenWidth in the constructor
     * and reapplied to every bound row, so a later change of screenWidth does not reach them.
     */
    private int leftMarginWidth;
    private int betweenMarginWidth;
    private int itemWidth;
    private int firstRowTopHeight;
    private int otherRowTopHeight;
    /**
     * Holds the row count last returned by getCount; fillItem compares the row index against
     * rowCount - 1 to find the last row.
     */
    private int rowCount;
    
    private BitmapManager imageLoader = new BitmapManager();
    public AdviserAdapter( Activity a, BitmapManager imgloader) {
        activity = a;
        inflater = activity.getLayoutInflater();
        if(imgloader != null)
            imageLoader =  imgloader;
        else
            imageLoader = new BitmapManager();
        
    	// With screenWidth 1080 the left margin is (int) 71.28 = 71 and the gap is (int) 60.48 =
    	// 60. The item width is then (1080 - (71 + 60) * 2) / 3 = 272. Two margins, two gaps and
    	// three items fill 1078 of the 1080 pixels, and truncation loses the rest.
    	this.leftMarginWidth = (int) (MeilaApplication.screenWidth * 0.066);
    	this.betweenMarginWidth = (int) (MeilaApplication.screenWidth * 0.056);
    	this.itemWidth = (int) ((MeilaApplication.screenWidth - (leftMarginWidth + betweenMarginWidth) * 2) / 3f);
    	
    	// firstRowTopHeight applies to row 0 only and otherRowTopHeight to every later row; see
    	// fillItem.
    	this.firstRowTopHeight = (int) a.getResources().getDimension(R.dimen.px_20_w750);
    	this.otherRowTopHeight = (int) a.getResources().getDimension(R.dimen.px_35_w750);
    }

    /**
     * Keeps the whole ClassifyHomeData for the header and rebuilds users from data.advisers.list.
     * A null data, advisers or list leaves users empty, so getCount returns 0. The elements are
     * added by reference.
     */
    public void setData(ClassifyHomeData data) {
        this.data = data;
        users.clear();
        if (data != null && data.advisers != null && data.advisers.list != null)
            users.addAll(data.advisers.list);
    }

    @Override
    public boolean isNeedHeader() {
        return true;
    }
    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        AdviserHeaderHolder h;
        // The view id check rejects recycled views of another layout type that MeilaBaseAdapter may
        // hand back.
        if (convertView == null || convertView.getId() != R.id.header_item_classify_adviser) {
            convertView = inflater.inflate(R.layout.header_item_classify_adviser, null);
            h = new AdviserHeaderHolder();
            h.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            h.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title_layout);
            convertView.setTag(h);
        } else {
            h = (AdviserHeaderHolder) convertView.getTag();
        }

        // The header shows only when data.advisers exists, and GONE collapses it otherwise. data
        // itself is dereferenced here, so setData must run before the list asks for the header.
        if (data.advisers != null) {
            convertView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) h.titleLayout.getLayoutParams();
            // The title bar height is set again on every bind, recycled views included.
            lp.height = (int) (activity.getResources().getDimension(R.dimen.px_96_w750));
            h.titleLayout.setLayoutParams(lp);
            
            // When the title is empty, setText is skipped and the view keeps the text it already
            // holds.
            if (!TextUtils.isEmpty(data.advisers.title))
                h.titleTv.setText(data.advisers.title);
        } else {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getFooterView(View convertView) {
        return null;
    }

    @Override
    public int getCount() {
    	// Rounds up to whole rows of three. For example, 7 users give 7 / 3 = 2 full rows plus one
    	// partial row, so 3 rows; 6 users give exactly 2; 0 users give 0.
    	int size = 0;
        if (users != null) {
            if(users.size() % 3 == 0){
            	size = users.size() / 3;
            }else{
            	size = users.size() / 3 + 1;
            }
        }
        // fillItem relies on this side effect to mark the last row.
        rowCount = size;
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviserItemHolder h;
        // Only a view inflated from item_adviser_in_homepage carries an AdviserItemHolder tag, so
        // any other recycled view is replaced rather than cast.
        if (convertView == null || convertView.getId() != R.id.item_adviser_in_homepage) {
            convertView = inflater.inflate(R.layout.item_adviser_in_homepage, parent, false);
            h = new AdviserItemHolder();
            h.leftMargin = convertView.findViewById(R.id.v_left_margin);
            h.rightMargin = convertView.findViewById(R.id.v_right_margin);
            h.betweenMargin1 = convertView.findViewById(R.id.v_between_margin1);
            h.betweenMargin2 = convertView.findViewById(R.id.v_between_margin2);
            h.item1 = convertView.findViewById(R.id.item1);
            h.item2 = convertView.findViewById(R.id.item2);
            h.item3 = convertView.findViewById(R.id.item3);

            convertView.setTag(h);
        } else {
            h = (AdviserItemHolder) convertView.getTag();
        }
        
        // Paired views share one LayoutParams object, which keeps each pair equal in size: the
        // right margin takes the left margin's params, both gaps share one object, and all three
        // slots share the item-width params.
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) h.leftMargin.getLayoutParams();
        lp.width = this.leftMarginWidth;
        h.leftMargin.setLayoutParams(lp);
        h.rightMargin.setLayoutParams(lp);
        LinearLayout.LayoutParams lp1 = (android.widget.LinearLayout.LayoutParams) h.betweenMargin1.getLayoutParams();
        lp1.width = this.betweenMarginWidth;
        h.betweenMargin1.setLayoutParams(lp1);
        h.betweenMargin2.setLayoutParams(lp1);
        
        LinearLayout.LayoutParams lp2 = (android.widget.LinearLayout.LayoutParams) h.item1.getLayoutParams();
        lp2.width = this.itemWidth;
        h.item1.setLayoutParams(lp2);
        h.item2.setLayoutParams(lp2);
        h.item3.setLayoutParams(lp2);
        
        // Row n covers users 3n to 3n + 2. A slot past the end of the list gets null, and fillItem
        // hides it.
        User u1 = getItem(position, 0);
        fillItem(h.item1, u1, position);
        User u2 = getItem(position, 1);
        fillItem(h.item2, u2, position);
        User u3 = getItem(position, 2);
        fillItem(h.item3, u3, position);
        return convertView;
    }

    /**
     * Maps a grid cell to a list index as row * 3 + col and returns null when that index falls
     * outside the list. For example, row 2, col 1 with 7 users gives index 7, which is past the
     * end.
     */
    public User getItem(int row, int col) {
        int i = row * 3 + col;
        if (users != null && i >= 0 && i < users.size())
            return users.get(i);
        return null;
    }

    /**
     * position is the row index, not the user index, so all three slots of a row get the same top
     * spacing and divider state.
     */
    public void fillItem(View convertView, User u, int position) {
        // INVISIBLE rather than GONE keeps the empty slot's width, so the users in a short last
        // row stay in their columns.
        if (u == null) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            View v_bottom = convertView.findViewById(R.id.v_bottom_view);
            View v_top = convertView.findViewById(R.id.v_top_view);
            UserHeadIconView ivavatar = (UserHeadIconView) convertView.findViewById(R.id.iv_avatar);
            TextView tvnickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            TextView tvdescription = (TextView) convertView.findViewById(R.id.tv_name_describle);
           
            //适配第一个item显示height控制整个列表顶部留白
            LinearLayout.LayoutParams lp2 = (android.widget.LinearLayout.LayoutParams) v_top.getLayoutParams();
            if (position == 0){
            	lp2.height = this.firstRowTopHeight;
            }else{
            	lp2.height = this.otherRowTopHeight;
            }
			v_top.setLayoutParams(lp2);
			//适配最后一个Item显示分割线
			if(position == rowCount-1){
				v_bottom.setVisibility(View.VISIBLE);
			}else{
				v_bottom.setVisibility(View.GONE);
			}

            ivavatar.setUserHeadIcon(u.avatar);
            // An empty nickname or intro clears the old text, which a recycled slot may
            // still be showing.
            if (!TextUtils.isEmpty(u.nickname))
                tvnickname.setText(u.nickname);
            else
                tvnickname.setText("");
            if (!TextUtils.isEmpty(u.rater_intro))
                tvdescription.setText(u.rater_intro);
            else
                tvdescription.setText("");

            // A new listener built from the current user is set on every bind, so a recycled slot
            // acts on the user it now shows.
            convertView.setOnClickListener(new AdviserUserClickListener(this, u));
        }
    }

    /**
     * Cached as the header view's tag so the two child views are looked up only when the header is
     * inflated.
     */
    private class AdviserHeaderHolder {
        public TextView titleTv;		//title.
        public LinearLayout titleLayout;//标题布局.
    }

    /**
     * Holds a row's two outer margin views, two gap views and three user slots. The children
     * inside each slot are still looked up in fillItem on every bind.
     */
    private class AdviserItemHolder {
        View leftMargin;
        View rightMargin;
        View betweenMargin1;
        View betweenMargin2;

        View item1;
        View item2;
        View item3;
    }
}
