/*
 * Builds the topic detail list as one flat sequence of rows. First come the author's comments from
 * list1, then an optional gift row when giftInfo is set. Next is either a section header, the
 * list2 replies and a load-more footer, or a single footer when list2 is empty. The rows of a
 * RecommendTopicAdapter come last. getCount sums these sections and each is…Position check
 * recomputes the same offsets, so getView finds a row's kind by testing them in section order. The
 * listener classes in this package read callback, topic, giftInfo and activity through this
 * adapter, and the load-more listeners call back into onLoadMoreClicked.
 */
package com.midenix.meila.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.GiftInfo;
import com.midenix.meila.bean.GiftItem;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.RecommendUnit;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LinkParser;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.AddImageGridHelper;
import com.midenix.meila.widget.RabbitImageView;

@Deprecated
public class TopicDetailAdapter extends BaseTopicDetailAdapter {
	/**
	 * Source data for the recommendation section; isRecommendHeaderPosition and
	 * isRecommendItemPosition size that section from its vtalks list.
	 */
	private RecommendUnit recommendUnit;
	private RecommendTopicAdapter recommendAdapter;
	/**
	 * Shared by LoadMoreBarClickListener and LoadMoreFooterClickListener: it shows the footer's
	 * spinner, hides its text and tells the callback to load more list2 rows. Either view may be
	 * null and is then skipped.
	 */
	void onLoadMoreClicked(ProgressBar progressBar, TextView textView) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

            if (callback != null) {
                callback.onList2Clicked();
            }
        }
	/**
	 * Assigns the activity, data, loaders and helper adapters this list draws with. super.init()
	 * is called last, after every field here has been set.
	 */
	public TopicDetailAdapter(BaseActivityGroup activity, TopicHomepageData topicHomepageData, TopicDetailCallback callback, boolean expanded) {
        this.homepageData = topicHomepageData;
        this.activity = activity;
        this.imageLoader = new BitmapManager(activity);
        this.callback = callback;
        this.expanded = expanded;
        this.urlParser = new LinkParser();
        this.vbookViewFactory = new TopicVideoAdapter(activity);
        this.huatiItemViewFactory = new HuatiListAdapter(activity, null, activity.activityHelper, new TopicDetailUserClickListener(this,activity), HuatiListAdapter.ListFilter.not_img);
        this.vbookViewFactory = new TopicVideoAdapter(activity);
        this.displayMetrics = activity.getResources().getDisplayMetrics();
        gridImageSetter = new AddImageGridHelper(activity,false);
        super.init();
    }
	/**
	 * Replaces the recommendation section with a new RecommendTopicAdapter built from data. It
	 * does not call notifyDataSetChanged itself.
	 */
	public void setRecommendTopicData(RecommendUnit data){
		this.recommendUnit = data;
		recommendAdapter = new RecommendTopicAdapter(activity, 1);
    	// The topic slug is passed on only if the topic is already set when this runs.
    	if(topic != null){
    		recommendAdapter.setHuatiSlug(topic.slug);
    	}
    	recommendAdapter.setIsFromHuatiDetail();
    	recommendAdapter.setData(recommendUnit);
	}
	@Override
	public int getCount() {
		// Example: 3 author comments, a gift row and 5 replies give 3 + 1 + (1 header + 5 + 1
		// footer) = 11 rows before the recommendation rows. With list2 empty, the same data gives
		// 3 + 1 + 1 = 5.
		int total = 0;
		if(homepageData != null) {
	        if(homepageData.list1!= null) total += homepageData.list1.size();
            if(giftInfo!=null)total+=1;
	        if (homepageData.list2 != null && homepageData.list2.size() > 0) { 
	        	total++; 
	        	total += homepageData.list2.size();
	        	// Whenever list2 is non-empty and homepageData is set, hasReplies() is true, so
	        	// the load-more row is always counted in this branch.
	        	if(hasReplies()){total++;}
	        } else {
	        	total++;
	        }
	        // The recommendation section exists only after setRecommendTopicData has run.
	        if (null != recommendAdapter) {
	        	total += recommendAdapter.getTotalCount();
	        }
            // the list ends at clickedPosition when one is set
            if((clickedPosition>=0)&&(total>clickedPosition)){total=clickedPosition+1;}
		}
		return total;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}
	/**
	 * True for positions 0 to list1.size() - 1, the author's comment rows; false whenever list1 is
	 * null.
	 */
	boolean isLastComment(int pos) {
        return homepageData.list1!=null && pos >= 0 && pos <= homepageData.list1.size() - 1;
    }

    /**
     * The section header sits right after list1 and the gift row, which is position 4 in the 3 +
     * gift + 5 example. It exists only when list2 has entries.
     */
    boolean isCommentHeaderPosition(int pos) {
        boolean result = false;
        if(homepageData.list2 != null && homepageData.list2.size() > 0) {
            int head = 0;
            if(homepageData.list1!= null) head += homepageData.list1.size();
            if(giftInfo != null) head += 1;
            result = pos == head;
        }
        return result;
    }
    /**
     * The gift row directly follows list1, so with 3 author comments it is at position 3.
     */
    boolean isGiftPosition(int pos){
    	boolean result = false;
    	if(giftInfo != null){
    		int before = 0;
    		if(homepageData.list1 != null)before += homepageData.list1.size();
    		result =  pos == before;
    	}
    	return result;
    }
    boolean isReplyPosition(int pos) {
        boolean result = false;
        if(homepageData.list2 != null && homepageData.list2.size() > 0) {
        	int before = 0;
        	if(homepageData.list1!= null)before += homepageData.list1.size();
        	if(giftInfo != null) before += 1;
	        // Inside this branch the ternary always takes before + 1, which skips the header; in
	        // the running example the replies occupy positions 5 to 9.
	        int real = pos - (homepageData.list2!=null && homepageData.list2.size() > 0 ? before + 1 : before);
	        result = real >= 0 && real <= homepageData.list2.size() - 1;
        }
        return  result;
    }

    /**
     * The load-more footer follows the last reply: 3 + 1 + (1 + 5) puts it at position 10 in the
     * example.
     */
    boolean isLoadMorePosition(int pos) {
        boolean result = false;
        if(homepageData.list2 != null && homepageData.list2.size() > 0) {
            if(hasReplies()) {
            	int before = 0;
            	if(homepageData.list1!= null)before += homepageData.list1.size();
            	if (giftInfo!= null) before += 1;
	            before += (homepageData.list2!=null && homepageData.list2.size() > 0 ? (1 + homepageData.list2.size()) : before);
	            result = pos == before;
            }
        }
        return result;
    }

    /**
     * Only when list2 is null or empty does a single footer take the header's place, at
     * list1.size() plus the gift row. getView then draws it with getFooterView(view, false).
     */
    boolean isEmptyFooterPosition(int pos) {
        boolean result = false;
        if(homepageData.list2 == null || homepageData.list2.size() <= 0) {
        	int head = 0;
        	if(homepageData.list1 != null)head += homepageData.list1.size();
        	if(giftInfo != null)head += 1;
        	result = pos == head;
        }
        return result;
    }
    /**
     * Counts the same sections as getCount before the recommendation rows, so the recommendation
     * header is position 11 in the example. It requires recommendUnit to have at least one vtalk.
     */
    boolean isRecommendHeaderPosition(int pos){
    	  boolean result = false;
    	  if(recommendUnit !=null && recommendUnit.vtalks!= null && recommendUnit.vtalks.size() > 0){
    		    int before = 0;
    		    if(homepageData.list1 != null) before += homepageData.list1.size();
    		    if(giftInfo != null)before += 1;
    		    if(homepageData.list2 != null && homepageData.list2.size() > 0){
    		    	before += 1;
    		    	before += homepageData.list2.size();
    		    	if(hasReplies()){before += 1;}
    		    }else{
    		    	before += 1;
    		    }	
    		    result = pos == before;
    	  }
    	  return result;
    }
    boolean isRecommendItemPosition(int pos){
    	boolean result = false;
    	if(recommendUnit !=null && recommendUnit.vtalks!= null && recommendUnit.vtalks.size() > 0){
  		    int before = 0;
  		    if(homepageData.list1 != null) before += homepageData.list1.size();
  		    if(giftInfo != null)before+=1;
  		    if(homepageData.list2 != null && homepageData.list2.size() > 0){
  		    	before += 1;
  		    	before += homepageData.list2.size() ;
  		    	if(hasReplies()){before += 1;}
  		    }else{
  		    	before += 1;
  		    }	
  		    // Also skips the recommendation header, so recommendation items start at position 12
  		    // in the example and run for vtalks.size() rows.
  		    before +=1;
  		    int real = pos - before;
  		    result = real >= 0 && real < recommendUnit.vtalks.size();
    	}
    	return result;
    }
    /**
     * True when homepageData is null or list2 has entries; getCount and the position checks use it
     * to decide whether the load-more row exists.
     */
    boolean hasReplies(){
    	return homepageData== null || homepageData.list2.size()> 0;
    }
    /**
     * Maps a list position to its list2 index by subtracting list1, the gift row and, when list2
     * is non-empty, the header; position 5 in the example gives index 0.
     */
    int getReplyIndex(int pos){
    	int before = 0;
    	if(homepageData.list1!= null)before += homepageData.list1.size();
    	if(giftInfo!= null) before +=1;
    	return pos - (homepageData.list2!=null && homepageData.list2.size()> 0 ? before + 1 : before);
    }
    /**
     * Maps a list position to an index for recommendAdapter.getView by subtracting every row
     * before the recommendation section, plus one more when isNeedHeader() is true. With a header,
     * position 12 in the example gives 12 - (3 + 1 + 1 + 1 + 5 + 1) = 0.
     */
    int getRecommendIndex(int pos){
    	int before = 0;
    	if(homepageData.list1!= null)before += homepageData.list1.size();
    	if(giftInfo!= null) before +=1;
    	if(homepageData.list2 != null && homepageData.list2.size() > 0){
    		before += 1;
    		// Counts the load-more row and the list2 rows together.
    		before += 1 + homepageData.list2.size();
    	}else{
    		before +=1;
    	}
    	return pos - (recommendAdapter!= null && recommendAdapter.isNeedHeader() ? before + 1 : before);
    }

	@Override
	public long getItemId(int pos) {
		 return pos;
	}

	/**
	 * Tests the sections in the same order getCount lays them out; a position that matches none of
	 * the checks returns the passed-in view as it is.
	 */
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if(isLastComment(pos)) {
           view = getCommentView(view, pos);
        } else if(isGiftPosition(pos)){
        	view = getGiftView(view);
        } else if(isCommentHeaderPosition(pos)) {
            view = getSepView(view);
        } else if(isReplyPosition(pos)){
        	view = getCommentView(activity, view, pos,homepageData.list2.get(getReplyIndex(pos)),false);
        } else if(isLoadMorePosition(pos)) {
            view = getFooterView(view, true);
        } else if(isEmptyFooterPosition(pos)) {
            view = getFooterView(view, false);
        } else if(isRecommendHeaderPosition(pos)){
        	view = recommendAdapter.getHeaderView(view);
        } else if(isRecommendItemPosition(pos)){
        	view = recommendAdapter.getView(getRecommendIndex(pos), view, null);
        }
        return view;
	}
	View getCommentView(View view, int pos)  {
        // A recycled view is reused only if its root id matches this layout; a view from any other
        // row type is inflated afresh. The other row builders below follow the same rule.
        if(view == null || view.getId() != R.id.item_huatidetail_underhuati_louzhu_pinglun){view = View.inflate(activity, R.layout.item_huatidetail_underhuati_louzhu_pinglun, null);}
        TopicComment item = homepageData.list1.get(pos);
        RabbitImageView  imageView = (RabbitImageView )view.findViewById(R.id.riv_img);
        TextView textView = (TextView)view.findViewById(R.id.tv_content);
        TextView mTopicFlag = (TextView) view.findViewById(R.id.topic_flag_tv);
        if(item.imgs != null && item.imgs.size() > 0){
        	imageView.setVisibility(View.VISIBLE);
        	// Only the first image of an author comment is shown, sized from its stored width and
        	// height before it loads.
        	ImgItem imgItem = item.imgs.get(0);
        	imageView.setDefaultWH(imgItem.img_width, imgItem.img_height);
        	imageView.loadImage(imgItem.img);
        }else{
        	imageView.setVisibility(View.GONE);
        }
        // For is_top comments the flag markup is rendered into mTopicFlag through
        // UrlUtil.formatString; other comments hide that view.
        String flag = item.is_top? "<img src='flag_jing' style='margin:auto 0'/>":null ;
        String content = item.content ;
        if(!TextUtils.isEmpty(flag)){
            mTopicFlag.setVisibility(View.VISIBLE);
            mTopicFlag.setText(UrlUtil.formatString(activity , flag)) ;
            // leave room in front of the text for the flag
            content = "      " + content ;
        }else{
            mTopicFlag.setVisibility(View.GONE);
        }
        TextHelper.setText(textView , content , activity,false);
        return view;
    }
	View getFooterView(View view, boolean load) {
        // load selects the load-more footer that follows the replies; otherwise this builds the
        // single footer used when list2 is empty.
        if(view == null || view.getId() != R.id.click_to_load_footer_layout) {
            view = View.inflate(activity, R.layout.click_to_load_footer_layout, null);
        }
        view.findViewById(R.id.list_view_more_load_foot_view);
        TextView tv = (TextView)view.findViewById(R.id.pull_to_refresh_text);
        View sep = view.findViewById(R.id.sep);
        // Text, spinner and click listeners are reset first because a recycled footer may still
        // carry the state left by onLoadMoreClicked or by an earlier bind.
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.pull_to_refresh_refreshing_footer_label);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        progressBar.setVisibility(View.GONE);
        tv.setOnClickListener(null);
        
        if(load) {
            view.setBackgroundColor(activity.getResources().getColor(R.color.white));
            sep.setVisibility(View.VISIBLE);
            
            // When list2_has_more is false the footer only reports that everything is loaded and
            // ignores taps. Otherwise both the text and the whole row trigger onLoadMoreClicked.
            if(!homepageData.list2_has_more) {
                tv.setText(R.string.load_all_complete);
                view.setOnClickListener(null);
            } else {
                tv.setText(R.string.click_to_load_more);
                tv.setOnClickListener(new LoadMoreBarClickListener(this,progressBar,tv));
                view.setOnClickListener(new LoadMoreFooterClickListener(this, progressBar, tv));
            }
        } else {
            view.setBackgroundColor(activity.getResources().getColor(R.color.f7));
            sep.setVisibility(View.GONE);
            tv.setText(R.string.huati_pinglun_shafa);
            view.setOnClickListener(null);
        }

        return view;
    }
	/**
	 * The gift row restarts its animation and attaches a new DoGiftClickListener on every bind.
	 * The giver strip is shown, with top padding, only when giftInfo has at least one gift.
	 */
	View getGiftView(View view){
		if(view == null || view.getId() != R.id.item_gift_info){
			view = View.inflate(activity, R.layout.item_gift_info, null);
		}
		View rl_do_gift_parrent = view.findViewById(R.id.rl_do_gift_parrent);
		View ll_do_gift_info_parrent = view.findViewById(R.id.ll_do_gift_info_parrent);
		LinearLayout ll_do_gift_user = (LinearLayout) view.findViewById(R.id.ll_do_gift_user);
		ImageView iv_do_gift = (ImageView) view.findViewById(R.id.iv_do_gift);
		iv_do_gift.setBackgroundResource(R.anim.gift);
		AnimationDrawable anim = (AnimationDrawable)iv_do_gift.getBackground();
		anim.start();
		iv_do_gift.setOnClickListener(new DoGiftClickListener(this));
		if(giftInfo != null && giftInfo.gifts != null && giftInfo.gifts.size() > 0){
			rl_do_gift_parrent.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.px_16), 0, 0);
			ll_do_gift_info_parrent.setVisibility(View.VISIBLE);
			fillLikeUserInfo(ll_do_gift_user, giftInfo);
			
		}else{
			rl_do_gift_parrent.setPadding(0, 0, 0, 0);
			ll_do_gift_info_parrent.setVisibility(View.GONE);
		}
		return view;
	}
	View getSepView(View view) {
        if(view == null || view.getId() != R.id.huati_list1_list2_sep) {
            view = View.inflate(activity, R.layout.item_huati_list1_list2_sep, null);
        }

        TextView tv = (TextView) view.findViewById(R.id.tv);
        if(homepageData != null && homepageData.comment_count >0){
            tv.setText("全部评论("+homepageData.comment_count+")");
        }else{
            tv.setText("全部评论");
        }
        return view;
    }
	
	
	/**
	 * Swaps in new homepage data and refreshes the list; a null homepageData makes getCount return
	 * 0.
	 */
	public void notifyDataSetChanged(TopicHomepageData homepageData) {
        this.homepageData = homepageData;
        notifyDataSetChanged();
    }
	/**
	 * Fills the giver strip with as many slots as fit across the screen width, capped at
	 * users_count and at the length of gifts. Example: if 8 slots fit and users_count is 20, slots
	 * 0 to 6 show avatars and slot 7 shows the count instead. If users_count is 8, all 8 slots
	 * show avatars.
	 */
	public void fillLikeUserInfo(LinearLayout ll_like_user,GiftInfo info){
		if(info!= null && info.gifts != null && info.gifts.size() > 0){
			ll_like_user.removeAllViews();
			// as many avatars as fit in one row, at most one per user
			int w = (activity.getWindowManager().getDefaultDisplay().getWidth() - activity.getResources().getDimensionPixelSize(R.dimen.px_78)) / activity.getResources().getDimensionPixelSize(R.dimen.px_60);
			w = Math.min(w, info.users_count);
			for(int i = 0; i < w && info.gifts.size() > i; i++){
				View v_child = View.inflate(activity, R.layout.item_like_user, null);
				ImageView iv_user_icon = (ImageView) v_child.findViewById(R.id.iv_user_icon);
				TextView tv_like_count = (TextView) v_child.findViewById(R.id.tv_like_count);
				GiftItem gift = info.gifts.get(i);
				if(gift != null && gift.user != null){
					if(i == w - 1){	
						if(i == info.users_count - 1){
							tv_like_count.setVisibility(View.GONE);
							iv_user_icon.setVisibility(View.VISIBLE);
							bitmapLoader.loadBitmap(iv_user_icon, gift.user.avatar,  activity.eventListener, null);
						}else{
							tv_like_count.setVisibility(View.VISIBLE);
							iv_user_icon.setVisibility(View.GONE);
							tv_like_count.setText(ToastUtil.getCountStr(info.users_count));
						}
					}else{
						tv_like_count.setVisibility(View.GONE);
						iv_user_icon.setVisibility(View.VISIBLE);
						bitmapLoader.loadBitmap(iv_user_icon, gift.user.avatar,  activity.eventListener, null);
					}
					iv_user_icon.setOnClickListener(new GiftUserClickListener(this, gift));
				}
				// The child is added even when its gift or user is null, so it still takes up a
				// slot without an avatar or count being set.
				ll_like_user.addView(v_child);
			}
		}
	}
}
