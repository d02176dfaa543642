/*
 * Full-width dialog that lists five share platforms in a grid. Three parallel arrays give each
 * position its label, icon and open-type string. The adapter renders labels and icons by position,
 * while the click listeners created in onCreate get this dialog and so can reach listener and
 * shareTypes. listener stays null until setOnChooseListener is called.
 */
package com.midenix.meila.openplatform;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.openplatform.bean.OpenTypes;

public class ShareChooseDialog extends Dialog {
    private final String tag = getClass().getSimpleName();
    private Context context;
    private GridView gridView;
    private Button closeButton;
    
    /**
     * labels, icons and shareTypes are matched by index and must keep the same order and length;
     * getCount uses labels.length, so a shorter icons array would throw in getView.
     */
    private String[] labels = {"微信", "朋友圈", "新浪微博", "QQ", "QQ空间"};
    int[] icons = {R.drawable.share_weixin, R.drawable.share_friend, R.drawable.share_sina, R.drawable.share_qq, R.drawable.share_qzone};
    String[] shareTypes = {OpenTypes.weixin.toString(), OpenTypes.weixin_pyq.toString(), OpenTypes.sina_weibo.toString(), OpenTypes.qq.toString(), OpenTypes.qzone.toString()};
    
    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
    
    public class ShareAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        ViewHolder holder;
        
        public ShareAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return labels.length;
        }

        /**
         * No item object is provided; callers must use the position to index the arrays.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh holder is created on every call and then discarded when a recycled view already
         * carries one in its tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            holder = new ViewHolder();
            if (convertView == null) {
                // Inflated with a null parent, so layout parameters from the item's root element
                // are not applied.
                convertView = inflater.inflate(R.layout.grid_view_item_share, null);
                holder.textView = (TextView) convertView.findViewById(R.id.share_item_text);
                holder.imageView = (ImageView) convertView.findViewById(R.id.share_item_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(labels[position]);
            holder.imageView.setImageResource(icons[position]);
            return convertView;
        }
    }
    
    public interface OnChooseListener{
        public void onChoose(int index, String openType);
    }
    
    public ShareChooseDialog(Context context, int theme) {
        super(context, theme);
        setContext(context);
    }
    
    public ShareChooseDialog(Context context) {
        super(context);
        setContext(context);
    }
    
    void setContext(Context context){
        this.context = context;
    }
    
    private ShareAdapter adapter;
    int selectedIndex = -1;
    
    /**
     * Stays null until set; the item listener created in onCreate reads it through this dialog.
     */
    OnChooseListener listener = null;
    public void setOnChooseListener(OnChooseListener listener){
        this.listener = listener;
    }
    
    @Override
    public void show() {
        super.show();
        // stretch the dialog to the full screen width
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The width is read from MeilaApplication.screenWidth on every show and applied after
        // super.show.
        wl.width = MeilaApplication.screenWidth;
        getWindow().setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs when the dialog is first shown, so the views below do not exist before
        // then.
        setContentView(R.layout.dialog_share);
        
        closeButton = (Button)findViewById(R.id.share_close);
        closeButton.setOnClickListener(new ShareChooseCancelListener(this));
        gridView = (GridView)findViewById(R.id.share_gridview);
        // Uses the context saved by the constructor rather than the dialog's own.
        adapter = new ShareAdapter(context);
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new ShareChooseItemListener(this));
    }
}
