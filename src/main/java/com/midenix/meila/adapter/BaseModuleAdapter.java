/*
 * Base for adapters that render one MbuyModule as a section, giving each section a header built
 * from the module's title and intro and no footer. The constructors chain so that showBottomLine
 * and headerEnabled stay true unless a longer overload sets them. isNeedHeader decides whether a
 * header applies. getHeaderView reuses its layout through a HeaderViewHolder tag and shows or
 * hides the margin, divider, subtitle and title from the flags and module fields. Subclasses
 * supply the rows.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.widget.CustomTextView;

public abstract class BaseModuleAdapter extends MeilaBaseAdapter {
    protected Activity activity;
    protected MbuyModule module;
    protected boolean hideMargin;
    protected boolean showBottomLine=true;
    protected boolean headerEnabled=true;
    public BaseModuleAdapter (Activity _activity,MbuyModule _module,boolean _hideMargin){
        activity=_activity;
        module=_module;
        hideMargin = _hideMargin;
    }
    public BaseModuleAdapter (Activity _activity,MbuyModule _module,boolean _hideMargin,boolean showbottomline){
    	this(_activity, _module, _hideMargin);
    	this.showBottomLine = showbottomline;
    }
    public BaseModuleAdapter (Activity _activity,MbuyModule _module,boolean _hideMargin,boolean showbottomline,boolean headerEnabled){
    	this(_activity, _module, _hideMargin,showbottomline);
    	this.headerEnabled = headerEnabled;
    }
    @Override
	public boolean isNeedHeader() {
        // A header needs a non-null module, headerEnabled, and a non-empty intro or title.
        // TagListAdapter passes headerEnabled false, so it never gets one.
        return module!=null&&headerEnabled? hasHeaderText():false;
	}
    private boolean hasHeaderText(){
        return !TextUtils.isEmpty(module.intro)||!TextUtils.isEmpty(module.title);
    }
    @Override
	public boolean isNeedFooter() {
        return false;//没有footer
	}

	@Override
	public View getHeaderView(View convertView) {
		HeaderViewHolder holder;
		// Reuses only a view whose id is ll_item_mbuy_header. Otherwise it inflates a new header
		// and stores the holder as its tag.
		if (convertView != null && convertView.getId() == R.id.ll_item_mbuy_header) {
			holder = (HeaderViewHolder) convertView.getTag();
		} else {
			holder = new HeaderViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.header_item_mbuy,null);
			holder.typeText = (TextView) convertView.findViewById(R.id.item_mbuy_header_type);
			holder.subtitleText = (CustomTextView) convertView.findViewById(R.id.item_mbuy_header_subtitle);
			holder.marginView = convertView.findViewById(R.id.item_mbuy_header_margin);
			holder.bottomDivider = convertView.findViewById(R.id.view_sp_bottom);
			holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_mbuy_header);
			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.ll_title_layout);
			holder.subtitleLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_title_layout);
			convertView.setTag(holder);
		}
		// With no module, the whole header layout is hidden but a view is still returned.
		if (module != null) {
			holder.headerLayout.setVisibility(View.VISIBLE);
			if (hideMargin) {
				holder.marginView.setVisibility(View.GONE);
			} else {
				holder.marginView.setVisibility(View.VISIBLE);
			}
			if (showBottomLine) {
				holder.bottomDivider.setVisibility(View.VISIBLE);
			} else {
				holder.bottomDivider.setVisibility(View.GONE);
			}
			// The subtitle and title rows are toggled separately, so a module with only a title
			// shows just the title row.
			if (!TextUtils.isEmpty(module.intro)) {
				holder.subtitleLayout.setVisibility(View.VISIBLE);
				holder.subtitleText.setEllipsis("");
				holder.subtitleText.setCustomText(module.intro);
			} else {
				holder.subtitleLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(module.title)) {
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.typeText.setText(module.title);
			} else {
				holder.titleLayout.setVisibility(View.GONE);
			}
		} else {
			holder.headerLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getFooterView(View convertView) {
		// Matches isNeedFooter always returning false.
		return null;
	}
	class HeaderViewHolder {
		private TextView typeText;
		private CustomTextView subtitleText;
		private View marginView;
		private View bottomDivider;//bottom divider
		private LinearLayout headerLayout;
		private LinearLayout titleLayout;
		private LinearLayout subtitleLayout;
	}
}
