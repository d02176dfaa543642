/*
 * Queues showcase overlays and shows them one at a time in a full-screen dialog. addNewGuide
 * builds a ShowcaseView from a config, attaches a click listener and appends it to the static
 * pendingGuides list, which every GuideTool instance shares. showGuide starts the sequence only
 * when no guide dialog is showing. showNext then moves the head of the queue into currentGuide and
 * either creates a GuideDialog, whose onCreate renders it, or swaps it into the dialog already
 * showing. When the queue is empty it clears currentGuide and cancels the dialog.
 */
package com.midenix.meila.menu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.midenix.meila.R;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;
import com.midenix.meila.widget.showcase.ShowcaseInfo;
import com.midenix.meila.widget.showcase.ShowcaseView;
import com.midenix.meila.widget.showcase.ShowcaseViewBuilder;
import com.midenix.meila.widget.showcase.config.ShowcaseConfig;

import java.util.ArrayList;
import java.util.List;

public class GuideTool {

	private ShowcaseView currentGuide;

	/**
	 * Static, so guides queued from one activity's tool are also dequeued by any other instance.
	 */
	public static List<ShowcaseView> pendingGuides = new ArrayList<ShowcaseView>(1);
	private Activity activity;
	public GuideDialog guideDialog;

	public GuideTool(Activity activity) {
		this.activity = activity;
	}

	public void addNewGuide(ShowcaseConfig config) {
		// A null config is ignored and nothing is queued.
		if(config == null || !(config instanceof ShowcaseConfig)){
			return;
		}
		ShowcaseView guide =  null;
		// With no image object the builder uses imageRes; otherwise it uses the image object, and
		// all other position and tip values are the same in both cases.
		if(config .image == null ){
			guide = new ShowcaseViewBuilder(activity)
			.setShowcasePosition(config.x, config.y, config.width,
					config.height, config.imageRes, config.tipX,
					config.tipY, config.tipWidth, config.tipHeight,
					config.shape).build();
		}else{
			guide = new ShowcaseViewBuilder(activity)
			.setShowcasePosition(config.x, config.y, config.width,
					config.height, config.image, config.tipX,
					config.tipY, config.tipWidth, config.tipHeight,
					config.shape).build();
		}
		guide.setOnClickListener(createClickListener(guide));
		pendingGuides.add(guide);
	}

	public void addNewGuide(ShowcaseInfo config) {
		if(config == null || !(config instanceof ShowcaseInfo)){
			return;
		}
		// Wraps the ShowcaseInfo in a ShowcaseConfig and follows the same path.
		addNewGuide(new ShowcaseConfig(config));
	}

	private View.OnClickListener createClickListener(final ShowcaseView showcase) {
		return new GuideToolClickListener(this);
	}

	public void showGuide() {
		// Does nothing while a guide dialog is on screen, so queued guides are not skipped over.
		if (guideDialog == null || !guideDialog.isShowing()) {
			showNext();
		}
	}

	public void showNext() {
        if (pendingGuides.size() > 0 && activity != null) {
            // Taken from the head of the list and removed, so guides show in the order they were
            // added.
            currentGuide = pendingGuides.get(0);
            pendingGuides.remove(0);
            // A new dialog is created when none exists or the old one is no longer showing; a
            // dialog that is showing is reused and shows the new guide.
            if (guideDialog == null) {
                guideDialog = new GuideDialog(activity);
                MeilaDialogManager.addWindow(guideDialog);
            } else if (!guideDialog.isShowing()) {
                guideDialog = new GuideDialog(activity);
                MeilaDialogManager.addWindow(guideDialog);
            } else {
                guideDialog.showNew();
                MeilaDialogManager.addWindow(guideDialog);
            }
        } else {
            // With an empty queue or no activity, the current guide is cleared and any dialog is
            // cancelled.
            currentGuide = null;
            if (guideDialog != null) {
                guideDialog.cancel();
            }
        }
	}

    public class GuideDialog extends MeilaBaseDialog {

        private FrameLayout contentLayout;

        Context context;
        public GuideDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            bindContext(context);
        }
        @Override
        public void hasShow() {
            
        }

        public GuideDialog(Context context, int theme) {
            super(context, theme);
            bindContext(context);
        }

        public GuideDialog(Context context) {
            super(context, R.style.Dialog_Fullscreen);
            bindContext(context);
        }
        
        void bindContext(Context context){
            this.context = context;
        }
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_guide);
            contentLayout = (FrameLayout) findViewById(R.id.guide_content);
            // Renders the guide that showNext set in currentGuide before it created this dialog.
            this.showNew();
        }
        
        public void showNew(){
            // Clears the previous guide so only one overlay is attached at a time.
            contentLayout.removeAllViews();
            if (currentGuide != null) {
                contentLayout.addView(currentGuide, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                // Closes the dialog when no guide is left to show.
                this.dismiss();
            }
        }
	}
}
