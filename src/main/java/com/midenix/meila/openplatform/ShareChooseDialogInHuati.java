/*
 * Platform-sharing dialog that adds a follow button and a report-or-delete button below the same
 * five-entry grid used by ShareChooseDialog. followed, canDel and noFollow are read only in
 * onCreate, which runs on the first show, so their setters must be called before then to take
 * effect. The click listeners are built with this dialog and can reach OnHuatiChooseListener,
 * which declares a callback for the grid choice, follow, report and delete.
 */
package com.midenix.meila.openplatform;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.openplatform.bean.OpenTypes;

public class ShareChooseDialogInHuati extends Dialog {
    private final String tag = getClass().getSimpleName();
    private Context context;
    private GridView gridView;
    private Button closeButton;
    private Button followButton;
    private Button jubaoButton;
    
    /**
     * Parallel arrays matched by index; all three must keep the same order and length.
     */
    private String[] labels = { "微信", "朋友圈", "新浪微博", "QQ", "QQ空间" };
    int[] icons = { R.drawable.share_weixin, R.drawable.share_friend, R.drawable.share_sina, R.drawable.share_qq, R.drawable.share_qzone };
    String[] shareTypes = { OpenTypes.weixin.toString(), OpenTypes.weixin_pyq.toString(), OpenTypes.sina_weibo.toString(), OpenTypes.qq.toString(), OpenTypes.qzone.toString() };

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

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; positions index the arrays directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call and replaced from the tag when the view is
            // recycled.
            holder = new ViewHolder();
            if (convertView == null) {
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

    /**
     * The four callbacks cover the grid choice, the follow button and the two actions that share
     * one button.
     */
    public interface OnHuatiChooseListener {
        public void onChoose(int index, String openType);

        public void onClickFollow();

        public void onClickJubao();

        public void onClickDel();
    }

    public ShareChooseDialogInHuati(Context context, int theme) {
        super(context, theme);
        setContext(context);
    }

    public ShareChooseDialogInHuati(Context context) {
        super(context);
        setContext(context);
    }

    void setContext(Context context) {
        this.context = context;
    }

    private ShareAdapter adapter;
    int selectedIndex = -1;

    OnHuatiChooseListener listener = null;

    public void setOnChooseListener(OnHuatiChooseListener listener) {
        this.listener = listener;
    }

    /**
     * followed chooses which of the two follow labels is shown; canDel chooses between the delete
     * and report labels.
     */
    boolean followed = false;
    boolean canDel = false;

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_in_huati);

        closeButton = (Button) findViewById(R.id.share_close);
        closeButton.setOnClickListener(new HuatiCancelListener(this));
        gridView = (GridView) findViewById(R.id.share_gridview);
        adapter = new ShareAdapter(context);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new HuatiItemClickListener(this));

        followButton = (Button) findViewById(R.id.follow_btn);
        
        // When noFollow is set, the follow button is hidden and gets no click listener.
        if (noFollow) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            followButton.setText(followed ? "取消关注" : "关注");
            followButton.setOnClickListener(new HuatiFollowListener(this));
        }
        
        jubaoButton = (Button) findViewById(R.id.jubao_btn);
        // Only the label depends on canDel; the same listener is attached in both cases.
        jubaoButton.setText(canDel ? "删除" : "举报");
        jubaoButton.setOnClickListener(new HuatiDelJubaoListener(this));
    }

    /**
     * Set through setNoFollow; the field initializer runs at construction, before onCreate reads
     * it.
     */
    private boolean noFollow = false;
    
    public void setNoFollow(boolean noFollow) {
        // Only a true argument is stored, so once set, noFollow stays true for the life of this
        // dialog.
        if (noFollow)
            this.noFollow = noFollow;
    }
}
