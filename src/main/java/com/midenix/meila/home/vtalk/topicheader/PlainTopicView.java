/*
 * Header for an ordinary topic. It inflates the topic layout and shows the title and summary as
 * one text block with emoji and link handling. It also shows either the first topic image or, for
 * a locally published topic, an in-memory or on-disk image, plus a flag icon for the topic's kind.
 * Tapping the header forwards to the comment callback, tapping the image opens the gallery, and a
 * long press on the text hands the combined text to an optional listener.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.load.LoadingImageView;

public class PlainTopicView extends BaseTopicView implements View.OnLongClickListener{
    TextView contentText;
    /**
     * Also written by TopicImageLoadCallback when a local image finishes loading.
     */
    LoadingImageView imageView;
    ImageView flagView;

    /*----------------------------------------------------
     *	长按事件的title
     */
    private OnTextLongClickListener textLongClickListener;

    public interface OnTextLongClickListener{
        void onLongClick(String sourceString);
    }

    public void setOnTextLongClickListener(OnTextLongClickListener textLongClickListener){
        this.textLongClickListener = textLongClickListener;
    }
    //---------------------------------------------------

    /*----------------------------------------------------
     *	长按的显示内容（标题＋描述）
     */
    private String sourceString;//标题+描述的原始内容
    //---------------------------------------------------
    public PlainTopicView(MyOauthActivity act, Topic topic, TopicHomepageData homepageData, BaseTopicDetailAdapter.TopicDetailCallback topicCallback){
        super(act, topic, homepageData, topicCallback);
    }

    @Override
    public void onUserShareComplete(String platform_type, int status_code) {

    }

    @Override
    public void initView() {
        // Inflated without a parent; the caller attaches the view returned by getView.
        rootView = View.inflate(activity, R.layout.item_huatidetail_huati, null);
        contentText = (TextView)rootView.findViewById(R.id.content_tv);
        contentText.setOnLongClickListener(this);//注册长按事件
        imageView = (LoadingImageView)rootView.findViewById(R.id.img_one);
        flagView = (ImageView)rootView.findViewById(R.id.iv_huati_flag);
    }

    @Override
    public void reSetView() {
        // Lets resetData run before getView without touching a null rootView.
        if(rootView == null){
            initView();
        }
        rootView.setOnClickListener(new CommentClickListener(this));
        if(topic != null){
            // Recomputed on every reset. Only official ("guan") and active topics get web-URL
            // autolinking, and the checks run in order, so an official topic wins before jing or
            // hot are tested.
            topic.has_url_link = false;
            if (topic.isGuan()) {
                topic.has_url_link = true;
            } else if (topic.isJing()) {
            } else if (topic.isHot()) {
            } else if (topic.isActive()) {
                topic.has_url_link = true;
            }

            if(TextUtils.isEmpty(topic.title) && TextUtils.isEmpty(topic.summary)){
                contentText.setVisibility(View.GONE);
            }else{
                contentText.setVisibility(View.VISIBLE);

                if(topic.has_url_link){
                    contentText.setAutoLinkMask(Linkify.WEB_URLS);
                }else{
                    contentText.setAutoLinkMask(0);
                }
                // Example: title "A" and summary "B" give "A\nB"; a null title with summary "B"
                // gives "\nB".
                String content = topic.title == null ? "" : topic.title;

                if(StringUtils.isNotEmpty(topic.summary))
                    content += "\n" + topic.summary;

                //录制显示的文字
                sourceString = content;

                // The text must be set before parseUrl, which attaches urlClickListener to the
                // links already present in the view.
                TextHelper.setText(contentText, content, activity);
                urlParser.parseUrl(contentText, urlClickListener);
            }

            // A just-published local topic uses the filtered bitmap held in memory, or else loads
            // imgPath asynchronously through TopicImageLoadCallback. This branch does not change
            // the image's visibility.
            if(topic.isLocalHuati){
                Bitmap bitmap = TopicPublishDataManager.getFilterBitmap();
                if(bitmap != null){
                    imageView.setDefaultWH(bitmap.getWidth(), bitmap.getHeight());
                    imageView.setImageBitmap(bitmap);
                }
                else{
                    if(StringUtils.isNotEmpty(topic.imgPath)){
                        imageView.getmBitmapLoader().loadBitmap(topic.imgPath, new TopicImageLoadCallback(this), null, true);
                    }
                }
            }
            else{
                if(topic.imgs != null && topic.imgs.size() > 0){
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setDefaultWH(topic.imgs.get(0).img_width, topic.imgs.get(0).img_height);
                    imageView.loadImage(topic.imgs.get(0).img);
                    // In edit mode the image is made non-clickable and no gallery listener is
                    // attached on this pass.
                    if(editMode){
                        imageView.setClickable(false);
                    }else{
                        imageView.setOnClickListener(new BigImageClickListener(this, topic));
                    }
                }
                else{
                    imageView.setVisibility(View.GONE);
                }
            }

            // Priority is guan, then jing, then active; other topics keep whatever the flag view
            // already shows.
            if(this.topic.isGuan()){
                flagView.setImageResource(R.drawable.topic_icon_guan);
            }
            else if (topic.isJing()) {
                flagView.setImageResource(R.drawable.topic_icon_jin);
            }
            else if(this.topic.isActive()){
                flagView.setImageResource(R.drawable.topic_icon_huodong);
            }

        }
    }

    // onlongclick响应
    @Override
    public boolean onLongClick(View v) {
        // Consumes the long press only when a listener is set; otherwise it returns false so
        // normal long-click handling continues.
        if(textLongClickListener!= null){
            textLongClickListener.onLongClick(sourceString);
            return true;
        }
        return false;
    }
}
