/*
 * Binds ware items into list rows that show either a background cover or the ware's first image,
 * plus title, seller, price, tag icon and a jump on click. When a ware has tag words, each word is
 * drawn to a bitmap, kept in bitmapCache under the word's String hashCode, written to a directory
 * on external storage by a TitleBitmapSaveThread, and placed in the title as an HTML img tag whose
 * src is that hash. HtmlBitmapImageGetter turns each src back into the cached bitmap.
 * isDirectoryExist, run by both constructors, fills bitmapCache from files already in that
 * directory, whose names are the hash codes.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.WrapWidthImageView;
import com.midenix.meila.widget.load.LoadingImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MbuyPopularAdapter extends BaseModuleAdapter
{
	int type;
	public String logTag = "MbuyPopularAdapter";
	public BitmapCoder.ImageCallback imageLoadListener = new PopularImageLoadListener(this);
	private LayoutInflater inflater;
	private List<WareItem> products;
	private BitmapManager imageLoader;
	public File cacheDir;
    /**
     * Shared by every instance and used by TitleBitmapSaveThread through cacheDir; computed when
     * the class loads.
     */
    public static String iconCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meila/mbuy_icon";
	/**
	 * Set to true after the directory checks in isDirectoryExist complete without an exception.
	 */
	public boolean dirReady = false;

	HashMap<Integer, Bitmap> bitmapCache;// 格式为 key=文字的String.hashCode() ;
											// value=此字的Bitmap

	private int displayWidth;
    /**
     * When true, rows get no click listener even if the ware has jump data.
     */
    private boolean blockInnerEvent;

	public MbuyPopularAdapter(Activity activity, MbuyModule module, BitmapManager imageLoader, boolean hideMargin, boolean showBottomLine)
	{
		super(activity, module, hideMargin, showBottomLine);

		if (this.module != null)
			products = this.module.products;
		else
			products = null;

		inflater = this.activity.getLayoutInflater();
		if (imageLoader == null)
			this.imageLoader = new BitmapManager(activity);
		else
			this.imageLoader = imageLoader;

		// The map must exist before isDirectoryExist, which puts the loaded files into it.
		bitmapCache = new HashMap<Integer, Bitmap>();
		isDirectoryExist();

		displayWidth = MeilaApplication.screenWidth;
	}

	public MbuyPopularAdapter(Activity activity, List<WareItem> list)
	{
		// No module here: the list is passed in directly and a new BitmapManager is always
		// created.
		super(activity, null, false, false);
		products = list;
		inflater = this.activity.getLayoutInflater();
		imageLoader = new BitmapManager(activity);
		bitmapCache = new HashMap<Integer, Bitmap>();
		isDirectoryExist();
		displayWidth = MeilaApplication.screenWidth;
	}
	
	public void setType(int type)
	{
	    this.type = type;
	}

	public void setIsBlockInnerEvent(boolean isBlock){
		blockInnerEvent = isBlock;
	}

	public void setDataList(List<WareItem> list)
	{
		// Only swaps the reference; no change notification is sent from here.
		products = list;
	}

	@Override
	public int getCount()
	{
		return ((products == null || products.size() <= 0) ? 0 : products.size());
	}

	@Override
	public Object getItem(int position)
	{
		return products.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Binds the ware at this position through the four-argument overload, which takes the item
		// explicitly.
		return getView(position, products.get(position), convertView, parent);
	}

	public View getView(int position, WareItem item, View convertView, ViewGroup parent)
	{
		PopularViewHolder viewHolder;
		// Reuse only a view whose root id is this row layout; its holder is the view tag.
		if (convertView != null && convertView.getId() == R.id.item_world_mbuy_list_popular)
		{
			viewHolder = (PopularViewHolder) convertView.getTag();
		}
		else
		{
			viewHolder = new PopularViewHolder();
			convertView = inflater.inflate(R.layout.item_world_mbuy_list_popular, null);
			viewHolder.coverBg = (WrapWidthImageView) convertView.findViewById(R.id.iv_mbuy_popular_bg);
			viewHolder.image = (LoadingImageView) convertView.findViewById(R.id.iv_mbuy_popular_img);
			viewHolder.soldOutIcon = (ImageView) convertView.findViewById(R.id.iv_mbuy_popular_soldout);
			viewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.iv_mbuy_popular_tag);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_mbuy_popular_title);
			viewHolder.price = (TextView) convertView.findViewById(R.id.tv_mbuy_popular_price);
			viewHolder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
			viewHolder.sellerInfo = (LinearLayout) convertView.findViewById(R.id.ll_seller_info);
			viewHolder.sellerName = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.bottomLineWithBg = convertView.findViewById(R.id.view_bottom_line_with_background);
			viewHolder.bottomLineWithoutBg = convertView.findViewById(R.id.view_bottom_line_without_background);
			convertView.setTag(viewHolder);
		}

		// Both bottom lines start hidden on every bind; the background branches below show the one
		// that applies.
		viewHolder.bottomLineWithoutBg.setVisibility(View.GONE);
		viewHolder.bottomLineWithBg.setVisibility(View.GONE);

		if (item != null)
		{
			if (item.bg_img != null)
			{
				if (!TextUtils.isEmpty(item.bg_img.img))
				{
					viewHolder.coverBg.setVisibility(View.VISIBLE);
					// The cover keeps its aspect ratio at the px_320 height: if that resolves to
					// 320, a 600x300 image gives width 600*320/300 = 640; an image height of 0
					// leaves the width 0 instead of dividing by zero.
					int height = (int)activity.getResources().getDimension(R.dimen.px_320);
					int width = 0;
					if(item.bg_img.img_height > 0)
					    width = item.bg_img.img_width * height / item.bg_img.img_height;
					viewHolder.coverBg.setDefaultWH(width, height);
					// Cover results go through PopularBgImageLoadListener, which applies them only
					// while the view's tag still matches.
					imageLoader.loadBitmap(viewHolder.coverBg, item.bg_img.img, new PopularBgImageLoadListener(this), null);
					viewHolder.image.setVisibility(View.GONE);
                    viewHolder.bottomLineWithBg.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				viewHolder.coverBg.setVisibility(View.GONE);
				// Clearing the bitmap keeps a recycled row from showing the previous ware's cover.
				viewHolder.coverBg.setImageBitmap(null);
                viewHolder.bottomLineWithoutBg.setVisibility(View.VISIBLE);
				if (item.imgs != null && item.imgs.size() > 0)
				{
					viewHolder.image.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(viewHolder.image, item.imgs.get(0).img4, new PopularImgLoadListener(this), null);
				}
				else{
					viewHolder.image.setImageBitmap(null);
					viewHolder.image.setVisibility(View.GONE);
				}
			}

			List<String> wordList = item.words;

			// Without tag words the title is the plain name, without emoji rendering.
			if (wordList != null && wordList.size() > 0)
			{
				setTitleTag(wordList, viewHolder.title, item.name);
			}
			else if (!TextUtils.isEmpty(item.name))
			{
				viewHolder.title.setText(item.name);
			}

			if (StringUtils.isNotEmpty(item.purchase_source))
			{
				viewHolder.sellerName.setVisibility(View.VISIBLE);
				viewHolder.sellerName.setText(item.purchase_source);
			}
			else
			{
				viewHolder.sellerName.setVisibility(View.GONE);
			}

			// The price is always set and shown, including 0.
			viewHolder.price.setText(StringUtils.getFloatString(item.price));
			if (!TextUtils.isEmpty(item.name))
			{
				viewHolder.title.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.title.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.tag))
			{
				viewHolder.tagIcon.setVisibility(View.VISIBLE);
				// The tag icon uses the shared imageLoadListener.
				imageLoader.loadBitmap(viewHolder.tagIcon, item.tag, imageLoadListener, null);
			}
			else
			{
				viewHolder.tagIcon.setVisibility(View.GONE);
			}

			// The listener is set here and cleared otherwise, so a recycled view does not keep
			// the previous item's click target.
			if(!blockInnerEvent && !TextUtils.isEmpty(item.jump_data)){
			    convertView.setOnClickListener(new WareJumpClickListener(this, item));
			} else {
			    convertView.setOnClickListener(null);
			    // setOnClickListener marks a view clickable even for a null listener, so clickable
			    // is reset here to keep the row from taking taps.
			    convertView.setClickable(false);
			}
			
			LogUtil.e("test", "MbuyHomePopularAdapter --> item.org_price = " + item.org_price );

            convertView.findViewById(R.id.tv_price_mark).setVisibility(
                    View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
			// measure(0, 0) passes UNSPECIFIED specs for both axes, so the price layout is
			// measured at its natural size.
			viewHolder.priceLayout.measure(0, 0);
		}

		return convertView;
	}

	/**
	 * Builds the HTML title: for each word, a bitmap from StringUtils.stringToBitmap at px_24 size
	 * is cached under the word's hashCode, saved to disk and referenced by an img tag followed by
	 * a space, and the title comes last. E.g. words A and B with title T give tag(A) + ' ' +
	 * tag(B) + ' ' + T; a null title appends the text 'null'.
	 */
	public void setTitleTag(List<String> strings, TextView textView, String title)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < strings.size(); i++)
		{
			String word = strings.get(i);
			// Two words with the same hashCode share one cache key and file, so the later bitmap
			// replaces the earlier one.
			int wordHashCode = word.toString().hashCode();
			bitmapCache.get(wordHashCode);
			// 缓存结果不被使用，每次都重新生成文字图片
			Bitmap bitmap = null;
			if (bitmap != null)
			{
				buffer.append(buildImageTag(wordHashCode));
			}
			else
			{
				bitmap = StringUtils.stringToBitmap(word, activity.getResources().getDimensionPixelSize(R.dimen.px_24), Color.WHITE, 
								Typeface.DEFAULT, activity.getResources().getColor(R.color.ff8));
				// Stored before the title is parsed, because HtmlBitmapImageGetter reads this map
				// during Html.fromHtml below.
				bitmapCache.put(wordHashCode, bitmap);
				saveBitmapToCache(bitmap, wordHashCode);
				buffer.append(buildImageTag(wordHashCode));
			}
			buffer.append(" ");
		}
		buffer.append(title);
		CharSequence charSequence = formatStringFromSDCard(buffer.toString());
		textView.setText(charSequence);
	}

	private void saveBitmapToCache(Bitmap bitmap, int wordHashCode)
	{
	        // Each call starts a new thread that writes the PNG; the calling thread does not wait
	        // for it.
	        new TitleBitmapSaveThread(this, wordHashCode, bitmap).start();
	}

	public CharSequence formatStringFromSDCard(String word)
	{
		// Every img src in the string is resolved by HtmlBitmapImageGetter; no tag handler is
		// given.
		return Html.fromHtml(word, new HtmlBitmapImageGetter(this), null);
	}

	/**
	 * 根据文字的 hashCode 构建并返回一个img标签
	 * 
	 * @param _status
	 * @return
	 */
	private String buildImageTag(int _status)
	{
	    StringBuffer buffer = new StringBuffer();
			// The src is the hash in decimal, so a negative hash gives e.g. src='-12345', which
			// HtmlBitmapImageGetter parses back with Integer.parseInt.
			buffer.append("<img src='").append(_status).append("' style='margin:0 auto'/>");

		LogUtil.d(logTag, "(图片的绝对路径:)GetHtmlString:" + buffer.toString());
		return buffer.toString();
	}

	/**
	 * 判断文件夹是否存在，并载入其中缓存的图片
	 */
	public void isDirectoryExist()
	{
		try
		{
			// A plain file at this path is deleted and replaced by a directory; if the delete
			// fails, nothing more is tried there.
			cacheDir = new File(iconCacheDir);
			if (!cacheDir.exists())
			{
				cacheDir.mkdirs();
			}
			else
			{
				if (!cacheDir.isDirectory())
				{
					if (cacheDir.delete())
					{
						cacheDir.mkdirs();
					}
				}
			}

			dirReady = true;
			File[] cacheFiles = cacheDir.listFiles();
			// listFiles returns null when the directory cannot be listed, which throws here and
			// lands in the catch.
			for (File file : cacheFiles)
			{
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				String path = file.getAbsolutePath();
				// The name after the last separator is the hash, e.g. '.../mbuy_icon/-12345' gives
				// key -12345; a name that is not an integer throws and stops loading the remaining
				// files.
				String cacheFilename = path.substring(path.lastIndexOf(File.separator) + 1, path.length());
				bitmapCache.put(Integer.parseInt(cacheFilename), bitmap);
			}

		}
		catch (Exception e)
		{
			LogUtil.e(logTag, e.getMessage());
		}
	}

	/**
	 * Children of one ware row, looked up once and stored as the row's tag.
	 */
	public class PopularViewHolder
	{
		public WrapWidthImageView coverBg;
		public LoadingImageView image;
		public ImageView soldOutIcon;
		public ImageView tagIcon;
		public TextView title;
		public TextView price;
		public LinearLayout sellerInfo;
		public TextView sellerName;
		public LinearLayout priceLayout;
		public View bottomLineWithBg, bottomLineWithoutBg;
	}
}
