/*
 * Click handler that advances to the next guide step while the guide dialog is showing, and
 * otherwise shows the guide.
 */
package com.midenix.meila.menu;

import android.view.View;

class GuideToolClickListener implements View.OnClickListener
{
	final GuideTool tool;
	GuideToolClickListener(GuideTool guideTool){
		tool = guideTool;
	}
	@Override
	public void onClick(View v) {
		if(tool.guideDialog != null && tool.guideDialog.isShowing()){
			tool.showNext();
		}else{
			tool.showGuide();
		}
	}
}
