/*
 * Shows a list of VtalkTag titles as one line of clickable colored text inside an inflated layout,
 * with optional separator lines. In normal mode the spans come from UriUtils; in edit mode the
 * view builds them itself from title offsets, each bound to a HuatiTagClickListener. setTags
 * remembers its arguments so setEditMode can re-render the same tags when the mode changes. A null
 * or empty tag list hides the whole view.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.edit.EditModeCallback;
import com.midenix.meila.bean.ReplyHeader;
import com.midenix.meila.bean.ReplyUnit;
import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.home.vtalk.listener.VtalkDeleteListener;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UriUtils;

import java.util.List;

/**
 * 标签展示控件
 */
public class TagsLayout extends LinearLayout implements EditModeCallback{

	private View layoutView;
	private LinearLayout tagContainer;
	private Context context;
	private int bgColor;
	/**
	 * Separator mode: 0 hides both separators, 1 shows the first, 2 the second and 3 both.
	 */
	private int sptyType=0;
	
	private TextView tagsText;
	private ImageView tagIcon;
	private View separator1,separator2;

	private boolean editMode;
	private List<VtalkTag> tags;
	private String sourceTag, pageTag, extraTag;

	public TagsLayout(Context context) {
		super(context);
		init(context, null);
	}

	public TagsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public TagsLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 * 初始化控件,支持在xml里配置背景颜色以及自带的分隔线
	 * @param context	上下文
	 * @param attrs		属性集合
	 */
	public void init(Context context,AttributeSet attrs ) {
		// Without attrs bgColor keeps its default 0, a fully transparent color; with attrs but no
		// bgColor value it defaults to white.
		if (attrs != null) {
			TypedArray typedArray =getContext().obtainStyledAttributes(attrs, R.styleable.TagsLayout);
			sptyType = typedArray.getInt(R.styleable.TagsLayout_sptyType, 0);
			bgColor = typedArray.getColor(R.styleable.TagsLayout_bgColor, Color.WHITE);
		}
		
		setBackgroundColor(bgColor);
		this.context = context;
		// Inflated with a null root, so the layout's root parameters are not applied and the child
		// gets this LinearLayout's default parameters when added.
		layoutView = LayoutInflater.from(context).inflate(R.layout.custom_tags_layout, null);
		tagContainer=(LinearLayout) layoutView.findViewById(R.id.ll_tag_layout);
		tagsText = (TextView) layoutView.findViewById(R.id.tv_tags);
		tagIcon = (ImageView) layoutView.findViewById(R.id.iv_tag);
		separator1=layoutView.findViewById(R.id.sp1);
		separator2=layoutView.findViewById(R.id.sp2);
		// Runs after both separators are found, because updateSeparators changes their visibility.
		updateSeparators();
		addView(layoutView);
	}
	/**
	 * 直接修改容器padding
	 */
	public void reSetTagLayoutPadding(int left, int top, int right, int bottom){
		if (tagContainer!=null) {
			tagContainer.setPadding(left, top, right, bottom);
		}
	}
	/**
	 * 设置前后的线是否显示
	 * @param mSptyPE
	 */
	public void setSptyPE(int mSptyPE){
		this.sptyType=mSptyPE;
		updateSeparators();
	}
	private void updateSeparators(){
		LogUtil.d("=======",  "=============mTypeSp:"+sptyType);
		// Values outside 0 to 3 leave the separators as they were.
		switch (sptyType) {
		case 0:
			separator1.setVisibility(View.GONE);
			separator2.setVisibility(View.GONE);
			break;
		case 1:
			separator1.setVisibility(View.VISIBLE);
			separator2.setVisibility(View.GONE);
			break;
		case 2:
			separator1.setVisibility(View.GONE);
			separator2.setVisibility(View.VISIBLE);
			break;
		case 3:
			separator1.setVisibility(View.VISIBLE);
			separator2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}

	public void setTags(List<VtalkTag> tags, String sourceTag, String pageTag, String extraTag) {
		this.tags = tags;
		this.sourceTag = sourceTag;
		this.pageTag = pageTag;
		this.extraTag = extraTag;
		
		if(tags!=null && tags.size()>0){
			setVisibility(View.VISIBLE);
			tagsText.setVisibility(View.VISIBLE);
			// Edit mode builds its own spans; otherwise UriUtils styles and links the tags, with
			// the link color passed as a hex string.
			if(editMode){
				setClickableString(tags);
			}else{
			UriUtils.setClickableVtalTags(context, tagsText, sourceTag, pageTag, tags, "#f94972", false,extraTag);
			}
		}else{
			tagsText.setVisibility(View.GONE);
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only tags and extraTag are stored here; sourceTag and pageTag fields keep the values from
	 * the last setTags, and setEditMode re-renders through setTags with them.
	 */
	public void setFeedTags(List<VtalkTag> tags, String extraTag, String sourceTag, String pageTag) {
		this.tags = tags;
		this.extraTag = extraTag;
		
		if(tags!=null && tags.size()>0){
			setVisibility(View.VISIBLE);
			tagsText.setVisibility(View.VISIBLE);
			UriUtils.setClickableFeedTags(context, tagsText, tags, "#f94972",extraTag,sourceTag,pageTag);
		}else {
			tagsText.setVisibility(View.GONE);
			setVisibility(View.GONE);
		}
	}
	
	private void setClickableString(List<VtalkTag> tags) {
		// Leaves the previous text in place when there is nothing to show.
		if(tags == null || tags.size() == 0) return;

		ReplyUnit ru = buildReplyUnit(tags); // build a reply unit
		SpannableString ss = new SpannableString(ru.content);
		for (int i = 0; i < ru.replyHeaders.size(); i++) {
			ReplyHeader h = ru.replyHeaders.get(i);
			VtalkTag tag = (VtalkTag) h.obj;
			View.OnClickListener listener = new HuatiTagClickListener(this, tag);
			// One span per title; SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at a title's start
			// join its span.
			ss.setSpan(new ClickableTagSpan(listener), h.start, h.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		tagsText.setText(ss);
	}
	
	/**
	 * Titles are joined with two spaces and their offsets recorded: "ab" and "cde" give "ab  cde
	 * " with spans [0,2) and [4,7), so the gaps are not clickable.
	 */
	private ReplyUnit buildReplyUnit(List<VtalkTag> tags) {
		ReplyUnit ru = new ReplyUnit();
		StringBuilder sb = new StringBuilder();

		for (VtalkTag tag : tags) {
			ReplyHeader h = new ReplyHeader();
			h.obj = tag;
			h.start = sb.length();
			sb.append(tag.title);
			h.end = sb.length();
			sb.append("  "); // 这里两个空格，用于展示时的间距
			ru.replyHeaders.add(h);
		}

		ru.content = sb.toString();
		return ru;
	}
	
    /**
     * Forwards clicks to the wrapped listener and draws the tag in the f94972 color without the
     * default link underline.
     */
    class ClickableTagSpan extends ClickableSpan implements View.OnClickListener
    {
        private final View.OnClickListener clickListener;
		public ClickableTagSpan(View.OnClickListener l) {
			clickListener = l;
		}
		@Override
        public void onClick(View widget)
        {
            this.clickListener.onClick(widget);
        }
        @Override
        public void updateDrawState(TextPaint ds)
        {
            ds.setColor(getResources().getColor(R.color.f94972));
            ds.setUnderlineText(false);
        }
    }

	@Override
	public void setEditMode(boolean editMode) {
		// Re-renders at once through setTags with the remembered tags, so the switch between span
		// sources happens immediately.
		this.editMode = editMode;
		setTags(this.tags,  this.sourceTag, this.pageTag, this.extraTag);
	}
	
	VtalkDeleteListener operateCallback;
	public void setIHuatiOperateCallBack(VtalkDeleteListener operateCallback){
		this.operateCallback = operateCallback;
	}
}
