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

/**
 * Shows a topic's vtalk tags as a single list row, either as read-only tags or, in edit mode, as
 * deletable red chips plus an add button.
 */
public class VtalkTagAdapter extends BaseEditAdapter implements View.OnClickListener
{
  /**
   * Marks the placeholder tag on the add button so onClick can tell it apart from real tags.
   */
  private final String ADD_TAG_ID = "ADD";
  Activity activity;
  private FixGridLayout editTagsGrid;
  private LinearLayout editTagsContainer;
  private View headerView;
  private VtalkDeleteListener operateCallback;
  private TagsLayout normalTagsLayout;
  Topic topic;

  public VtalkTagAdapter(Activity paramActivity, Topic paramTopic)
  {
    super(paramActivity);
    this.activity = paramActivity;
    this.topic = paramTopic;
  }

  public void setIHuatiOperateCallBack(VtalkDeleteListener paramVtalkDeleteListener)
  {
    this.operateCallback = paramVtalkDeleteListener;
    if (this.normalTagsLayout != null)
      this.normalTagsLayout.setIHuatiOperateCallBack(paramVtalkDeleteListener);
  }

  public void setData(Topic paramTopic)
  {
    this.topic = paramTopic;
  }

  /**
   * Rebinds the layout fields on every call, so they always point at the most recently returned
   * row view.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    // Reuses the recycled view only when it is this layout's root, since other list rows may be
    // offered here too.
    if ((paramView != null) && (paramView.getId() == R.id.item_vtalk_tag))
      localView = paramView;
    else
      localView = LayoutInflater.from(this.activity).inflate(R.layout.item_vtalk_tag, null);
    this.normalTagsLayout = ((TagsLayout)localView.findViewById(R.id.tag_layout_normal));
    this.normalTagsLayout.setIHuatiOperateCallBack(this.operateCallback);
    this.normalTagsLayout.setSptyPE(0);
    this.editTagsGrid = ((FixGridLayout)localView.findViewById(R.id.tag_layout));
    this.editTagsContainer = ((LinearLayout)localView.findViewById(R.id.tag_layout_edit));
    // Reads vtalk_tags directly, so topic must be non-null before the list asks for a row.
    List<VtalkTag> localList = this.topic.vtalk_tags;
    if (this.editMode)
    {
      this.normalTagsLayout.setVisibility(8);
      this.editTagsContainer.setVisibility(0);
      this.editTagsGrid.setVisibility(0);
      populateEditTags(localList);
    }
    else
    {
      this.editTagsContainer.setVisibility(8);
      if ((localList != null) && (localList.size() > 0))
      {
        this.normalTagsLayout.setVisibility(0);
        // The "tag_from_huati" string is passed to setTags as its source marker.
        this.normalTagsLayout.setTags(localList, null, null, "tag_from_huati");
      }
      else
      {
        this.normalTagsLayout.setVisibility(8);
      }
    }
    return localView;
  }

  /**
   * Rebuilds every chip from scratch, so calling it twice never duplicates tags.
   */
  private void populateEditTags(List<VtalkTag> paramList)
  {
    if (this.editTagsGrid == null)
      return;
    this.editTagsGrid.setMarginRight(this.activity.getResources().getDimensionPixelSize(R.dimen.px_18_w750));
    this.editTagsGrid.setmMarginBottom(this.activity.getResources().getDimensionPixelSize(R.dimen.px_10_w750));
    this.editTagsGrid.removeAllViews();
    // One shared params object gives every chip and the add button wrap-content width and the same
    // fixed height.
    ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-2, this.activity.getResources().getDimensionPixelSize(R.dimen.px_48_w750));
    if (paramList != null)
    {
      Iterator<VtalkTag> localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        VtalkTag localVtalkTag = (VtalkTag)localIterator.next();
        RoundCornerTextview localRoundCornerTextview = new RoundCornerTextview(this.activity);
        int i = this.activity.getResources().getDimensionPixelSize(R.dimen.px_20_w750);
        localRoundCornerTextview.setLayoutParams(localLayoutParams);
        localRoundCornerTextview.setPadding(i, 0, i, 0);
        localRoundCornerTextview.setTag(localVtalkTag);
        localRoundCornerTextview.setText(localVtalkTag.title);
        localRoundCornerTextview.setTextSize(0, this.activity.getResources().getDimensionPixelSize(R.dimen.px_text_26_w750));
        localRoundCornerTextview.setOnClickListener(this);
        localRoundCornerTextview.setBorderColor(this.activity.getResources().getColorStateList(R.color.roundcorner_color_red), false);
        localRoundCornerTextview.setTextColor(this.activity.getResources().getColorStateList(R.color.roundcorner_color_red));
        this.editTagsGrid.addView(localRoundCornerTextview);
      }
    }
    // Always true when called from getView, which calls this only in edit mode.
    if (this.editMode)
    {
      // trailing "add" button, marked by a placeholder tag with id "ADD"
      ImageView localImageView = new ImageView(this.activity);
      localImageView.setLayoutParams(localLayoutParams);
      localImageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.topic_tagging_icon));
      VtalkTag localVtalkTag1 = new VtalkTag();
      localVtalkTag1.tag_id = "ADD";
      localImageView.setTag(localVtalkTag1);
      localImageView.setOnClickListener(this);
      this.editTagsGrid.addView(localImageView);
    }
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public Object getItem(int paramInt)
  {
    // Takes no null or bounds checks, so position must be valid for vtalk_tags.
    return this.topic.vtalk_tags.get(paramInt);
  }

  public int getCount()
  {
    // Exactly one row when there are tags or the adapter is in edit mode, so an empty topic still
    // shows the add button while editing; otherwise no rows.
    return (((this.topic != null) && (this.topic.vtalk_tags != null) && (this.topic.vtalk_tags.size() != 0)) || (this.editMode)) ? 1 : 0;
  }

  /**
   * Returns 0 when topic or its tag list is null, so the limit check never fails on missing data.
   */
  final int getTagCount()
  {
    int i = 0;
    if ((this.topic != null) && (this.topic.vtalk_tags != null))
      i = this.topic.vtalk_tags.size();
    return i;
  }

  public View getFooterView(View paramView)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.footer_huati_add_tag, null);
    localView.findViewById(R.id.view_add_huati_tag).setOnClickListener(new AddTagClickListener(this));
    return localView;
  }

  /**
   * Creates the blank spacer once, with height itemOffset, and returns that same view on later
   * calls.
   */
  public View getHeaderView(View paramView)
  {
    if (this.headerView == null)
    {
      this.headerView = new View(this.activity);
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, this.itemOffset);
      this.headerView.setLayoutParams(localLayoutParams);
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

  /**
   * Also pushes the mode to the read-only layout so a visible layout switches state without
   * waiting for a rebind.
   */
  public void setEditMode(boolean paramBoolean)
  {
    super.setEditMode(paramBoolean);
    if (this.normalTagsLayout != null)
      this.normalTagsLayout.setEditMode(paramBoolean);
  }

  public void onClick(View paramView)
  {
    Object localObject = paramView.getTag();
    if ((localObject != null) && (localObject instanceof VtalkTag))
    {
      // The add chip opens the label picker only when the topic has a slug, and at most 6 tags are
      // allowed: with 6 tags a toast is shown instead.
      if ("ADD".equals(((VtalkTag)localObject).tag_id))
      {
        if ((this.topic != null) && (StringUtils.isNotEmpty(this.topic.slug)))
        {
          if (getTagCount() >= 6)
          {
            ToastUtil.displayToast(this.activity, R.string.huati_edit_add_tag_limit_tips);
          }
          else
          {
            Activity localActivity = this.activity;
            String str = this.topic.slug;
            // Request code 1004 must match the code the activity checks in onActivityResult.
            this.activity.startActivityForResult(ProductLabelActivity.getStartActIntent(localActivity, str, true), 1004);
          }
        }
      }
      else if (this.editMode)
      {
        // Requires a delete callback to be set first in edit mode; a null callback throws here.
        this.operateCallback.doDeleteHuatiTags((VtalkTag)localObject);
      }
      else
      {
        MeilaJump.jump(this.activity, ((VtalkTag)localObject).jump_data, ((VtalkTag)localObject).jump_label);
      }
    }
  }
}
