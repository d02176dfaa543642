/*
 * Opens and closes a section based on its label. If the TextView shows the adapter's expandText, a
 * click switches the label to collapseText and hides the layout; otherwise it shows expandText and
 * reveals the layout. The label itself holds the state, and any other text is handled like
 * collapseText.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ToggleTextClickListener implements View.OnClickListener {
    final BaseTopicDetailAdapter adapter;
    final LinearLayout layout;
    final TextView textView;

    ToggleTextClickListener(BaseTopicDetailAdapter adapter, TextView textView, LinearLayout linearLayout) {
        this.adapter = adapter;
        this.textView = textView;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.expandText.equals(this.textView.getText())) {
            this.textView.setText(this.adapter.collapseText);
            this.layout.setVisibility(View.GONE);
            return;
        }
        this.textView.setText(this.adapter.expandText);
        this.layout.setVisibility(View.VISIBLE);
    }
}
