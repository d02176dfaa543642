/*
 * Shows product results for one category tag or tag id, with a title that can open a drop-down
 * list of category trees. onCreate reads the start intent into the shared searchParams, which
 * getSearchParams hands out, then calls the embedded fragment's getTree and doSearchCategory.
 * fillCategoryAdapter turns category trees into drop-down sections, and switchProductList,
 * showProductList and hideProductList animate that list and swap the title arrow.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.CategoryListAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.searchtree.LastRefreshHolder;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.bean.CategoryTree;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchResult;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseFragmentActivityGroup implements SearchParamsProvider {
    /*
     * UI
     */
	ListView titleSelectList;
	ImageView yunyingImage;
	private Animation slideDownAnim, slideUpAnim;
	LinearLayout titleSelectLayout;
	
	/*
	 * Data
	 */
	DisplayMetrics displayMetrics;
	List<CategoryTree> categoryTrees = new ArrayList<CategoryTree>();
	private MultiplicityAdapter categoryAdapter = new MultiplicityAdapter();
	private List<SearchResultProduct> products = new ArrayList<SearchResultProduct>();
	private ProductSearchResultAdapter resultAdapter;
	SearchParams searchParams = new SearchParams();
	RelativeLayout yunyingLayout;
	TextView titleText;
	private SearchResult searchResult;
	private View backButton;
	private int tagId;
	private String title;
	
	ProductSearchResultShowFragment resultFragment;
	View searchLayout;
	
	@Override
	public SearchParams getSearchParams() {
		// Every call forces hasFilter off and returns the same shared instance, so values set
		// later in onCreate are seen by whoever holds it.
		searchParams.hasFilter = false;// SearchResultActivity不需要筛选
		return searchParams;
	}
	
	/**
	 * The two factories use different extras, "data" and "tag_id"; onCreate reads both, so an
	 * intent carries one or the other.
	 */
	public static Intent getStartActIntent(Context context, CategoryTagItem category) {
		Intent i = new Intent(context, SearchResultActivity.class);
		i.putExtra("data", category);
		return i;
	}
	
	public static Intent getStartActIntent(Context context, int tagId) {
		Intent i = new Intent(context, SearchResultActivity.class);
		i.putExtra("tag_id", tagId);
		return i;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These inherited fields are assigned before super.onCreate, so anything the base class
		// does with them there already sees these values.
		mode = 4;
		flagsA = 8;
		flagsB = 12;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		
		resultFragment = (ProductSearchResultShowFragment) getSupportFragmentManager().findFragmentById(
				R.id.layout_below_search_layout);
		// The fragment must be in the layout under layout_below_search_layout; its callback is set
		// before getTree is called.
		resultFragment.setOnLoadDataCallback(loadDataCallback);
		resultFragment.getTree();// 加载筛选器
		
		Intent intent = getIntent();
		if(intent != null) 
		{
			CategoryTagItem categoryTagItem = (CategoryTagItem) intent.getSerializableExtra("data");
			if (categoryTagItem != null)
			{
				searchParams.filterValue = categoryTagItem.label;
				title = categoryTagItem.title;
				searchParams.keyword = categoryTagItem.data;
			}
			
			// A missing tag_id extra reads as 0, which leaves pageSize at its default; a nonzero
			// id is stored in searchParams.pageSize.
			tagId = intent.getIntExtra("tag_id", 0);
			if(tagId != 0)
				searchParams.pageSize = tagId;
		}			
		resultAdapter = new ProductSearchResultAdapter(this, products, null);		
		// initHeader must run after tagId is read, since tagId 0 decides whether the title becomes
		// a clickable drop-down.
		initHeader();
		// A tag-id launch has no title, so the header shows an empty string.
		titleText.setText(TextUtils.isEmpty(title) ? "" : title);
		
		LogUtil.d("SearchResultActivity", "====================mSearchParams.searchType:"+searchParams.filterValue);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// Calling equalsIgnoreCase on the constant means a null filterValue simply doesn't match;
		// a discover label replaces the tag title with the discover string.
		if (CategoryTagItem.LABEL_discover.equalsIgnoreCase(searchParams.filterValue)) {
			String discover = getResources().getString(R.string.discover);
			titleText.setText(discover);
		}
		searchCategories();
	}
	
	@Override
	public void onDestroy() {
		resultAdapter = null;
		categoryTrees.clear();
		products.clear();
		searchResult = null;
		super.onDestroy();
	}

	void searchCategories() {
		resultFragment.doSearchCategory();
	}
	
	private void initHeader() {
		View v = findViewById(R.id.header);
		//back
		backButton = v.findViewById(R.id.left_iv);
		backButton.setOnClickListener(clickListener);
		//title text
		titleText = (TextView)v.findViewById(R.id.title_tv);
		// Only category launches (tagId 0) get a clickable title with a down arrow in its end
		// position.
		if (tagId == 0)
		{
			titleText.setOnClickListener(clickListener);
			Drawable left = getResources().getDrawable(R.drawable.topic_icon_arrow_down);
			// setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic
			// size first; the same step recurs in showProductList and hideProductList.
			left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
			titleText.setCompoundDrawables(null, null, left, null);
		}
		//right button and image
		v.findViewById(R.id.right_btn).setVisibility(View.GONE);
		v.findViewById(R.id.right1).setVisibility(View.GONE);
		
		searchLayout = findViewById(R.id.layout_below_search_layout);
		
		yunyingLayout = (RelativeLayout) View.inflate(this, R.layout.item_yunying, null);
		yunyingImage = (ImageView) yunyingLayout.findViewById(R.id.img);
		
		
		if (resultAdapter != null) {
			resultAdapter.notifyDataSetChanged();
		}
		
		initTitleSelect();
		initAnim();
	}
	
	void initTitleSelect() {
		// Bottom padding is 17% of the screen height, truncated: a 1920-pixel screen gives 326
		// pixels.
		int padding = (int)(com.midenix.meila.MeilaApplication.screenHeight * 0.17f);
		titleSelectLayout = (LinearLayout) findViewById(R.id.title_select_layout);
		titleSelectLayout.setPadding(0, 0, 0, padding);
		titleSelectLayout.setOnClickListener(new ProductListHideListener(this));
		titleSelectList = (ListView) findViewById(R.id.title_select_lv);
		titleSelectList.setAdapter(categoryAdapter);
	}
	
	/**
	 * The outer layout's visibility is the only state, so each call flips the list between shown
	 * and hidden.
	 */
	public void switchProductList() {
		if (titleSelectLayout.getVisibility() == View.VISIBLE) {
			hideProductList();
		} else {
			showProductList();
		}
	}
	
	public void hideProductList() {
		titleSelectLayout.setVisibility(View.GONE);
		titleSelectList.setVisibility(View.GONE);
		titleSelectList.startAnimation(slideUpAnim);
		Drawable left = getResources().getDrawable(R.drawable.topic_icon_arrow_down);
		left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
		titleText.setCompoundDrawables(null, null, left, null);
	}
	
	public void showProductList() {
		titleSelectLayout.setVisibility(View.VISIBLE);
		titleSelectList.setVisibility(View.VISIBLE);
		titleSelectList.startAnimation(slideDownAnim);
		Drawable left = getResources().getDrawable(R.drawable.topic_icon_arrow_up);
		left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
		titleText.setCompoundDrawables(null, null, left, null);
	}

	public void initAnim() {
		slideDownAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down_in_slow);
		slideUpAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_up_out_slow);
		// Fill-after keeps each animation's end state, and the 200 ms duration overrides the one
		// from the resource.
		slideDownAnim.setFillAfter(true);
		slideUpAnim.setFillAfter(true);
		slideDownAnim.setDuration(200);
		slideUpAnim.setDuration(200);
		slideDownAnim.setAnimationListener(new SearchTipAnimationListener(this));
		slideUpAnim.setAnimationListener(new SearchTipHideAnimationListener(this));
	}

	@Override
	public void onBackPressed() {
		back();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Refetches the search tree when the last refresh is older than the configured interval:
		// with a 600000 ms interval, a refresh 660000 ms ago triggers a fetch.
		if (System.currentTimeMillis() - LastRefreshHolder.lastRefreshTime > MeilaConst.getConst().getRefreshIntervalInMs()) {
			MainActivity.getSearchTree();
		}
	}

	final void fillCategoryAdapter(List<CategoryTree> trees) {
		// A null or empty list returns without touching the adapter, so the previous sections
		// stay.
		if (trees != null && trees.size() > 0) {
			if (categoryAdapter != null)
				categoryAdapter.clear();
			CategoryTree t;
			CategoryListAdapter oneAdapter;
			int size = trees.size();
			for (int i = 0; i < size; ++i) {
				t = trees.get(i);
				// Trees whose child list c is null or empty add no section, and a non-empty name n
				// becomes the section header. For example, trees A (n "Face", three children) and
				// B (no children) give one section headed Face.
				if (t != null && t.c != null && t.c.size() > 0) {
					oneAdapter = new CategoryListAdapter(activity, t.c, activity.dataManager);
					oneAdapter.setItemCallback(itemCallback);
					if (!TextUtils.isEmpty(t.n)) {
						oneAdapter.setIsNeedHeader(true);
						oneAdapter.setHeaderTitle(t.n);
					}
					categoryAdapter.addDataAdapter(oneAdapter);
				}
			}

			if (categoryAdapter != null)
				categoryAdapter.notifyDataSetChanged();
		}
	}
	
	/*
	 * Others
	 */
    private final int firstMode = 1;
    private final int secondMode = 2;
    private int currentMode = firstMode;
    
	/**
	 * These listeners are built as field initializers during construction, so they exist before
	 * onCreate wires them to views.
	 */
	CategoryListAdapter.OnCategoryItemClickListener itemCallback = new CategoryItemClickListener(this);
	ProductSearchResultShowFragment.LoadDataCallback loadDataCallback = new SearchResultFragmentListener(this);
	View.OnClickListener clickListener = new SearchResultClickListener(this);
}
