/*
 * Presents related products as one WordOfMouthView body row with an optional header and footer,
 * toggled and labeled through setters before the list is drawn. The body view is built anew on
 * each getView call; it receives the product count and asks SearchProductImageLoader for each
 * image by index, which reads this adapter's products, loader and callback. Header styling uses
 * resource ids where zero means a fixed default.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.WordOfMouthView;

import java.util.List;

/**
 * 搜索相关产品-口碑
 */
public class SearchResultProductAdapter extends MeilaBaseAdapter {
    private boolean needHeader;
    private boolean needFooter;
    private String headerTitle;
    private String bottomTitle;
    private int headerTextSize;
    private int headerTextColor;
    private int headerBgColor;
    private int headerHeightRes;
    private boolean bottomDivideShow = true;
    private boolean headerDividerShow = true;
    String  searchKeyword;

    ProductSearchResultAdapter.ProductClickListener listener;
    List<SearchResultProduct> products;
    Activity activity;
    BitmapManager imageLoader;
    /**
     * Taken from the hosting activity group in the constructor; it stays null when the activity is
     * neither kind.
     */
    BitmapCoder.ImageCallback imageLoadCallback;

    public SearchResultProductAdapter(Activity activity, List<SearchResultProduct> products,
                                      ProductSearchResultAdapter.ProductClickListener listener) {
        this.products = products;
        this.activity = activity;
        imageLoader = new BitmapManager();
        this.listener = listener;
        // The two activity group types expose their callback under different field names,
        // eventListener and callback.
        if (activity instanceof BaseActivityGroup) {
            imageLoadCallback = ((BaseActivityGroup) activity).eventListener;
        } else if (activity instanceof BaseFragmentActivityGroup) {
            imageLoadCallback = ((BaseFragmentActivityGroup) activity).callback;
        }
    }

    public void setSearchKeyword(String keyword) {
		this.searchKeyword = keyword;
	}
    public void setBottomTitle(String title) {
        this.bottomTitle = title;
    }
    public void setIsNeedHeader(boolean needHeader) {
        this.needHeader = needHeader;
    }

    public void setIsNeedFooter(boolean needFooter) {
        this.needFooter = needFooter;
    }

    public void setHeaderTitle(String title) {
        this.headerTitle = title;
    }
    public void setIsBottomDivideShow(boolean isShow){
        this.bottomDivideShow = isShow;
    }

    @Override
    public boolean isNeedHeader() {
        return needHeader;
    }

    @Override
    public boolean isNeedFooter() {
        return needFooter;
    }

    @Override
    public View getHeaderView(View convertView) {
        // A recycled view is reused only when its id matches the header layout; otherwise a new
        // header is inflated.
        if ((convertView != null && convertView.getId() == R.id.common_list_header_layout_left)) {

        } else {
            convertView = View.inflate(activity, R.layout.common_list_header_layout_left, null);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title1);
        View dividerView = convertView.findViewById(R.id.view_divider); 
        if(headerDividerShow)
            dividerView.setVisibility(View.VISIBLE); 
        else
        	dividerView.setVisibility(View.GONE);
        
        // Each style field holds a resource id; 0, the field's initial value, selects the fixed
        // default colour, size, height or background instead.
        if (headerTextColor != 0) {
            tvTitle.setTextColor(activity.getResources().getColor(headerTextColor));
        } else {
            tvTitle.setTextColor(activity.getResources().getColor(R.color.black_90));
        }
        if (headerTextSize != 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelOffset(headerTextSize));
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelOffset(R.dimen.px_30_w750));
        }
        // The height is set on the title's existing layout params and written back so the change
        // takes effect.
        ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
        if (headerHeightRes != 0) {
            params.height = activity.getResources().getDimensionPixelOffset(headerHeightRes);
            tvTitle.setLayoutParams(params);
        } else {
            params.height = activity.getResources().getDimensionPixelOffset(R.dimen.px_96_w750);
            tvTitle.setLayoutParams(params);
        }
        if (headerBgColor != 0) {
            convertView.setBackgroundColor(activity.getResources().getColor(headerBgColor));
        } else {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }

        // An empty title blanks the text but leaves the visibility as it was.
        if (!TextUtils.isEmpty(headerTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            TextHelper.setText(tvTitle, headerTitle, activity);
        } else {
            tvTitle.setText("");
        }
        return convertView;
    }

    @Override
    public View getFooterView(View convertView) {
        // Reused only when the id matches the footer layout.
        if (convertView != null && convertView.getId() == R.id.common_list_bottom_jump_layout) {

        } else {
            convertView = View.inflate(activity, R.layout.common_list_bottom_jump_layout, null);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_jump);
        TextView tvTitle = ((TextView) convertView.findViewById(R.id.tv_title_bottom));
        View firstDivide = convertView.findViewById(R.id.first_divider);
        // The footer's jump area and first divider show only with a non-empty bottom title; a
        // click listener is set only when a search keyword is also present, and that listener does
        // nothing.
        if (!TextUtils.isEmpty(bottomTitle)) {
        	layout.setVisibility(View.VISIBLE);
        	firstDivide.setVisibility(View.VISIBLE);
            TextHelper.setText(tvTitle, bottomTitle, activity);
            if(!TextUtils.isEmpty(searchKeyword))
            	convertView.setOnClickListener(new NoOpClickListener(this));
        }else{
        	firstDivide.setVisibility(View.GONE);
        	layout.setVisibility(View.GONE); 
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The body is always a single row, whatever the number of products.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so every call builds a new WordOfMouthView and reloads its
        // images.
        WordOfMouthView wordOfMouthView =new WordOfMouthView(activity);
        wordOfMouthView.setOnLoadUrlListener(new SearchProductImageLoader(SearchResultProductAdapter.this));
        // The image listener is set before fillView is given the product count;
        // SearchProductImageLoader maps each index it is handed to the product at that position.
        wordOfMouthView.fillView(products.size());
        // The view's own click goes to SearchProductMoreClickListener with this adapter.
        wordOfMouthView.setOnClickListener(new SearchProductMoreClickListener(SearchResultProductAdapter.this));
        return wordOfMouthView;
    }




}
