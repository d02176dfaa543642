/*
 * Title-less list picker. The constructor inflates the content view and binds its title, list,
 * cancel row and negative button at once, so every setter works before show and onCreate only
 * attaches that view. setItems fills a string list backed by an inner adapter and routes row
 * clicks to a DialogInterface listener. setItemsHighLight picks rows drawn in the highlight color.
 * The negative button dismisses by default unless setNegativeButton supplies another listener.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListAlertDialog extends BaseAlertDialog {

    private TextView titleView;
    private ListView listView;
    private Button negativeButton;

    private View contentView;

    /**
     * Refilled by each setItems call; the adapter reads it directly.
     */
    private List<String> items = new ArrayList<String>();
    private ItemAdapter adapter = new ItemAdapter();
    /**
     * Holds Integer row positions from setItemsHighLight; null means no row is highlighted.
     */
    private List highlightItems;

    private LinearLayout cancelLayout;

    public ListAlertDialog(Context context, int theme) {
        super(context, theme);

        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_list_common, null);

        bindViews();
        bindListeners();
    }

    public ListAlertDialog(Context context) {
        this(context, R.style.style_list_alertdialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(this.contentView);
    }

    void bindViews() {
        this.negativeButton = (Button) this.contentView.findViewById(R.id.btn_negative);
        // Default label; either setNegativeButton overload overwrites it.
        this.negativeButton.setText("取消");

        this.titleView = (TextView) this.contentView.findViewById(R.id.tv_title);

        this.listView = (ListView) this.contentView.findViewById(R.id.lv_item);
        cancelLayout = (LinearLayout) this.contentView.findViewById(R.id.dialog_ll_cancel);
        this.listView.setAdapter(adapter);
    }

    void bindListeners() {
        negativeButton.setOnClickListener(new ListAlertDismissListener(this));
    }

    public void setCancelBtnHidden(boolean hidden) {
        cancelLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setNegativeButton(final String text) {
        negativeButton.setText(text);
    }

    public void setNegativeButton(final String text, final View.OnClickListener listener) {
        negativeButton.setText(text);
        // Replaces the default dismiss listener, so the caller's listener must dismiss the dialog
        // itself if it should close.
        negativeButton.setOnClickListener(listener);
    }

    public void setTitleHidden(boolean hidden) {
        titleView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource through the stored Context and reuses the CharSequence overload.
        setTitle(context.getText(titleId));
    }

    public void setItems(int arrayId, DialogInterface.OnClickListener listener) {
        setItems(context.getResources().getStringArray(arrayId), listener);
    }

    public void setItems(String[] textArray, DialogInterface.OnClickListener listener) {
        items.clear();
        items.addAll(Arrays.asList(textArray));
        // Invalidating forces the list to rebuild its rows from the new items.
        adapter.notifyDataSetInvalidated();
        if (listView != null) {
            // Each call creates a new item-click wrapper that pairs this dialog with the caller's
            // listener.
            listView.setOnItemClickListener(new ListAlertItemClickListener(this, listener));
        }
    }

    public void setItemsHighLight(Integer... orders) {
        // Positions are zero-based row indices; setItemsHighLight(0, 2) colors the first and third
        // rows.
        highlightItems = Arrays.asList(orders);
        adapter.notifyDataSetInvalidated();
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_list_common, null);
            }

            // The row layout's root must be a TextView, since the recycled or inflated view is
            // cast to one.
            TextView textView = (TextView) convertView;
            textView.setText((String) getItem(position));

            // contains(position) boxes the int to an Integer, which matches the stored positions.
            // Every other row is reset to the normal color because row views are recycled.
            if (highlightItems != null && highlightItems.contains(position)) {
                textView.setTextColor(context.getResources().getColor(R.color.f94972));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.black_90));
            }

            return convertView;
        }

    }

}
