/*
 * Fetches the mall sites offered for a purchase entry, then shows a choice dialog of their titles
 * plus a fixed in-store entry, with MallChoiceListener handling the pick.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MallSite;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.dialog.ListAlertDialog;

import java.util.ArrayList;

class LoadMallSitesTask extends AsyncTask<Void, Integer, ServerResult> {
	final ProductWriteCommentUsedActivity activity;
	final BaseActivityGroup group;

	LoadMallSitesTask(ProductWriteCommentUsedActivity activity, BaseActivityGroup group) {
		super();
		this.activity = activity;
		this.group = group;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadMallSites(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		showMallChoice(result);
	}

	protected ServerResult loadMallSites(Void[] params) {
		ServerResult ret = ServerApi.getMallSiteForInsert();
		return ret;
	}

	protected void showMallChoice(ServerResult ret) {
		group.dismissProgressDlg();
		ArrayList mallSites = new ArrayList();
		// On a failed or empty reply mallSites stays empty, so the dialog still opens with the
		// in-store entry alone.
		if (ret != null && ret.ret == 0 && ret.obj != null) {
			ArrayList malls = (ArrayList) ret.obj;
			if (malls != null) {
				mallSites.clear();
				mallSites.addAll(malls);
			}
		}
		ArrayList titles = new ArrayList();
		for (int i = 0; i < mallSites.size(); i++) {
			titles.add(((MallSite) mallSites.get(i)).title);
		}
		// One extra slot holds the in-store entry at the end; with 3 malls, items has length 4,
		// indexes 0 to 2 mirror mallSites and index 3 is the store.
		String[] items = new String[titles.size() + 1];
		for (int i = 0; i < titles.size(); i++)
			items[i] = (String) titles.get(i);
		items[titles.size()] = "实体店";
		ListAlertDialog alert = new ListAlertDialog(group);
		alert.setTitle("请选择购买来源");
		// Both arrays go to the listener, which relies on the title order matching mallSites index
		// for index.
		alert.setItems(items, new MallChoiceListener(this, items, mallSites));

		alert.show();
	}
}
