/*
 * Opens the mass for a tapped search result, sending circles whose privacy is "apply" through the
 * membership check first.
 */
package com.midenix.meila.mass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MassItem;

class MassSearchItemClickListener implements AdapterView.OnItemClickListener {
    final MassSearchActivity activity;

    MassSearchItemClickListener(MassSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.massItems != null && activity.massItems.size() > 0) {
            // position relative to the list data, without header views
            position -= activity.listView.getHeaderViewsCount();
            // Take one header and three items as an example. List position 1 becomes index 0 and
            // position 4 becomes index 3. The header at position 0 gives -1 and is ignored.
            if (position >= 0 && position <= activity.massItems.size() - 1) {
                activity.selectedMass = activity.massItems.get(position);
                if (activity.selectedMass != null && activity.selectedMass.privacy != null && activity.selectedMass.privacy.equals("apply"))
                    activity.isMassMember();
                else
                    MassItem.jumpActivity(activity.currentActivity, activity.selectedMass);
            }
        }
    }
}
