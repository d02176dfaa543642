/*
 * Binds a list of WareItem objects to rows of the item_mbuy_list_popular layout. Each row uses
 * either a large background-image layout, when bg_img has an image, or a small-image layout with
 * seller info. A title that carries tag words is built as HTML: each word is rendered to a bitmap
 * and stored in bitmapCache under the word's hashCode, then written to disk on a background
 * thread. The title references each word through an img tag whose src is that hash, and the
 * ImageGetter in formatStringFromSDCard looks the hash up in bitmapCache. At construction,
 * isDirectoryExist prepares the icon directory and loads every file in it into the same cache.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapCoder.ImageCallback;
import com.midenix.meila.image.BitmapCoder.ProgressListener;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.UserInfoLayout;
import com.midenix.meila.widget.WrapWidthImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ChooseWareAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BitmapManager  imageLoader;
	private List<WareItem> wareItems;
	private boolean clickDisabled;
	Activity activity;
	
	public String logTag = "MbuyPopularAdapter";
	/**
	 * Maps a tag word's hashCode to its rendered bitmap. It is filled from disk by
	 * isDirectoryExist and by setTitleTag, and read by the Html ImageGetter. Distinct words with
	 * equal hashes share one entry.
	 */
	HashMap<Integer, Bitmap> bitmapCache;
	/**
	 * Computed once, when the class loads, from the external storage root.
	 */
	public static String iconDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meila_mbuy_icon";
	public File iconDir;
	/**
	 * Set to true inside isDirectoryExist after the create or recreate step, whatever mkdirs
	 * returned, and before the files are listed.
	 */
	public boolean iconDirReady = false;
	
	/**
	 * When clickDisabled is true, getView never touches row click listeners. The constructor reads
	 * and decodes every cached icon file on the calling thread.
	 */
	public ChooseWareAdapter(Activity activity, List<WareItem> wareItems, boolean clickDisabled) {
		this.activity = activity;		
		this.wareItems = wareItems;
		this.clickDisabled = clickDisabled;
		inflater = activity.getLayoutInflater();
		imageLoader = new BitmapManager(activity);
		bitmapCache = new HashMap<Integer, Bitmap>();
 		isDirectoryExist();
	}
	
	public ChooseWareAdapter(Activity activity, List<WareItem> wareItems) {
		this(activity, wareItems, false);
	}
	
	/**
	 * Only replaces the list reference and sends no change notification, so the caller must
	 * refresh the list.
	 */
	public void setDataList(List<WareItem> wareItems){
		this.wareItems = wareItems;
	}
	
	@Override
	public int getCount() {
		// Returns 0 for both a null list and an empty one.
		return (wareItems!=null && wareItems.size()>0)?wareItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Assumes the list is non-null and the position is in range.
		return wareItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WareItem wareItem = wareItems.get(position);
		return getView(position, wareItem, convertView, parent);
	}
	
	/**
	 * Public so a caller can bind any WareItem, not only the one at position; a null item returns
	 * the row untouched.
	 */
	public View getView(int position, WareItem wareItem, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled view is reused only when its root id matches this layout; otherwise a fresh
		// row and holder are built.
		if (convertView == null || convertView.getId() != R.id.item_mbuy_list_popular) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mbuy_list_popular, null);
			holder.bgImage = (WrapWidthImageView)convertView.findViewById(R.id.iv_mbuy_popular_bg);
			holder.img = (ImageView)convertView.findViewById(R.id.iv_mbuy_popular_img);
			holder.soldOutImage = (ImageView)convertView.findViewById(R.id.iv_mbuy_popular_soldout);
			holder.tagImage = (ImageView) convertView.findViewById(R.id.iv_mbuy_popular_tag);
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_mbuy_popular_title);
			holder.priceText = (TextView)convertView.findViewById(R.id.tv_mbuy_popular_price);
			holder.oldPriceText = (TextView)convertView.findViewById(R.id.tv_mbuy_popular_oldprice);
			holder.soldCountText = (TextView)convertView.findViewById(R.id.tv_mbuy_popular_soldcount);
			holder.sellerInfo = (UserInfoLayout) convertView.findViewById(R.id.ll_seller_info);			
			holder.defaultImage = (ImageView) convertView.findViewById(R.id.iv_mbuy_popular_default);
			holder.titleTagText = (TextView) convertView.findViewById(R.id.tv_titletag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		if (wareItem != null) {
			List<String> words = wareItem.words;
			// When bg_img exists but its img is empty, neither branch runs, so the image, seller
			// and title-tag views keep their previous state.
			if(null !=wareItem.bg_img){//大图
				
				if(!TextUtils.isEmpty(wareItem.bg_img.img)){
					holder.bgImage.setVisibility(View.VISIBLE);
					holder.titleTagText.setVisibility(View.VISIBLE);					
					holder.sellerInfo.setVisibility(View.GONE);					
					// With setText true, the name goes to titleText and the tag images go to
					// titleTagText.
					if(words !=null && words.size() >0){						
						setTitleTag(words,holder.titleText,holder.titleTagText,wareItem.name,true);					
					}else{
						if(!TextUtils.isEmpty(wareItem.name)){
							holder.titleTagText.setVisibility(View.GONE);	//需隐藏此控件
							TextHelper.setText(holder.titleText, wareItem.name,activity);						
						}
					}
					// The width keeps the image's aspect ratio at a fixed target height. For
					// example, height 320 with a 600x400 image gives 320*600/400 = 480. A zero
					// height leaves the width at 0.
					int imgTargetHeight = (int) activity.getResources().getDimension(R.dimen.px_320);
					int imgTargetWidth=0;
					if(wareItem.bg_img.img_height >0){
						imgTargetWidth = imgTargetHeight*wareItem.bg_img.img_width/wareItem.bg_img.img_height;
					}
					holder.bgImage.setDefaultWH(imgTargetWidth, imgTargetHeight);
					// Only onDone acts: it hides the placeholder image once the large image
					// arrives.
					imageLoader.loadBitmap(holder.bgImage, wareItem.bg_img.img, imageLoadListener,new ProgressListener(){
						@Override
						public void onStart() {							
						}

						@Override
						public void onProgress(int progress, int max) {						
						}

						@Override
						public void onDone() {
							holder.defaultImage.setVisibility(View.GONE);	//图片下载完后隐藏默认图
						}

						@Override
						public void onFailed() {										
						}
					});
					holder.img.setVisibility(View.GONE); //如加载了大图，需隐藏小图
				}
			}else{
				// The bitmap is cleared as well, so a recycled row does not briefly show the
				// previous item's large image.
				holder.bgImage.setVisibility(View.GONE);
				holder.bgImage.setImageBitmap(null);
				holder.titleTagText.setVisibility(View.GONE);
				
				// A missing seller is treated like a missing seller.user.
				User user = wareItem.seller != null ? wareItem.seller.user : null;
				if(user != null){
					holder.sellerInfo.setVisibility(View.VISIBLE);
					holder.sellerInfo.setUserInfo(user);
				}else{
					holder.sellerInfo.setVisibility(View.GONE);
				}
				if(wareItem.imgs !=null && wareItem.imgs.size() >0){
					holder.img.setVisibility(View.VISIBLE);
					// Only the first entry of imgs is used, through its img4 URL.
					imageLoader.loadBitmap(holder.img, wareItem.imgs.get(0).img4, imageLoadListener,null);
				}else{
					holder.img.setImageBitmap(null);
					holder.img.setVisibility(View.GONE);
				}
			
				// With setText false, the tag images and the name are combined into one HTML
				// string in titleText.
				if(words !=null && words.size() >0){
					setTitleTag(words,holder.titleText,holder.titleTagText,wareItem.name,false);					
				}else{
					if(!TextUtils.isEmpty(wareItem.name)){						
					TextHelper.setText(holder.titleText, wareItem.name,activity);						
					}
				}	
			}
			
			holder.priceText.setText(" "+StringUtils.getFloatString(wareItem.price));
			// The old price gets a yen sign. setFlags replaces all paint flags with strike-through
			// and anti-alias.
			holder.oldPriceText.setText("\u00a5"+StringUtils.getFloatString(wareItem.org_price));
			holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			
			if(!TextUtils.isEmpty(wareItem.sold_count_text)){//销量
				holder.soldCountText.setVisibility(View.VISIBLE);
				holder.soldCountText.setText(wareItem.sold_count_text);
			}else{
				holder.soldCountText.setVisibility(View.GONE);
			}
			

			// The offline image takes precedence. For example, left_count 0 with onsale_status
			// false shows buy_offline, while left_count 0 with onsale_status true shows
			// buy_sold_out.
			if (wareItem.left_count == 0 || !wareItem.onsale_status) {
				holder.soldOutImage.setVisibility(View.VISIBLE);
				if(!wareItem.onsale_status){//若下线则是下线图片
					holder.soldOutImage.setBackgroundResource(R.drawable.buy_offline);
				}else{
					holder.soldOutImage.setBackgroundResource(R.drawable.buy_sold_out);
				}
			} else {
				holder.soldOutImage.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(wareItem.tag)){
				holder.tagImage.setVisibility(View.VISIBLE);
				imageLoader.loadBitmap(holder.tagImage,wareItem.tag,imageLoadListener,null);
			}else{
				holder.tagImage.setVisibility(View.GONE);
			}
			
			// The listener is cleared when the new item has no jump_data, so a recycled row does
			// not keep an earlier item's click target.
			if(!clickDisabled){
				if(!TextUtils.isEmpty(wareItem.jump_data)){
					convertView.setOnClickListener(new PopularItemClickListener(wareItem));
				}else{
					convertView.setOnClickListener(null);
					// setOnClickListener makes a view clickable even when it is given null, so
					// clickability is switched off afterwards.
					convertView.setClickable(false);
				}
			}
		}
		return convertView;
	}
	/**
	 * Sets the bitmap only when the view's tag equals the loaded URL; a row rebound to another URL
	 * ignores late results.
	 */
	public ImageCallback imageLoadListener = new ImageCallback() {
		@Override
		public void imageLoad(View imageView, Bitmap bitmap, String url) {
			if (imageView != null && bitmap != null && url != null) {
				if (url.equals((String) imageView.getTag())) {
					((ImageView) imageView).setImageBitmap(bitmap);
				}
			}
		}
	};
	
	 // 设置图文混排标题
		public void setTitleTag(List<String> tag, TextView titleText, TextView titleTag, String wareName,boolean setText) {
			// For words ["A","B"], name N and setText false, the result is the img tag for A's
			// hash, a space, the img tag for B's hash, a space, then N.
			StringBuffer tagAndNameSb = new StringBuffer();
			for (int k = 0; k < tag.size(); k++) {
				String strHeadTag = tag.get(k);
				
				int hash = strHeadTag.toString().hashCode();
				// bp is assigned null right before the test, so the else branch runs for every
				// word on every bind.
				Bitmap bp = null;
				// 标签图每次都重新生成
				if (bp != null) {
					tagAndNameSb.append(buildImgTag(hash));
				} else {
					// The bitmap must be in bitmapCache before the HTML is parsed below, because
					// the ImageGetter reads only the cache.
					bp = StringUtils.stringToBitmap(strHeadTag,activity.getResources().getDimensionPixelSize(R.dimen.px_24), Color.WHITE, Typeface.DEFAULT, activity.getResources().getColor(R.color.ff8));
					bitmapCache.put(hash, bp);

					// Starts one disk-write thread per word, on every bind.
					saveBitmapToDisk(bp, hash); // 保存到SD
					tagAndNameSb.append(buildImgTag(hash));
				}
				tagAndNameSb.append(" ");
			}
			if(setText){
				titleText.setText(wareName);
				titleTag.setText(formatStringFromSDCard(tagAndNameSb.toString()));
			}else{
				tagAndNameSb.append(wareName);
				titleText.setText(formatStringFromSDCard(tagAndNameSb.toString()));
			}
		}
		
		/**
		 * Writes the bitmap as a PNG whose file name is the decimal hash, which may be negative,
		 * such as -123. isDirectoryExist parses these names back into cache keys.
		 */
		class HtmlTextThread extends Thread {
			private int fileName;
			private Bitmap bitmap;

			public HtmlTextThread(int fileName, Bitmap bitmap) {
				this.fileName = fileName;
				this.bitmap = bitmap;
			}

			public void run() {
				String filePath = iconDir.getAbsolutePath() + File.separator + fileName;
				ImageUtils.saveBitmap(bitmap, filePath, CompressFormat.PNG);
			}
		}

		/**
		 * Resolves each img src by parsing it as an integer and reading bitmapCache; the disk is
		 * not read here. Any exception during lookup, such as a non-numeric src, is logged and the
		 * image is dropped.
		 */
		public CharSequence formatStringFromSDCard(String htmlString) {
			return Html.fromHtml(htmlString, new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					try {
						Integer fileName = Integer.parseInt(source);
						Bitmap bitmap = bitmapCache.get(fileName);
						drawable = new BitmapDrawable(bitmap);
						// Passes the drawable's intrinsic size through ToastUtil.dip2px to get its
						// bounds.
						drawable.setBounds(0, 0, ToastUtil.dip2px(activity, drawable.getIntrinsicWidth()),ToastUtil.dip2px(activity, drawable.getIntrinsicHeight()));
					} catch (Exception e) {
						LogUtil.e(logTag, e);
						drawable = null;
					}
					return drawable;
				}
			}, null);
		}

		/**
		 * Starts the thread without waiting, so the file may not exist yet when setTitleTag
		 * returns.
		 */
		private void saveBitmapToDisk(Bitmap bitmap, int fileName) {
			HtmlTextThread thread = new HtmlTextThread(fileName, bitmap);
			thread.start();
		}

	/**
	 * For hash 98 this yields <img src='98' style='margin:0 auto'/>. The src carries only the
	 * cache key, which the ImageGetter parses back. Every tag is logged.
	 */
	private String buildImgTag(int hash) {
		StringBuffer sb = new StringBuffer();
		sb.append("<img src=\'").append(hash).append("\' style=\'margin:0 auto\'/>");
		LogUtil.d(logTag, "(图片的绝对路径:)GetHtmlString:" + sb.toString());
		return sb.toString();
	}
		
	public class ViewHolder {
		public WrapWidthImageView bgImage;
		public ImageView img;
		public ImageView defaultImage;
		public ImageView soldOutImage;
		public TextView titleText;
		public TextView priceText;
		public UserInfoLayout sellerInfo;
		public ImageView tagImage;
		public TextView oldPriceText;
		public TextView titleTagText; //标签头显示
		public TextView soldCountText;//销量
	}
	
	/**
	 * Holds the item bound at creation time, so each bind installs a new listener for the current
	 * item.
	 */
	class PopularItemClickListener implements OnClickListener {
		private WareItem wareItem;
		public PopularItemClickListener(WareItem wareItem) {
			this.wareItem = wareItem;
		}
		@Override
		public void onClick(View v) {
			MeilaJump.jump(activity, wareItem.jump_data, wareItem.jump_label);
		}
	}
	
	/**
	 * Creates the directory if it is missing, or deletes and recreates it when a non-directory
	 * sits at that path. It then decodes every file in it into bitmapCache, keyed by the file name
	 * parsed as an int. Any exception is logged and stops the remaining files from loading, while
	 * keeping the entries added so far. Examples are a null listFiles result or a non-numeric file
	 * name.
	 */
	public void isDirectoryExist(){
		try { 
			iconDir = new File(iconDirPath);
			if (!iconDir.exists()) {
				iconDir.mkdirs();
			} else if (iconDir.isDirectory()) {
				;
			} else {
				if (iconDir.delete()) {
					iconDir.mkdirs();
				}
			} 
			iconDirReady = true;
			File[] files = iconDir.listFiles();
			for(File file : files){						
				// decodeFile returns null for a file it cannot decode, and that null is still
				// stored under the file's key.
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				String filePath = file.getAbsolutePath();
				String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1, filePath.length());
				bitmapCache.put(Integer.parseInt(fileName), bitmap);				
			}
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage());
		}
	}
	
	
}
