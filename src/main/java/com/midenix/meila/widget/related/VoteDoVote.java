/*
 * Poll widget holding two child views built from the same layout. One is a voting form with one
 * selectable row per option and a confirm button; the other is a results form showing each
 * option's percentage and a bar. setData must be called first: it builds both views and hides
 * both. showDovoteView or showResultView then shows one of them and records which in
 * vote.showResult. Option clicks go through selectOption, which writes the options' choosed flags
 * and enables the confirm button while any option is chosen. Submitting and switching to results
 * are left to the VoteCallback.
 */
package com.midenix.meila.widget.related;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.VoteRectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票相关。
 */
public class VoteDoVote extends LinearLayout {
	/**
	 * Hooks for the host: the confirm button calls submit, and the voting form's title line calls
	 * showResult.
	 */
	public interface VoteCallback {
		public void submit(int index);
		public void showResult();
	}
	
	Context context;
	/**
	 * Read by both builders and, through isOnlyOne, by the option listeners. Its options' choosed
	 * flags hold the current selection.
	 */
	HuatiVote vote;
	
	View doVoteView;
	View resultView;
	
	TextView titleTv;
	/**
	 * Parallel arrays indexed like vote.options; selectOption updates both for every option.
	 */
	ImageView[] optionIcons;
	TextView[] optionTexts;
	TextView voteActionTv;
	ViewGroup[] resultRows;
	
	final int maxOptions = 6;
	int[] colorIds = new int[] { R.color.ffa5, R.color.fcd, R.color.x91, R.color.bfe,
			R.color.ffb, R.color.a2e};
	
	VoteCallback callback;
	List<String> optionSlugs = new ArrayList<String>();
	
	/**
	 * Reassigned by both builders, so after setData it points at the results form's option
	 * container.
	 */
	LinearLayout contentLayout;
	
	public VoteDoVote(Context context) {
		super(context);
		setContext(context);
	}
	
	public VoteDoVote(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}
	

	void setContext(Context context){
		this.context = context;
	}
	
	public void setData(HuatiVote vote){
		this.vote = vote;
		optionSlugs.clear();
		// Built before the results form. Both builders reset contentLayout, so this order leaves
		// it on the results form.
		doVoteView = getDoVoteView();
		// Passes the current results view, so only the first setData inflates one and later calls
		// refill the same view.
		resultView = buildResultView(this.resultView);
		
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.removeAllViews();
		this.addView(doVoteView, lp1);
		this.addView(resultView, lp2);
		// Both children start hidden; nothing shows until a show method runs.
		doVoteView.setVisibility(View.GONE);
		resultView.setVisibility(View.GONE);
	}
	
	public void showDovoteView(){
		// The flag is written on the shared vote object, so the caller can read which form is
		// showing.
		this.vote.showResult = false;
		doVoteView.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.GONE);
	}
	
	public void showResultView(){
		this.vote.showResult = true;
		doVoteView.setVisibility(View.GONE);
		// Rebuilds the rows from the current vote values before showing them, so the percentages
		// and chosen-option colors are current.
		buildResultView(this.resultView);
		resultView.setVisibility(View.VISIBLE);
	}
	
	View getDoVoteView(){
		View v = View.inflate(context, R.layout.item_vote_do_vote, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.title_tv1);
		TextView tvCount = (TextView) v.findViewById(R.id.tv_count);
		titleTv = (TextView) v.findViewById(R.id.title_tv2);
		contentLayout = (LinearLayout) v.findViewById(R.id.vote_content_layout);
		Button btnConfirm = (Button) v.findViewById(R.id.confirm_btn);
		
		tvTitle.setText(vote.isOnlyOne() ? "投票（单选）" : "投票（多选）");
		
		// The participant count line is shown only when users_count is positive.
		if(vote.users_count>0){
			tvCount.setVisibility(View.VISIBLE);
			tvCount.setText(vote.users_count+"人参与了投票");
		}
		else{
			tvCount.setVisibility(View.GONE);
		}
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setOnClickListener(new VoteResultClickListener(this));
		// Stays disabled until selectOption reports a chosen option.
		btnConfirm.setEnabled(false);
		btnConfirm.setOnClickListener(new VoteSubmitClickListener(this));

		contentLayout.removeAllViews();
		// Arrays are sized to the option count, so an empty options list yields a form with no
		// rows.
		optionIcons = new ImageView[vote.options.size()];
		optionTexts = new TextView[vote.options.size()];
		for (int i = 0; i < vote.options.size(); i++) {
			View item = View.inflate(context, R.layout.item_vote_do_vote_oneline, null);
			optionIcons[i] = (ImageView) item.findViewById(R.id.iv);
			optionTexts[i] = (TextView) item.findViewById(R.id.tv);
			if(vote.isOnlyOne()){
				// Single-choice polls get a radio background; multi-choice polls get a checkbox
				// background.
				optionIcons[i].setBackgroundResource(R.drawable.radio_bg3);
			}
			else{
				optionIcons[i].setBackgroundResource(R.drawable.check_bg_vote);
			}
			optionIcons[i].setSelected(false);
			optionTexts[i].setText(vote.options.get(i).title);
			optionTexts[i].setSelected(false);
			System.out.println(vote.options.get(i).title + "--------------"+ vote.options.get(i).slug);
			// The icon and text listeners both call selectOption with this row's index i and set
			// the confirm button from its result.
			optionIcons[i].setOnClickListener(new VoteOptionIconClickListener(this, i, btnConfirm));
			optionTexts[i].setOnClickListener(new VoteOptionTextClickListener(this, i, btnConfirm));

			// Each row is px_60 tall, with 4 converted dp above and below.
			int h = context.getResources().getDimensionPixelSize(R.dimen.px_60);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, h);
			layoutParams.topMargin = ToastUtil.dip2px(context, 4);
			layoutParams.bottomMargin = ToastUtil.dip2px(context, 4);
			this.contentLayout.addView(item, layoutParams);
		}
		
		return v;
	}
	
	View buildResultView(View v) {
		// A null view gets a fresh inflation of the same layout the voting form uses.
		if(v==null){
			v = View.inflate(context, R.layout.item_vote_do_vote, null);
		}
		ImageView imgV = (ImageView)v.findViewById(R.id.img);
		TextView tvTitle = (TextView) v.findViewById(R.id.title_tv1);
		TextView tvCount = (TextView) v.findViewById(R.id.tv_count);
		voteActionTv = (TextView) v.findViewById(R.id.title_tv2);
		contentLayout = (LinearLayout) v.findViewById(R.id.vote_content_layout);
		Button btnConfirm = (Button) v.findViewById(R.id.confirm_btn);

		tvTitle.setText(vote.isOnlyOne() ? "投票（单选）" : "投票（多选）");
		
		if(vote.users_count>0){
			tvCount.setVisibility(View.VISIBLE);
			tvCount.setText(vote.users_count+"人参与了投票");
		}
		else{
			tvCount.setVisibility(View.GONE);
		}
		// The action line appears only when the user has not voted yet.
		voteActionTv.setText(vote.is_vote?"":"我要投票");
		voteActionTv.setVisibility(vote.is_vote?View.GONE:View.VISIBLE);
		voteActionTv.setOnClickListener(new VoteDoVoteBackClickListener(this));
		// The results form hides the confirm button that comes with the shared layout.
		btnConfirm.setVisibility(View.GONE);

		contentLayout.removeAllViews();
		resultRows = new ViewGroup[vote.options.size()];
		for (int i = 0; i < vote.options.size(); i++) {
			View item = View.inflate(context, R.layout.item_vote_do_vote_result_oneline, null);
			TextView tv1 = (TextView) item.findViewById(R.id.tv1);
			TextView tv2 = (TextView) item.findViewById(R.id.tv2);
			TextView tv3 = (TextView) item.findViewById(R.id.tv3);
			tv3.setVisibility(View.GONE);
			VoteRectView pr = (VoteRectView) item.findViewById(R.id.pr);
			pr.showText = false;
			pr.setRingWidthDip(0);
			tv1.setText(vote.options.get(i).title);
			tv2.setVisibility(View.VISIBLE);
			// value is a fraction cut down to a whole percent. For 0.456, 0.456 × 100 = 45.6,
			// which becomes 45 and shows as 45%; the bar also gets 45 out of 100.
			tv2.setText((int) (vote.options.get(i).value * 100.0) + "%");
			// Chosen options are highlighted only once the user has voted.
			if (vote.is_vote && vote.options.get(i).choosed) {
				tv1.setTextColor(Color.parseColor("#f15b82"));
			} else {
				tv1.setTextColor(Color.parseColor("#a5000000"));
			}
			pr.setTextColor(0xffff7da9);
			pr.setTextSize(ToastUtil.dip2px(context, 12));
			pr.setMax(100);
			pr.setProgress((int) (vote.options.get(i).value * 100.0));

			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.contentLayout.addView(item, layoutParams);
		}
		
		return v;
	}
	
	/**
	 * Single choice marks index as chosen and clears every other option; multi choice flips only
	 * index. Returns true when at least one option stays chosen. In a multi-choice poll where only
	 * option 0 is chosen, clicking option 0 again clears it and returns false, which disables the
	 * confirm button.
	 */
	boolean selectOption(int index, boolean isOnlyOne){
		if(isOnlyOne){
			for (int i = 0; i < vote.options.size(); i++) {
				vote.options.get(i).choosed = (i == index);
			}
		}
		else{
			for (int i = 0; i < vote.options.size(); i++) {
				if(i==index){
					vote.options.get(i).choosed = !vote.options.get(i).choosed;
				}
			}
		}
		
		boolean result = false;
		for (int i = 0; i < vote.options.size(); i++) {
			// Needs optionIcons and optionTexts from getDoVoteView to match vote.options in
			// length.
			optionIcons[i].setSelected(vote.options.get(i).choosed);
			optionTexts[i].setSelected(vote.options.get(i).choosed);
			result = result || vote.options.get(i).choosed;
		}
		
		return result;
	}
	
	public void setCallback(VoteCallback callback) {
		this.callback = callback;
	}
}
