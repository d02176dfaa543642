/*
 * Shows a swipeable full-screen gallery of the images passed in the launching Intent, with a
 * header counter, an optional praise control and a reply bar with an emoji grid. onCreate reads
 * the extras, builds both loaders and adapters, then wires the views; PhotoPagerAdapter asks
 * BigImageAdapter.getView for each page, which decodes a local path through BitmapManager or hands
 * a URL to loadNetworkImage. Both adapters read the shared imageTasks list, so deleteCurrentImage
 * removes from it before notifyDataSetChanged. Emoji codes must be loaded before initEmojiPager,
 * because the page count is computed once from them. Separate listener classes built with this
 * activity handle clicks, layout, page changes and praise results.
 */
package com.midenix.meila.product.write;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.EmojiCodeManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.LoadingPraiseView;
import com.image.album.AlbumHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class ShowBigImagesActivity extends BaseActivityGroup
{
	TextView titleView;
	TextView contentView;
	ImageView rightImageView;
	
	BigImageAdapter bigImageAdapter;
	PhotoPagerAdapter photoPagerAdapter;
	HackyViewPager galleryPager;
	View headerView;
	BitmapManager imageLoader;
	BitmapCoder bitmapLoader;
	ViewTreeObserver layoutObserver;
	/**
	 * Equals 1024 × 2000 = 2,048,000.
	 */
	int maxFileSize = 1024 * 2000;
	/**
	 * Width and height handed to imageLoader.setScreen for normal-quality loads; high-quality
	 * loads switch to the full screen size instead.
	 */
	int targetWidth = 1024;
	int targetHeight = 0;
	List<ImageTask> imageTasks;
	/**
	 * Read from the "key_img_selected_pos" extra; stays -1 when the extra is absent.
	 */
	int selectedPosition = -1;
	int defaultPosition = 0;
	Topic topic;
	boolean canDelete = true;
	private boolean highQuality = false;
	/**
	 * Created at field init, before emojiPageCount is known; its getCount reads emojiPageCount at
	 * call time, so pages appear once initEmojiPager has set the count.
	 */
	private BannerPagerAdapter emojiPagerAdapter = new BannerPagerAdapter();
	private boolean isCenter = false;//文本是否居中显示
	
	private List<String> emojiCodes=new ArrayList<String>();
	LinearLayout praiseLayout;
	LoadingPraiseView praiseView;
	private TextView praiseCountView;
	private LinearLayout replyLayout;
	EditText replyEditText;
	private Button emojiButton;
	private Button okButton;
	RelativeLayout emojiPanelLayout;
	private ViewPager emojiPager;
	private LinearLayout guidePointLayout;
	private long enterTimeSec;//进入的时间
	private long leaveTimeSec;//离开的时间
	
	//评价
	TopicComment targetComment;
	
	/**
	 * Only the reply field's id is handled. Returning false leaves the long click unconsumed, so
	 * the view's default long-click handling still runs after the paste helper.
	 */
	View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view)
        {
            switch (view.getId())
            {
                case R.id.et:
                	ToastUtil.ToastPaste(currentActivity, replyEditText);
                    break;
            }
            return false;
        }
    };
    
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener()
    {
		public void onFocusChange(View v, boolean hasFocus)
		{
		}
    };
    
    /**
     * Hides the emoji panel first so the text field, not the panel, is what the user sees when it
     * takes focus.
     */
    void showReplyInput()
	{
		setReplyLayoutVisible(false);
		replyEditText.requestFocus();
	}
    
	/**
	 * Set by setReplyText and cleared by the watcher, so exactly one programmatic text change is
	 * skipped.
	 */
	boolean ignoreTextChange = false;
	void setReplyText(CharSequence cs)
	{
		// A null value returns before the flag is set, so the next user edit is not skipped by
		// mistake.
		if(cs==null) return;
		
		ignoreTextChange = true;
		replyEditText.setText(cs);
	}
	TextWatcher replyTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The first change after setReplyText only clears the flag; later changes pass
            // through.
            if(ignoreTextChange)
            {
            	ignoreTextChange = false;
            	return;
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_images);
        // All options come from Intent extras, each with a default used when it is missing.
        selectedPosition = getIntent().getIntExtra("key_img_selected_pos", -1);
        isCenter = getIntent().getBooleanExtra("is_center", false);
        topic = (Topic)getIntent().getSerializableExtra("huati");
        imageTasks = (List<ImageTask>)getIntent().getSerializableExtra("key_comment_img_list");
        canDelete = getIntent().getBooleanExtra("can_delete", true);
        highQuality = getIntent().getBooleanExtra("key_img_quality", false);
        // A missing list becomes an empty one so getCount and the index checks elsewhere can call
        // size() without a null test.
        if(imageTasks == null)
        {
        	imageTasks = new ArrayList<ImageTask>();
        }
        imageLoader = new BitmapManager(this);
        // Starts at 1024 × 0; getView sets the size again before every load, because high-quality
        // loads change it on this same shared loader.
        imageLoader.setScreen(targetWidth, targetHeight);
        bitmapLoader = new BitmapCoder(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
        bigImageAdapter = new BigImageAdapter();
        photoPagerAdapter = new PhotoPagerAdapter();
        // Must run before the praise layout is touched below and before registerLayoutListener
        // reads galleryPager.
        initViews();
        if(topic != null && topic.like_info != null)
        {
        	praiseLayout.setVisibility(View.VISIBLE);
        	// Reached only when like_info is set, which resetReplyOkBtn reads without its own
        	// check.
        	resetReplyOkBtn(false);
        }
        else
    	{
        	praiseLayout.setVisibility(View.GONE);
    	}
        // Codes are loaded first because initEmojiPager computes the page count from them once.
        loadEmojiCodes();
        initEmojiPager();
        registerLayoutListener();
    }
    
    @Override
    public void onResume() 
    {
    	// Paired with leaveTimeSec in onPause to measure how long the page was visible.
    	enterTimeSec = MeilaConst.currentTimeSec();
    	super.onResume();
    }
    
    @Override
    public void onPause() 
    {
    	leaveTimeSec = MeilaConst.currentTimeSec();
        // Viewing time is logged only when the last source code is "topic_detail" and it carries a
        // non-empty slug.
        if((searchSource!=null)&&(searchSource.getLastCode().equalsIgnoreCase("topic_detail")) && !TextUtils.isEmpty(searchSource.getLastSlug()))
        {
        	// Errors from the stats call are caught and logged so the pause still reaches
        	// super.onPause.
        	try
            {
            	StatFunctions.log_usage_vtalkdetail_time(enterTimeSec, leaveTimeSec, "photo_browser",
                        null, "topic_detail", searchSource.getLastSlug());
            }
            catch (Exception e) 
            {
            	LogUtil.d(tag, e.getMessage());
            }
        }
        super.onPause();
    }
    
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    }
    
    private void initViews()
    {
    	this.headerView = findViewById(R.id.header);
    	this.contentView = (TextView) this.findViewById(R.id.content_tv);
    	if(isCenter)
    		this.contentView.setGravity(Gravity.CENTER_HORIZONTAL);//文本居中显示
    	this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    	ImageView backIv = (ImageView) headerView.findViewById(R.id.left_iv);
    	backIv.setOnClickListener(clickListener);
    	this.titleView = (TextView) headerView.findViewById(R.id.title_tv);
    	this.rightImageView = (ImageView) headerView.findViewById(R.id.right_iv);
    	// The right header icon is a delete icon when deletion is allowed, otherwise a download
    	// icon; ShowBigImagesClickListener handles its taps.
    	if(canDelete)
    	{
    		rightImageView.setImageResource(R.drawable.del);
    	}
    	else
    	{
    		rightImageView.setImageResource(R.drawable.download);
    	}
    	rightImageView.setVisibility(View.VISIBLE);
    	rightImageView.setEnabled(true);
    	rightImageView.setOnClickListener(clickListener);
    	
    	praiseLayout = (LinearLayout) this.findViewById(R.id.praise_layout);
    	praiseView = (LoadingPraiseView) this.findViewById(R.id.praise_iv);
    	praiseView.setPraiseImageType(true);
    	praiseCountView = (TextView)findViewById(R.id.praise_tv);
    	praiseView.setOnClickListener(clickListener);
    	praiseCountView.setOnClickListener(clickListener);
    	
    	replyLayout = (LinearLayout) this.findViewById(R.id.reply_layout);
    	emojiButton=(Button) replyLayout.findViewById(R.id.emoji);
     	emojiButton.setOnClickListener(clickListener);
     	
     	replyEditText=(EditText) replyLayout.findViewById(R.id.et);
     	replyEditText.setOnClickListener(clickListener);
     	replyEditText.setOnLongClickListener(longClickListener);
     	replyEditText.setOnFocusChangeListener(focusChangeListener);
     	replyEditText.addTextChangedListener(replyTextWatcher);
     	
     	okButton = (Button) replyLayout.findViewById(R.id.ok_btn);
     	okButton.setOnClickListener(clickListener);
     	okButton.setText("回复");
     	
        // The reply bar and emoji panel start hidden.
        replyLayout.setVisibility(View.GONE);
        
     	emojiPanelLayout=(RelativeLayout) this.findViewById(R.id.reply_fujian_biaoqing_layout);
     	emojiPanelLayout.setVisibility(View.GONE);
        
        emojiPager = (ViewPager) this.findViewById(R.id.pager);
     	guidePointLayout=(LinearLayout) this.findViewById(R.id.guide_point_layout);
        
    	galleryPager = (HackyViewPager) this.findViewById(R.id.gallery);
    	galleryPager.setAdapter(photoPagerAdapter);
    	// Swipes in the gallery are reported to ShowBigImagesPageListener.
    	galleryPager.setOnPageChangeListener(new ShowBigImagesPageListener(ShowBigImagesActivity.this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// With a topic present, the back key first broadcasts the current image's slug; the super
    	// call still runs, so back handling goes on as usual.
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		if(topic != null)
	    	{
	    		toldToMovePosition();
	    	}
    	}
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Reads the slug from the current task's huati and broadcasts it. For example, with 3 tasks
     * and current item 2 whose huati.slug is "abc", the intent carries slug=abc; with no huati the
     * broadcast goes out without the extra.
     */
    public void toldToMovePosition()
    {
    	String slug = null;
        int currItem = galleryPager.getCurrentItem();
        if(currItem >= 0 && imageTasks != null && imageTasks.size() > currItem)
        {
            ImageTask it = imageTasks.get(currItem);
            if(it != null && it.huati != null) 
            	slug = it.huati.slug;
        }
        Intent intent = new Intent("HuatiDetailActivity_ACTION_MOVE_TO_POSITION");
        if(slug != null) intent.putExtra("slug", slug);
        sendBroadcast(intent);
    }
    
    void registerLayoutListener()
    {
        // The observer belongs to the gallery, so the global-layout callback fires after that
        // pager is laid out.
        layoutObserver = galleryPager.getViewTreeObserver();
        if (layoutObserver != null)
        {
           layoutObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
    }
    
    boolean layoutCompleted = false;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ShowBigImagesLayoutListener(this);
    
    View.OnClickListener clickListener = new ShowBigImagesClickListener(this);
  
    /**
     * The index must be a valid position in imageTasks. The right icon is disabled when that task
     * has no local path and enabled otherwise.
     */
    void setRightButtonEnabled(int index)
	{
		if(TextUtils.isEmpty(imageTasks.get(index).path))
		{
			rightImageView.setEnabled(false);
		}
		else
		{
			rightImageView.setEnabled(true);
		}
	}
    
    /**
     * Shows or hides the emoji panel only; the reply bar's own visibility is not changed here.
     */
    void setReplyLayoutVisible(boolean visible)
	{	
		if(visible)
		{
			emojiPanelLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			emojiPanelLayout.setVisibility(View.GONE);
		}
	}
    
    boolean isPraising = false;
    PraiseManager praiseRequester = new PraiseManager(currentActivity);
    private boolean replySending = false;
    /**
     * isPraising is set here and not cleared in this method, so taps made while it stays set are
     * ignored. A liked topic sends an unlike (false), any other state sends a like (true). Without
     * a topic nothing is sent and the flag stays false.
     */
    void praiseTopic()
    {
		if(isPraising)
		{
			return;
		}
		else
		{
			if(topic != null)
			{
				isPraising = true;
				praiseView.setIsLoading(true);
				boolean is_like = true;
				if(topic.like_info!=null && topic.like_info.is_liked)
				{
					is_like = false;
				}
				praiseRequester.doPraise(topic.slug,MeilaJump.JumpLabel.vtalk.name(), is_like, new PraiseResultListener(ShowBigImagesActivity.this));
			}
		}
    }
    
    /**
     * The topic and its like_info must be set, since the log and the count read them directly. A
     * count of zero or less shows the "赞" label instead of a number; a count of 12 shows "12".
     */
    public void resetReplyOkBtn(boolean show_animations)
	{
    	//赞
		LogUtil.d(">>>>>>>>>>>","===========>>huati.like_info.is_liked:"+topic.like_info.is_liked);
		if(topic.like_info!=null) 
			praiseView.setIsPraise(topic.like_info.is_liked, show_animations);
		if (topic.like_info.like_count <= 0)
		{
			praiseCountView.setText("赞");
		}
		else
		{
			praiseCountView.setText(String.valueOf(topic.like_info.like_count));
		}
	}
    
    /**
     * Opens the soft keyboard, focuses the field, then records the current image's huati as the
     * reply target. When the index is out of range or the task is null, targetComment keeps its
     * earlier value.
     */
    public void doInputReply()
	{
		ToastUtil.showSoftInput(currentActivity);
		replyEditText.requestFocus();
		int currentItem = galleryPager.getCurrentItem();
		if(imageTasks != null && currentItem >= 0 && imageTasks.size() > currentItem)
		{
			ImageTask it = imageTasks.get(currentItem);
			if(it != null)
			{
				targetComment=it.huati;
			}
		}
	}
    
    /**
     * Acts only on a task whose state equals 5 and that has a local path. The "del img" broadcast
     * carries the path and url before the task is removed from the list.
     */
    void deleteCurrentImage()
    {
    	int currIdx = galleryPager.getCurrentItem();
    	if(currIdx >= 0 && currIdx < imageTasks.size())
    	{
    		ImageTask task = imageTasks.get(currIdx);
    		if(task.state != 5)
    		{
    			return;
    		}
    		
    		String path = imageTasks.get(currIdx).path;
    		String url = imageTasks.get(currIdx).url;
    		if(!TextUtils.isEmpty(path))
        	{
    			Intent i = new Intent("del img");
    			i.putExtra("path", path);
    			i.putExtra("url", url);
    			sendBroadcast(i);
    			
    			imageTasks.remove(currIdx);
    			// Works because PhotoPagerAdapter reports POSITION_NONE, so every page is rebuilt
    			// against the shortened list.
    			photoPagerAdapter.notifyDataSetChanged();
    			// Trace with 3 images: deleting index 2 or 1 leaves 2 items, 2>=1 and 1>=1 hold,
    			// so the title reads "2/2" and item 1 is shown; deleting index 0 gives 0>=1 false,
    			// so the title reads "1/2" and item 0 stays.
    			if(currIdx >= imageTasks.size()-1)
    			{
    				titleView.setText(imageTasks.size() + "/" + imageTasks.size());
	    			galleryPager.setCurrentItem(imageTasks.size()-1);
    			}
    			else
    			{
    				titleView.setText((currIdx+1) + "/" + imageTasks.size() );
    				galleryPager.setCurrentItem(currIdx);
    			}
    			// Deleting the last remaining image closes the screen.
    			if(imageTasks.size() == 0) 
    				back();
        	}
    	}
    }
    
    /**
     * 保存当前图片
     */
    boolean saveCurrentImage()
    {
    	// Decodes the local file through bitmapLoader, which is sized to the screen. It names the
    	// copy from the url and saves it as a .jpg under the meila/Meila folder of external
    	// storage. Returns false without a toast when the index is out of range or the task has no
    	// path.
    	int currIdx = galleryPager.getCurrentItem();
    	if(currIdx >= 0 && currIdx < imageTasks.size())
    	{
    		String path = imageTasks.get(currIdx).path;
    		String url = imageTasks.get(currIdx).url;
    		if(!TextUtils.isEmpty(path))
    		{
    			bitmapLoader.loadBitmapFromFile(path);
    			Bitmap bmp = bitmapLoader.getBitmap();
    			String name = ImagePaths.getBitmapName(url);
    			final String url_return = Environment.getExternalStorageDirectory()+"//meila/Meila/"+name+".jpg";
    			boolean result = AlbumHelper.getHelper().saveImg(bmp, url_return);
    			
    			if(result)
    			{
    				ToastUtil.displayToastWithImg(currentActivity,R.string.toast_save_success_hint);
    			}
    			else
    			{
    				ToastUtil.displayToastCenter(currentActivity,"保存失败");
    			}
    			return result;
    		}
    	}
    	return false;
    	
    }

    /**
     * Not attached to a list view: PhotoPagerAdapter calls getView with a null convertView, so
     * each page inflates a fresh item layout.
     */
    class BigImageAdapter extends BaseAdapter
    {
        final ShowBigImagesActivity activity = ShowBigImagesActivity.this;

        @Override
        public int getCount()
        {
            return imageTasks.size();
        }

        @Override
        public Object getItem(int position)
        {
            return imageTasks.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
        	
            View view = null;
            if (convertView == null)
            {
                view = View.inflate(ShowBigImagesActivity.this, R.layout.item_load_big_image, null);
            }
            else
            {
                view = convertView;
            }
            ImageTask it = imageTasks.get(position);
            PhotoView iv = (PhotoView) view.findViewById(R.id.img);
            ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
            RelativeLayout loadFailed = (RelativeLayout) view.findViewById(R.id.load_failed);
            loadFailed.setOnClickListener(new ShowBigImagesItemClickListener(this,position,it,view));
            
            iv.setOnViewTapListener(new ShowBigImagesTapListener(this));
            
            // There are three cases: a local path is decoded through BitmapManager, a URL alone
            // goes to loadNetworkImage, and neither shows the load-failed view.
            if(!TextUtils.isEmpty(it.path))
        	{
            ShowBigImagesImageLoadListener loadListener = new ShowBigImagesImageLoadListener(this, iv, progress, loadFailed, it, position, view);
            // The screen size is set before each load because the loader is shared; normal quality
            // uses 1024 × 0, high quality the full screen size.
            if(!highQuality)
            {
            	imageLoader.setScreen(targetWidth, targetHeight);
            	imageLoader.loadBitmap(it.path, loadListener, null, true);
            }
            else
            {
            	imageLoader.setScreen(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
            	imageLoader.loadBitmap(it.path, loadListener, null, true);
            }
        	}
            else if(!TextUtils.isEmpty(it.url))
            {
            	loadNetworkImage(position, it, view);
            }
            else
            {
            	iv.setVisibility(View.INVISIBLE);
            	progress.setVisibility(View.GONE);
            	loadFailed.setVisibility(View.VISIBLE);
            }

            return view;
        }
        
    }
    
    /**
     * Hides the image and the failure view and shows progress until the callback reports. The
     * callback class is chosen by highQuality.
     */
    void loadNetworkImage(final int position , final ImageTask it, final View view)
    {
    	ImageView iv = (ImageView) view.findViewById(R.id.img);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
        RelativeLayout loadFailed = (RelativeLayout) view.findViewById(R.id.load_failed);
        iv.setVisibility(View.INVISIBLE);
    	progress.setVisibility(View.VISIBLE);
    	loadFailed.setVisibility(View.GONE);
        
        if(highQuality)
		{
        	imageLoader.loadBitmap(iv, it.url, new BigImageLoadCallbackSafe(ShowBigImagesActivity.this,it,iv,progress,loadFailed,position), null);
		}
		else
		{
			imageLoader.loadBitmap(iv, it.url, new BigImageLoadCallback(ShowBigImagesActivity.this,it,iv,progress,loadFailed,position), null);
		}
    }
    
    class PhotoPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return imageTasks.size();
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the ViewPager destroy and recreate all pages on
            // notifyDataSetChanged, which keeps pages in step with indices after a deletion.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup view, int position)
        {
            View itemView = bigImageAdapter.getView(position, null, null);
            view.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
    }
    
    /**
     * Clears first, so an exception leaves the list empty or partly filled and the pager shows
     * fewer pages or none.
     */
    void loadEmojiCodes()
    {
    	try 
    	{
		   emojiCodes.clear();
		   emojiCodes.addAll(EmojiCodeManager.getInstance(getApplicationContext()).getEmojiCodeStringOrder());
		}
    	catch (Exception e)
    	{
		   LogUtil.e(tag,e);
		}
    }
    
    public final int emojiPageSize=27;
	int emojiPageCount=0;
    
    void initEmojiPager()
	{
		// Rounds up so a partial page still counts: 60 codes give ceil(60/27) = 3 pages holding
		// 27, 27 and 6 codes; an empty list gives 0 pages.
		emojiPageCount= (int) Math.ceil(emojiCodes.size()/(double)emojiPageSize);
		emojiPager.setAdapter(emojiPagerAdapter);
		emojiPager.setOnPageChangeListener(new BigImagePageChangeListener(ShowBigImagesActivity.this));
		// Marks the first dot; it has no effect when the dot layout has no children.
		updateGuideDots(0);
	}
    
    class BannerPagerAdapter extends PagerAdapter
	{
    
        final ShowBigImagesActivity activity = ShowBigImagesActivity.this;

		@Override
		public int getCount() 
		{
			return emojiPageCount;
		}
		@Override
		public View instantiateItem(ViewGroup container, int position) 
		{
			View view=getBannerPage(position);
			container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View)object);
		}

		@Override
		public int getItemPosition(Object object) 
		{
			return super.getItemPosition(object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) 
		{
			return view==object;
		}

		/**
		 * Returns null for an index at or past the page count. Otherwise it slices the codes; for
		 * example, page 2 of 60 codes gives start 54 and end 81, which is clamped to 60, so 6
		 * codes. The slice is a subList view of emojiCodes.
		 */
		public View getBannerPage(int index)
		{
			View view=null;
			if(index>=emojiPageCount)
			{
				return null;
			}
			else
			{
				int codesSize=emojiCodes.size();
				int start=index*emojiPageSize;
				int end=start+emojiPageSize;
				if(end>codesSize)
				{
					end=codesSize;
				}
				List<String> list = emojiCodes.subList(start, end);
				AdapterView.OnItemClickListener listener = new ThumbnailItemClickListener(this, list,index);
				// A 4 × 7 grid has 28 cells, indices 0 to 27; cell 27 is used for the back/delete
				// control.
				view = createEmojiPage(4,7,list,listener);
			}
			return view;

		}
	}
	
	/**
	 * Out-of-range indices change nothing. The selected dot is disabled and all the others are
	 * enabled, so the disabled state draws the current page.
	 */
	void updateGuideDots(int curIdx)
	{
		int count = guidePointLayout.getChildCount();
		if(curIdx < 0 || curIdx >= count)
		{
			return;
		}
		for(int i=0;i<count;i++)
		{
			View iv_point = guidePointLayout.getChildAt(i);
			iv_point.setEnabled(i == curIdx ? false : true);
		}
	}
	
	/**
	 * The global code index is page × 27 + cell; page 1, cell 3 gives 30. The emoji is appended at
	 * the end of the text as a span sized 1.3 × the text size, shifted by the line height minus
	 * 1.06 × the text size.
	 */
	void insertEmoji(List<String> list, int position,int index)
	{
		int emojiIndex = index * emojiPageSize + position;
		if(index >= 0 && position >= 0 && position < list.size() && emojiIndex>=0 && emojiIndex<=emojiCodes.size()-1)
		{
			String emojCodeUnicode_unicode = emojiCodes.get(emojiIndex);
			String unicode = TextHelper.emojiCodeStringToUnicode(emojCodeUnicode_unicode);
			int replaceSize = (int)(replyEditText.getTextSize() * 1.3F);
			int alignBottom = (int)(replyEditText.getLineHeight() - replyEditText.getTextSize() * 1.06);
			SpannableStringBuilder spanned = TextHelper.convetToHtml(unicode, currentActivity,replaceSize,alignBottom, 0);
			replyEditText.append(spanned);
		}
		else if(position == 27)
		{
			//删除按钮：删除光标前的表情或字符
			CharSequence textRight =replyEditText.getText().subSequence(replyEditText.getSelectionStart(),replyEditText.getText().length());
			// 找到焦点前面的text
			CharSequence textLeft =replyEditText.getText().subSequence(0,replyEditText.getSelectionStart());
			// Text ending in "[/e]" loses everything from the last "[e]" on; any other text loses
			// one character. The remainder plus the text right of the cursor is rebuilt as spans
			// through setReplyText, so the watcher skips this change.
			if(textLeft.length() > 0)
			{
				CharSequence charAtCursor = null;
				if(textLeft.toString().endsWith("[/e]"))
				{
					int pos = textLeft.toString().lastIndexOf("[e]");
					if(pos>=0)
					{
						charAtCursor = textLeft.subSequence(0, pos);
					}
				}
				else
				{
					charAtCursor = textLeft.subSequence(0, textLeft.length() - 1);
				}
				int replaceSize = (int)(replyEditText.getTextSize() * 1.3F);
				int alignBottom = (int)(replyEditText.getLineHeight() - replyEditText.getTextSize() * 1.06);
				if(!TextUtils.isEmpty(charAtCursor))
					setReplyText(TextHelper.convetToHtml(""+charAtCursor+textRight, currentActivity,replaceSize,alignBottom, 0));
				else
				{
					setReplyText(TextHelper.convetToHtml(""+textRight, currentActivity,replaceSize,alignBottom, 0));
				}
			}
		}
	}
	
	/**
	 * Builds row × col cells of equal weight, each with a 30 dp image. A cell whose index falls
	 * within emojis shows the drawable named "emoji_" plus its code, index 27 shows the back icon,
	 * and other cells stay blank.
	 */
	View createEmojiPage(int row, int col,List<String> emojis, AdapterView.OnItemClickListener itemClickListener)
	{
		LinearLayout vertical = new LinearLayout(currentActivity);
		vertical.setOrientation(LinearLayout.VERTICAL);

		int index = 0;
		for (int i = 0; i < row; i++)
		{
			LinearLayout horizontal = new LinearLayout(currentActivity);
			horizontal.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < col; j++)
			{
				View item = View.inflate(currentActivity, R.layout.item_imageview3, null);
				ImageView imageView = (ImageView)item.findViewById(R.id.img);
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				if(params != null)
				{
					params.width = ToastUtil.dip2px(currentActivity, 30);
					params.height = ToastUtil.dip2px(currentActivity, 30);
					imageView.setLayoutParams(params);
				}
				if(index>=0 && index<emojis.size())
				{
					String emotionName = "emoji_" + emojis.get(index);
					imageView.setBackgroundResource(currentActivity.getResources().getIdentifier(emotionName, "drawable", "com.midenix.meila"));
				}
				else if (index==27)
				{
					imageView.setBackgroundResource(R.drawable.bq_back);
				}
				LinearLayout.LayoutParams rulerRorw = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rulerRorw.weight = 1;
				horizontal.addView(item, rulerRorw);
				
				if(itemClickListener != null)
				{
					// Every cell gets a click handler carrying its cell index, including blank
					// cells; insertEmoji decides what the index means.
					imageView.setOnClickListener(new BigImageItemClickListener(this, itemClickListener, imageView, index));
				}
				index++;
			}

			LinearLayout.LayoutParams rulerCol = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rulerCol.weight = 1;
			vertical.addView(horizontal, rulerCol);
		}
		
		return vertical;
	}
}
