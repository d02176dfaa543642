/*
 * Shows a topic's tags as a single list row that switches between a read-only TagsLayout and an
 * editable grid of tag chips, depending on the editMode flag inherited from BaseEditAdapter. In
 * edit mode the grid gets one chip per tag plus a trailing add button, and a blank header row is
 * requested. Every chip and the add button route their clicks to this adapter's onClick. onClick
 * opens the tag picker, asks the delete listener to remove a tag, or follows the tag's jump data,
 * depending on the clicked view's tag and the mode.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.home.vtalk.listener.VtalkDeleteListener;
import com.midenix.meila.mass.topicpublish.ProductLabelActivity;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.FixGridLayout;
import com.midenix.meila.widget.RoundCornerTextview;
import com.midenix.meila.widget.TagsLayout;

import java.util.Iterator;
import java.util.List;

public class VtalkTagAdapter extends BaseEditAdapter implements View.OnClickListener
{
  private final String ADD_TAG_ID = "ADD";
  Activity activity;
  /**
   * These view fields are reassigned on every getView call, so they point at the most recently
   * bound row, which setIHuatiOperateCallBack and setEditMode then update.
   */
  private FixGridLayout editTagsGrid;
  private LinearLayout editTagsContainer;
  private View headerView;
  private VtalkDeleteListener operateCallback;
  private TagsLayout normalTagsLayout;
  Topic topic;

  public VtalkTagAdapter(Activity activity, Topic topic)
  {
    super(activity);
    this.activity = activity;
    this.topic = topic;
  }

  /**
   * Stores the listener for later binds and also pushes it to the current TagsLayout if a row has
   * already been bound.
   */
  public void setIHuatiOperateCallBack(VtalkDeleteListener callback)
  {
    this.operateCallback = callback;
    if (this.normalTagsLayout != null)
      this.normalTagsLayout.setIHuatiOperateCallBack(callback);
  }

  public void setData(Topic topic)
  {
    this.topic = topic;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view;
    // Reuses the recycled view only when its id is item_vtalk_tag; any other view is replaced by a
    // fresh inflation.
    if ((convertView != null) && (convertView.getId() == R.id.item_vtalk_tag))
      view = convertView;
    else
      view = LayoutInflater.from(this.activity).inflate(R.layout.item_vtalk_tag, null);
    this.normalTagsLayout = ((TagsLayout)view.findViewById(R.id.tag_layout_normal));
    this.normalTagsLayout.setIHuatiOperateCallBack(this.operateCallback);
    this.normalTagsLayout.setSptyPE(0);
    this.editTagsGrid = ((FixGridLayout)view.findViewById(R.id.tag_layout));
    this.editTagsContainer = ((LinearLayout)view.findViewById(R.id.tag_layout_edit));
    // In edit mode the grid is shown even when tags is null, because the add button is still
    // added.
    List<VtalkTag> tags = this.topic.vtalk_tags;
    if (this.editMode)
    {
      this.normalTagsLayout.setVisibility(View.GONE);
      this.editTagsContainer.setVisibility(View.VISIBLE);
      this.editTagsGrid.setVisibility(View.VISIBLE);
      populateEditTags(tags);
    }
    else
    {
      this.editTagsContainer.setVisibility(View.GONE);
      if ((tags != null) && (tags.size() > 0))
      {
        this.normalTagsLayout.setVisibility(View.VISIBLE);
        this.normalTagsLayout.setTags(tags, null, null, "tag_from_huati");
      }
      else
      {
        this.normalTagsLayout.setVisibility(View.GONE);
      }
    }
    return view;
  }

  private void populateEditTags(List<VtalkTag> tags)
  {
    if (this.editTagsGrid == null)
      return;
    this.editTagsGrid.setMarginRight(this.activity.getResources().getDimensionPixelSize(R.dimen.px_18_w750));
    this.editTagsGrid.setmMarginBottom(this.activity.getResources().getDimensionPixelSize(R.dimen.px_10_w750));
    // Removing the old children first stops chips from piling up when the same row is rebound.
    this.editTagsGrid.removeAllViews();
    // One LayoutParams instance, wrap-content wide and px_48_w750 high, is shared by every chip
    // and the add button.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.activity.getResources().getDimensionPixelSize(R.dimen.px_48_w750));
    if (tags != null)
    {
      Iterator<VtalkTag> iterator = tags.iterator();
      while (iterator.hasNext())
      {
        VtalkTag tag = iterator.next();
        RoundCornerTextview chip = new RoundCornerTextview(this.activity);
        int padding = this.activity.getResources().getDimensionPixelSize(R.dimen.px_20_w750);
        chip.setLayoutParams(params);
        chip.setPadding(padding, 0, padding, 0);
        // The VtalkTag stored as the view tag is what onClick reads to decide what this chip does.
        chip.setTag(tag);
        chip.setText(tag.title);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels without
        // being scaled again.
        chip.setTextSize(0, this.activity.getResources().getDimensionPixelSize(R.dimen.px_text_26_w750));
        chip.setOnClickListener(this);
        chip.setBorderColor(this.activity.getResources().getColorStateList(R.color.roundcorner_color_red), false);
        chip.setTextColor(this.activity.getResources().getColorStateList(R.color.roundcorner_color_red));
        this.editTagsGrid.addView(chip);
      }
    }
    if (this.editMode)
    {
      // trailing "add" button, marked by a placeholder tag with id "ADD"
      ImageView addButton = new ImageView(this.activity);
      addButton.setLayoutParams(params);
      addButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.topic_tagging_icon));
      VtalkTag addTag = new VtalkTag();
      addTag.tag_id = "ADD";
      addButton.setTag(addTag);
      addButton.setOnClickListener(this);
      this.editTagsGrid.addView(addButton);
    }
  }

  public long getItemId(int position)
  {
    return position;
  }

  public Object getItem(int position)
  {
    return this.topic.vtalk_tags.get(position);
  }

  public int getCount()
  {
    // Returns one row when there is at least one tag or edit mode is on, and none otherwise; all
    // tags live inside that single row.
    return (((this.topic != null) && (this.topic.vtalk_tags != null) && (this.topic.vtalk_tags.size() != 0)) || (this.editMode)) ? 1 : 0;
  }

  final int getTagCount()
  {
    int count = 0;
    if ((this.topic != null) && (this.topic.vtalk_tags != null))
      count = this.topic.vtalk_tags.size();
    return count;
  }

  /**
   * Inflates a new footer on each call and ignores convertView; isNeedFooter returns false here.
   */
  public View getFooterView(View convertView)
  {
    View view = LayoutInflater.from(this.activity).inflate(R.layout.footer_huati_add_tag, null);
    view.findViewById(R.id.view_add_huati_tag).setOnClickListener(new AddTagClickListener(this));
    return view;
  }

  public View getHeaderView(View convertView)
  {
    // Built once and cached; its height is itemOffset at creation, so a later change to itemOffset
    // does not resize it.
    if (this.headerView == null)
    {
      this.headerView = new View(this.activity);
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.itemOffset);
      this.headerView.setLayoutParams(params);
    }
    return this.headerView;
  }

  public boolean isNeedFooter()
  {
    return false;
  }

  public boolean isNeedHeader()
  {
    return this.editMode;
  }

  public void setEditMode(boolean editMode)
  {
    super.setEditMode(editMode);
    if (this.normalTagsLayout != null)
      this.normalTagsLayout.setEditMode(editMode);
  }

  public void onClick(View view)
  {
    Object tag = view.getTag();
    if ((tag != null) && (tag instanceof VtalkTag))
    {
      // The add button is recognised by tag_id ADD; it does nothing unless the topic has a
      // non-empty slug.
      if ("ADD".equals(((VtalkTag)tag).tag_id))
      {
        if ((this.topic != null) && (StringUtils.isNotEmpty(this.topic.slug)))
        {
          // Allows at most six tags: with five the picker opens, and with six or more a limit
          // toast is shown instead.
          if (getTagCount() >= 6)
          {
            ToastUtil.displayToast(this.activity, R.string.huati_edit_add_tag_limit_tips);
          }
          else
          {
            // The result comes back to the activity's onActivityResult under request code 1004.
            this.activity.startActivityForResult(ProductLabelActivity.getStartActIntent(this.activity, this.topic.slug, true), 1004);
          }
        }
      }
      else if (this.editMode)
      {
        this.operateCallback.doDeleteHuatiTags((VtalkTag)tag);
      }
      else
      {
        MeilaJump.jump(this.activity, ((VtalkTag)tag).jump_data, ((VtalkTag)tag).jump_label);
      }
    }
  }
}
