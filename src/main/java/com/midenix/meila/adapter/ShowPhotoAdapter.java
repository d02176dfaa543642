/*
 * Renders a user's photo posts as two-column rows on top of TwoColumnListAdapter. A header shows
 * the total count passed to the constructor, and a footer opens the full list. fillItem fills the
 * left and right cell of each row. A missing item hides its cell; a present one loads its image,
 * formats its score and opens the photo on click.
 */
package com.midenix.meila.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

import java.util.List;

public class ShowPhotoAdapter extends TwoColumnListAdapter {
	public ShowPhotoAdapter(BaseActivityGroup activity, List<ShowPhoto> showphotos, User user, int count) {
		super(activity, showphotos, user);
		this.totalCount = count;
		LogUtil.i("MultiplicityBaseAdapter", "showphotos_count:" + count);
	}

	@Override
	public void decorateHeaderView(View view) {
		view.findViewById(R.id.header_top_dev).setVisibility(View.VISIBLE);
		view.setBackgroundResource(R.color.white);
		setHeaderRightHide(false);
		headerTitle.setText("秀美照(" + totalCount + ")");
		// Drops any click listener the header view carries.
		view.setOnClickListener(null);
	}

	@Override
	public void decorateFooterView(View view) {
		view.setOnClickListener(new ShowPhotoMoreClickListener(this));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderFooterViews v;
		// A recycled view is reused only if it is this row layout; any other recycled view is
		// replaced by a fresh inflate.
		if (convertView == null || convertView.getId() != R.id.item_userinfo_beautyshow) {
			v = new HeaderFooterViews();
			convertView = View.inflate(activity, R.layout.item_userinfo_beautyshow, null);
			// Here headerView and footerView hold the left cell item1 and the right cell item2,
			// not list header and footer views.
			v.headerView = convertView.findViewById(R.id.item1);
			v.footerView = convertView.findViewById(R.id.item2);
			convertView.setTag(v);
		} else {
			v = (HeaderFooterViews) convertView.getTag();
		}

		ShowPhoto item = (ShowPhoto) getItem(position, 0); // left item
		fillItem(v.headerView, item, getRowIndex(position) * position);
		ShowPhoto item2 = (ShowPhoto) getItem(position, 1); // right item
		fillItem(v.footerView, item2, getRowIndex(position) * position + 1);

		setLineSpanHeight(convertView, position);
		handleBottomLine(convertView, position);
		convertView.setOnClickListener(null);
		return convertView;
	}

	public void fillItem(View view, ShowPhoto b, int tag) {
		ImageView image = (ImageView) view.findViewById(R.id.iv_img);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
		if (b != null) {
			view.setVisibility(View.VISIBLE);
			imageLoader.loadBitmap(image, b.img, new ShowPhotoImageLoadListener(this), null);
			title.setText(b.title);
			if (StringUtils.isNotEmpty(b.score)) {
				// round the score to one decimal place
				float adouble = Float.valueOf(b.score).floatValue();
				int ii = Math.round(adouble * 10);
				float f = (float) ii / 10;
				String str = String.valueOf(f);
				SpannableString spannableString = new SpannableString(str + "分");
				AbsoluteSizeSpan firstAbsoluteSpan = new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.px_text_26_w750));

				AbsoluteSizeSpan secondAbsoluteSpan = new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.px_text_22_w750));

				// 设置spannableString从第几个字符到第几个字符的字符大小
				int number = spannableString.toString().indexOf(".");
				// The integer part takes the 26 size and the fraction with 分 takes the 22 size:
				// for 4.6分 the first span covers 4. and the second covers .6分.
				spannableString.setSpan(firstAbsoluteSpan, 0, number + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(secondAbsoluteSpan, number, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_score.setText(spannableString);
			} else {
				// Clearing the score stops a recycled cell from showing an earlier score.
				tv_score.setText("");
			}
			view.setOnClickListener(new ShowPhotoJumpClickListener(this, b));
		} else {
			// The score text is left as set on the recycled view while the cell is hidden.
			view.setVisibility(View.INVISIBLE);
		}
	}
}
