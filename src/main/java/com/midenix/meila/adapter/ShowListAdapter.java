/*
 * Binds a list of ShowItem rows, each pairing a show with an optional photo, into recycled row
 * views. getView looks up the item and hands it to getTopListItemView, which inflates a row once,
 * caches its child views in a ShowListViewHolder, and rebinds every field on each call. Clicks are
 * wired with small listener objects that hold this adapter and read its package-visible fields.
 * Each row uses either an entered layout (image, rank, score, grade button) or a not-entered
 * placeholder, depending on whether the photo and its slug exist.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.bean.ShowItem;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.WrapHeightImageView;

import java.util.List;

public class ShowListAdapter extends BaseAdapter {
	/**
	 * The host activity group; the listeners in this package use it to start screens and to run
	 * the login check.
	 */
	BaseActivityGroup activity;
	BitmapManager imageLoader;
	/**
	 * May be null; ShowShareClickListener checks it before calling.
	 */
	ShowShareListener shareListener;
	/**
	 * Read live by getCount and getView; a null list gives a count of zero, so no row is
	 * requested.
	 */
	List<ShowItem> items;
	OnUserClickListener listener;
	public ShowListAdapter(BaseActivityGroup activity,List<ShowItem> items,ShowShareListener shareListener,OnUserClickListener listener){
		this.items = items;
		this.activity = activity;
		imageLoader = new BitmapManager(activity);
		this.shareListener = shareListener;
		this.listener = listener;
	}
	
	public int getCount() {
		return items==null?0:items.size();
	}

	/**
	 * Returns the position itself, not the ShowItem, so callers that need the item must index
	 * items themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * parent is passed on as null; getTopListItemView ignores it and inflates with a null root.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ShowItem item = items.get(position);
		return getTopListItemView(position, convertView, null, item);
	}

	/**
	 * convertView must be null or a row this method returned earlier, because its tag is cast to
	 * ShowListViewHolder.
	 */
	public View getTopListItemView(int position, View convertView, ViewGroup parent, ShowItem item) {
		ShowListViewHolder holder = null;
		// On first use the row is inflated and each child is looked up once and stored in the tag,
		// so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_user_showlist, null);
			holder = new ShowListViewHolder();
			holder.separatorView = convertView.findViewById(R.id.sep);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.typeImage = (ImageView) convertView.findViewById(R.id.type_iv);
			holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
			holder.genderText = (TextView) convertView.findViewById(R.id.gender_tv);
			holder.ageText = (TextView) convertView.findViewById(R.id.age_tv);
			holder.skinText = (TextView) convertView.findViewById(R.id.skin_tv);
			holder.introText = (TextView) convertView.findViewById(R.id.intro_tv);
			holder.productText = (TextView) convertView.findViewById(R.id.product_tv);
			holder.showImage = (WrapHeightImageView) convertView.findViewById(R.id.show_img);
			holder.showImageEmptyLayout = convertView.findViewById(R.id.show_img_empty_layout);
			holder.showImageEmptyTip = (TextView) convertView.findViewById(R.id.show_img_empty_tip);
			holder.col3 = convertView.findViewById(R.id.col3);
			holder.rankOuter = convertView.findViewById(R.id.rank_outer);
			holder.rankText = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.scoreLayout = convertView.findViewById(R.id.score_layout);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score_tv);
			holder.visitText = (TextView) convertView.findViewById(R.id.visit1_tv);
			holder.gradeButton = (Button) convertView.findViewById(R.id.grade_btn);
			convertView.setTag(holder);
		} else {
			holder = (ShowListViewHolder) convertView.getTag();
		}
		
		// Only the first row hides its separator, so there is no divider above the top item.
		if (position == 0) {
			holder.separatorView.setVisibility(View.GONE);
		} else {
			holder.separatorView.setVisibility(View.VISIBLE);
		}
		
		// The show is read without a null check; a missing photo hides the intro and product, and
		// the photo-present test below treats it as "not entered".
		ShowPhoto photo = item.photo;
		
		ShowInfo show = item.show;
		
		holder.nameText.setText(show.title);
		holder.levelText.setText(show.sub_title);
		
		// New listeners are created on every bind, so a recycled row always points at its current
		// show and not the one it first displayed.
		holder.nameText.setOnClickListener(new ShowTopListClickListener(this,show));
		
		holder.levelText.setOnClickListener(new ShowSubTitleClickListener(this, show));
		
		// Visibility is set in both branches because a recycled row keeps whatever state the
		// previous item left.
		if(photo == null || TextUtils.isEmpty(photo.intro)){
			holder.introText.setVisibility(View.GONE);
		}else{
			holder.introText.setVisibility(View.VISIBLE);
            holder.introText.setText(item.photo.intro);
		}

		// The product label appears only when the product has a non-empty slug, because that slug
		// opens the product screen; the label shows short_name.
		if(photo != null && photo.product != null && !TextUtils.isEmpty(photo.product.slug)){
			holder.productText.setVisibility(View.VISIBLE);
			holder.productText.setText(item.photo.product.short_name);
			holder.productText.setOnClickListener(new ShowProductClickListener(this, item));
		}else{
			holder.productText.setVisibility(View.GONE);
		}
		
		// A photo with a slug counts as entered in the show; otherwise the else branch shows the
		// not-entered placeholder.
		if (photo != null && photo.slug != null) {
			holder.scoreLayout.setVisibility(View.VISIBLE);
			holder.visitText.setVisibility(View.VISIBLE);
			holder.gradeButton.setVisibility(View.VISIBLE);
			
			holder.showImageEmptyLayout.setVisibility(View.GONE);
			holder.showImage.setVisibility(View.VISIBLE);
			// The image view gets the photo's img2 dimensions before loadBitmap is asked for img2,
			// with the activity's event listener as the callback.
			holder.showImage.setDefaultWH(photo.img2_width, photo.img2_height);
			imageLoader.loadBitmap(holder.showImage, photo.img2, activity.eventListener, null);
			holder.showImage.setOnClickListener(new ShowListPhotoClickListener(this, photo, position));
			
			// Ranks 1 to 3 use a medal icon with empty text; any other value prints the number,
			// e.g. rank 7 shows "7" on the no4_99 background.
			if (photo.rank == 1) {
				holder.rankText.setText("");
				holder.rankText.setBackgroundResource(R.drawable.icon_no1);
				holder.rankOuter.setBackgroundResource(R.drawable.no123_bg);
			} else if (photo.rank == 2) {
				holder.rankText.setText("");
				holder.rankText.setBackgroundResource(R.drawable.icon_no2);
				holder.rankOuter.setBackgroundResource(R.drawable.no123_bg);
			} else if (photo.rank == 3) {
				holder.rankText.setText("");
				holder.rankText.setBackgroundResource(R.drawable.icon_no3);
				holder.rankOuter.setBackgroundResource(R.drawable.no123_bg);
			} else {
				holder.rankText.setText(photo.rank + "");
				// Text size is set here, and to 12 in the not-entered branch, because a recycled
				// row keeps its previous size.
				holder.rankText.setTextSize(16f);
				holder.rankText.setBackgroundResource(R.drawable.translucent_background);
				holder.rankOuter.setBackgroundResource(R.drawable.no4_99_bg);
			}
			holder.scoreText.setText(photo.score);
			// score_count is joined to the suffix text, e.g. 35 gives "35人参与".
			holder.visitText.setText(photo.score_count + "人参与");
			
			// The local user's own photo gets share text and the share listener; any other user's
			// photo gets grade text and the grade listener.
			if (photo.user.isLocalUser()) {
				holder.gradeButton.setText("分享");
				holder.gradeButton.setEnabled(true);
				holder.gradeButton.setOnClickListener(new ShowShareClickListener(this, item));
				holder.gradeButton.setVisibility(View.GONE);
			} else {
				holder.gradeButton.setVisibility(View.VISIBLE);
				// A photo already voted on disables the button; otherwise the button is enabled
				// only while the show has not expired.
				if (photo.voted) {
					holder.gradeButton.setText("已打分");
					holder.gradeButton.setEnabled(false);
				} else {
					holder.gradeButton.setText("打分");
					holder.gradeButton.setEnabled(!item.show.is_expired);
				}
				holder.gradeButton.setOnClickListener(new ShowGradeClickListener(this,photo));
			}
			
			// expired shows and the local user's own photo never show the grade button
			if(item != null && show != null && item.show.is_expired){
				holder.gradeButton.setVisibility(View.GONE);
			}else{
				if (!photo.user.isLocalUser()) {
					holder.gradeButton.setVisibility(View.VISIBLE);
				} else {
					holder.gradeButton.setVisibility(View.GONE);
				}
			}
		} else {
			// Not-entered row: the rank slot shows text at size 12, and resource 0 clears any
			// medal background left by a recycled row.
			holder.rankText.setText("未参加");
			holder.rankText.setTextSize(12f);
			holder.rankText.setBackgroundResource(0);
			holder.rankOuter.setBackgroundResource(R.drawable.no4_99_bg);
			// INVISIBLE, unlike GONE, keeps the space of the score, visit count and button in the
			// layout.
			holder.scoreLayout.setVisibility(View.INVISIBLE);
			holder.visitText.setVisibility(View.INVISIBLE);
			holder.gradeButton.setVisibility(View.INVISIBLE);
			
			holder.showImageEmptyLayout.setVisibility(View.VISIBLE);
			holder.showImage.setVisibility(View.GONE);
			// Tapping the placeholder opens the add-picture screen for this show; the tip text
			// comes from the show.
			holder.showImageEmptyLayout.setOnClickListener(new ShowEmptyImageClickListener(this, show));
			holder.showImageEmptyTip.setText(show.tip);
		}
		
		
		return convertView;
	}

	/**
	 * Caches a row's child views in its tag so rebinding avoids repeated lookups.
	 */
	class ShowListViewHolder {
		View separatorView;
		TextView nameText;
		ImageView typeImage;
		TextView levelText;
		TextView genderText;
		TextView ageText;
		TextView skinText;
		TextView introText;
		TextView productText;
		
		WrapHeightImageView showImage;
		View showImageEmptyLayout;
		TextView showImageEmptyTip;
		
		View col3;
		View rankOuter;
		TextView rankText;
		View scoreLayout;
		TextView scoreText;
		TextView visitText;
		Button gradeButton;
	}
	
	/**
	 * Implemented by the host to share a row; ShowShareClickListener calls it with the row's
	 * ShowItem.
	 */
	public interface ShowShareListener{
		public void clickShare(ShowItem item);
	}

	/** Returns enough spaces, in the text view's paint, to cover the measured width of textParent. */
	public static String getLeftBlankString(View textParent, TextView textview) {
		// measure(0, 0) passes UNSPECIFIED specs with size 0, so the result is the view's natural
		// content width, not its laid-out width.
		textParent.measure(0, 0);
		int layoutWidth = textParent.getMeasuredWidth();

		float assertRect[] = new float[1];
		textview.getPaint().getTextWidths(" ", assertRect);
		// Count is width divided by one space's width, plus one, truncated: e.g. 100 px over 7.5
		// px gives 13.33 + 1, so 14 spaces, enough to reach the measured width.
		int g = (int) (layoutWidth / assertRect[0] + 1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < g; i++) {
			sb.append(" ");
		}
		return sb.toString();
	}
}
