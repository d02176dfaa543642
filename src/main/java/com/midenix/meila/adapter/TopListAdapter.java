/*
 * Lists ranked ShowPhoto entries one row each; getView builds every row by calling
 * getTopListItemView with the photo at that position. A row shows the author, city, intro, linked
 * product, photo, rank badge, score and a grade button. Each row gets its own click listeners: the
 * avatar goes to userClickListener, the product opens its detail page, the photo posts a message
 * to clickHandler, and the grade button checks login first. clickHandler must be set through
 * setClickHandler before any photo is clicked.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.TextViewUtils;
import com.midenix.meila.widget.WrapHeightImageView;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.List;

public class TopListAdapter extends BaseAdapter {
	final String className = getClass().getSimpleName();

	List<ShowPhoto> photos;
	BaseActivityGroup activity;
	BitmapManager imageLoader;
	Handler clickHandler;
	public boolean showGradeButton = true;
	OnUserClickListener userClickListener;

	public TopListAdapter(BaseActivityGroup activity, List<ShowPhoto> dataList, OnUserClickListener userClickListener) {
		this.photos = dataList;
		this.activity = activity;
		this.userClickListener = userClickListener;
		imageLoader = new BitmapManager(activity);
	}

	public void setClickHandler(Handler handler) {
		this.clickHandler = handler;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ShowPhoto.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getTopListItemView(position, convertView, null, photos.get(position));
	}

	/**
	 * Public so a caller can render a row for any ShowPhoto. parent is not used. A null showPhoto
	 * returns the view unfilled, so a recycled view keeps its old content.
	 */
	public View getTopListItemView(final int position, View convertView, ViewGroup parent, ShowPhoto showPhoto) {
		TopListViewHolder holder;
		if (convertView == null) {
			holder = new TopListViewHolder();

			convertView = View.inflate(activity, R.layout.item_toplist, null);
			holder.separator = convertView.findViewById(R.id.sep);
			holder.headIcon = (UserHeadIconView) convertView.findViewById(R.id.img);
			// 姓名 照片 年龄 分数
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.genderText = (TextView) convertView.findViewById(R.id.gender_tv);
			holder.ageText = (TextView) convertView.findViewById(R.id.age_tv);
			holder.cityText = (TextView) convertView.findViewById(R.id.city_tv);
			holder.introText = (TextView) convertView.findViewById(R.id.intro_tv);
			holder.productText = (TextView) convertView.findViewById(R.id.product_tv);
			holder.showImage = (WrapHeightImageView) convertView.findViewById(R.id.show_img);
			holder.rankImage = (ImageView) convertView.findViewById(R.id.rank_iv);
			holder.rankLayout = convertView.findViewById(R.id.rl_rank_tv);
			holder.rankText = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score_tv);
			holder.visitText = (TextView) convertView.findViewById(R.id.visit1_tv);
			holder.gradeButton = (Button) convertView.findViewById(R.id.grade_btn);
			convertView.setTag(holder);
		} else {
			holder = (TopListViewHolder) convertView.getTag();
		}
		if (showPhoto != null) {
			// An empty avatar or type icon is passed as null, so a recycled row drops the previous
			// user's images.
			if (!TextUtils.isEmpty(showPhoto.user.avatar)) {
				holder.headIcon.setVisibility(View.VISIBLE);
				holder.headIcon.setUserHeadIcon(showPhoto.user.avatar);
			} else {
				holder.headIcon.setUserHeadIcon(null);
			}
			if (!TextUtils.isEmpty(showPhoto.user.new_type_icon)) {
				holder.headIcon.setTypeIcon(showPhoto.user.new_type_icon);
			} else {
				holder.headIcon.setTypeIcon(null);
			}
			TextHelper.setText(holder.nameText, showPhoto.user.nickname, activity);
			holder.genderText.setText(showPhoto.user.getGenderString());

			holder.ageText.setText(showPhoto.user.age_range);

			if (!TextUtils.isEmpty(showPhoto.city)) {
				holder.cityText.setText(showPhoto.city);
			} else {
				holder.cityText.setText("");
			}

			holder.headIcon.setOnClickListener(new TopListAvatarClickListener(this, showPhoto));

			if (TextUtils.isEmpty(showPhoto.intro)) {
				holder.introText.setVisibility(View.GONE);
			} else {
				holder.introText.setVisibility(View.VISIBLE);
				holder.introText.setText(showPhoto.intro);
			}

			// The product link needs both a product and a non-empty slug, because its click
			// listener opens the detail page by that slug.
			if (showPhoto.product != null && !TextUtils.isEmpty(showPhoto.product.slug)) {
				holder.productText.setVisibility(View.VISIBLE);
				holder.productText.setText(showPhoto.product.short_name);
				holder.productText.setOnClickListener(new TopListProductClickListener(this, showPhoto));
			} else {
				holder.productText.setVisibility(View.GONE);
			}

			// The photo's width and height go to setDefaultWH before the asynchronous load, whose
			// callback is the activity's eventListener.
			holder.showImage.setDefaultWH(showPhoto.img2_width, showPhoto.img2_height);
			imageLoader.loadBitmap(holder.showImage, showPhoto.img2, activity.eventListener, null);
			// The listener captures the position, not the photo, so the handler receives a list
			// index.
			holder.showImage.setOnClickListener(new TopListPhotoClickListener(this, position));

			// Ranks 1 to 3 show a medal drawable and hide the text badge. Other ranks show the
			// number, and anything above 99 shows as 99+: 120 shows 99+, while 42 shows 42.
			if (showPhoto.rank == 1) {
				holder.rankLayout.setVisibility(View.GONE);
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource((R.drawable.beauty_show_icon_no_1));
			} else if (showPhoto.rank == 2) {
				holder.rankLayout.setVisibility(View.GONE);
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource((R.drawable.beauty_show_icon_no_2));
			} else if (showPhoto.rank == 3) {
				holder.rankLayout.setVisibility(View.GONE);
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource((R.drawable.beauty_show_icon_no_3));
			} else {
				holder.rankLayout.setVisibility(View.VISIBLE);
				holder.rankImage.setVisibility(View.GONE);
				holder.rankText.setText(showPhoto.rank > 99 ? "99+" : showPhoto.rank + "");
			}

			String score = StringUtils.truncateZero(showPhoto.score);
			holder.scoreText.setText(score);
			// The smaller size starts one past the dot, so for 8.5 only the 5 is scaled by 0.88.
			// With no dot, indexOf gives -1 and the range starts at 0.
			TextViewUtils.setTextSize(holder.scoreText, score.indexOf(".") + 1, score.length(), 0.88f);
			holder.visitText.setText(showPhoto.score_count + "人参与");

			// A voted photo shows the done label on a disabled button; the grade listener is
			// attached in both cases.
			if (showPhoto.voted) {
				holder.gradeButton.setText("已打分");
				holder.gradeButton.setEnabled(false);
			} else {
				holder.gradeButton.setText("打分");
				holder.gradeButton.setEnabled(true);
			}
			holder.gradeButton.setOnClickListener(new TopListGradeClickListener(this, showPhoto));

			// the grade button is hidden while showGradeButton is set
			holder.gradeButton.setVisibility(showGradeButton ? View.GONE : View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches every child view of item_toplist for reuse through the row tag.
	 */
	class TopListViewHolder {
		View separator;
		UserHeadIconView headIcon;
		TextView nameText;
		TextView genderText;
		TextView ageText;
		TextView cityText;
		TextView introText;
		TextView productText;
		WrapHeightImageView showImage;
		ImageView rankImage;
		View rankLayout;
		TextView rankText;
		TextView scoreText;
		TextView visitText;
		Button gradeButton;
	}
}
