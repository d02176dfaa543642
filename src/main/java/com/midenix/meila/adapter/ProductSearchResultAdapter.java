/*
 * Binds SearchResultProduct items to rows of a product layout, showing an image, the short name,
 * the price, one flag icon and a star rating, and sends row taps to a ProductClickListener through
 * SearchResultProductRowClickListener. The public static fillDataToViews overloads let other
 * screens bind the same row views; the View overload builds a holder and then calls the holder
 * overload. The header and footer views are restyled on every request from fields that the setters
 * fill, so a setter takes effect the next time getHeaderView or getFooterView runs.
 * calculateBlankView measures every row against the usable screen height and sizes the lazily
 * created filler that getBlankView returns.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.product.ProductSearchActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.ShoppingCartLayout;

import java.util.List;

/**
 * List adapter for search-result products, with an optional header, an optional "more" footer and
 * a filler view that pads a short list to the visible height.
 */
public class ProductSearchResultAdapter extends MeilaBaseAdapter
{
	public static String searchResultPageName = "SearchResultActivity";
	public static String collectListAdapterName = "CollectListAdapter";
	public static String addPicActivityName = "AddPicActivity";
	public static String trialDetailActivityName = "TrialDetailActivity";

	/**
	 * Filler view sized by blankHeight. It stays null until getBlankView first runs.
	 */
	View blankView;
	
	int unusedCounter = 0;
	
	/**
	 * Backing list. It must be non-null, because getCount reads its size without a check.
	 */
	List<SearchResultProduct> products;
	Activity activity;
	/**
	 * Either created by the first constructor or supplied by the caller through the second one.
	 */
	BitmapManager imageLoader;
	ProductClickListener productClickListener;
	/**
	 * Taken from the host activity group. It stays null when the activity is neither a
	 * BaseActivityGroup nor a BaseFragmentActivityGroup, and it is passed to loadBitmap either
	 * way.
	 */
	BitmapCoder.ImageCallback imageLoadCallback;
	
	/**
	 * Both default to true and are forwarded to fillDataToViews on every bind.
	 */
	private boolean needShop = true;
	private boolean needBuyButton = true;
	
	/**
	 * Both default to false and are reported through isNeedHeader and isNeedFooter.
	 */
	private boolean needHeader = false;
    private boolean needFooter = false;
    
    private String headerTitle;
    private int headerTitleTextSize;
    private int headerTitleTextColor;
    private int headerBgColor;
    private int headerTitleTextHeight;
    private boolean headerBottomLineShow = true; // header下面的线是否显示
    
    private boolean bottomDivideShow = true; // 这条线是不是应该显示在当前的列表最下面
    
    private String bottomTitle;
    /**
     * Keyword used to open a new search from the footer. If it is empty when the footer is built,
     * the footer gets no click listener.
     */
    String searchKeyword;
    
    /**
     * Passed as the parent argument when calculateBlankView measures rows, so set it before
     * calling that method.
     */
    private ListView listView;
    /**
     * Holds 1px until calculateBlankView runs, and goes back to 1px whenever the rows overflow the
     * screen.
     */
    private int blankHeight = 1;

	/**
	 * Creates its own BitmapManager. The image callback comes from the host activity group when
	 * there is one.
	 */
	public ProductSearchResultAdapter(Activity activity, List<SearchResultProduct> products, ProductClickListener productClickListener)
	{
		this.products = products;
		this.activity = activity;
		this.imageLoader = new BitmapManager();
		this.productClickListener = productClickListener;
		if(activity instanceof BaseActivityGroup)
			imageLoadCallback = ((BaseActivityGroup)activity).eventListener;
		else if(activity instanceof BaseFragmentActivityGroup)
			imageLoadCallback = ((BaseFragmentActivityGroup)activity).callback;
	}

	/**
	 * Same as the first constructor, but reuses a loader that the caller supplies.
	 */
	public ProductSearchResultAdapter(Activity activity, List<SearchResultProduct> products, BitmapManager imageLoader, ProductClickListener productClickListener)
	{
		this.products = products;
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.productClickListener = productClickListener;
		if(activity instanceof BaseActivityGroup)
			imageLoadCallback = ((BaseActivityGroup)activity).eventListener;
		else if(activity instanceof BaseFragmentActivityGroup)
			imageLoadCallback = ((BaseFragmentActivityGroup)activity).callback;
	}

	/**
	 * Replaces the list reference only. Nothing here refreshes the ListView.
	 */
	public void setData(List<SearchResultProduct> products)
	{
		this.products = products;
	}
	
	public void setIsNeedShop(boolean isNeedShop)
	{
		this.needShop = isNeedShop;
	}
	
	public void setIsNeedBuyBtn(boolean isNeedBuyBtn)
	{
		this.needBuyButton = isNeedBuyBtn;
	}
	
	@Override
	public int getCount()
	{
		return products.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position boxed as an Integer, not the product. Code that needs the product
		// reads it from the list by position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SearchResultViewHolder holder;

		// Rows not inflated from this layout (root id not R.id.outer) are never reused, because
		// their tag would not be a SearchResultViewHolder.
		if (convertView == null || (convertView!=null && convertView.getId()!=R.id.outer))
		{
			// The holder caches every child lookup, so later rebinds of this row skip
			// findViewById.
			holder = new SearchResultViewHolder();
			convertView = View.inflate(activity, R.layout.item_search_result_product_canclickable, null);
			holder.productImage = ((ImageView) convertView.findViewById(R.id.img));
			holder.flagImage = ((ImageView) convertView.findViewById(R.id.flag_trail));
			holder.titleText = ((TextView) convertView.findViewById(R.id.title_tv));
			holder.shopText  = ((TextView) convertView.findViewById(R.id.shop_tv));
			holder.shopLayout = ((LinearLayout)convertView.findViewById(R.id.shop_layout)); 
			holder.priceText = ((TextView) convertView.findViewById(R.id.price_tv));
			holder.starRating = ((RatingBar) convertView.findViewById(R.id.star));
			holder.starMessageText = ((TextView) convertView.findViewById(R.id.star_msg_tv));
			holder.onSaleImage = ((ImageView) convertView.findViewById(R.id.iv_mbuy_onsale));
			holder.buyButton = ((Button) convertView.findViewById(R.id.btn_go_buy));
			holder.shoppingCartLayout = (ShoppingCartLayout) convertView.findViewById(R.id.layout_shopping_cart);
			// bottomDivider is looked up only here. The View overload of fillDataToViews does not
			// set it.
			holder.bottomDivider = convertView.findViewById(R.id.item_bottom_divide); 
			convertView.setTag(holder);
		}
		else
		{
			holder = (SearchResultViewHolder) convertView.getTag();
		}

		SearchResultProduct product = products.get(position);
		// Every bind uses searchResultPageName with is_collect_product set to true.
		fillDataToViews(searchResultPageName, true, activity, holder, product, imageLoader, imageLoadCallback, needShop, needBuyButton);
		
		// The divider setting only applies to the last row; other rows keep whatever visibility
		// the layout or a recycled view left them with.
		if(position == getCount() - 1)
		{
			if(holder.bottomDivider!=null)
			{
				if(bottomDivideShow)
					holder.bottomDivider.setVisibility(View.VISIBLE);
				else
					holder.bottomDivider.setVisibility(View.GONE);
			}
		}

		// Each bind attaches a new listener that carries the current product. Without a
		// ProductClickListener no row listener is set, so the forwarding listener never calls a
		// null listener.
		if(productClickListener != null)
			convertView.setOnClickListener(new SearchResultProductRowClickListener(this, product));
		
		return convertView;
	}
	
	/**
	 * Builds a fresh holder from an arbitrary row view and replaces its tag; lookups that find
	 * nothing leave holder fields null.
	 */
	public static void fillDataToViews(String pageName, boolean is_collect_product, Activity activity, View convertView, SearchResultProduct product, BitmapManager imageLoader, BitmapCoder.ImageCallback imageLoadCallback,boolean needShop,boolean needBuyButton)
	{
		SearchResultViewHolder holder;
		holder = new SearchResultViewHolder();
		holder.productImage = ((ImageView) convertView.findViewById(R.id.img));
		holder.flagImage = ((ImageView) convertView.findViewById(R.id.flag_trail));
		holder.titleText = ((TextView) convertView.findViewById(R.id.title_tv));
		holder.priceText = ((TextView) convertView.findViewById(R.id.price_tv));
		holder.shopText  = ((TextView) convertView.findViewById(R.id.shop_tv));
		holder.shopLayout = ((LinearLayout)convertView.findViewById(R.id.shop_layout));
		holder.starRating = ((RatingBar) convertView.findViewById(R.id.star));
		holder.starMessageText = ((TextView) convertView.findViewById(R.id.star_msg_tv));
		holder.onSaleImage = ((ImageView) convertView.findViewById(R.id.iv_mbuy_onsale));
		holder.buyButton = ((Button) convertView.findViewById(R.id.btn_go_buy));
		holder.shoppingCartLayout = (ShoppingCartLayout) convertView.findViewById(R.id.layout_shopping_cart);
   		// Any holder the view already carried is replaced by this new one.
   		convertView.setTag(holder);
   		fillDataToViews(pageName, is_collect_product, activity, holder, product, imageLoader, imageLoadCallback, needShop, needBuyButton);
	}
	
	/**
	 * Binds one product into a holder. productImage, titleText, priceText, starRating and
	 * starMessageText must be non-null; flagImage, onSaleImage and buyButton may be null.
	 */
	public static void fillDataToViews(String pageName, boolean is_collect_product, Activity activity, SearchResultViewHolder holder,SearchResultProduct product, BitmapManager imageLoader, BitmapCoder.ImageCallback imageLoadCallback, boolean needShop, boolean needBuyButton)
	{
		// banner_thumb must not be null; the equalsIgnoreCase call inside the try would throw and
		// is only logged, but loadBitmap still receives it.
		String avatar = product.banner_thumb;
		
    	try
    	{
    		// Clears a recycled image when the row is switching to a different URL, so the old
    		// picture doesn't flash while the new one loads.
    		Object tag = holder.productImage.getTag();
	    	if(tag != null && !avatar.equalsIgnoreCase((String)tag))
	    		holder.productImage.setImageBitmap(null);
    	}
    	catch(Exception ex)
    	{
    		LogUtil.e("SearchResultProductAdapter", ex);
    	}
    	
		// The tag records the URL this view expects, so a late load callback can check it before
		// setting a bitmap.
		holder.productImage.setTag(avatar);
		// The bitmap is cleared again on every bind, so the view shows no image until loadBitmap
		// delivers one, whether or not the URL changed.
		holder.productImage.setImageBitmap(null);
		// The callback may be null when the adapter was built for an activity outside the two
		// group types.
		imageLoader.loadBitmap(holder.productImage, avatar, imageLoadCallback, null);
		// short_name is shown as is. A null value gives an empty title.
		holder.titleText.setText(product.short_name);
		
		// A price of zero or less hides the price line entirely rather than showing a zero amount.
		if(product.getPrice() > 0)
		{
			holder.priceText.setVisibility(View.VISIBLE);
	    	// Example: label text + currency sign + StringUtils.getFloatString(price).
	    	String strPrice = activity.getResources().getString(R.string.search_result_product_price) + activity.getResources().getString(R.string.rmb_sign) + StringUtils.getFloatString(product.getPrice());
			holder.priceText.setText(strPrice);
		}
		else
			holder.priceText.setVisibility(View.GONE);
		
		if(holder.flagImage!=null)
		{
			// Only one flag is shown, picked in this order: free trial, then promotion, then
			// recommended.
			if(product.is_freetry)
			{
				holder.flagImage.setImageResource(R.drawable.free_a);
				holder.flagImage.setVisibility(View.VISIBLE);
			}
			else if(product.is_promotion)
			{
				holder.flagImage.setImageResource(R.drawable.promotions_a);
				holder.flagImage.setVisibility(View.VISIBLE);
			}
			else if(product.is_recomand)
			{
				holder.flagImage.setImageResource(R.drawable.details_recommend_icon);
				holder.flagImage.setVisibility(View.VISIBLE);
			}
			else
				holder.flagImage.setVisibility(View.GONE);
		}
		
		// With no ext data the product has no rating, so both the stars and their count text are
		// hidden.
		if(product.ext != null)
		{
			holder.starRating.setVisibility(View.VISIBLE);
			holder.starMessageText.setVisibility(View.VISIBLE);
			// The cast is needed because setRating takes a float.
			holder.starRating.setRating((float) product.ext.formatStar());
			holder.starMessageText.setText(product.getStarCountMsg());
		}
		else
		{
			holder.starRating.setVisibility(View.GONE);
			holder.starMessageText.setVisibility(View.GONE);
		}
		
		// This adapter never shows the on-sale mark or the buy button, whatever needBuyButton
		// says.
		if(holder.onSaleImage != null)
			holder.onSaleImage.setVisibility(View.GONE);
		if(holder.buyButton != null)
			holder.buyButton.setVisibility(View.GONE);
	}
	
	
	/**
	 * Static, so it needs no adapter instance. shop_title and mallUrl go to the statistics call
	 * unchanged.
	 */
	public static void toDoStatisticMall(String pageName, String shop_title, String mallUrl)
	{
		if (!TextUtils.isEmpty(pageName)) 
		{
			// Only clicks from the search-result page are logged; other page names are ignored.
			if(searchResultPageName.equalsIgnoreCase(pageName))
				StatFunctions.log_click_productlistsearch_mall(shop_title, mallUrl);
		}
	}

	
	/**
	 * Tap callback for a row. It receives the bound product, not its position.
	 */
	public static interface ProductClickListener
	{
		void onClick(SearchResultProduct product);
	}

	/**
	 * Must be set before getFooterView runs for the footer to get a click listener.
	 */
	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}
	
    /**
     * 设置header的标题文字
     */
    public void setHeaderTitle(String title)
    {
    	headerTitle = title;
    }
    
    /**
     * 设置底部更多按钮的文字
     */
    public void setBottomTitle(String title)
    {
    	bottomTitle = title;
    }
    
	/**
	 * 设置是否显示header
	 */
	public void setIsNeedHeader(boolean isNeed)
	{
        this.needHeader = isNeed;
	}
    
    /**
     * 设置是否显示更多按钮
     */
    public void setIsNeedFooter(boolean isNeed)
    {
        this.needFooter = isNeed;
    }
    
    /**
     * Read by getHeaderView to show or hide the divider under the title. Defaults to true.
     */
    public void setIsHeaderBottomLineShow(boolean isShow)
    {
    	this.headerBottomLineShow = isShow;	
    }

    public void setHeaderTitleTextColor(int headerTitleTextColor)
    {
		this.headerTitleTextColor = headerTitleTextColor;	
	}
    
    public void setHeaderBgColor(int headerBgColor)
    {
		this.headerBgColor = headerBgColor;	
	}

    public void setHeaderTitleTextSize(int headerTitleTextSize)
    {
		this.headerTitleTextSize = headerTitleTextSize;
	}
    
    public void setHeaderTitleTextHeight(int headerTitleTextHeight)
    {
		this.headerTitleTextHeight = headerTitleTextHeight;	
	}
    
    /**
     * Affects only the last row's divider in getView. Defaults to true.
     */
    public void setIsBottomDivideShow(boolean show)
    {
    	this.bottomDivideShow = show;
    }
    
    @Override
    public boolean isNeedHeader()
    {
        return needHeader;
    }

    @Override
    public boolean isNeedFooter()
    {
        return needFooter;
    }
    
	/**
	 * Restyles the header on every call from the current field values, so all of the style work
	 * below repeats even for a recycled header.
	 */
	@Override
	public View getHeaderView(View v)
	{
        // Inflates again when the recycled view is missing or comes from another layout.
        if(v == null || v.getId() != R.id.common_list_header_layout_left)
            v = View.inflate(activity, R.layout.common_list_header_layout_left, null);
        
		TextView tvTitle = (TextView)v.findViewById(R.id.tv_title1);
		View viewDivider = v.findViewById(R.id.view_divider);
		if(headerBottomLineShow)
			viewDivider.setVisibility(View.VISIBLE);
		else
			viewDivider.setVisibility(View.GONE);
		
		// Zero means "not set" for each header style value; the others hold resource ids, not raw
		// colours or sizes.
		if(headerTitleTextColor != 0)
			tvTitle.setTextColor(activity.getResources().getColor(headerTitleTextColor));
		else
			tvTitle.setTextColor(activity.getResources().getColor(R.color.black_90));
		
		if(headerTitleTextSize != 0)
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelOffset(headerTitleTextSize));
		else
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelOffset(R.dimen.px_30_w750));
		
		// Only the height of the layout's existing params is changed, so the other layout settings
		// of the title stay as the XML defined them.
		ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
		if(headerTitleTextHeight != 0)
		{
			params.height = activity.getResources().getDimensionPixelOffset(headerTitleTextHeight);
			tvTitle.setLayoutParams(params);
		}
		else
		{
			params.height = activity.getResources().getDimensionPixelOffset(R.dimen.px_96_w750);
			tvTitle.setLayoutParams(params);
		}
		
		if(headerBgColor != 0)
			v.setBackgroundColor(activity.getResources().getColor(headerBgColor));
		else
			v.setBackgroundColor(activity.getResources().getColor(R.color.white));
		
    	// An empty title clears the text but does not change visibility; only a non-empty title
    	// forces the view to VISIBLE.
    	if(!TextUtils.isEmpty(headerTitle))
    	{
    		tvTitle.setVisibility(View.VISIBLE);
    		TextHelper.setText(tvTitle, headerTitle, activity);
    	}
    	else
    		tvTitle.setText("");
        return v;
	}
	
    @Override
    public View getFooterView(View v)
    {
        // Same reuse check as the header: only a view with this layout's root id is reused.
        if(v == null || v.getId() != R.id.common_list_bottom_jump_layout)
            v = View.inflate(activity, R.layout.common_list_bottom_jump_layout, null);
        
        LinearLayout llJump = (LinearLayout)v.findViewById(R.id.ll_jump);
        TextView tvTitle = (TextView)v.findViewById(R.id.tv_title_bottom);
        View viewFirstDivider = v.findViewById(R.id.first_divider);
        
    	// An empty bottomTitle hides the jump row and its divider, and the footer view itself is
    	// still returned.
    	if(!TextUtils.isEmpty(bottomTitle))
    	{
    		llJump.setVisibility(View.VISIBLE);
    		viewFirstDivider.setVisibility(View.VISIBLE);
    		TextHelper.setText(tvTitle, bottomTitle, activity);
            
    		// The footer is only clickable when a search keyword is set; it then opens the product
    		// search for that keyword.
    		if(!TextUtils.isEmpty(searchKeyword))
    			v.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    	activity.startActivity(ProductSearchActivity.getStartActIntent(activity, searchKeyword));
						// Inside an activity group the transition has to be applied to the parent
						// activity.
						if(activity.getParent() != null)
							activity.getParent().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						else
							activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
    	}
    	else
    	{
    		viewFirstDivider.setVisibility(View.GONE);
    		llJump.setVisibility(View.GONE);
    	}
    	
    	return v;
    }
	
	/**
	 * Used only as the parent for the rows that calculateBlankView measures.
	 */
	public void setListView(ListView listView)
	{
		this.listView = listView;
	}
	
    /**
     * Works out how tall the filler view must be so that the list fills the screen below the fixed
     * bars. It inflates and measures every row, so it costs more as the list grows.
     */
    public void calculateBlankView()
    {
    	// Available height = screen height minus the status bar, three fixed bars and 45dp.
    	int listHeight = MeilaApplication.screenHeight - ToastUtil.getStatusHeight() - activity.getResources().getDimensionPixelSize(R.dimen.px_88_w750) - activity.getResources().getDimensionPixelSize(R.dimen.px_80_w750) - activity.getResources().getDimensionPixelSize(R.dimen.px_76_w750) - ToastUtil.dip2px(activity, 45);
    	
    	// With no products the loop never runs, so the filler takes the whole listHeight.
    	int total = 0;
    	for(int i = 0; i < getCount(); i++)
    	{
    		// A null convertView forces a fresh inflate, and the full bind also starts an image
    		// load and attaches a click listener to this throwaway row.
    		View view = getView(i, null, listView);
    		// measure(0, 0) uses UNSPECIFIED constraints, so each row reports its natural height.
    		view.measure(0, 0);
    		
    		total += view.getMeasuredHeight();
    		if(total > listHeight)
    		{
    			// Once the rows overflow the screen no padding is needed; 1px is the smallest
    			// filler height used.
    			blankHeight = 1;
    			updateBlankViewHeight();
    			return;
    		}
    	}
    	
    	// Example: listHeight 1000 with rows totalling 600 gives a filler of 400px.
    	blankHeight = listHeight - total;
    	updateBlankViewHeight();
    }
    
    /**
     * The filler view is created lazily and reused; its height is refreshed on each call.
     */
    public View getBlankView()
    {
    	if(blankView == null)
    	{
    		blankView = new View(activity);
    		blankView.setBackgroundColor(activity.getResources().getColor(R.color.f5f5f5));
    	}
    	
		// New params are built on each call, so a height that calculateBlankView stored before the
		// view existed is applied here.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, blankHeight);
		blankView.setLayoutParams(params);
		
		return blankView;
    }
    
    /**
     * Before getBlankView has run there is no view yet; the height is kept in blankHeight and
     * applied when the view is created.
     */
    private void updateBlankViewHeight()
    {
        if(blankView != null)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, blankHeight);
            blankView.setLayoutParams(params);
        }
    }
}
