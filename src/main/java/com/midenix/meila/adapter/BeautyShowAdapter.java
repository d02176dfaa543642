/*
 * Binds a list of ShowPhoto items to list rows: row 0 is a header for the current user's own
 * entry, and every later row shows one photo with its owner, score, rank and a rate button.
 * setDataList replaces the held list. showInfo, tip, rankLimit and enableVote are set from outside
 * and read again on each bind. Both row builders reuse a recycled view only when its id matches
 * their own layout, and keep the view lookups in a holder stored as the view's tag. Clicks go to
 * listener classes that are handed this adapter, and photos load through the adapter's own
 * BitmapManager.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ShowInfo;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.ArrayList;

public class BeautyShowAdapter extends BaseAdapter {

    final int viewTypeCount = 1;

    BaseActivityGroup activity;

    private BitmapManager imageLoader;

    public ShowInfo showInfo;

    /**
     * Divisor for the display width: on a 1080 px wide display, halfDisplayWidth becomes 540.
     */
    int columns = 2;

    ArrayList<ShowPhoto> photos;

    int halfDisplayWidth;

    Handler handler;

    private String tip;

    /**
     * A rank is shown only when score_count >= rankLimit; with the default of 10, a photo with 9
     * votes gets the no-rank hint instead.
     */
    private int rankLimit = 10;// 显示排名的最低分数投票次数

    /**
     * When false, the header fills only the banner and product link, and every row after 0 fills
     * its photo content.
     */
    public boolean enableVote = true;

    public BeautyShowAdapter(BaseActivityGroup activityGroup, Handler handler) {
        activity = activityGroup;

        this.handler = handler;

        photos = new ArrayList<ShowPhoto>();

        imageLoader = new BitmapManager();

        // Read once at construction, so a later change of display width is not reflected in image
        // sizing.
        halfDisplayWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / columns;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /**
     * Returns the position as an Integer, not the ShowPhoto at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Like setDataList, this does not notify the list, so rows refresh only after the caller calls
     * notifyDataSetChanged.
     */
    public void clearData() {
        photos.clear();
    }

    /**
     * The items are copied into the adapter's own list, so later edits to the argument do not
     * reach the rows; null or empty input leaves the adapter empty.
     */
    public void setDataList(ArrayList<ShowPhoto> _photos) {
        photos.clear();

        if (_photos != null && _photos.size() > 0) {
            photos.addAll(_photos);
        }
    }

    public void setRankLimit(int rankLimit) {
        this.rankLimit = rankLimit;
    }

    /**
     * Since getCount is photos.size(), positions stay in range; position 0 always gets the header
     * layout, whatever photo sits there.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getMineView(position, convertView, parent, photos.get(position));
        } else {
            // getPhotoView never reads its parent argument, so null is passed.
            return getPhotoView(position, convertView, null, photos.get(position));
        }
    }

    View getMineView(int position, View convertView, ViewGroup parent, ShowPhoto photo) {
        MineHeaderHolder holder;

        // The adapter reports a single view type, so a recycled view may come from getPhotoView's
        // layout; any view whose id differs from this layout's id is replaced by a fresh
        // inflation.
        if (convertView == null || convertView.getId() != R.id.item_beauty_header_one_item) {
            convertView = View.inflate(activity, R.layout.item_beauty_header_one_item, null);

            holder = new MineHeaderHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.iv);

            holder.emptyPic = convertView.findViewById(R.id.beauty_pic_empty_iv);
            holder.picImage = (ImageView) convertView.findViewById(R.id.beauty_pic_iv);

            holder.emptyGradeCount = (TextView) convertView.findViewById(R.id.beauty_mine_empty_grade_count_tv);
            holder.gradeCount = (TextView) convertView.findViewById(R.id.beauty_mine_grade_count_tv);

            holder.rankParent = convertView.findViewById(R.id.beauty_mine_rank_parent_ll);
            holder.uploadDesc = (TextView) convertView.findViewById(R.id.beauty_pic_upload_des);
            holder.rankSourceForMe = (TextView) convertView.findViewById(R.id.beauty_rank_source_for_me_tv);
            holder.rateCountForMe = (TextView) convertView.findViewById(R.id.beauty_user_rate_count_for_me_tv);

            holder.rankHint = (TextView) convertView.findViewById(R.id.beauty_mine_rank_hint);
            holder.rankText = (TextView) convertView.findViewById(R.id.beauty_mine_rank_tv);

            holder.introText = (TextView) convertView.findViewById(R.id.intro_tv_mine);
            holder.productText = (TextView) convertView.findViewById(R.id.product_tv2);

            holder.lineThreeLayout = convertView.findViewById(R.id.beauty_mine_line_three_ll);
            holder.lineThreeText1 = (TextView) convertView.findViewById(R.id.beauty_mine_line_three_tv1);
            holder.lineThreeText2 = (TextView) convertView.findViewById(R.id.beauty_mine_line_three_tv2);

            convertView.setTag(holder);
        } else {
            holder = (MineHeaderHolder) convertView.getTag();
        }
        // Without showInfo.img2 the banner is left as it is, so a recycled header keeps its
        // earlier image and listener.
        if (showInfo != null && !TextUtils.isEmpty(showInfo.img2)) {
            activity.activityHelper.loadBitmap(holder.image, showInfo.img2, activity.eventListener, null);
            holder.image.setOnClickListener(new HandlerMessageClickListener(this));
        }

        if (photo != null) {
            if (photo.product != null && !TextUtils.isEmpty(photo.product.slug)) {
                holder.productText.setVisibility(View.VISIBLE);
                holder.productText.setText(photo.product.short_name);
                holder.productText.setOnClickListener(new BeautyShowProductClickListener(this, photo));
            } else {
                holder.productText.setVisibility(View.GONE);
            }

            // Entered only with voting on, and only when the photo is the user's own or has no
            // slug (not uploaded); otherwise the vote views keep whatever state they had.
            if (enableVote && (photo.isMine() || TextUtils.isEmpty(photo.slug))) {
                if (TextUtils.isEmpty(photo.slug)) {
                    // No photo uploaded yet: show the empty placeholder

                    holder.emptyPic.setVisibility(View.VISIBLE);

                    String gradeCountString = "我为美妞打分" + photo.my_votes_count + "次";
                    holder.emptyGradeCount.setText(gradeCountString);

                    holder.picImage.setVisibility(View.GONE);
                    holder.rankParent.setVisibility(View.GONE);

                    holder.introText.setVisibility(View.GONE);

                    // tip stays null until setTip has been called.
                    holder.uploadDesc.setText(tip);

                    holder.emptyPic.setOnClickListener(new MessageClickListener(this));

                } else {
                    // Own photo: show the picture and its ranking

                    holder.rankParent.setVisibility(View.VISIBLE);

                    holder.picImage.setVisibility(View.VISIBLE);
                    holder.emptyPic.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(photo.intro)) {
                        holder.introText.setVisibility(View.GONE);
                    } else {
                        holder.introText.setText(photo.intro);
                        holder.introText.setVisibility(View.VISIBLE);
                    }

                    imageLoader.loadBitmap(holder.picImage, photo.img2, new ImageSetListener(this), null);
                    holder.picImage.setOnClickListener(new PositionMessageClickListener(this, position));

                    // Worked example: halfDisplayWidth 540 and a 14 px padding give imageWidth
                    // 526; an 800x1200 photo then gets height 1200*526/800 = 789. Multiplying
                    // before dividing keeps integer precision, and a zero img2_width leaves height
                    // 0 instead of dividing by zero.
                    int padding = activity.getResources().getDimensionPixelSize(R.dimen.px_14);
                    int imageWidth = halfDisplayWidth - padding;
                    int imageHeight = 0;
                    if (photo.img2_width > 0) {
                        imageHeight = photo.img2_height * imageWidth / photo.img2_width;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    holder.picImage.setLayoutParams(params);

                    String rankSourceString = com.midenix.meila.util.StringUtils.truncateZero(photo.score);
                    holder.rankSourceForMe.setText(rankSourceString);
                    // The range starts just after the decimal point: for "8.5" it is 2..3, the
                    // digit after the point. With no point, indexOf gives -1, so the range starts
                    // at 0 and covers the whole string.
                    int rankSourceStringPointIndex = rankSourceString.indexOf(".") + 1;
                    com.midenix.meila.util.TextViewUtils.setTextSize(holder.rankSourceForMe, rankSourceStringPointIndex, rankSourceString.length(), 0.84f);

                    holder.rateCountForMe.setText("分(" + photo.score_count + "人)");

                    String gradeCountString = "我为美妞打分" + photo.my_votes_count + "次";
                    holder.gradeCount.setText(gradeCountString);

                    // Below rankLimit votes the rank is blanked and a disabled hint names the
                    // threshold.
                    if (photo.score_count >= rankLimit) {
                        holder.rankHint.setEnabled(true);
                        holder.rankHint.setText(R.string.beauty_show_rank);

                        // Ranks of 100 or more are capped in the display; the following check then
                        // overwrites the text for ranks of 0 or less with rank_tip and an empty
                        // rank.
                        if (photo.rank >= 100) {
                            holder.rankText.setText("99+");
                        } else {
                            holder.rankText.setText(String.valueOf(photo.rank));
                        }

                        if (photo.rank <= 0) {
                            holder.rankHint.setText(photo.rank_tip);
                            holder.rankText.setText("");
                        }
                    } else {
                        holder.rankText.setText("");
                        holder.rankHint.setEnabled(false);
                        holder.rankHint.setText(activity.getString(R.string.beauty_no_rank_hint, rankLimit));
                    }

                    holder.lineThreeText1.setOnClickListener(new EmptyMessageClickListener(this));
                    holder.lineThreeText2.setOnClickListener(new ShareScoreClickListener(this, photo));

                    // The voted state changes this label and its enabled flag only for photos with
                    // is_share_weixin; otherwise it is always enabled with the vote label.
                    if (photo.is_share_weixin) {
                        holder.lineThreeText2.setText(photo.voted ? "已打分" : "打分");
                        holder.lineThreeText2.setEnabled(photo.voted ? false : true);
                    } else {
                        holder.lineThreeText2.setText("打分");
                        holder.lineThreeText2.setEnabled(true);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the header layout's subviews so that rebinding a recycled header skips findViewById.
     */
    class MineHeaderHolder {
        ImageView image;

        View emptyPic;
        ImageView picImage;

        TextView emptyGradeCount;
        TextView gradeCount;

        View rankParent;
        TextView uploadDesc;
        TextView rankSourceForMe;
        TextView rateCountForMe;

        TextView rankText;
        TextView rankHint;

        TextView introText;

        TextView productText;

        View lineThreeLayout;
        TextView lineThreeText1;
        TextView lineThreeText2;
    }

    /**
     * Caches the photo-row layout's subviews; it is stored as the tag of views inflated from
     * item_beauty_list.
     */
    class OtherShowHolder {
        View rankParent;
        ImageView picImage;

        UserHeadIconView userIcon;
        TextView userName;
        TextView userInfo;

        TextView rankingText;
        TextView timeText;

        TextView sourceText;
        TextView rateCountText;

        TextView introText;

        Button rateButton;

        TextView productText;
    }

    public View getPhotoView(int position, View convertView, ViewGroup parent, ShowPhoto photo) {
        OtherShowHolder holder;

        // Same recycling rule as the header: a view from the other layout is never reused here.
        if (convertView == null || convertView.getId() != R.id.item_beauty_list) {
            convertView = View.inflate(activity, R.layout.item_beauty_list, null);

            holder = new OtherShowHolder();

            holder.rankParent = convertView.findViewById(R.id.beauty_other_rank_parent_ll);
            holder.picImage = (ImageView) convertView.findViewById(R.id.beauty_pic_iv);

            holder.userIcon = (UserHeadIconView) convertView.findViewById(R.id.beauty_user_icon_iv);
            holder.userName = (TextView) convertView.findViewById(R.id.beauty_user_name_tv);
            holder.userInfo = (TextView) convertView.findViewById(R.id.beauty_user_other_info_tv);

            holder.rankingText = (TextView) convertView.findViewById(R.id.beauty_user_ranging_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.beauty_time_tv);

            holder.introText = (TextView) convertView.findViewById(R.id.intro_tv_other);

            holder.productText = (TextView) convertView.findViewById(R.id.product_tv1);
            holder.sourceText = (TextView) convertView.findViewById(R.id.beauty_user_source_tv);
            holder.rateCountText = (TextView) convertView.findViewById(R.id.beauty_user_rate_count_tv);

            holder.rateButton = (Button) convertView.findViewById(R.id.beauty_rate_btn);

            convertView.setTag(holder);
        } else {
            holder = (OtherShowHolder) convertView.getTag();
        }

        if (photo != null) {
            if (photo.product != null && !TextUtils.isEmpty(photo.product.slug)) {
                holder.productText.setVisibility(View.VISIBLE);

                holder.productText.setText(photo.product.short_name);
                holder.productText.setOnClickListener(new ProductOpenClickListener(this, photo));
            } else {
                holder.productText.setVisibility(View.GONE);
            }

            // Content is filled unless voting is on, the row is position 1, and the photo is the
            // user's own or has no slug. In that case the row keeps its recycled or freshly
            // inflated contents, with only the product link updated.
            if (!enableVote || position != 1 || (!photo.isMine() && !TextUtils.isEmpty(photo.slug))) {

                holder.picImage.setVisibility(View.VISIBLE);
                holder.rankParent.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(photo.intro)) {
                    holder.introText.setVisibility(View.GONE);
                } else {
                    holder.introText.setText(photo.intro);
                    holder.introText.setVisibility(View.VISIBLE);
                }

                // Without a slug or a user, the avatar, name and info views are not touched and
                // keep recycled values.
                if (!TextUtils.isEmpty(photo.slug) && photo.user != null) {
                    if (!TextUtils.isEmpty(photo.user.avatar)) {
                        holder.userIcon.setVisibility(View.VISIBLE);
                        holder.userIcon.setUserHeadIcon(photo.user.avatar);
                    } else {
                        holder.userIcon.setUserHeadIcon(null);
                    }

                    if (!TextUtils.isEmpty(photo.user.new_type_icon)) {
                        holder.userIcon.setTypeIcon(photo.user.new_type_icon);
                    } else {
                        holder.userIcon.setTypeIcon(null);
                    }

                    holder.userIcon.setOnClickListener(new UserClickListener(this, photo));
                    holder.userName.setText(photo.user.nickname);

                    // Gender text, then age range and city when present, joined by two spaces
                    // each.
                    String userInfoText = photo.user.getGenderString();
                    if (!TextUtils.isEmpty(photo.user.age_range)) {
                        userInfoText += ("  " + photo.user.age_range);
                    }

                    if (!TextUtils.isEmpty(photo.city)) {
                        userInfoText += ("  " + photo.city);
                    }
                    holder.userInfo.setText(userInfoText);
                }

                imageLoader.loadBitmap(holder.picImage, photo.img2, new NullableImageCallback(this), null);
                holder.picImage.setOnClickListener(new PositionClickListener(this, position));

                int padding = activity.getResources().getDimensionPixelSize(R.dimen.px_14);
                int imageWidth = halfDisplayWidth - padding;
                int imageHeight = 0;
                if (photo.img2_width > 0) {
                    imageHeight = photo.img2_height * imageWidth / photo.img2_width;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                holder.picImage.setLayoutParams(params);

                if (photo.score_count >= rankLimit) {
                    // Only ranks 1 to 3 get the enabled style; every other rank, including the
                    // capped and non-positive ones, is shown disabled.
                    if (photo.rank > 0 && photo.rank <= 3) {
                        holder.rankingText.setEnabled(true);
                    } else {
                        holder.rankingText.setEnabled(false);
                    }

                    if (photo.rank >= 100) {
                        holder.rankingText.setText("排名99+");
                        holder.rankingText.setVisibility(View.VISIBLE);
                    } else if (photo.rank <= 0) {
                        holder.rankingText.setVisibility(View.VISIBLE);
                        holder.rankingText.setText(photo.rank_tip);
                    } else {
                        holder.rankingText.setText("排名" + photo.rank);
                        holder.rankingText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // This branch does not set visibility, so the hint shows only if the view is
                    // already visible, which the earlier branches or the layout decide.
                    holder.rankingText.setEnabled(false);
                    holder.rankingText.setText(activity.getString(R.string.beauty_no_rank_hint, rankLimit));
                }

                holder.timeText.setText(com.midenix.meila.util.DateUtils.getHuatiTimeString(photo.update_time));

                String rankSourceString = com.midenix.meila.util.StringUtils.truncateZero(photo.score);
                holder.sourceText.setText(rankSourceString);
                int rankSourceStringPointIndex = rankSourceString.indexOf(".") + 1;
                com.midenix.meila.util.TextViewUtils.setTextSize(holder.sourceText, rankSourceStringPointIndex, rankSourceString.length(), 0.84f);
                holder.rateCountText.setText("(" + photo.score_count + "人)");

                // The listener is attached only for unvoted photos; a recycled button showing a
                // voted photo may still hold an older listener, but it is disabled.
                if (photo.voted) {
                    holder.rateButton.setEnabled(false);
                    holder.rateButton.setText("已打分");
                } else {
                    holder.rateButton.setEnabled(true);
                    holder.rateButton.setText("打分");
                    holder.rateButton.setOnClickListener(new ShowPhotoClickListener(this, photo));
                }
            }
        }

        // Removes any click listener left on a recycled row, so clicks reach only the child views
        // that have their own listeners.
        convertView.setOnClickListener(null);

        return convertView;
    }
}
