/*
 * Renders Topic comments, each with an avatar, nickname, visit count, two-line summary and a grid
 * of up to six pictures. getView hands all binding to the static getCommentView, passing this
 * adapter's own BitmapManager and picClickCallback. loadCommentPic fills one picture slot and
 * wires its tap back to that callback with the row index and the slot index. A tap on the whole
 * row opens the topic through TopicOpenListener.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.UrlUtil;

import java.util.ArrayList;

/**
 * Adapter for topic comments with up to six thumbnails in two rows of three; a picture click is
 * forwarded to the given Handler.
 */
public class TestReportAdapter extends BaseAdapter
{
    private LayoutInflater   inflater;
    private BaseActivityGroup activity;
    /**
     * Starts empty, but the constructor and setDataList replace it with the caller's list.
     * getCount reads its size without a check, so that list must be non-null.
     */
    private ArrayList<Topic> topics = new ArrayList<Topic>();
    private BitmapManager    imageLoader;
    /**
     * Unused in the shown code.
     */
    private static boolean  sharedFlag =  false;
    /**
     * Target of picture-click messages. It is reached only through picClickCallback.
     */
    Handler handler ;
    /**
     * Sends picture clicks to handler as what=3, with arg1 as the row and arg2 as the picture
     * index.
     */
    OnPicClickListener picClickCallback = new HandlerPicClickCallback(this);

    /**
     * Stores datas by reference, so later changes to that list appear on the next refresh.
     */
    public TestReportAdapter(BaseActivityGroup activity, ArrayList<Topic> datas, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
        inflater = LayoutInflater.from(this.activity);
        imageLoader = new BitmapManager(activity);
        topics = datas;
    }

    /**
     * Replaces the list without notifying observers, so the caller must refresh the list
     * afterwards.
     */
    public void setDataList(ArrayList<Topic> datas)
    {
        topics = datas;
    }

    public int getCount()
    {
        return topics.size();
    }

    public Object getItem(int position)
    {
        // Returns the Topic itself, which getView casts back to Topic. Only emptiness is checked,
        // not the position.
        return topics != null && topics.size() > 0 ? topics.get(position) : null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // This adapter's loader and picClickCallback are passed, so its rows report picture taps
        // to the handler.
        convertView = getCommentView(position, convertView, (Topic) getItem(position), activity, imageLoader,picClickCallback);
        return convertView;
    }

    /**
     * Binds one comment row; static so other adapters can reuse it with their own loader and
     * callback.
     */
    public static View getCommentView(int position, View convertView, Topic topic, BaseActivityGroup activity, BitmapManager imageLoader,OnPicClickListener picClickCallback)
    {
        CommentViewHolder holder;
        // Reuse depends only on a non-null convertView, so any view passed in must have been built
        // by this method and carry a CommentViewHolder tag.
        if (convertView == null)
        {
            holder = new CommentViewHolder();
            convertView = View.inflate(activity, R.layout.item_product_test_report, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_icon);

            holder.nicknameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.visitCountTv = (TextView) convertView.findViewById(R.id.tv_visit_count);
            holder.contentTv = (TextView) convertView.findViewById(R.id.comment_tv);
            // Summary is capped at two lines in the list.
            holder.contentTv.setMaxLines(2);
            holder.picShowLayout = (LinearLayout) convertView.findViewById(R.id.pic_show_ll);
            holder.picLineOneLayout = (LinearLayout) convertView.findViewById(R.id.pic_line_one_ll);
            holder.pic1 = (ImageView) convertView.findViewById(R.id.comment_pic_1);
            holder.pic2 = (ImageView) convertView.findViewById(R.id.comment_pic_2);
            holder.pic3 = (ImageView) convertView.findViewById(R.id.comment_pic_3);
            holder.picLineTwoLayout = (LinearLayout) convertView.findViewById(R.id.pic_line_two_ll);
            holder.pic4 = (ImageView) convertView.findViewById(R.id.comment_pic_4);
            holder.pic5 = (ImageView) convertView.findViewById(R.id.comment_pic_5);
            holder.pic6 = (ImageView) convertView.findViewById(R.id.comment_pic_6);

            convertView.setTag(holder);
        } else
        {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // A null topic returns the view unchanged, so a recycled row keeps what it showed before.
        if (topic != null)
        {
            // Avatar, its click and the nickname are bound only when an avatar URL exists;
            // otherwise they are cleared, the avatar back to the layout's placeholder.
            holder.avatar.setImageResource(R.drawable.list_row_image_placeholder);
            holder.avatar.setOnClickListener(null);
            holder.nicknameTv.setVisibility(View.GONE);
            if (topic.user != null)
            {
                if(!TextUtils.isEmpty(topic.user.avatar)){
                    // The avatar loads through the activity's eventListener callback, while the
                    // pictures use TestReportImageSetListener.
                    imageLoader.loadBitmap(holder.avatar,topic.user.avatar, activity.eventListener, null);
                    // A new listener per bind carries the current topic and activity, so a
                    // recycled row never opens an earlier user.
                    holder.avatar.setOnClickListener(new TestReportAvatarClickListener(topic,activity));
                    if (!TextUtils.isEmpty(topic.user.nickname))
                    {
                        holder.nicknameTv.setVisibility(View.VISIBLE);
                        holder.nicknameTv.setText(topic.user.nickname);
                    } else
                    {
                        holder.nicknameTv.setVisibility(View.GONE);
                    }
                }

            }

            // Shown as plain digits, so a visit count of 1234 appears as "1234".
            holder.visitCountTv.setText(Integer.toString(topic.visit_count));

            if (!TextUtils.isEmpty(topic.summary))
            {
                // A rank of 9 puts an inline icon before the summary.
                if (topic.rank == 9)
                {
                    // setText followed by append keeps the icon and the summary in one text. A
                    // second setText would drop the icon.
                    CharSequence good = UrlUtil.formatString(activity, "<img src='icon_good_comment'/>");
                    holder.contentTv.setText(good);
                    holder.contentTv.append(topic.summary);
                } else
                {
                    holder.contentTv.setText(topic.summary);
                }
                holder.contentTv.setVisibility(View.VISIBLE);
            } else
            {
                holder.contentTv.setVisibility(View.GONE);
            }

            if (topic.imgs != null)
            {
                int picSize = topic.imgs.size();
                // Zero pictures hides the whole block; 1 to 3 hide the second row and make unused
                // slots INVISIBLE so the first row keeps its width.
                if (picSize == 0)
                {
                    holder.picShowLayout.setVisibility(View.GONE);
                }
                else if (picSize <= 3)
                {
                    holder.picShowLayout.setVisibility(View.VISIBLE);
                    holder.picLineTwoLayout.setVisibility(View.GONE);
                    // picSize is at least 1 in this branch, so the else is never taken.
                    if (picSize >= 1)
                        loadCommentPic(holder.pic1, topic.imgs.get(0).img2, position, 0, imageLoader,picClickCallback);
                    else
                    {
                        holder.pic1.setVisibility(View.INVISIBLE);
                    }

                    // Example: 2 pictures loads slots 1 and 2 and makes slot 3 INVISIBLE, and 1
                    // picture leaves slots 2 and 3 INVISIBLE.
                    if (picSize >= 2)
                        loadCommentPic(holder.pic2, topic.imgs.get(1).img2, position, 1, imageLoader,picClickCallback);
                    else
                    {
                        holder.pic2.setVisibility(View.INVISIBLE);
                    }

                    if (picSize >= 3)
                        loadCommentPic(holder.pic3, topic.imgs.get(2).img2, position, 2, imageLoader,picClickCallback);
                    else
                    {
                        holder.pic3.setVisibility(View.INVISIBLE);
                    }
                } else if (picSize >= 4)
                {
                    // Only the first six entries are shown. A seventh or later picture is never
                    // loaded, and 5 pictures leaves only slot 6 INVISIBLE.
                    holder.picShowLayout.setVisibility(View.VISIBLE);
                    holder.picLineTwoLayout.setVisibility(View.VISIBLE);
                    loadCommentPic(holder.pic1, topic.imgs.get(0).img2, position, 0, imageLoader,picClickCallback);
                    loadCommentPic(holder.pic2, topic.imgs.get(1).img2, position, 1, imageLoader,picClickCallback);
                    loadCommentPic(holder.pic3, topic.imgs.get(2).img2, position, 2, imageLoader,picClickCallback);
                    // Always true in this branch.
                    if (picSize >= 4)
                    {
                        loadCommentPic(holder.pic4, topic.imgs.get(3).img2, position, 3, imageLoader,picClickCallback);
                    } else
                    {
                        holder.pic4.setVisibility(View.INVISIBLE);
                    }
                    if (picSize >= 5)
                    {
                        loadCommentPic(holder.pic5, topic.imgs.get(4).img2, position, 4, imageLoader,picClickCallback);
                    } else
                    {
                        holder.pic5.setVisibility(View.INVISIBLE);
                    }

                    if (picSize >= 6)
                    {
                        loadCommentPic(holder.pic6, topic.imgs.get(5).img2, position, 5, imageLoader,picClickCallback);
                    } else
                    {
                        holder.pic6.setVisibility(View.INVISIBLE);
                    }

                } else
                {
                    holder.picLineTwoLayout.setVisibility(View.GONE);
                }
            } else
            {
                // A null imgs list hides the picture block just as an empty list does.
                holder.picShowLayout.setVisibility(View.GONE);
            }
            // show
            convertView.setOnClickListener(new TopicOpenListener(activity,topic));

        }
        return convertView;
    }

    /**
     * Clears the old bitmap first so a recycled slot does not show a stale picture while loading.
     */
    static void loadCommentPic(ImageView mPicView, String url, int index, int subIndex, BitmapManager imageLoader,OnPicClickListener picClickCallback)
    {
        mPicView.setImageBitmap(null);
        // Each load gets its own TestReportImageSetListener instance.
        imageLoader.loadBitmap(mPicView, url, new TestReportImageSetListener(), null);
        // index is the list row and subIndex the picture slot, both passed back on click.
        mPicView.setOnClickListener(new PicClickListener(picClickCallback,index,subIndex));
        // Made VISIBLE here because an earlier bind of this recycled row may have left the slot
        // INVISIBLE.
        mPicView.setVisibility(View.VISIBLE);
    }

    /**
     * Receives picture taps with the list row and the picture slot, where the slot runs from 0 to
     * 5.
     */
    public interface OnPicClickListener
    {
        void onClicked(int index,int subIndex);
    }

    /**
     * Static and public, so other classes can read a view built by getCommentView from its tag.
     */
    public static class CommentViewHolder
    {
        public ImageView  avatar;
        public TextView   nicknameTv;
        public TextView   visitCountTv;
        public TextView   contentTv;
        public LinearLayout picShowLayout;
        public LinearLayout picLineOneLayout;
        public ImageView  pic1;
        public ImageView  pic2;
        public ImageView  pic3;
        public LinearLayout picLineTwoLayout;
        public ImageView  pic4;
        public ImageView  pic5;
        public ImageView  pic6;

    }

}
