/*
 * Lays out menu items as a grid with four cells per list row. Each cell gets an icon, title,
 * message badge, "new" marker and special marker, and a click through MineGridItemClickListener.
 * Friend and chat cells read counts from the application's UserInfoNums and hand their badge view
 * to an OnMsgViewLoadListener. Both markers read a boolean preference keyed by jump_label, which
 * the click listener saves as false, so they stay hidden after the first tap. An optional header
 * is inflated on request, and its title can be changed through setmHeaderTitleView.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.MineMenuItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.BadgeUtils;
import com.midenix.meila.util.PrefUtil;

import java.util.List;

public class MineGridAdapter extends MeilaBaseAdapter {

	private List<MineMenuItem> menuItems;
	private boolean needHeader;

	Activity activity;
	protected BitmapManager bitmapLoader;

	private View headerView;

	private TextView headerTitleView;

	/**
	 * Static, and overwritten by every constructor from the px_24 dimension; it is the base width
	 * of the message badge.
	 */
	public static int badgeWidth;

	private OnMsgViewLoadListener msgViewLoadListener;

	public void setOnMsgViewLoadListener(OnMsgViewLoadListener listener) {
		this.msgViewLoadListener = listener;
	}

	public MineGridAdapter(Activity activity, List<MineMenuItem> menuItems) {
		this(activity, menuItems, false);
	}

	public MineGridAdapter(Activity activity, List<MineMenuItem> menuItems, boolean needHeader) {
		this.menuItems = menuItems;
		this.needHeader = needHeader;
		this.activity = activity;
		bitmapLoader = new BitmapManager(activity);
		this.badgeWidth = activity.getResources().getDimensionPixelOffset(R.dimen.px_24);
	}

	/**
	 * 每行4个单元格，返回所需行数
	 */
	@Override
	public int getCount() {
		// Rows are the ceiling of size over 4: 8 items give 2 rows, 9 items give 3.
		return menuItems == null ? 0 : (menuItems.size() % 4 == 0 ? menuItems.size() / 4 : (menuItems.size() / 4 + 1));
	}

	@Override
	public Object getItem(int position) {
		// Indexes the item list directly, not by row, so it expects a cell index such as the one
		// bindCell computes.
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class MineGridViewHolder {
		View container;
		View bottomLine;
		View bottomSpace;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MineGridViewHolder viewHolder;
		// A recycled view is reused only when its id is the grid row container; any other view is
		// replaced by a fresh inflation.
		if (view == null || view.getId() != R.id.item_minecell_gird_container) {
			viewHolder = new MineGridViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.item_minecell_gird_container, null);
			viewHolder.container = view.findViewById(R.id.ll_container);
			viewHolder.bottomLine = view.findViewById(R.id.view_bottom_line);
			viewHolder.bottomSpace = view.findViewById(R.id.view_bottom_space);
			view.setTag(viewHolder);
		} else {
			viewHolder = (MineGridViewHolder) view.getTag();
		}

		for (int i = 0; i < 4; i++) { // 每一行有4个Cell
			bindCell((ViewGroup) viewHolder.container, position, i);
		}
		// The last row hides its bottom line and shows the bottom space in its place.
		viewHolder.bottomLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

		if (position == getCount() - 1) {
			viewHolder.bottomSpace.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottomSpace.setVisibility(View.GONE);
		}
		return view;
	}

	void bindCell(ViewGroup parent, int rowNum, int cellNum) {
		View cellView = parent.getChildAt(cellNum);
		ImageView iconView = (ImageView) cellView.findViewById(R.id.iv_icon);
		TextView titleView = (TextView) cellView.findViewById(R.id.tv_title);
		ImageView newView = (ImageView) cellView.findViewById(R.id.iv_new);
		TextView msgDotView = (TextView) cellView.findViewById(R.id.tv_msg_dot);
		ImageView chooseSpecialView = (ImageView) cellView.findViewById(R.id.iv_choose_special);

		// The fourth cell of each row hides its column line.
		if (cellNum == 3) {
			cellView.findViewById(R.id.grid_clo_line).setVisibility(View.GONE);
		}

		// Maps row and cell to an item index: row 2, cell 1 gives 2*4+1 = 9. With 9 items that
		// index is past the end, so the cell becomes INVISIBLE and still keeps its space in the
		// row.
		int position = rowNum * 4 + cellNum;
		if (position >= menuItems.size()) {
			cellView.setVisibility(View.INVISIBLE); // 如果没数据显示了，但不影响布局
			if (cellNum < 3) {
				parent.getChildAt(cellNum + 1).setVisibility(View.INVISIBLE);
			}
		} else {
			cellView.setVisibility(View.VISIBLE);
			if (cellNum < 3) {
				parent.getChildAt(cellNum + 1).setVisibility(View.VISIBLE);
			}

			MineMenuItem item = (MineMenuItem) getItem(position);
			titleView.setText(item.title);
			bitmapLoader.loadBitmap(iconView, item.icon.img4, new MineGridImageCallback(this), null);

			boolean myfriend = item.jump_label.equals(MeilaJump.JumpLabel.myfriend.toString());
			boolean chat = item.jump_label.equals(MeilaJump.JumpLabel.mychat.toString());
			if (myfriend || chat) {
				if (User.isUserValid(User.getLocalUser())) {
					UserInfoNums userInfoNums = MeilaApplication.instance.userInfoNums;
					if (userInfoNums != null) {
						// 获取最新消息数
						int num = 0;
						if (myfriend) {
							num = userInfoNums.friends;
						} else {
							num = userInfoNums.chat;
						}
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgDotView.getLayoutParams();
						// Two-digit counts widen the badge by a factor of 1.3: with badgeWidth 24
						// the width becomes 31 after the int cast.
						if (num > 9) {
							params.width = (int) (badgeWidth * 1.3f);
							msgDotView.setLayoutParams(params);
						} else {
							params.width = badgeWidth;
							msgDotView.setLayoutParams(params);
						}
						BadgeUtils.handleMessageWithTextView(msgDotView, num, false);
					}
				}
				// The listener is called even when no counts were loaded, so
				// setOnMsgViewLoadListener must have been called before any friend or chat cell is
				// bound.
				if (myfriend) {
					msgViewLoadListener.onFriendsMessafeViewLoad(msgDotView);
				} else {
					msgViewLoadListener.onChatMessageViewLoad(msgDotView);
				}
			} else {
				msgDotView.setVisibility(View.GONE);
			}
			// The preference defaults to true, so a new item shows its marker until its key has
			// been saved as false.
			if (item.is_new && PrefUtil.loadBoolean(item.jump_label, true)) {
				newView.setVisibility(View.VISIBLE);
			} else {
				newView.setVisibility(View.GONE);
			}
			if (item.jump_label.equals(MeilaJump.JumpLabel.mygirlnecessary.toString()) && PrefUtil.loadBoolean(item.jump_label, true)) {
				chooseSpecialView.setVisibility(View.VISIBLE);
			} else {
				chooseSpecialView.setVisibility(View.GONE);
			}

			cellView.setOnClickListener(new MineGridItemClickListener(this, item));
		}
	}

	@Override
	public boolean isNeedHeader() {
		return needHeader;
	}

	@Override
	public boolean isNeedFooter() {
		return false;
	}

	@Override
	public View getHeaderView(View convertView) {
		// Inflates a new header on every call and replaces the stored title view, so
		// setmHeaderTitleView updates only the header returned last.
		headerView = LayoutInflater.from(activity).inflate(R.layout.header_minecellgrid, null);
		headerTitleView = (TextView) headerView.findViewById(R.id.tv_header_title);
		return headerView;
	}

	@Override
	public View getFooterView(View convertView) {
		return null;
	}

	public void setmHeaderTitleView(String title) {
		// Before getHeaderView has run there is no title view, and the call does nothing.
		if (headerTitleView != null) {
			headerTitleView.setText(title);
		}
	}

	public interface OnMsgViewLoadListener {
		public void onChatMessageViewLoad(TextView view);

		public void onFriendsMessafeViewLoad(TextView view);
	}

}
