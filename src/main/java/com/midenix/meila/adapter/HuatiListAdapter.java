/*
 * Builds list rows for topics on MeilaBaseAdapter, which also asks it for optional header and
 * footer views. getCount and getView use filterType to choose between topic rows and a single
 * empty-hint row, and getView hands each topic to getHuatiItemView. That method fills a recycled
 * or new row with the flag icon and title, the author avatar and name, the first image, the visit
 * and like counts, and the last-row separator and padding. Two other row builders serve a detail
 * page and a compact insert view, each with its own layout. Header and footer text, the search
 * keyword and the item callback are set through setters and read when rows and footers bind.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.IconBitmapUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.List;

/**
 * 话题列表适配器
 *
 */
public class HuatiListAdapter extends MeilaBaseAdapter {
	
	public final int guanFlagRes = R.drawable.flag_guan;
    public final int hotFlagRes = R.drawable.flag_hot;
    public final int jingFlagRes = R.drawable.flag_jing;
	
    private String headerTitle;
    private String bottomTitle;
    String searchKeyword;
	
	public static String flagCacheDir = Environment.getExternalStorageDirectory()+"/meila/topic_list_flag"; //缓存旗帜的目录
    public String guanFlagName = "flag_guan_";            //关 话题标志的资源名 
    public String hotFlagName = "flag_hot_";               //热 话题标志的资源名 
    public String jingFlagName = "flag_jing_";             //精 话题标志的资源名
    
    public boolean flagsVisible = false;
	
	/**
	 * Set through setItemCallBack; while it is null, getHuatiItemView attaches no row click
	 * listener.
	 */
	ItemClickListener itemCallBack;
    /**
     * Chooses how getCount and getView treat an empty list.
     */
    public static enum ListFilter {
        all,  // 所有的huati
        not_img,  //不是图片话题的(对应有图) 
        all_not  //搜索结果 找不到的列表
    }
	
	/**
	 * Defaults to all, but both constructors overwrite it.
	 */
	ListFilter filterType = ListFilter.all;

	private boolean needHeader = false; 		// true 需要
	private boolean headerCentered = true; 		// 固定居中的大标题
	private boolean needFooter = false; 		// true 需要
	/**
	 * Read in getHuatiItemView; bottomPadding only has an effect while this is true.
	 */
	private boolean hideLastSep = false; 		// 最后一条不显示分割线
	private boolean bottomPadding = true;//底部padding

	
	/**
	 * Held by reference. setDataList swaps it, and getCount and getView read it on every call.
	 */
	List<Topic> topics;
	Activity activity;
	/**
	 * Loads the first image of each row; it can be replaced through setBmpManager.
	 */
	BitmapManager bitmapLoader;
	OnUserClickListener userClickListener;

	public HuatiListAdapter(Activity activity,List<Topic> topics,BitmapManager bitmapLoader,OnUserClickListener userClickListener) {
		super();
		this.topics = topics;
		this.activity = activity;
		this.bitmapLoader = bitmapLoader;
		this.userClickListener = userClickListener;
		// With this constructor an empty list shows the "no topics" row.
		this.filterType = ListFilter.all_not;
		
	}
	/**
	 * Lets the caller pick the empty-list behaviour; all and not_img show no rows at all for an
	 * empty list.
	 */
	public HuatiListAdapter(Activity activity,List<Topic> topics,BitmapManager bitmapLoader,OnUserClickListener userClickListener,ListFilter filterType) {
		super();
		this.topics = topics;
		this.activity = activity;
		this.bitmapLoader = bitmapLoader;
		this.userClickListener = userClickListener;
		this.filterType = filterType;
	}
	
	/**
	 * Only swaps the reference. A null list makes getCount return 0 under every filter.
	 */
	public void setDataList(List<Topic> topics) {
        this.topics = topics;
    }

	@Override
	public int getCount() {
        
	    // For all and not_img the count is zero for a null or empty list. For all_not an empty
	    // list yields one row, so getView can show the empty hint.
	    if(this.filterType == ListFilter.all 
		        || this.filterType == ListFilter.not_img){
	        return this.topics != null ? this.topics.size() : 0;
		}else{
		    // For example, 3 topics give 3 rows and 0 topics give 1 row, while a null list still
		    // gives 0.
		    return this.topics != null ? Math.max(this.topics.size(), 1) : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Topic; code that needs the topic must index topics
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    //搜索无结果时显示空提示
	    if(this.filterType == ListFilter.all_not 
	            &&this.topics.size() == 0){
	        EmptyHolder holder;
            // A recycled view is reused only when its id matches this layout, because the same
            // list can also hand back topic rows.
            if(convertView != null && convertView.getId() == R.id.item_fanlist_last){
                holder = (EmptyHolder)convertView.getTag();
            }else{
                holder = new EmptyHolder();
                convertView = View.inflate(activity, R.layout.item_fanlist_last, null);
                holder.emptyText = (TextView)convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            }
            // The hint text is set on every bind, whether the view was reused or inflated.
            holder.emptyText.setText(R.string.no_huati);
	    }else{
	        // Always calls with showFlag false and showExtra true, and passes a null parent.
	        convertView = getHuatiItemView(position, convertView, null, this.topics.get(position), false, true);
	    }
	    
		return convertView;
	}
	
	/**
	 * Builds one topic row. showExtra is accepted but not read. isEssay hides the visit and
	 * participate counters but keeps their space. position is used only to find the last row.
	 */
	public View getHuatiItemView(int position, View convertView, ViewGroup parent,Topic topic,boolean showFlag,boolean showExtra,boolean isEssay){
	    HuatiItemHolder holder;
        // The row id tells apart rows of this layout from empty, header or footer rows that may be
        // recycled into it.
        if(convertView != null && convertView.getId() == R.id.item_huatilist_listitem){
            holder = (HuatiItemHolder)convertView.getTag();
        }else{
            convertView = View.inflate(activity, R.layout.item_huatilist_listitem, null);
            // The holder caches the child views so later binds skip findViewById; its
            // detail-layout fields stay null for this layout.
            holder = new HuatiItemHolder();
           
            holder.flagImage = (ImageView) convertView.findViewById(R.id.flag_fujian);
            holder.listImage = (ImageView)convertView.findViewById(R.id.img);
            holder.headIcon = (UserHeadIconView)convertView.findViewById(R.id.iv_head_icon);
            holder.participateIcon=(ImageView)convertView.findViewById(R.id.iv_participate);
            holder.listTitle = (TextView)convertView.findViewById(R.id.title_tv);
            holder.visitInfo = (RelativeLayout)convertView.findViewById(R.id.rl_visit_info);
            holder.visitCount = (TextView)convertView.findViewById(R.id.tv_visit_count);
            holder.participateInfo = (RelativeLayout)convertView.findViewById(R.id.rl_participate_info);
            holder.participateCount = (TextView)convertView.findViewById(R.id.tv_participate_count);
            holder.createTimeInfo = (RelativeLayout)convertView.findViewById(R.id.rl_create_time_info);
            holder.userName = (TextView)convertView.findViewById(R.id.tv_user_name);
            holder.separator=convertView.findViewById(R.id.sep);
           
            convertView.setTag(holder);
        }
        // Reset first so a recycled row never keeps a flag from an earlier topic.
        holder.flagImage.setVisibility(View.GONE);
        // showFlag only controls the small tag image; the flag icon in the title depends on the
        // topic's own state below.
        if(showFlag){
        	holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageResource(R.drawable.tag_huati);
        }

        // A null topic leaves the whole row as it was last bound, including its title, image and
        // listener.
        if(topic!=null){
        	
        	if(  ! TextUtils.isEmpty(topic.title)){
	        	int iconType = 0;
	            boolean flagVisible = false;
	            // Icon types: 1 guan, 3 jing, 2 hot, 0 none; the same order as in
	            // ClubTopicAdapter.
	            if(topic.isGuan()){
	                // A topic that is both guan and jing gets only the guan icon, because the
	                // checks stop at the first match.
	                iconType = 1;
	                flagVisible = true;
	            }else if(topic.isJing()){
	                iconType = 3;
	                flagVisible = true;
	            }else if(topic.isHot()){
	                iconType = 2;
	                flagVisible = true;
	            }
	            
	            float extraLineSpace = 0;
	            // getLineSpacingExtra exists only from API 16, so older devices use 0.
	            if(ToastUtil.getCurrentSDKVersion() >= 16){
	                extraLineSpace = holder.listTitle.getLineSpacingExtra();
	            }
	            
	            // The icon is sized from the title's text size and line spacing so it lines up
	            // with the text; 26 is passed through unchanged.
	            Bitmap iconBitmap = IconBitmapUtil.getIconBitmap(activity, iconType, 26, holder.listTitle.getTextSize(), extraLineSpace);
	            if(iconBitmap != null){
	                ImageSpan imageSpan = new ImageSpan(activity,iconBitmap);
	                
	                
	                String flagStr = activity.getString(R.string.set_best)+activity.getString(R.string.content_place_holder);
	                
	                SpannableStringBuilder  flagSSB= new SpannableStringBuilder(flagStr); 
	                
	                // The span covers all but the last character, so the icon replaces the label
	                // and the trailing placeholder stays as text, giving a gap before the title.
	                flagSSB.setSpan(imageSpan, 0, flagStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                
	                holder.listTitle.setText(flagSSB);
	                
	            }
	            
	            
	            // The flag prefix set above is assumed to be kept by TextHelper when flagVisible
	            // is true; otherwise only the title shows.
	            TextHelper.setText(holder.listTitle, topic.title, activity, flagVisible);
        	}else{
        		// Clearing the text stops a recycled row from showing the previous topic's title.
        		holder.listTitle.setText("");
        	}
            // The avatar and nickname are only set when present, so a recycled row can keep the
            // previous user's values.
            if(topic.user != null && ! TextUtils.isEmpty(topic.user.avatar)){
            	holder.headIcon.setUserHeadIcon(topic.user.avatar);
            }
            	
            
	        // With images, only the first is loaded, using img4; a null first item or empty url
	        // leaves the old bitmap in place.
	        if(topic.imgs != null && topic.imgs.size() > 0){
	            if(topic.imgs.get(0) != null){
	                    ImgItem imgItem = topic.imgs.get(0);
	                    if(!TextUtils.isEmpty(imgItem.img4))
	                        bitmapLoader.loadBitmap(holder.listImage, imgItem.img4,  null, null);
	            }
	        }else{
				// Clears any pending bitmap first, then shows the default picture.
				holder.listImage.setImageBitmap(null);
				holder.listImage.setImageResource(R.drawable.img_topic_defaultimg);
	        }
	        holder.visitCount.setText(StringUtils.formatWithTimes(topic.visit_count));
	        // Missing like info counts as 0 participants.
	        if(topic.like_info!=null)
	        holder.participateCount.setText(StringUtils.formatWithTimes(topic.like_info.like_count));
	        else
	        	holder.participateCount.setText(String.valueOf(0));
	        
	        if(topic.user != null && ! TextUtils.isEmpty(topic.user.nickname)){
            	holder.userName.setText(topic.user.nickname);
            }

	        // Both branches set visibility, so a recycled essay row shows the counters again when
	        // it is rebound for a normal topic.
	        if(isEssay){
	        	holder.visitInfo.setVisibility(View.INVISIBLE);
	        	holder.participateInfo.setVisibility(View.INVISIBLE);
	        }else{
	        	holder.visitInfo.setVisibility(View.VISIBLE);
	        	holder.participateInfo.setVisibility(View.VISIBLE);
	        }
	        
	        // The bottom padding applies only to the last row. Other rows reset it to 0 because
	        // recycled views may carry it over.
	        if(hideLastSep && position == getCount() - 1){
	            // With 5 rows and hideLastSep on, only position 4 hides its separator, since
	            // getCount() - 1 is 4.
	            holder.separator.setVisibility(View.GONE);
	        	if(bottomPadding){
	        		convertView.setPadding(0,0,0,activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750));
	        	} else{
	        		convertView.setPadding(0,0,0,0);
	        	}
	        } else{
	        	convertView.setPadding(0,0,0,0);
	            holder.separator.setVisibility(View.VISIBLE);
	        }
	        
	        // The listener is set only when a callback exists; with none, a recycled row keeps its
	        // old listener.
	        if(itemCallBack != null){
	        	// A new listener is made on each bind, so the click reports the topic currently
	        	// shown rather than one from an earlier bind of the recycled row.
	        	convertView.setOnClickListener(new ItemClickAdapterListener(this, topic));
	        }
        }

	    // Returns the reused view or the newly inflated one; getView passes it straight back to
	    // the list.
	    return convertView;
	}
	
    /**
     * Row used on a topic detail page. It uses the same flag and title logic but the img3 image,
     * and adds the summary.
     */
    public View getHuatiItemViewForHuatiDetail(int position, View convertView, ViewGroup parent,Topic topic){
        HuatiItemHolder holder;
        // A separate layout id keeps a plain list row from being reused as a detail row, and the
        // reverse.
        if(convertView != null && convertView.getId() == R.id.item_huatilist_listitem_forhuatidetail){
            holder = (HuatiItemHolder)convertView.getTag();
        }else{
            convertView = View.inflate(activity, R.layout.item_huatilist_listitem_forhuatidetail, null);
            // Only the detail fields of the shared holder are filled for this layout.
            holder = new HuatiItemHolder();
           
            holder.detailImage = (ImageView)convertView.findViewById(R.id.img);
            holder.detailTitle = (TextView)convertView.findViewById(R.id.title_tv);
            holder.detailContent = (TextView)convertView.findViewById(R.id.content_tv);
           
            convertView.setTag(holder);
        }
        if(topic!=null){

            
        	if(  ! TextUtils.isEmpty(topic.title)){
        		int iconType = 0;
	            boolean flagVisible = false;
	            // Same flag priority as the list row: guan first, then jing, then hot.
	            if(topic.isGuan()){
	                iconType = 1;
	                flagVisible = true;
	            }else if(topic.isJing()){
	                iconType = 3;
	                flagVisible = true;
	            }else if(topic.isHot()){
	                iconType = 2;
	                flagVisible = true;
	            }
	            
	            float extraLineSpace = 0;
	            if(ToastUtil.getCurrentSDKVersion() >= 16){
	                extraLineSpace = holder.detailTitle.getLineSpacingExtra();
	            }
	            
	            Bitmap iconBitmap = IconBitmapUtil.getIconBitmap(activity, iconType, 26, holder.detailTitle.getTextSize(), extraLineSpace);
	            if(iconBitmap != null){
	                ImageSpan imageSpan = new ImageSpan(activity,iconBitmap);
	                
	                
	                String flagStr = activity.getString(R.string.set_best)+activity.getString(R.string.content_place_holder);
	                
	                SpannableStringBuilder  flagSSB= new SpannableStringBuilder(flagStr); 
	                
	                flagSSB.setSpan(imageSpan, 0, flagStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	               
	                holder.detailTitle.setText(flagSSB);
	                
	            }
	            
        		 TextHelper.setText(holder.detailTitle, topic.title, activity, flagVisible);
        	}else{
        		holder.detailTitle.setText("");
        	}
        	// The summary always goes through TextHelper with the flag argument true, while the
        	// title's flag depends on the topic.
        	TextHelper.setText(holder.detailContent, topic.summary, activity, true);
            
	        if(topic.imgs != null && topic.imgs.size() > 0){
	        	// Assumes the first image item is non-null, unlike getHuatiItemView.
	        	ImgItem imgItem = topic.imgs.get(0);
	            bitmapLoader.loadBitmap(holder.detailImage, imgItem.img3,  null, null);
	        }else{
	             // When there are no images, the default picture is set without clearing the
	             // bitmap first.
	             holder.detailImage.setImageResource(R.drawable.img_topic_defaultimg);
	        }
        }
        return convertView;
    }
    
    
    /**
     * Compact row with a plain title and an img4 image. An empty title leaves the old text in
     * place, and showFlag and showExtra are not read.
     */
    public View getHuatiItemViewInsert(int position, View convertView, ViewGroup parent,Topic topic,boolean showFlag,boolean showExtra){
        ImageTitleHolder holder;
        // Reuse again depends on the layout id, so rows from the other builders are never recycled
        // into this one.
        if(convertView != null && convertView.getId() == R.id.item_huati_insert_show){
            holder = (ImageTitleHolder)convertView.getTag();
        }else{
            convertView = View.inflate(activity, R.layout.item_huati_insert_show, null);
            holder = new ImageTitleHolder();
           
            holder.detailImage = (ImageView)convertView.findViewById(R.id.img);
            holder.titleView = (TextView)convertView.findViewById(R.id.title_tv);

           
            convertView.setTag(holder);
        }

        if(topic!=null){

            
        	if(  StringUtils.isNotEmpty(topic.title)){
        		
        		// Set as plain text, with no flag icon and no TextHelper processing.
        		holder.titleView.setText(topic.title); 
        	}
            
	        if(topic.imgs != null && topic.imgs.size() > 0){
	            if(topic.imgs.get(0) != null){
	                ImgItem imgItem = topic.imgs.get(0);
	                if(!TextUtils.isEmpty(imgItem.img4))
	                    bitmapLoader.loadBitmap(holder.detailImage, imgItem.img4,  null, null);
	            }
	        }else{
	            holder.detailImage.setImageResource(R.drawable.img_topic_defaultimg);
	        }
        }
        return convertView;
    }
	
	/**
	 * Same as the full form with isEssay false.
	 */
	public View getHuatiItemView(int position, View convertView, ViewGroup parent,Topic topic,boolean showFlag,boolean showExtra){
	    return getHuatiItemView(position, convertView, parent, topic, showFlag, showExtra, false);
	}
    
	public void setBmpManager(BitmapManager bitmapLoader) {
        // Only binds that happen after this call use the new loader.
        this.bitmapLoader = bitmapLoader;
    }
	
	
	/**
	 * Returns enough spaces to cover the width of altasView in textView's font. This lets text
	 * start after an overlaid view, e.g. a 50px view with 6px spaces gives 50/6+1 = 9 spaces.
	 */
	public static String getLeftBlankString(View altasView,TextView textView) {
		
		StringBuilder b = new StringBuilder();
		
		// A (0,0) spec is UNSPECIFIED, so the view is measured at its natural size.
		altasView.measure(0,0);
		
		int altasViewWidth = altasView.getMeasuredWidth();
		
		float[] widths = new float[1];
		// The width of one space in the text view's paint is the unit for the count.
		textView.getPaint().getTextWidths(" ", widths);
				
		// Adding 1 before truncating gives floor(width/space)+1, so the spaces always exceed the
		// view width; an exact 48/6 gives 9, not 8.
		int asciiBlankChNum = (int) ((altasViewWidth/widths[0])+1);
		for(int i =0;i<asciiBlankChNum;i++){
			b.append(" ");
		}
		String str = b.toString();
		
		return str;
	}
	
	/**
	 * getFooterView reads this to decide whether the footer gets a search click listener.
	 */
	public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
	public void setHeaderTitle(String title) {
		this.headerTitle = title;
	}
	/**
	 * An empty or null bottom title hides the footer's divider and jump row.
	 */
	public void setBottomTitle(String bottomTitle) {
		this.bottomTitle = bottomTitle;
	}
	/**
	 * headerCentered chooses which of the two header layouts getHeaderView inflates.
	 */
	public void setIsNeedHeader(boolean isNeed,boolean headerCentered) {
		this.needHeader = isNeed;
		this.headerCentered = headerCentered;
	}
	public void setIsNeedFooter(boolean isNeed) {
		this.needFooter = isNeed;
	}
	public void setIsNeedHideLastSep(boolean isNeed) {
		this.hideLastSep = isNeed;
	}
	
	/**
	 * Only affects the last row, and only while hideLastSep is on.
	 */
	public void setIsNeedBottomPadding(boolean isNeed) {
		this.bottomPadding = isNeed;
	}
	@Override
	public boolean isNeedHeader() {
		
		// Returns the flag as set, even when the list is empty.
		return needHeader;
	}
	@Override
	public boolean isNeedFooter() {
		
		return needFooter;
	}
	@Override
	public View getHeaderView(View convertView) {
		View view =convertView;
		if(headerCentered){
			// The centered and left-aligned headers use different layouts; a recycled view is
			// reused only when it matches the current one.
			if(convertView == null || convertView.getId() != R.id.common_list_header_layout){
				view = View.inflate(activity, R.layout.common_list_header_layout, null);
			}
		} else{
			if(convertView == null || convertView.getId() != R.id.common_list_header_layout_left){
				view = View.inflate(activity, R.layout.common_list_header_layout_left, null);
			}
		}
		// The title and divider are looked up by the same ids in either header layout.
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_title1);
		View divider = view.findViewById(R.id.view_divider);
		// The divider is shown on every call, whichever layout is in use.
		divider.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(headerTitle)){
			tvTitle.setVisibility(View.VISIBLE);
			TextHelper.setText(tvTitle, headerTitle, activity);
		} else{
			// The title is cleared but its visibility is left as it was.
			tvTitle.setText("");
		}
		return view;
	}
	@Override
	public View getFooterView(View convertView) {
		View view = convertView;
		// A recycled view is kept only if it already has this footer layout.
		if(view==null|| view.getId()!=R.id.common_list_bottom_jump_layout)
		view = View.inflate(activity, R.layout.common_list_bottom_jump_layout, null);
		LinearLayout llJump = (LinearLayout)view.findViewById(R.id.ll_jump);
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_title_bottom);
		View divider = view.findViewById(R.id.first_divider);
		if(!TextUtils.isEmpty(bottomTitle)){
			divider.setVisibility(View.VISIBLE);
			llJump.setVisibility(View.VISIBLE);
			TextHelper.setText(tvTitle, bottomTitle, activity);
			if(!TextUtils.isEmpty(searchKeyword)){
				// The "more" link opens a search only when a keyword is set; without one the
				// footer still shows but has no new click action.
				view.setOnClickListener(new SearchMoreClickListener(this));
			}
		} else{
			// The footer view is still returned with its divider and jump row hidden, so the list
			// keeps a footer slot.
			divider.setVisibility(View.GONE);
			llJump.setVisibility(View.GONE);
		}
		return view;
	}
	
	/**
	 * Rows already bound get no listener until they are bound again.
	 */
	public void setItemCallBack(ItemClickListener itemCallBack) {
        this.itemCallBack = itemCallBack;
    }
	
	/**
	 * Receives the tapped row's Topic through the ItemClickAdapterListener that getHuatiItemView
	 * attaches.
	 */
	public interface ItemClickListener {
		public void onItemClick(Topic topic);
	}
	
   /**
    * Tag of the empty-hint row, holding its text view.
    */
   class EmptyHolder{
        private TextView emptyText;
    }
   
   /**
    * Tag of the compact insert row built by getHuatiItemViewInsert.
    */
   class ImageTitleHolder{
       ImageView detailImage;
       TextView  titleView;
   }
    
   /**
    * Shared by the list-row and detail-row layouts; each builder fills only its own fields, and
    * the rest stay null.
    */
   class HuatiItemHolder{
        private ImageView listImage;
        UserHeadIconView headIcon;
        private ImageView participateIcon;
        private TextView listTitle;
        private RelativeLayout visitInfo;
        private TextView visitCount;
        private RelativeLayout participateInfo;
        private TextView participateCount;
        private RelativeLayout createTimeInfo;
        private TextView userName;
        private View separator;
        
        ImageView detailImage;
        TextView detailTitle;
        TextView detailContent;
        
        ImageView flagImage;
        
    }
   

}
