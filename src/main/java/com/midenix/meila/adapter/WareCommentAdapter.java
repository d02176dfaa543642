/*
 * Binds a list of ware items to rows showing a thumbnail, a title and one of three comment
 * controls: an add button, a view button or a waiting text. getView picks the control from the
 * item's comment and the adapter's userState, then attaches fresh click listeners that capture the
 * current item. Those listeners read activity, userState and orderDetail straight from this
 * adapter, so these fields are state shared with them. setDataList only swaps the list reference,
 * so callers refresh the view themselves.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

public class WareCommentAdapter extends BaseAdapter {
	/**
	 * One instance serves every row; it drops bitmaps whose path no longer matches the target
	 * view's tag.
	 */
	public BitmapCoder.ImageCallback imageLoadCallback = new CommentImageLoadListener(this);

	BaseActivityGroup activity;
	private List<WareItem> items;
	private BitmapManager bitmapLoader;
	private LayoutInflater inflater;
	/**
	 * When true, rows without a comment show the waiting text rather than the add button, and the
	 * query button opens the seller review screen.
	 */
	boolean userState = false;
	private ShareListener shareCallback;
	private final int stateAddComment = 0;
	private final int stateQueryComment = 1;
	private final int stateWaitComment = 2;
	/**
	 * Working value that getView overwrites for each row; it carries nothing from one row to the
	 * next.
	 */
	private int commentState = stateAddComment;
	/**
	 * Its trade_no is sent with an item's slug when the add button is tapped, so it must be
	 * non-null for that button to work.
	 */
	OrderDetail orderDetail;

	public WareCommentAdapter(BaseActivityGroup act, boolean userState, OrderDetail orderDetail) {
		this.activity = act;
		this.inflater = LayoutInflater.from(activity);
		bitmapLoader = new BitmapManager(activity);
		this.userState = userState;
		this.orderDetail = orderDetail;
	}

	public void setUserState(boolean userState) {
		this.userState = userState;
	}

	public void setShareCallBack(ShareListener callback) {
		this.shareCallback = callback;
	}

	public void setDataList(List<WareItem> list) {
		items = list;
	}

	public int getCount() {
		// A null list counts as empty, so no rows are requested until a list is set.
		return null == items ? 0 : items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Makes exactly one of the three controls visible. The other two become INVISIBLE, which keeps
	 * their layout space. An unknown state changes nothing.
	 */
	public void switchCommentBtnState(int state, ViewHolder holder) {
		switch (state) {
		case stateAddComment:
			holder.waitCommentText.setVisibility(View.INVISIBLE);
			holder.addCommentButton.setVisibility(View.VISIBLE);
			holder.queryCommentButton.setVisibility(View.INVISIBLE);
			break;
		case stateQueryComment:
			holder.waitCommentText.setVisibility(View.INVISIBLE);
			holder.addCommentButton.setVisibility(View.INVISIBLE);
			holder.queryCommentButton.setVisibility(View.VISIBLE);
			break;
		case stateWaitComment:
			holder.waitCommentText.setVisibility(View.VISIBLE);
			holder.addCommentButton.setVisibility(View.INVISIBLE);
			holder.queryCommentButton.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		WareItem item = items.get(position);
		ViewHolder holder;
		// A new row is inflated once and its views are cached in the tag, so recycled rows skip
		// the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_ware_comment, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.ware_img);
			holder.title = (TextView) convertView.findViewById(R.id.ware_title);
			holder.waitCommentText = (TextView) convertView.findViewById(R.id.wait_comment_tv);
			holder.addCommentButton = (Button) convertView.findViewById(R.id.add_comment_btn);
			holder.queryCommentButton = (Button) convertView.findViewById(R.id.query_comment_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind, so a recycled row acts on its current item and not
		// on the one it showed before.
		holder.addCommentButton.setOnClickListener(new AddCommentClickListener(this, item));
		holder.queryCommentButton.setOnClickListener(new QueryCommentClickListener(this, item));
		if (item != null) {
			// An existing comment wins over userState: an item that has a comment and userState
			// true still gets the view button, not the waiting text.
			if (item.comment != null) {
				commentState = stateQueryComment;
				switchCommentBtnState(stateQueryComment, holder);
			} else if (userState) {
				commentState = stateWaitComment;
			} else {
				commentState = stateAddComment;
			}
			switchCommentBtnState(commentState, holder);

			// The thumbnail loads only when the item has a subware with an image set.
			if (item != null && item.subware != null && item.subware.img_all != null)
				bitmapLoader.loadBitmap(holder.image, item.subware.img_all.thumb(), imageLoadCallback, null);
			// An empty name hides the title with GONE, which removes its space from the row.
			if (!TextUtils.isEmpty(item.name)) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(item.name);
			} else {
				holder.title.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Cached views for one row, stored as the row view's tag.
	 */
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView waitCommentText;
		Button addCommentButton;
		Button queryCommentButton;
	}

	/**
	 * Callback type accepted by setShareCallBack; it receives the item to share.
	 */
	public interface ShareListener {
		public void doShare(WareItem item);
	}
}
