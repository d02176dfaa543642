/*
 * Shows a paged list of vtalk topics for a special-topic page, with a header of title, image and
 * text and, for the topicsubject label, a footer and a write button. onCreate reads the jump label
 * and id from the intent, builds the list and calls loadData, which the pull-down refresh and auto
 * load-more listeners also call. loadData starts a HotestTopicTask for the hottestvtalk label and
 * a TagVTalkTask otherwise. Each task fetches on a worker thread and then, on the UI thread, binds
 * head info for a first page and replaces or extends the topics. The fields hasTopics, loading and
 * the offsets carry paging state between these calls.
 */
package com.midenix.meila.discover.hotTopic;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TagVTalkAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.discovery.ApiService;
import com.midenix.meila.bean.FeedExtraBottom;
import com.midenix.meila.bean.HeadInfo;
import com.midenix.meila.bean.HotestTopic;
import com.midenix.meila.bean.MeilaJump.JumpLabel;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.bean.TagVTalkListEntity;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.HomeFeedBottomMoreLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySpecialTopicActivity extends BaseActivityGroup implements View.OnClickListener {

	private View headerView;
	private View footerView;
	private static final String JUMP_LABEL = "jump_label";
	private static final String ID = "id";
	/**
	 * Chooses the task type, the header write button and the list footer by comparing with
	 * JumpLabel enum names, so a null or unknown label gets TagVTalkTask and neither extra.
	 */
	private String jumpLabel;
	private TagVTalkAdapter adapter;
	/**
	 * Backing list handed to the adapter; bindTopics clears or extends it in place and then
	 * notifies the adapter.
	 */
	private List<Topic> topics;
	AutoLoadListView listView;
	private ListView innerListView;
	private AsyncTask<Void, Void, ServerResult> task;
	private TextView titleView;
	private String title;
	public BitmapManager imageLoader;
	/**
	 * Defaults to 0 when the intent has no id extra; sent with tag vtalk requests and used as the
	 * publish target.
	 */
	private int topicId;
	
	/**
	 * Hottest-topic paging advances by pageLimit per page, not by the number of items
	 * returned.
	 */
	private int offset;// 最热话题的下一次偏移数。
	private int creamOffset;// 精华的下一次偏移数。
	private int notCreamOffset;// 非精华的下一次偏移数。
	private boolean loading;// 加载数据标识
	private boolean taskHasTopics;// hasTopics when the running task started
	/**
	 * True once the list holds any item; false means the next load is a first page, which resets
	 * the offsets and replaces the list. Set by bindTopics and cleared by a pull-down refresh.
	 */
	boolean hasTopics;
	/**
	 * Replaced only by a first page that carries more_content, so an earlier value survives later
	 * pages and refreshes without one.
	 */
	private FeedExtraBottom moreContent;
	
	public DiscoverySpecialTopicActivity(){
		
	}
	
	public static Intent getStartActIntent(Context context, String jumpLabel,int id){
		Intent i = new Intent(context,DiscoverySpecialTopicActivity.class);
		i.putExtra(JUMP_LABEL, jumpLabel);
		i.putExtra(ID, id);
		return i;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover_special_topic);
		// pageLimit is inherited; it must be set before loadData, since both tasks read it as the
		// page size.
		pageLimit = 20;
		imageLoader = new BitmapManager();
		topics =  new ArrayList<Topic>(1);
		if (getIntent()!=null){
			jumpLabel = getIntent().getStringExtra(JUMP_LABEL);
			topicId = getIntent().getIntExtra(ID, 0);
		}
		initListView();
		loadData();
	}
	
	private void initHeader(){
		View viewHeader = findViewById(R.id.header_main);
		((ImageView) viewHeader.findViewById(R.id.left_iv)).setOnClickListener(this);
		
		titleView = (TextView)viewHeader.findViewById(R.id.title_tv);
		// The write button appears only on topicsubject pages; onClick handles its right1 id.
		if (JumpLabel.topicsubject.name().equals(jumpLabel)){
			ImageView rightImgBtn1 = (ImageView) viewHeader.findViewById(R.id.right1);
			rightImgBtn1.setImageResource(R.drawable.selector_bg_title_icon_write);
			rightImgBtn1.setOnClickListener(this);
			rightImgBtn1.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.left_iv:
			back();
			break;
			case R.id.right1:
				// Nothing opens without a logged-in user. title comes from the last bound head
				// info, so it is null until a first page with a title arrives.
				if (!checkUserLogin(null))
					return;
				TagResource tagResource = new TagResource();
				tagResource.id = topicId;
				tagResource.title = title;
				startActivity(TopicpublishFragmentActivity.getStartActIntent(currentActivity,tagResource));
				setStartTopicpublishAnim(currentActivity);
				break;
		}
	}
	private void initListView(){
		initHeader();
		listView =( AutoLoadListView)findViewById(R.id.listview);
		innerListView = listView.getRefreshableView();
		adapter = new TagVTalkAdapter(currentActivity, imageLoader);
		adapter.setNeedTopSpace(true);
		headerView = getHeaderView();
		// The header is added before setAdapter, which older ListView versions require; false
		// keeps the header from being selectable.
		innerListView.addHeaderView(headerView, null, false);
		if (JumpLabel.topicsubject.name().equals(jumpLabel)){
			innerListView.addFooterView(getFooterView(), null, false);
		}
		// The adapter is given topics; bindTopics later changes that list and calls
		// notifyDataSetChanged.
		adapter.setData(topics);
		innerListView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setAutoLoadListener(loadMoreListener);
		listView.setFooterVisible(false);
		if (JumpLabel.topicsubject.name().equals(jumpLabel)){
			listView.hasExtraFooter = true;
		}
	}
	PullToRefreshBase.OnRefreshListener refreshListener = new TopicRefreshListener(this);
	/**
	 * The loading flag lets only one task run at a time; it is cleared in onPostExecute or
	 * onCancelled, so a refresh or load-more during a fetch is ignored, except that a refresh
	 * replaces a running load of a later page.
	 */
	final void loadData(){
		if (loading && !hasTopics && taskHasTopics){
			task.cancel(true);
			loading = false;
		}
		if (loading)
			return;
		loading = true;
		// Records which kind of page this task serves, so a later refresh can tell whether the
		// running task is a later-page load it may cancel.
		taskHasTopics = hasTopics;
		if (JumpLabel.hottestvtalk.name().equals(jumpLabel))
			task = new HotestTopicTask();
		else
			task = new TagVTalkTask();
		task.execute();
	}
	AutoLoadListView.OnAutoLoadListener loadMoreListener = new TopicLoadMoreListener(this);
	class HotestTopicTask extends AsyncTask<Void,Void,ServerResult>{
		/**
		 * Captured when loadData constructs the task, so a refresh that clears hasTopics while
		 * this task runs does not change how its result is applied.
		 */
		private final boolean requestHasTopics = hasTopics;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog appears only while the list is empty, so later pages and
			// refreshes of a filled list load without it.
			if (topics.size() == 0)
				showProgressDlg();
			// execute follows construction directly, so hasTopics here matches requestHasTopics; a
			// first page starts from offset 0.
			if (!hasTopics){
				offset = 0;
			}
		}
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			try {
				result = ApiService.getHotestTopic(offset,pageLimit);
			}catch(Exception e){
				// An exception becomes a fresh ServerResult instead of escaping the worker thread;
				// applyResult then judges it by its ret and obj like any response.
				result = new ServerResult();
			}
			return result;
		}
		@Override
		protected void onPostExecute(ServerResult result) {
			super.onPostExecute(result);
			applyResult(result);
			dismissProgressDlg();
			// loading is cleared only after the result is applied, so no new load starts from
			// half-updated offsets.
			loading = false;
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			dismissProgressDlg();
			loading = false;
		}
		private void applyResult(ServerResult result){
			boolean hasMore = false;
			// A null result, a non-zero ret or a missing obj counts as failure: it shows the
			// server message, or the share_failed string when there is none, and hasMore stays
			// false.
			if (result==null||result.ret!=0 || result.obj==null){
				if (result != null && !TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				else
					ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
			}else{
				HotestTopic _hotestTopic = (HotestTopic)result.obj;
				if (_hotestTopic!=null){
					// hasTopics as it was when this task started, so the first page replaces the
					// list and later pages append.
					boolean _hasTopics = requestHasTopics;
					if (!_hasTopics){
						bindHeadInfo(_hotestTopic.head_info);
					}
					bindTopics(_hotestTopic.vtalks,_hasTopics);
					// Example: with pageLimit 20, offsets go 0, 20, 40.
					offset+=pageLimit;
					hasMore = _hotestTopic.has_more;
				}
			}
			listView.onRefreshComplete();
			// A false hasMore tells the list there is nothing further to auto-load.
			listView.onAutoLoadComplete(hasMore);
		}
	}
	class TagVTalkTask extends AsyncTask<Void,Void,ServerResult>{
		private final boolean requestHasTopics = hasTopics;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (topics.size() == 0)
				showProgressDlg();
			if (!hasTopics){
				// A first page restarts both offsets at zero.
				creamOffset = 0;
				notCreamOffset = 0;
			}
		}
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			try {
				// requestHasTopics tells the server whether this is a first page.
				result = ServerApi.getTagVTalkList(pageLimit,creamOffset,notCreamOffset,topicId,requestHasTopics,JumpLabel.topicsubject.name());
			}catch(Exception e){
				result = new ServerResult();
			}
			return result;
		}
		@Override
		protected void onPostExecute(ServerResult result) {
			super.onPostExecute(result);
			applyResult(result);
			dismissProgressDlg();
			loading = false;
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			dismissProgressDlg();
			loading = false;
		}
		private void applyResult(ServerResult result){
			boolean hasMore = false;
			if (result==null||result.ret!=0 || result.obj==null){
				if (result != null && !TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				else
					ToastUtil.displayToastCenter(currentActivity, R.string.share_failed);
			}else{
				TagVTalkListEntity _tagVtalkEntity = (TagVTalkListEntity)result.obj;
				if (_tagVtalkEntity!=null){
					boolean _hasTopics = requestHasTopics;
					boolean latestVtalkisexpert = false;
					if (!_hasTopics){
						bindHeadInfo(_tagVtalkEntity.head_info);
						if (_tagVtalkEntity.more_content!=null){
							moreContent = _tagVtalkEntity.more_content;
						}
						if (_tagVtalkEntity.latest_vtalk!=null){
							// A latest vtalk is taken only from a first page and marks the trim
							// below.
							adapter.setLatestVtalk(_tagVtalkEntity.latest_vtalk);
							latestVtalkisexpert = true;
						}
					}
					if (_tagVtalkEntity.vtalk!=null){
						// Example: cream 5, not_cream 15 and 20 items become cream 5, not_cream 14
						// and 19 items, so the next request sends offsets 5 and 14.
						if (latestVtalkisexpert){
							//非精华数（否则精华数）减一。
							if (_tagVtalkEntity.vtalk.not_cream>0){
								_tagVtalkEntity.vtalk.not_cream--;
							}else if (_tagVtalkEntity.vtalk.cream>0){
								_tagVtalkEntity.vtalk.cream--;
							}
							//删去列表的最后一项。
							if (_tagVtalkEntity.vtalk.vtalks!=null&&_tagVtalkEntity.vtalk.vtalks.size()>0)
								_tagVtalkEntity.vtalk.vtalks.remove(_tagVtalkEntity.vtalk.vtalks.size()-1);
						}
						// The next offsets come from the server's counts, not from how many items
						// arrived.
						creamOffset = _tagVtalkEntity.vtalk.cream;
						notCreamOffset = _tagVtalkEntity.vtalk.not_cream;
						bindTopics(_tagVtalkEntity.vtalk.vtalks, _hasTopics);
						hasMore = _tagVtalkEntity.vtalk.has_more;
					}
				}
			}
			// When no further page is expected, including after a failure, the footer is bound
			// from moreContent.
			if (!hasMore)
				bindFooter(moreContent);
			listView.onRefreshComplete();
			listView.onAutoLoadComplete(hasMore);
		}
	}
	private void bindTopics(List<Topic> _topics,boolean _hasTopics){
		// A first page replaces the list; a later page appends.
		if (!_hasTopics)
			topics.clear();
		if (_topics!=null&&_topics.size()>0){
			topics.addAll(_topics);
		}
		// An empty first page leaves hasTopics false, so load-more stays off and the next load is
		// again a first page.
		hasTopics = topics.size()>0;
		adapter.notifyDataSetChanged();
	}
	private void bindHeadInfo(HeadInfo info){
		// The title changes only for a non-empty title, so a missing one keeps the previous text.
		if (info!=null&&!TextUtils.isEmpty(info.title)){
			titleView.setText(info.title);
			title = info.title;
		}
		HeaderHolder holder = (HeaderHolder) getHeaderView().getTag();
		// The header block shows when there is text or an image URL and hides entirely otherwise,
		// including for null info.
		if (info != null && (!TextUtils.isEmpty(info.content) || (info.img!=null&&!TextUtils.isEmpty(info.img.img)))) {
			holder.parentView.setVisibility(View.VISIBLE);
			if (info.img!=null&&!TextUtils.isEmpty(info.img.img)){
				String url = info.img.img;
				// The URL is stored as the view tag so an image callback can tell whether a loaded
				// bitmap still belongs to this view.
				holder.imageView.setTag(url);
				imageLoader.loadBitmap(holder.imageView, url, null, null);
				holder.imageView.setVisibility(View.VISIBLE);
			}else
				holder.imageView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(info.content)){
				holder.contentView.setText(info.content);
				holder.contentView.setVisibility(View.VISIBLE);
			}else
				holder.contentView.setVisibility(View.GONE);
		}
		else {
			holder.parentView.setVisibility(View.GONE);
		}
	}
	private void bindFooter(FeedExtraBottom data) {
		FooterHolder holder = (FooterHolder) getFooterView().getTag();
		// The footer shows only for data with a non-empty jump_label.
		if (data != null && !TextUtils.isEmpty(data.jump_label)) {
			holder.view.setData(data);
			holder.view.setVisibility(View.VISIBLE);
		} else
			holder.view.setVisibility(View.GONE);
	}
	private View getHeaderView(){
		// Inflated once and cached; the holder kept in its tag saves repeated findViewById calls
		// on each bind.
		if (headerView == null) {
			headerView = LayoutInflater.from(currentActivity).inflate(R.layout.listview_best_topic_header_view, null);
			HeaderHolder holder = new HeaderHolder();
			holder.parentView = headerView.findViewById(R.id.header_view_parent);
			holder.imageView = (ImageView) headerView.findViewById(R.id.iv_img);
			holder.contentView = (TextView) headerView.findViewById(R.id.tv_content);
			headerView.setTag(holder);
		}
		return headerView;
	}
	private View getFooterView(){
		if (footerView == null) {
			footerView = LayoutInflater.from(currentActivity).inflate(R.layout.listview_best_topic_footer_view, null);
			FooterHolder holder = new FooterHolder();
			holder.view = (HomeFeedBottomMoreLayout) footerView.findViewById(R.id.content_view);
			footerView.findViewById(R.id.tv_title_2).setVisibility(View.GONE);
			footerView.setTag(holder);
		}
		return footerView;
	}
	class HeaderHolder {
		View parentView;
		ImageView imageView ;
		TextView contentView ;
	}
	class FooterHolder {
		HomeFeedBottomMoreLayout view;
	}
	public BitmapCoder.ImageCallback imageCallback = new TopicImageCallback(this);
}
