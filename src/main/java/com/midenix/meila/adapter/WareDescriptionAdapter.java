/*
 * Shows an editable ware description as a list of text and image entries, with each entry's tag
 * choosing its layout. Tapping an entry's text or image calls showMenu. showMenu builds a popup
 * with an edit entry and a delete entry and places it over the tapped view using calcPopupXY and
 * getViewAbsoluteLocation. Both entries get listeners that dismiss the popup and report back
 * through ItemOperationListener. The adapter only reports edits and deletes; changing the list is
 * left to the callback's owner, who passes a new list through setList.
 */
package com.midenix.meila.adapter;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.WareDescriptionUpLoad;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

public class WareDescriptionAdapter extends BaseAdapter {
	private BaseActivityGroup activity;
	private List<WareDescriptionUpLoad> list;
	/**
	 * Receives edit and delete requests from the popup; the menu listeners read it when clicked,
	 * so a callback set later still reaches menus that are already open.
	 */
	ItemOperationListener callback;
	private LayoutInflater inflater;
	private BitmapManager bitmapLoader;

	public WareDescriptionAdapter(BaseActivityGroup act, List<WareDescriptionUpLoad> list) {
		this.activity = act;
		this.list = list;
		this.inflater = activity.getLayoutInflater();
		bitmapLoader = new BitmapManager(act);
	}

	public void setList(List<WareDescriptionUpLoad> list) {
		this.list = list;
	}

	public void setItemCallBack(ItemOperationListener list) {
		this.callback = list;
	}

	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Tag 0 maps to the text layout and tag 1 to the image layout; any other tag also falls back
	 * to text type 0. The list must be non-null here.
	 */
	public int getItemViewType(int position) {
		int type = 0;
		WareDescriptionUpLoad upLoad = list.get(position);
		if (upLoad.tag == 0) {
			type = 0;
		} else if (upLoad.tag == 1) {
			type = 1;
		}
		return type;
	}

	/**
	 * Matches the two types getItemViewType returns, so the list only recycles a row into a layout
	 * of the same type.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		WareDescriptionUpLoad item = list.get(position);
		ViewHolder holder;
		// A new row is inflated for its type, and a recycled row comes back with the same type, so
		// the holder always has the field that type needs.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(R.layout.item_ware_description_text, null);
				holder.textView = (TextView) convertView.findViewById(R.id.ware_description_text);
				convertView.setTag(holder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_ware_description_img, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.ware_description_img);
				convertView.setTag(holder);
				break;
			default:
				break;
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (item != null) {
			switch (getItemViewType(position)) {
			case 0:
				// Text is rendered through TextHelper and made tappable only when it is non-empty.
				if (!TextUtils.isEmpty(item.text)) {
					TextHelper.setText(holder.textView, item.text, activity);
					holder.textView.setOnClickListener(new TextEditClickListener(this, holder, position, item));
				}
				break;
			case 1:
				// A remote URL takes priority over a local file path; the extra true argument is
				// passed only for the local path load.
				if (!TextUtils.isEmpty(item.imgUrl)) {
					bitmapLoader.loadBitmap(holder.imageView, item.imgUrl, activity.eventListener, null);
				} else if (!TextUtils.isEmpty(item.imgLocalPath)) {
					bitmapLoader.loadBitmap(holder.imageView, item.imgLocalPath, activity.eventListener, null, true);
				}
				// The image is tappable even when neither source is set, so the menu still opens
				// for it.
				holder.imageView.setOnClickListener(new ImageEditClickListener(this, holder, position, item));
				break;
			default:
				break;
			}
		}
		return convertView;
	}

	/**
	 * Builds a new popup on every call, and isImage picks the edit entry's label. The popup is
	 * focusable and closes on touches outside it. It is shown relative to the anchor's parent at
	 * the coordinates from calcPopupXY, so the anchor must be attached to a parent.
	 */
	public void showMenu(View anchor, int position, WareDescriptionUpLoad item, boolean isImage) {
		LayoutInflater inflate = LayoutInflater.from(activity);
		ViewGroup menuView = (ViewGroup) inflate.inflate(R.layout.activity_menu_edit, null);
		TextView edit = (TextView) menuView.findViewById(R.id.menu_edit);
		if (isImage) {
			edit.setText("替换");
		} else {
			edit.setText("编辑");
		}
		TextView delete = (TextView) menuView.findViewById(R.id.menu_deleted);
		menuView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		PopupWindow window = new PopupWindow(activity);
		window.setWidth(LayoutParams.WRAP_CONTENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		window.setContentView(menuView);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		int c[] = calcPopupXY(menuView, anchor);
		window.showAtLocation((View) anchor.getParent(), Gravity.NO_GRAVITY, c[0], c[1]);
		// Listeners are attached after the popup exists because each one needs the window in order
		// to dismiss it.
		edit.setOnClickListener(new MenuEditClickListener(this, window, position, item));
		delete.setOnClickListener(new MenuDeleteClickListener(this, window, position));
	}

	/**
	 * Centers the popup horizontally on the anchor and puts its bottom edge at the anchor's
	 * vertical middle, measuring the menu with UNSPECIFIED specs to get its natural size. Example:
	 * anchor left 100, right 300, top 500, height 200 and a menu 80 by 60 give x = 100 + 100 - 40
	 * = 160 and y = 500 + 100 - 60 = 540.
	 */
	public int[] calcPopupXY(View popupView, View anchorView) {
		popupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = popupView.getMeasuredWidth();
		int height = popupView.getMeasuredHeight();
		Rect rect = WareDescriptionAdapter.getViewAbsoluteLocation(anchorView);
		int x = rect.left + (rect.right - rect.left) / 2 - width / 2;
		int y = rect.top + (rect.height()) / 2 - height;
		// keep the popup between the title bar and the bottom bar
		if (y < ToastUtil.getStatusHeight() + activity.getResources().getDimension(R.dimen.px_88)) {
			// A popup placed too high is moved down so its top sits just below the status bar plus
			// the px_88 dimension.
			y = (int) (ToastUtil.getStatusHeight() + activity.getResources().getDimension(R.dimen.px_88));
		}
		if (y > MeilaApplication.screenHeight - activity.getResources().getDimension(R.dimen.px_98)) {
			// A top edge past the lower limit moves the popup up so that its bottom meets that
			// limit. For example, screen height 1920, a bar dimension of 100 and a menu height of
			// 60 give 1920 - 100 - 60 = 1760.
			y = (int) (MeilaApplication.screenHeight - activity.getResources().getDimension(R.dimen.px_98)) - height;
		}
		return new int[] { x, y };
	}

	/**
	 * Returns the view's on-screen bounds from getLocationOnScreen plus its measured size, so the
	 * view must already be measured; a null view gives an empty Rect at 0,0.
	 */
	public static Rect getViewAbsoluteLocation(View view) {
		Rect rect = null;
		if (view == null) {
			rect = new Rect();
		} else {
			int location[] = new int[2];
			view.getLocationOnScreen(location);
			int width = view.getMeasuredWidth();
			int height = view.getMeasuredHeight();
			rect = new Rect();
			rect.left = location[0];
			rect.top = location[1];
			rect.right = rect.left + width;
			rect.bottom = rect.top + height;
		}
		return rect;
	}

	/**
	 * Only the field for the row's type is set; the other one stays null.
	 */
	class ViewHolder {
		TextView textView;
		ImageView imageView;
	}

	/**
	 * Implemented by the list's owner to act on menu choices; position is the adapter position
	 * captured when the menu was shown.
	 */
	public interface ItemOperationListener {
		public void onItemEdit(int position, WareDescriptionUpLoad item);

		public void onItemDelete(int position);
	}
}
