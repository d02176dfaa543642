/*
 * Fills an inflated distribution panel from a Statistics object: a summary line, a chart title, up
 * to five skin-type rows and up to six age-range rows. Each row shows a title, a LoadingRectView
 * bar on a 0–100 scale and a percent label. Rows with no matching list entry are hidden. The view
 * tree is inflated once in the constructor and its children are looked up into fields, so setData
 * can be called again to refresh the same views.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Statistics;
import com.midenix.meila.util.LogUtil;

public class FenbuLayout extends LinearLayout {
	/**
	 * Log tag taken from the runtime class name, so a subclass logs under its own name.
	 */
	final String tag = getClass().getSimpleName();
	Context context;
	/**
	 * rankText shows the summary text and titleText the chart text; each is hidden when its text
	 * is absent.
	 */
	TextView titleText, rankText;
	// 此处是布局
	LinearLayout skin1Layout, skin2Layout, skin3Layout, skin4Layout, skin5Layout, age1Layout, age2Layout, age3Layout,
			age4Layout, age5Layout, age6Layout;

	// 此处是文字
	TextView skin1Text, skin2Text, skin3Text, skin4Text, skin5Text, age1Text, age2Text, age3Text, age4Text, age5Text, age6Text;

	// 此处是进度条
	LoadingRectView skin1Bar, skin2Bar, skin3Bar, skin4Bar, skin5Bar, age1Bar, age2Bar, age3Bar, age4Bar, age5Bar, age6Bar;
	// 此处是百分比的文字
	TextView skin1Percent, skin2Percent, skin3Percent, skin4Percent, skin5Percent, age1Percent, age2Percent,
			age3Percent, age4Percent, age5Percent, age6Percent;

	/**
	 * Both constructors inflate and bind the panel at once, so the fields are set before any
	 * setData call.
	 */
	public FenbuLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FenbuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Must run on the tree inflated from part_fenbu before setData, since every row update goes
	 * through these fields.
	 */
	void bindViews(View fenbu) {
		rankText = (TextView) fenbu.findViewById(R.id.fenbu_paiming_tv);
		titleText = (TextView) fenbu.findViewById(R.id.fenbu_title);
		skin1Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_skin1_layout);

		skin2Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_skin2_layout);

		skin3Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_skin3_layout);

		skin4Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_skin4_layout);

		skin5Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_skin5_layout);

		age1Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_age1_layout);

		age2Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_age2_layout);

		age3Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_age3_layout);

		age4Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_age4_layout);

		age5Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_age5_layout);

		age6Layout = (LinearLayout) fenbu.findViewById(R.id.fenbu_age6_layout);

		skin1Text = (TextView) fenbu.findViewById(R.id.fenbu_skin1_tv);
		skin2Text = (TextView) fenbu.findViewById(R.id.fenbu_skin2_tv);
		skin3Text = (TextView) fenbu.findViewById(R.id.fenbu_skin3_tv);
		skin4Text = (TextView) fenbu.findViewById(R.id.fenbu_skin4_tv);
		skin5Text = (TextView) fenbu.findViewById(R.id.fenbu_skin5_tv);

		age1Text = (TextView) fenbu.findViewById(R.id.fenbu_age1_tv);
		age2Text = (TextView) fenbu.findViewById(R.id.fenbu_age2_tv);
		age3Text = (TextView) fenbu.findViewById(R.id.fenbu_age3_tv);
		age4Text = (TextView) fenbu.findViewById(R.id.fenbu_age4_tv);
		age5Text = (TextView) fenbu.findViewById(R.id.fenbu_age5_tv);
		age6Text = (TextView) fenbu.findViewById(R.id.fenbu_age6_tv);

		// The bars are LoadingRectView, whose setMax and setProgress setData drives on a 0–100
		// scale.
		skin1Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_skin1_pr);
		skin2Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_skin2_pr);
		skin3Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_skin3_pr);
		skin4Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_skin4_pr);
		skin5Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_skin5_pr);

		age1Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_age1_pr);
		age2Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_age2_pr);
		age3Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_age3_pr);
		age4Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_age4_pr);
		age5Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_age5_pr);
		age6Bar = (LoadingRectView) fenbu.findViewById(R.id.fenbu_age6_pr);
		// Percent labels show the row's value, which can differ from the bar length taken from
		// chart_value.
		skin1Percent = (TextView) fenbu.findViewById(R.id.fenbu_skin1_persent_tv);
		skin2Percent = (TextView) fenbu.findViewById(R.id.fenbu_skin2_persent_tv);
		skin3Percent = (TextView) fenbu.findViewById(R.id.fenbu_skin3_persent_tv);
		skin4Percent = (TextView) fenbu.findViewById(R.id.fenbu_skin4_persent_tv);
		skin5Percent = (TextView) fenbu.findViewById(R.id.fenbu_skin5_persent_tv);

		age1Percent = (TextView) fenbu.findViewById(R.id.fenbu_age1_persent_tv);
		age2Percent = (TextView) fenbu.findViewById(R.id.fenbu_age2_persent_tv);
		age3Percent = (TextView) fenbu.findViewById(R.id.fenbu_age3_persent_tv);
		age4Percent = (TextView) fenbu.findViewById(R.id.fenbu_age4_persent_tv);
		age5Percent = (TextView) fenbu.findViewById(R.id.fenbu_age5_persent_tv);
		age6Percent = (TextView) fenbu.findViewById(R.id.fenbu_age6_persent_tv);
	}

	void initView() {

		// The panel fills this layout's width and wraps its content height.
		LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflating with a null root drops the root's XML layout params, so lp_item supplies them
		// when the panel is added.
		View fenbu = View.inflate(context, R.layout.part_fenbu, null);
		// Binding happens before addView, on the detached tree, because the ids are searched under
		// fenbu itself.
		bindViews(fenbu);
		addView(fenbu, lp_item);
	}

	public void setData(Statistics statistics) {
		// A null Statistics leaves every view as it was after the previous call.
		if (statistics == null)
			return;
		// Any exception from here on is logged and stops the update, leaving rows already filled
		// with new values and later rows unchanged; a null list, for example, fails at size().
		try {
			// Empty and null summary text both hide the line, while the title below is hidden only
			// for null, so an empty chart_text still shows an empty title.
			if (!TextUtils.isEmpty(statistics.summary_text)) {
				rankText.setVisibility(View.VISIBLE);
				rankText.setText(statistics.summary_text);
			} else {
				rankText.setVisibility(View.GONE);
			}
			if (statistics.chart_text != null) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(statistics.chart_text);
			} else
				titleText.setVisibility(View.GONE);
			// Row n shows only when the list has more than n entries; with three skin types, rows
			// 1–3 show and rows 4–5 are hidden.
			if (0 < statistics.skin_types.size()) {
				skin1Layout.setVisibility(View.VISIBLE);
				skin1Text.setText(statistics.skin_types.get(0).title);
				// The bar scale is reset to 100 on each call before the progress is set.
				skin1Bar.setMax(100);
				// Fractions scale to whole percents by truncation: a chart_value of 0.456 gives 45
				// for the bar.
				int chart_value = (int) (statistics.skin_types.get(0).chart_value * 100.0);
				int value = (int) (statistics.skin_types.get(0).value * 100.0);
				skin1Bar.setProgress(chart_value);
				// The label uses value, not chart_value: a value of 0.3 shows "30%".
				skin1Percent.setText(value + "%");
			} else {
				skin1Layout.setVisibility(View.GONE);
			}
			if (1 < statistics.skin_types.size()) {
				skin2Layout.setVisibility(View.VISIBLE);
				skin2Text.setText(statistics.skin_types.get(1).title);
				skin2Bar.setMax(100);
				int chart_value = (int) (statistics.skin_types.get(1).chart_value * 100.0);
				int value = (int) (statistics.skin_types.get(1).value * 100.0);
				skin2Bar.setProgress(chart_value);
				skin2Percent.setText(value + "%");
			} else {
				skin2Layout.setVisibility(View.GONE);
			}
			if (2 < statistics.skin_types.size()) {
				skin3Layout.setVisibility(View.VISIBLE);
				skin3Text.setText(statistics.skin_types.get(2).title);
				skin3Bar.setMax(100);
				int chart_value = (int) (statistics.skin_types.get(2).chart_value * 100.0);
				int value = (int) (statistics.skin_types.get(2).value * 100.0);
				skin3Bar.setProgress(chart_value);
				skin3Percent.setText(value + "%");
			} else {
				skin3Layout.setVisibility(View.GONE);
			}
			if (3 < statistics.skin_types.size()) {
				skin4Layout.setVisibility(View.VISIBLE);
				skin4Text.setText(statistics.skin_types.get(3).title);
				skin4Bar.setMax(100);
				int chart_value = (int) (statistics.skin_types.get(3).chart_value * 100.0);
				int value = (int) (statistics.skin_types.get(3).value * 100.0);
				skin4Bar.setProgress(chart_value);
				skin4Percent.setText(value + "%");
			} else {
				skin4Layout.setVisibility(View.GONE);
			}
			// Entries beyond the fifth skin type are not shown, as there is no sixth skin row.
			if (4 < statistics.skin_types.size()) {
				skin5Layout.setVisibility(View.VISIBLE);
				skin5Text.setText(statistics.skin_types.get(4).title);
				skin5Bar.setMax(100);
				int chart_value = (int) (statistics.skin_types.get(4).chart_value * 100.0);
				int value = (int) (statistics.skin_types.get(4).value * 100.0);
				skin5Bar.setProgress(chart_value);
				skin5Percent.setText(value + "%");
			} else {
				skin5Layout.setVisibility(View.GONE);
			}
			// Age ranges follow the same rules with six rows, read from get_age_ranges; an empty
			// list hides all six age rows.
			if (0 < statistics.get_age_ranges.size()) {
				age1Layout.setVisibility(View.VISIBLE);
				age1Text.setText(statistics.get_age_ranges.get(0).title);
				age1Bar.setMax(100);
				int chart_value = (int) (statistics.get_age_ranges.get(0).chart_value * 100.0);
				int value = (int) (statistics.get_age_ranges.get(0).value * 100.0);
				age1Bar.setProgress(chart_value);
				age1Percent.setText(value + "%");
			} else {
				age1Layout.setVisibility(View.GONE);
			}
			if (1 < statistics.get_age_ranges.size()) {
				age2Layout.setVisibility(View.VISIBLE);
				age2Text.setText(statistics.get_age_ranges.get(1).title);
				age2Bar.setMax(100);
				int chart_value = (int) (statistics.get_age_ranges.get(1).chart_value * 100.0);
				int value = (int) (statistics.get_age_ranges.get(1).value * 100.0);
				age2Bar.setProgress(chart_value);
				age2Percent.setText(value + "%");
			} else {
				age2Layout.setVisibility(View.GONE);
			}
			if (2 < statistics.get_age_ranges.size()) {
				age3Layout.setVisibility(View.VISIBLE);
				age3Text.setText(statistics.get_age_ranges.get(2).title);
				age3Bar.setMax(100);
				int chart_value = (int) (statistics.get_age_ranges.get(2).chart_value * 100.0);
				int value = (int) (statistics.get_age_ranges.get(2).value * 100.0);
				age3Bar.setProgress(chart_value);
				age3Percent.setText(value + "%");
			} else {
				age3Layout.setVisibility(View.GONE);
			}
			if (3 < statistics.get_age_ranges.size()) {
				age4Layout.setVisibility(View.VISIBLE);
				age4Text.setText(statistics.get_age_ranges.get(3).title);
				age4Bar.setMax(100);
				int chart_value = (int) (statistics.get_age_ranges.get(3).chart_value * 100.0);
				int value = (int) (statistics.get_age_ranges.get(3).value * 100.0);
				age4Bar.setProgress(chart_value);
				age4Percent.setText(value + "%");
			} else {
				age4Layout.setVisibility(View.GONE);
			}
			if (4 < statistics.get_age_ranges.size()) {
				age5Layout.setVisibility(View.VISIBLE);
				age5Text.setText(statistics.get_age_ranges.get(4).title);
				age5Bar.setMax(100);
				int chart_value = (int) (statistics.get_age_ranges.get(4).chart_value * 100.0);
				int value = (int) (statistics.get_age_ranges.get(4).value * 100.0);
				age5Bar.setProgress(chart_value);

				age5Percent.setText(value + "%");
			} else {
				age5Layout.setVisibility(View.GONE);
			}
			// The sixth and last age row; entries past index 5 are not displayed.
			if (5 < statistics.get_age_ranges.size()) {
				age6Layout.setVisibility(View.VISIBLE);
				age6Text.setText(statistics.get_age_ranges.get(5).title);
				age6Bar.setMax(100);
				int chart_value = (int) (statistics.get_age_ranges.get(5).chart_value * 100.0);
				int value = (int) (statistics.get_age_ranges.get(5).value * 100.0);
				age6Bar.setProgress(chart_value);
				age6Percent.setText(value + "%");
			} else {
				age6Layout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Errors are only logged, so the caller gets no sign that the panel was only partly
			// updated.
			LogUtil.e(tag, e);
		}
	}

}
