/*
 * Shows two groups of up to five chart columns, one for skin types and one for age ranges, from a
 * Statistics object. The constructors inflate the layout and collect the column views into
 * skinCharts and ageCharts in order. setData then gives column i the title of the i-th entry and
 * its value times 100 as progress, hides unused columns and writes a summary naming the largest
 * entry. For skin types, getSecondItem supplies the runner-up shown after the leader. Clicks on
 * the header go to a WordOfMouthToggleListener that receives this layout.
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
import com.midenix.meila.bean.StatisticsItem;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WordOfMouthChartLayout extends LinearLayout
{
	final String logTag = getClass().getSimpleName();
	
	private LinearLayout header;
	private TextView skinText;
	private TextView ageText;
	
	LinearLayout columnHeader;
	LinearLayout chartLayout;
	private MyChartView skinChart1;
	private MyChartView skinChart2;
	private MyChartView skinChart3;
	private MyChartView skinChart4;
	private MyChartView skinChart5;
	private MyChartView ageChart1;
	private MyChartView ageChart2;
	private MyChartView ageChart3;
	private MyChartView ageChart4;
	private MyChartView ageChart5;
	
	/**
	 * Index i in each list is the i-th column in the layout and receives index i of the matching
	 * data list.
	 */
	private ArrayList<MyChartView> skinCharts = new ArrayList<MyChartView>();
	private ArrayList<MyChartView> ageCharts = new ArrayList<MyChartView>();
	/**
	 * Equals the number of columns per group; entries past the fifth are not shown.
	 */
	private final int maxItems = 5;
	Context context;
	
	public WordOfMouthChartLayout(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}
	
	public WordOfMouthChartLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	void initViews()
	{
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		final View main = View.inflate(context, R.layout.custom_word_of_mouth_chart, null);
		
		header = (LinearLayout) main.findViewById(R.id.fenbu_header);
		skinText = (TextView) main.findViewById(R.id.tv_skin);
		ageText = (TextView) main.findViewById(R.id.tv_age);
		header.setOnClickListener(new WordOfMouthToggleListener(this));
		
		columnHeader = (LinearLayout) main.findViewById(R.id.fenbu_col_header);
		chartLayout  = (LinearLayout) main.findViewById(R.id.fenbu_chart);
		skinChart1 = (MyChartView) main.findViewById(R.id.fenbu_skin1);
		skinChart2 = (MyChartView) main.findViewById(R.id.fenbu_skin2);
		skinChart3 = (MyChartView) main.findViewById(R.id.fenbu_skin3);
		skinChart4 = (MyChartView) main.findViewById(R.id.fenbu_skin4);
		skinChart5 = (MyChartView) main.findViewById(R.id.fenbu_skin5);
		
		ageChart1 = (MyChartView) main.findViewById(R.id.fenbu_age1);
		ageChart2 = (MyChartView) main.findViewById(R.id.fenbu_age2);
		ageChart3 = (MyChartView) main.findViewById(R.id.fenbu_age3);
		ageChart4 = (MyChartView) main.findViewById(R.id.fenbu_age4);
		ageChart5 = (MyChartView) main.findViewById(R.id.fenbu_age5);
		
		skinCharts.clear();
		skinCharts.add(skinChart1);
		skinCharts.add(skinChart2);
		skinCharts.add(skinChart3);
		skinCharts.add(skinChart4);
		skinCharts.add(skinChart5);
		
		ageCharts.clear();
		ageCharts.add(ageChart1);
		ageCharts.add(ageChart2);
		ageCharts.add(ageChart3);
		ageCharts.add(ageChart4);
		ageCharts.add(ageChart5);
		
		this.addView(main, p);
	}
	
	public void setData(Statistics statistics, int skinItems)
	{
		if (statistics != null)
		{
			try{
				String starString = Float.toString(statistics.star_gt4_percent * 100);
				starString = starString.substring(0, starString.length() - 2);
			}catch(Exception e){}

			// These track the largest truncated percentage. Comparisons are strict, so ties keep
			// the earliest entry and an entry at 0% never becomes the leader.
			int skinColumnSelected = 0;
			int skinValueMax = 0;
			int ageValueMax = 0;
			String skinText1 = "";
			String skinText2 = "";
			String ageText1 = "";

			try
			{
				if (statistics.skin_types != null)
				{
					for(int i=0;i<maxItems;i++)
					{
						if(i < statistics.skin_types.size())
						{
							skinCharts.get(i).setVisibility(View.VISIBLE);
							skinCharts.get(i).setTitle(statistics.skin_types.get(i).title);
							// value is a fraction, and the cast truncates, so 0.456 becomes 45.
							int progress = (int) (statistics.skin_types.get(i).value * 100);
							skinCharts.get(i).setProgess(progress);
							if(skinValueMax < progress)
							{
								skinValueMax = progress;
								skinColumnSelected = i;
								skinText1 = statistics.skin_types.get(i).title;
							}
						}
						else
						{
							skinCharts.get(i).setVisibility(GONE);
						}
					}

					// skinColumnSelected stays 0 when no entry beats 0, so the runner-up then
					// excludes the first entry. Example: titles A and B with values 0.5 and 0.3
					// give "A 50%   B30%", with no space between the second title and its number.
					StatisticsItem item = getSecondItem(statistics.skin_types, skinColumnSelected);
					if(item != null)
						skinText2 = item.title + (int)(item.value*100)+"%";
					// A single space is written when nothing was above 0%, which also replaces any
					// earlier summary.
					if(!TextUtils.isEmpty(skinText1))
						skinText.setText(skinText1 + " " + skinValueMax+"%"+"   "+skinText2);
					else
						skinText.setText(" ");
				}

				// Age ranges show only the leader in their summary, with no runner-up.
				if (statistics.get_age_ranges != null)
				{
					for(int i=0;i<maxItems;i++)
					{
						if(i < statistics.get_age_ranges.size())
						{
							ageCharts.get(i).setVisibility(View.VISIBLE);
							ageCharts.get(i).setTitle(statistics.get_age_ranges.get(i).title);
							int progress = (int) (statistics.get_age_ranges.get(i).value * 100);
							if(ageValueMax < progress)
							{
								ageValueMax = progress;
								ageText1 = statistics.get_age_ranges.get(i).title;
							}
							ageCharts.get(i).setProgess(progress);
						}
						else
						{
							ageCharts.get(i).setVisibility(GONE);
						}
					}

					if(!TextUtils.isEmpty(ageText1))
						ageText.setText(ageText1 + " " + ageValueMax+"%");
					else
						ageText.setText(" ");
				}

			}
			catch (Exception e)
			{
				// An exception stops the rest of the update, so columns already changed keep their
				// new values.
				LogUtil.e(logTag, e);
			}
		}
	}
	
	/**
	 * Copies list, drops the entry at index ge if it exists, and returns the remaining entry with
	 * the largest value above 0, or null if there is none. The caller's list is not changed, and
	 * null entries are skipped. Example: values 0.5, 0.3, 0.3 with ge 0 return the first 0.3
	 * entry, since later ties do not replace it.
	 */
	public StatisticsItem getSecondItem(List<StatisticsItem> list, int ge)
	{
		StatisticsItem ret = null;
		double max = 0;
		
		List<StatisticsItem> innerList = new ArrayList<StatisticsItem>();
		
		if(list != null)
		{
			
			if(list.size() > 0)
			{
				innerList.addAll(list);
				
				if(innerList.size()>ge) innerList.remove(ge);
				
				for(StatisticsItem item: innerList)
				{
					if(item != null && item.value > max)
					{
						max = item.value;
						ret = item;
					}
				}
			}
		}
			
		return ret;
	}

}
