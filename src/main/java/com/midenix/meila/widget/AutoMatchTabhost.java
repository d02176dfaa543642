/*
 * Lays out a horizontal row of tabs, one inflated child per MbuyTab, and sizes itself to the
 * summed width of its children so a HorizontalScrollView parent can scroll it. setDataList
 * rebuilds every child, but only when the list has changed. addData, setTabName and setCurItem
 * record positions in dirtyIndexes, and updateLayout then rebinds just those children through
 * getView. Each updateLayout picks a starting margin step from the tab count and clears the
 * measured flag. The next onMeasure then moves through later marginDimens entries in updateWidth
 * until the row fits the screen width. Selecting a tab also posts a delayed runnable for that
 * index.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoMatchTabhost extends LinearLayout{
	/**
	 * Tabs in display order; child view i is bound to tabs.get(i) by getView.
	 */
	private List<MbuyTab> tabs = new ArrayList<MbuyTab>(1);
	/**
	 * Positions whose child views must be rebound on the next updateLayout(false). It may hold
	 * duplicates, which are simply rebound twice, and it is cleared at the end of every
	 * updateLayout.
	 */
	private ArrayList<Integer> dirtyIndexes = new ArrayList<Integer>();

	//保存测量宽度
	private int totalWidth = 0;
	/**
	 * Milliseconds between setCurItem and running its TabSelectRunnable; a newer selection within
	 * this window cancels the pending one.
	 */
	private final long selectDelay = 100;

	/**
	 * 设定滚动父类
	 */
	private HorizontalScrollView scrollParent;

	/**选中后延迟滚动到该项*/
	private Runnable scrollRunnable;

	/**
	 * Index last accepted by setCurItem.
	 */
	private int curItem = 0;

	//0-70-44-44-34-24
	private final int[] marginDimens = {
			R.dimen.px_0_w750,
			R.dimen.px_70_w750,
			R.dimen.px_44_w750,
			R.dimen.px_44_w750,
			R.dimen.px_34_w750,
			R.dimen.px_24_w750
	};

	/**
	 * Index into marginDimens used for every tab's left and right name margin. updateLayout sets
	 * its starting value from the tab count, and updateWidth raises it while the row is wider than
	 * the screen.
	 */
	private int marginLevel = 0;
	/**
	 * True once updateWidth has settled a width; onMeasure then reuses totalWidth without
	 * remeasuring children until updateLayout clears it.
	 */
	private boolean measured = false;

	public AutoMatchTabhost(Context context) {
		super(context);
		init();
	}

	public AutoMatchTabhost(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoMatchTabhost(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The row's width comes only from its children, never from the parent's spec, so it can
		// exceed a HorizontalScrollView viewport and become scrollable.
		int width = updateWidth(widthMeasureSpec, heightMeasureSpec);

		LogUtil.e("test", "AutoMatchTabhost --> onMeasure : width = " + width);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}

	/**
	 * 根据childView的宽度设定当前控件的宽度
	 */
	private int updateWidth(int widthMeasureSpec, int heightMeasureSpec) {
		LogUtil.e("test", "AutoMatchTabhost --> updateW");
		// Measures each child with its name margins set to the current marginDimens step and sums
		// the widths. If the sum exceeds MeilaApplication.screenWidth, it moves to the next step
		// and recurses, stopping after the last step. Example with three tabs: updateLayout starts
		// at level 2 (px_44); if that is too wide it tries level 3 (px_44), then 4 (px_34), then 5
		// (px_24), and the last sum is returned even if it is still too wide.
		int width = totalWidth;
		if(measured){
			totalWidth = width;
			return width;
		}
		// When marginLevel is already past the last step, width stays the previously stored
		// totalWidth.
		if(marginLevel < marginDimens.length) {
			width = 0;
			View childView;
			TabViewHolder holder;
			RelativeLayout.LayoutParams params;
			RelativeLayout.LayoutParams tagParams;
			for (int i = 0; i < getChildCount(); i++) {
				childView = getChildAt(i);
				holder = (TabViewHolder) childView.getTag();
				params = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
				params.leftMargin = getResources().getDimensionPixelSize(marginDimens[marginLevel]);
				params.rightMargin = getResources().getDimensionPixelSize(marginDimens[marginLevel]);
				if(holder.tagView.getVisibility() != GONE) {
					tagParams = (RelativeLayout.LayoutParams) holder.tagView.getLayoutParams();
					// Offsets the tag left by the name's side margin plus px_5, so its offset
					// follows the current margin step.
					tagParams.leftMargin = -getResources().getDimensionPixelSize(marginDimens[marginLevel]) - getResources().getDimensionPixelSize(R.dimen.px_5_w750);
					holder.tagView.setLayoutParams(tagParams);
				}
				holder.nameView.setLayoutParams(params);
				// UNSPECIFIED lets each tab report its natural width rather than a share of the
				// parent.
				childView.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
				width += childView.getMeasuredWidth();
			}
			totalWidth = width;
			if (width > MeilaApplication.screenWidth) {
				marginLevel++;
				return updateWidth(widthMeasureSpec, heightMeasureSpec);
			}
		}
		measured = true;
		return width;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a HorizontalScrollView parent is kept; with any other parent scrollParent stays
		// null and scrollToItem does nothing.
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null && parent instanceof HorizontalScrollView)
		{
			scrollParent = (HorizontalScrollView) parent;
			scrollParent.setSmoothScrollingEnabled(true);

		}
	}

	OnItemClickListener itemClickListener;
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setTabName(String name, int index) {
		// Ignored for an empty name or for an index at or beyond the tab count.
		if(TextUtils.isEmpty(name) || getCount() <= index || getCount() <= 0)
			return;
		tabs.get(index).name = name;
		dirtyIndexes.add(index);
		updateLayout(false);
	}

	/**往后面添加*/
	public void addData(MbuyTab tab) {
		if(tabs == null) {
			tabs = new ArrayList<>(1);
		}
		tabs.add(tab);
		// The new last position is marked dirty; when it is at or past getChildCount(),
		// updateLayout inflates and appends a child for it.
		dirtyIndexes.add(tabs.size() - 1);

		updateLayout(false);
	}

	public boolean setDataList(List list) {
		// Rebuilds only when isDataChanged reports a difference and returns that result, so
		// callers know whether the views were recreated. A null list counts as changed and leaves
		// the tabs empty.
		boolean shouldUpdate = isDataChanged(tabs, list);
		LogUtil.d("test", "onPageSelected shouldUpdate = " + shouldUpdate);
		if(shouldUpdate) {
			tabs.clear();
			if (list != null && list.size() > 0) {
				tabs.addAll(list);
			}
			updateLayout(true);
		}
		return shouldUpdate;
	}

	/**
	 * Compares the lists position by position on slug, name, tag and jump_data, calling equals on
	 * the new tab's values. A null new or old list, or a size mismatch, counts as changed. A pair
	 * with a null tab on either side is skipped. A null field in the new tab counts as changed
	 * even when the old one is also null. Example: one tab on each side with equal slug, name and
	 * tag but a null jump_data in the new one gives true.
	 */
	private boolean isDataChanged(List oldList, List newList) {
		boolean result = false;
		if(newList == null) {
			result = true;
		} else if (oldList == null) {
			result = true;
		} else if(newList.size() != oldList.size()) {
			result = true;
		} else {
			for(int i = 0; i < newList.size(); i++) {
				MbuyTab newTab = (MbuyTab) newList.get(i);
				MbuyTab oldTab = (MbuyTab) oldList.get(i);
				if(newTab == null || oldTab == null) {
					continue;
				}
				if(newTab.slug != null && !newTab.slug.equals(oldTab.slug)) {
					return true;
				} else if(newTab.slug == null) {
					return true;
				} else if(newTab.name != null && !newTab.name.equals(oldTab.name)) {
					return true;
				} else if(newTab.name == null) {
					return true;
				} else if(newTab.tag != null && !newTab.tag.equals(oldTab.tag)) {
					return true;
				} else if(newTab.tag == null) {
					return true;
				} else if(newTab.jump_data != null && !newTab.jump_data.equals(oldTab.jump_data)) {
					return true;
				} else if(newTab.jump_data == null) {
					return true;
				}

			}
		}
		return result;
	}

	/**
	 * Rebinds children from tabs: rebuildAll recreates every child, otherwise only dirty positions
	 * are rebound in place or appended. The starting margin step is the tab count minus one,
	 * capped at the last step: one tab starts at 0, two at px_70, and six or more at px_24.
	 * Clearing measured makes the next onMeasure refit the widths.
	 */
	public void updateLayout(boolean rebuildAll){
		if(tabs == null)
			return;
		int size = tabs.size();
		marginLevel = 0;
		if(size >= 1) {
			size--;
			marginLevel = (size >= marginDimens.length) ? (marginDimens.length-1) : size;
		}
		measured = false;
		if (rebuildAll) {
			removeAllViews();
			for(int i = 0; i < tabs.size(); i++){
				addView(getView(i, null, null));
			}
		} else {
			for (Integer index : dirtyIndexes) {
				if(index < getChildCount()) {
					// Reuses the existing child as convertView, so only its text, margins, tag and
					// selection state are rebound.
					getView(index, getChildAt(index), null);
				} else {
					addView(getView(index, null, null));
				}
			}
		}
		dirtyIndexes.clear();
	}

	public int getCount(){
		return tabs == null ? 0 : tabs.size();
	}

	/**
	 * Moves the selection to index. Out-of-range indexes are ignored; otherwise the first tab
	 * found selected is cleared, the new one is marked, and both are rebound. The loop stops at
	 * the first selected tab, so it relies on at most one tab being selected at a time.
	 */
	public void setCurItem(int index){
		if(tabs == null){
			return;
		}
		if(index < 0 || index >= tabs.size()){
			return;
		}
		curItem = index;
		int count = getCount();

		if(count > 0){
			MbuyTab tab;
			for (int i = 0; i < count; i++) {
				tab = tabs.get(i);
				if (tab != null){
					if(tab.selected){
						tab.selected = false;
						dirtyIndexes.add(i);
						break;
					}

				}

			}
		}
		tabs.get(index).selected = true;
		dirtyIndexes.add(index);
		updateLayout(false);
		// Cancelling the pending runnable means that after quick successive selections only the
		// last one's runnable runs.
		if(scrollRunnable != null){
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new TabSelectRunnable(this, index);
		postDelayed(scrollRunnable, selectDelay);
	}

	public interface OnItemClickListener{
		void onItemClick(View root, View view, int position, long id);
	}


	/**
	 * 滚动
	 */
	final void scrollToItem(int position){
		// Scrolls the parent so the child's centre sits at the viewport's centre, clamped to the
		// scrollable range. Subtracting and then adding scrollX cancels out, leaving childLeft +
		// childWidth/2 - viewportWidth/2. Example: a child at left 600 with width 100 in a
		// 400-wide viewport gives 450; if this row is 800 wide, the clamp caps it at 400.
		View view = getChildAt(position);
		if(view != null){
			if(scrollParent != null){
				int scrollRootWidth =  getMeasuredWidth();
				int scrollViewWidth = scrollParent.getMeasuredWidth();
				int selfWidth = view.getMeasuredWidth();
				int left = view.getLeft();
				int scrollX = scrollParent.getScrollX();

				left = left - scrollX;
				left += (int) (selfWidth / 2.0f);
				left -= (int) (scrollViewWidth / 2.0f);
				left += scrollX;

				if(left < 0)
					left = 0;
				if(left > scrollRootWidth - scrollViewWidth)
					left = scrollRootWidth - scrollViewWidth;
				scrollParent.smoothScrollTo(left, 0);
			}

		}

	}

	/**
	 * Binds tabs.get(position) into convertView. When convertView is null, it inflates
	 * item_world_buy_tab and caches its views in a TabViewHolder tag. Name margins use the current
	 * marginLevel, and the tag view is hidden when tab.tag is empty. A selected tab shows its
	 * bottom line and uses color f94972, others black_90. A null tab leaves the view's old content
	 * in place. A new click listener carrying the position is set on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent){
		TabViewHolder holder;
		if(convertView == null){
			holder = new TabViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_world_buy_tab, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_tab);
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_icon);
			holder.bottomLine = convertView.findViewById(R.id.view_bottom_line);

			convertView.setTag(holder);
		}else{
			holder = (TabViewHolder) convertView.getTag();
		}
		MbuyTab tab = tabs.get(position);

		if(tab != null){
			holder.nameView.setText(tab.name);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
			params.leftMargin = getResources().getDimensionPixelSize(marginDimens[marginLevel]);
			params.rightMargin = getResources().getDimensionPixelSize(marginDimens[marginLevel]);
			if(TextUtils.isEmpty(tab.tag)) {
				holder.tagView.setVisibility(GONE);
			} else {
				holder.tagView.setVisibility(VISIBLE);
				holder.tagView.setText(tab.tag);
				RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) holder.tagView.getLayoutParams();
				tagParams.leftMargin = -getResources().getDimensionPixelSize(marginDimens[marginLevel]) - getResources().getDimensionPixelSize(R.dimen.px_5_w750);
				holder.tagView.setLayoutParams(tagParams);
			}
			holder.nameView.setLayoutParams(params);

			if(tab.selected){
				holder.bottomLine.setVisibility(VISIBLE);
				holder.nameView.setTextColor(getResources().getColor(R.color.f94972));
			}else{
				holder.bottomLine.setVisibility(GONE);
				holder.nameView.setTextColor(getResources().getColor(R.color.black_90));
			}
		}
		convertView.setOnClickListener(new AutoMatchTabClickListener(this, position));
		return convertView;
	}

	/**
	 * Views of one tab item, stored as the item's tag so updateWidth and getView reach them
	 * without findViewById.
	 */
	class TabViewHolder{
		TextView nameView;
		TextView tagView;
		View bottomLine;
	}
}
