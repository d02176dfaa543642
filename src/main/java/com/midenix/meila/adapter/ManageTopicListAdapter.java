/*
 * Binds Topic objects to management rows. getView forwards each position to getHuatiItemView,
 * which inflates or reuses a row, fills its TopicViewHolder and attaches new click listeners for
 * the avatar, name, delete and pin controls. Avatar and type-icon bitmaps come from one
 * BitmapManager through one shared callback. setDataList only swaps the list reference, so the
 * caller must call notifyDataSetChanged for the list to redraw.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.UrlUtil;

import java.util.List;

/**
 * Adapter for the topic management list. Row clicks are not handled here: they post messages to
 * the handler passed in, with what 15, 27 or 28.
 */
public class ManageTopicListAdapter extends BaseAdapter
{
    private List<Topic> dataList;
    private BaseActivityGroup activity;
    Handler handler;
    /**
     * One shared callback for every row. It draws a bitmap only if the target view's tag still
     * matches the URL, so recycled rows are left alone.
     */
    BitmapCoder.ImageCallback imageCallback=new ManageTopicImageCallback(this);
    /**
     * Markup passed through UrlUtil.formatString as the title prefix. Each row uses at most one of
     * these three.
     */
    public final String flagGuan = "<img src='flag_guan'/>";
    public final String flagHot = "<img src='flag_hot'/>";
    public final String flagJing = "<img src='flag_jing'/>";
    /**
     * Created once with the activity, so every row shares one loader.
     */
    private BitmapManager imageLoader;

    /**
     * Cached on each row view's tag, so findViewById runs only when a row is first inflated.
     */
    class TopicViewHolder {
        ImageView image;
        TextView titleTv;
        LinearLayout userInfoLine;
        TextView nameTv;
        ImageView typeIcon;
        TextView levelTv,genderTv,ageTv,skinTv;
        TextView timeTv;
        TextView visitTv;// 浏览量
        View deleteView;// 删除mass
        View topView;// 置顶mass
        TextView topTv;// 置顶文字
        ImageView topIcon;// 置顶图标
    }

    public ManageTopicListAdapter(BaseActivityGroup activity, Handler handler)
    {
        this.activity = activity;
        // Built with the activity; this is the only loader the adapter uses.
        imageLoader = new BitmapManager(this.activity);

        this.handler = handler;
    }

    public void setDataList(List<Topic> dataList)
    {
        // Swaps the reference without copying. Call notifyDataSetChanged afterwards so the list
        // redraws.
        this.dataList = dataList;
    }

    @Override
    public int getCount()
    {
        // An adapter with no list set yet reports zero rows, so getView is never called with a
        // null list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the Topic. Callers must use dataList directly to get the item.
        return position;
    }

    /**
     * Row ids equal positions, so after the list changes an id names a slot, not a topic.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Passes a null parent, so rows are inflated without layout params from the ListView.
        return getHuatiItemView(position, convertView, null, dataList.get(position), false,true);
    }

    /**
     * Binds one topic row, reusing convertView and its TopicViewHolder when one is given. The
     * parent and listing arguments and needImage are not read here.
     */
    public View getHuatiItemView(final int position, View convertView, ViewGroup parent, final Topic t, boolean listing, boolean needImage) {

        // By the end of the if/else, viewHolder is always set, either to a new holder or to the
        // tag of convertView.
        TopicViewHolder viewHolder=null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_huatilist_manage, null);
            viewHolder = new TopicViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.userInfoLine=(LinearLayout)convertView.findViewById(R.id.userinfo_line);
            viewHolder.nameTv=(TextView)convertView.findViewById(R.id.name_tv);
            viewHolder.typeIcon=(ImageView)convertView.findViewById(R.id.type_iv);
            viewHolder.levelTv=(TextView)convertView.findViewById(R.id.level_tv);
            viewHolder.genderTv=(TextView)convertView.findViewById(R.id.gender_tv);
            viewHolder.ageTv=(TextView)convertView.findViewById(R.id.age_tv);
            viewHolder.skinTv=(TextView)convertView.findViewById(R.id.skin_tv);
            viewHolder.timeTv=(TextView)convertView.findViewById(R.id.time_tv);
            viewHolder.visitTv=(TextView)convertView.findViewById(R.id.visit4_tv);
            viewHolder.deleteView = convertView.findViewById(R.id.ll_delete_topic);
            viewHolder.topView = convertView.findViewById(R.id.ll_top_topic);
            viewHolder.topTv = (TextView) convertView.findViewById(R.id.tv_top);
            viewHolder.topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
            convertView.setTag(viewHolder);
        } else {
            // Assumes every convertView was made by this method. A view with another kind of tag
            // fails the cast.
            viewHolder = (TopicViewHolder) convertView.getTag();
        }

        // A recycled row may have shown the visit count, so it is hidden on every bind.
        viewHolder.visitTv.setVisibility(View.GONE);

        // flag
        String flag = "";
        // Only one flag is shown. Guan takes priority over jing, and jing over hot; a topic with
        // none gets an empty prefix.
        if (t.isGuan()) {
            flag = flagGuan;
        } else if (t.isJing()) {
            flag = flagJing;
        } else if (t.isHot()) {
            flag = flagHot;
        }
        // Sets the flag markup first, then TextHelper sets the title. Changing the order changes
        // how the two pieces of text combine.
        viewHolder.titleTv.setText(UrlUtil.formatString(activity, flag));
        // title
        TextHelper.setText(viewHolder.titleTv, t.title, activity, true);

        // Guan topics have no avatar or user line. INVISIBLE keeps the line's space so row height
        // stays the same.
        if(t.isGuan())
        {
            // Hidden with GONE, so the click listener left on the avatar from an earlier bind
            // cannot be tapped.
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.userInfoLine.setVisibility(View.INVISIBLE);
        }
        else
        {
            // img and user info
            viewHolder.image.setVisibility(View.GONE);
            // t.user must be non-null here. Only guan topics skip reading it.
            imageLoader.loadBitmap(viewHolder.image, t.user.avatar, imageCallback, null);
            viewHolder.userInfoLine.setVisibility(View.VISIBLE);
            TextHelper.setText(viewHolder.nameTv, t.user.nickname, activity);
            // The type icon view is reused, so it must be hidden explicitly when the user has no
            // icon.
            if(TextUtils.isEmpty(t.user.new_type_icon))
            {
                viewHolder.typeIcon.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
                // Uses the same shared callback, so the URL-to-tag check also guards the type
                // icon.
                imageLoader.loadBitmap(viewHolder.typeIcon, t.user.new_type_icon, imageCallback, null);
            }

            // New listeners are attached on every bind, so a recycled row never keeps the previous
            // topic's user.
            viewHolder.image.setOnClickListener(new TopicAvatarClickListener(this, t));
            viewHolder.nameTv.setOnClickListener(new TopicNameClickListener(this, t));
        }

        // time
        viewHolder.timeTv.setText(DateUtils.getHuatiTimeString(t.update_time));

        // top
        if(t.isTop()){
            // Both branches set colour, text and icon. A recycled row that changes between pinned
            // and unpinned therefore keeps none of the old state. Pinned rows use color_888888
            // with the cancel-pin text, and unpinned rows use color_ff7da8 with the pin text.
            viewHolder.topTv.setTextColor(activity.getResources().getColor(R.color.color_888888));
            viewHolder.topTv.setText(R.string.mass_topic_not_top);
            viewHolder.topIcon.setImageResource(R.drawable.icon_topic_cancel_top);
        }else{
            viewHolder.topTv.setTextColor(activity.getResources().getColor(R.color.color_ff7da8));
            viewHolder.topTv.setText(R.string.mass_topic_top);
            viewHolder.topIcon.setImageResource(R.drawable.icon_topic_set_top);
        }

        // delete
        viewHolder.deleteView.setOnClickListener(new TopicDeleteClickListener(this, position));
        // Delete and pin listeners receive the position, not the Topic. They rely on dataList
        // keeping the same order until the tap.
        viewHolder.topView.setOnClickListener(new TopicTopClickListener(this, position));
        return convertView;
    }

    /**
     * Builds enough spaces to cover v's unmeasured width in tv's font. Example: width 100 and
     * space width 8 gives 100/8+1 = 13 spaces, so the text is never short.
     */
    public static String getLeftBlankString(View v, TextView tv) {
        // measure(0, 0) passes UNSPECIFIED specs, so w is the view's natural width, ignoring any
        // parent limit.
        v.measure(0, 0);
        int w = v.getMeasuredWidth();
        float[] tmp=new float[1];
        // The width of one space in tv's current paint, so the count follows tv's text size and
        // typeface.
        tv.getPaint().getTextWidths(" ", tmp);
        // A width of 0 still yields one space, because 0 divided by the space width, plus 1, is 1.
        int c = (int) (w / tmp[0] + 1);
        StringBuilder s = new StringBuilder();
        for (int i=0; i<c; ++i)
            s.append(" ");
        return s.toString();
    }
}
