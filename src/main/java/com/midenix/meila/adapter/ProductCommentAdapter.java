/*
 * Feeds a list with an optional statistics row at position 0, followed by one row per product
 * comment. getCount adds getStatisticsRowCount to the comment count, and getView subtracts the
 * same offset before it looks up a comment, so both must agree on whether the statistics row
 * exists. Statistics come either from setProduct, which copies product.statistics, or from
 * notifyDataSetChanged(Statistics), which replaces them directly. Comment rows cache their child
 * views in a CommentViewHolder stored as the view tag. They show up to six pictures through the
 * BitmapManager, and image taps and long presses go to the OnCommentImageClickListener.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.holder.CommentViewHolder;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.Statistics;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.MyChartView;
import com.midenix.meila.widget.UserInfoShowSkinLayout;
import com.midenix.meila.widget.WordOfMouthChartLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentAdapter extends BaseAdapter {
    private BaseActivityGroup activity;
    /**
     * Badge bitmap for rank-9 comments, built by getmDesBitmap the first time one is bound and
     * then reused for every later badge from this adapter.
     */
    private Bitmap desBitmap;
    /**
     * May stay null; getCommentView passes it on unchanged to the image click and long-click
     * handlers.
     */
    OnCommentImageClickListener commentImgClickListener;
    private BitmapManager imageLoader;
    private Product product;
    /**
     * Used only by the statistics row, where it is handed to the skin and age chart layout.
     */
    private int commentCount;
    /**
     * Starts empty but can be replaced with null through setDataList; getCount and getItem both
     * check for null.
     */
    private List<ProductComment> comments = new ArrayList();
    /**
     * Stays null until setProduct gets a product or notifyDataSetChanged(Statistics) is called;
     * whichever runs last wins.
     */
    private Statistics statistics = null;
    private LayoutInflater inflater;

    /**
     * getCommentView hands this listener to the image click handlers together with the comment
     * index and the image index (0 to 5), and to the text long-click handler together with the
     * comment.
     */
    public interface OnCommentImageClickListener {
        void onClicked(int idx, int pos);

        void onLongClicked(ProductComment comment);
    }

    public ProductCommentAdapter(BaseActivityGroup context, BitmapManager imageLoader) {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    public void setOnCommentImgClicked(OnCommentImageClickListener listener) {
        this.commentImgClickListener = listener;
    }

    // Scales the "best" flag to the badge height so it can be shown as an inline image span
    public Bitmap getmDesBitmap() {
        BitmapDrawable bmpDraw = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.flag_jing);
        int height = activity.getResources().getDimensionPixelSize(R.dimen.px_32_w750);
        int desTopPadding = activity.getResources().getDimensionPixelSize(R.dimen.px_8_w750);
        // The bitmap is taller than the scaled flag by the top padding plus 4 pixels, and the flag
        // is drawn at the top. For example, a 32 px target height with 8 px padding gives a 44 px
        // tall bitmap.
        int bitHeight = height + desTopPadding + 4;
        int bitWidth = bmpDraw.getIntrinsicWidth();
        // The ratio makes the flag exactly the target height, and the width is scaled the same
        // way. For example, a 40x20 drawable with a 32 px target gives scale 1.6 and a 64 px wide
        // bitmap.
        float scalePixel = (float) height / (float) bmpDraw.getIntrinsicHeight();
        Bitmap target = Bitmap.createBitmap((int) (bitWidth * scalePixel), bitHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(target);
        Matrix matrix = new Matrix();
        matrix.setScale(scalePixel, scalePixel);
        canvas.drawBitmap(bmpDraw.getBitmap(), matrix, new Paint());
        return target;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDataList(List<ProductComment> comments) {
        this.comments = comments;
    }

    /**
     * A null product keeps whatever statistics were set before, while a non-null product always
     * overwrites them, even with a null value.
     */
    public void setProduct(Product p) {
        product = p;
        if (product != null) {
            statistics = product.statistics;
        }
    }

    // 1 when a statistics row is shown above the comments, otherwise 0
    int getStatisticsRowCount() {
        // Food products count only skin and age distribution data, so star-type charts alone do
        // not create the row for them.
        if (product != null && product.isFood()) {
            return hasSta() ? 1 : 0;
        }
        // Other products get the row when there is at least one star type or when hasSta holds.
        return (statistics != null && statistics.star_types != null && statistics.star_types.size() > 0) || hasSta() ? 1 : 0;
    }

    /**
     * Requires both the age ranges and the skin types to be non-empty; one of them alone is not
     * enough.
     */
    public boolean hasSta() {
        if (statistics != null && statistics.get_age_ranges != null && statistics.get_age_ranges.size() > 0 && statistics.skin_types != null
                && statistics.skin_types.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        // The total is the statistics row (0 or 1) plus the number of comments. For example, 1
        // statistics row and 10 comments give 11 list rows.
        int bonus = 0;
        bonus += getStatisticsRowCount();
        if (comments != null) {
            if (comments.size() == 1) {
                ProductComment comment = comments.get(0);
            }
            bonus += comments.size();
        }
        return bonus;
    }

    /**
     * Replaces the statistics before redrawing, which also changes getStatisticsRowCount and so
     * the row count and the position mapping.
     */
    public void notifyDataSetChanged(Statistics sta) {
        statistics = sta;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // The position must already be a comment index, with the statistics offset removed;
        // getView does that subtraction before calling.
        if (comments != null) {
            if (comments.size() > 0) {
                return comments.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row 0 is the statistics view only when that row exists. Every other position is shifted
        // down by the row count. For example, with the statistics row present, list position 3
        // maps to comment index 2.
        if (getStatisticsRowCount() <= 0 || position != 0) {
            position -= getStatisticsRowCount();
            return getCommentView(position, convertView, parent, (ProductComment) getItem(position), activity, imageLoader,
                    commentImgClickListener);
        } else {
            return getStatisticsView(convertView, product, statistics, commentCount, activity);
        }
    }

    /**
     * Static, so it uses only its arguments and never the adapter's fields.
     */
    public static View getStatisticsView(View convertView, Product product, Statistics statistics, int commentCount, Context context) {
        // A recycled view is reused only when its id matches the statistics layout, so a comment
        // row is never rebound as statistics.
        if (convertView == null || convertView.getId() != R.id.part_fenbu) {
            convertView = View.inflate(context, R.layout.item_product_comment_fenbu, null);
        }
        // Any exception while binding, such as from null statistics when star_types is read, is
        // swallowed, and the view is returned as far as it was bound.
        try {
            WordOfMouthChartLayout userlayout = (WordOfMouthChartLayout) convertView.findViewById(R.id.skin_and_age_fenbu);
            LinearLayout ll_star_parrent = (LinearLayout) convertView.findViewById(R.id.ll_star_parrent);
            LinearLayout ll_star_left = (LinearLayout) convertView.findViewById(R.id.ll_star_left);
            // The left star panel gets a fixed 45 percent of the screen width. For example, a 1080
            // px screen gives 486 px.
            ll_star_left.setLayoutParams(new LinearLayout.LayoutParams((int) ((double) MeilaApplication.screenWidth * 0.45d),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout ll_star_right = (LinearLayout) convertView.findViewById(R.id.ll_star_right);
            userlayout.setData(statistics, commentCount);
            TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            RatingBar rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);

            List<MyChartView> charts = new ArrayList();
            TextView tv_comments_count = (TextView) convertView.findViewById(R.id.tv_comments_count);
            MyChartView fenbu_comment1 = (MyChartView) convertView.findViewById(R.id.fenbu_comment1);
            MyChartView fenbu_comment2 = (MyChartView) convertView.findViewById(R.id.fenbu_comment2);
            MyChartView fenbu_comment3 = (MyChartView) convertView.findViewById(R.id.fenbu_comment3);
            MyChartView fenbu_comment4 = (MyChartView) convertView.findViewById(R.id.fenbu_comment4);
            MyChartView fenbu_comment5 = (MyChartView) convertView.findViewById(R.id.fenbu_comment5);
            charts.add(fenbu_comment1);
            charts.add(fenbu_comment2);
            charts.add(fenbu_comment3);
            charts.add(fenbu_comment4);
            charts.add(fenbu_comment5);
            int i;
            int progress;
            // Fills at most five chart bars in order and hides the bars that have no star type.
            // When star_types is null, the bars keep the state of the recycled view.
            if (statistics.star_types != null) {
                for (i = 0; i < 5; i++) {
                    if (i < statistics.star_types.size()) {
                        charts.get(i).setVisibility(View.VISIBLE);
                        charts.get(i).setTitle(statistics.star_types.get(i).title);
                        // The fractional value becomes a whole percentage. For example, 0.37
                        // becomes progress 37, and the cast truncates instead of rounding.
                        progress = (int) (statistics.star_types.get(i).value * 100.0d);
                        charts.get(i).setProgess(progress);
                    } else {
                        charts.get(i).setVisibility(View.GONE);
                    }
                }
            }
            // The skin and age chart is hidden for food products, for a null product, and when
            // either distribution list is null.
            if (product == null || product.isFood()) {
                userlayout.setVisibility(View.GONE);
            } else if (statistics == null || statistics.skin_types == null || statistics.get_age_ranges == null) {
                userlayout.setVisibility(View.GONE);
            } else {
                userlayout.setVisibility(View.VISIBLE);
            }
            // The score, the rating bar and the comment count all depend on product.ext, so they
            // are shown or hidden together.
            if (product == null || product.ext == null) {
                rb_star.setVisibility(View.GONE);
                tv_score.setVisibility(View.GONE);
                tv_comments_count.setVisibility(View.GONE);
            } else {
                rb_star.setVisibility(View.VISIBLE);
                tv_score.setVisibility(View.VISIBLE);
                tv_comments_count.setVisibility(View.VISIBLE);
                // One decimal place; for example, a star value of 4.36 is shown as "4.4".
                tv_score.setText(String.format("%.1f", product.ext.star));
                rb_star.setRating((float) product.ext.star);
                String text = context.getString(R.string.comment_for_pepole_count_hint, product.ext.commented_count);
                tv_comments_count.setText(text);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // Colors every character except the last two of the formatted count text. A text
                // shorter than two characters would give a negative end index.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.f94972)), 0, text.length() - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comments_count.setText(builder);
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * The activity and imageLoader parameters shadow the fields with the same names, and the
     * position passed in is the comment index, not the list position.
     */
    public View getCommentView(int position, View convertView, ViewGroup parent, ProductComment comment, BaseActivityGroup activity,
            BitmapManager imageLoader, OnCommentImageClickListener itemClickListen) {
        CommentViewHolder holder;
        // A new holder is built only when there is no recycled view, or when the recycled one is
        // not a comment row (for example, the statistics row).
        if (convertView == null || convertView.getId() != R.id.adapter_product_comment) {
            holder = new CommentViewHolder();
            convertView = View.inflate(activity, R.layout.adapter_product_comment, null);
            holder.userInfoLayout = (UserInfoShowSkinLayout) convertView.findViewById(R.id.view_userinfo_layout);
            holder.starRatingBar = (RatingBar) convertView.findViewById(R.id.user_star_level_rb);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment_tv);
            // The three-line limit with an end ellipsis is set once, when the holder is created,
            // and recycled views keep it.
            holder.commentText.setMaxLines(3);
            holder.commentText.setEllipsize(TextUtils.TruncateAt.END);
            holder.picContainer = (LinearLayout) convertView.findViewById(R.id.pic_show_ll);
            holder.picLineOne = (LinearLayout) convertView.findViewById(R.id.pic_line_one_ll);
            holder.picOne = (ImageView) convertView.findViewById(R.id.comment_pic_1);
            holder.picTwo = (ImageView) convertView.findViewById(R.id.comment_pic_2);
            holder.picThree = (ImageView) convertView.findViewById(R.id.comment_pic_3);
            holder.picLineTwo = (LinearLayout) convertView.findViewById(R.id.pic_line_two_ll);
            holder.picFour = (ImageView) convertView.findViewById(R.id.comment_pic_4);
            holder.picFive = (ImageView) convertView.findViewById(R.id.comment_pic_5);
            holder.picSix = (ImageView) convertView.findViewById(R.id.comment_pic_6);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // The skin info is hidden for food products. When the product is null, the recycled view
        // keeps its previous setting.
        if (product != null) {
            holder.userInfoLayout.setIsShowSkin(!product.isFood());
        }
        if (comment != null) {
            if (comment.user != null) {
                holder.userInfoLayout.setUserInfo(comment.user);
            }
            holder.starRatingBar.setVisibility(View.VISIBLE);
            holder.starRatingBar.setRating((float) comment.star);
            if (TextUtils.isEmpty(comment.content)) {
                holder.commentText.setVisibility(View.GONE);
            } else {
                ImageSpan span;
                // A rank of 9 puts the badge image span in front of the text. The span covers the
                // whole set_best string, so those characters are drawn as the bitmap, and the
                // content is appended after it.
                if (comment.rank == 9) {
                    if (desBitmap == null) {
                        desBitmap = getmDesBitmap();
                    }
                    span = new ImageSpan(activity, desBitmap);
                    String bestString = activity.getString(R.string.set_best);
                    SpannableStringBuilder builder = new SpannableStringBuilder(bestString);
                    builder.setSpan(span, 0, bestString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.commentText.setText(builder);
                    holder.commentText.append(comment.content);
                } else {
                    holder.commentText.setText(comment.content);
                }
                holder.commentText.setVisibility(View.VISIBLE);
            }
            // Queued on the text view's message queue, so the runnable runs after binding returns
            // rather than during getView.
            holder.commentText.post(new ProductCommentExpandRunnable(this, comment, holder));
            holder.commentText.setOnLongClickListener(new ProductCommentLongClickListener(this, itemClickListen, comment));
            // A null image list or an empty one hides the whole picture area.
            if (comment.imgs != null) {
                int imageCount = comment.imgs.size();
                if (imageCount == 0) {
                    holder.picContainer.setVisibility(View.GONE);
                } else if (imageCount <= 3) {
                    holder.picContainer.setVisibility(View.VISIBLE);
                    holder.picLineTwo.setVisibility(View.GONE);
                    if (imageCount >= 1) {
                        loadCommentImage(holder.picOne, comment.imgs.get(0).img2, position, 0, imageLoader, itemClickListen);
                    } else {
                        holder.picOne.setVisibility(View.INVISIBLE);
                    }
                    if (imageCount >= 2) {
                        loadCommentImage(holder.picTwo, comment.imgs.get(1).img2, position, 1, imageLoader, itemClickListen);
                    } else {
                        holder.picTwo.setVisibility(View.INVISIBLE);
                    }
                    if (imageCount >= 3) {
                        loadCommentImage(holder.picThree, comment.imgs.get(2).img2, position, 2, imageLoader, itemClickListen);
                    } else {
                        holder.picThree.setVisibility(View.INVISIBLE);
                    }
                } else if (imageCount >= 4) {
                    holder.picContainer.setVisibility(View.VISIBLE);
                    holder.picLineTwo.setVisibility(View.VISIBLE);
                    loadCommentImage(holder.picOne, comment.imgs.get(0).img2, position, 0, imageLoader, itemClickListen);
                    loadCommentImage(holder.picTwo, comment.imgs.get(1).img2, position, 1, imageLoader, itemClickListen);
                    loadCommentImage(holder.picThree, comment.imgs.get(2).img2, position, 2, imageLoader, itemClickListen);
                    if (imageCount >= 4) {
                        loadCommentImage(holder.picFour, comment.imgs.get(3).img2, position, 3, imageLoader, itemClickListen);
                    } else {
                        holder.picFour.setVisibility(View.INVISIBLE);
                    }
                    if (imageCount >= 5) {
                        loadCommentImage(holder.picFive, comment.imgs.get(4).img2, position, 4, imageLoader, itemClickListen);
                    } else {
                        holder.picFive.setVisibility(View.INVISIBLE);
                    }
                    if (imageCount >= 6) {
                        loadCommentImage(holder.picSix, comment.imgs.get(5).img2, position, 5, imageLoader, itemClickListen);
                    } else {
                        holder.picSix.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.picLineTwo.setVisibility(View.GONE);
                }
            } else {
                holder.picContainer.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Here idx is the comment index and pos is the picture index within that comment; both go to
     * the click listener.
     */
    static void loadCommentImage(ImageView imageView, String picPath, int idx, int pos, BitmapManager imageLoader,
            OnCommentImageClickListener itemClickListen) {
        // Clearing the old bitmap first keeps a recycled ImageView from showing another comment's
        // picture while the new one loads.
        imageView.setImageBitmap(null);
        imageLoader.loadBitmap(imageView, picPath, new ProductCommentImageLoadCallback(), null);
        // Visibility is restored last because an earlier binding with fewer pictures may have left
        // this slot INVISIBLE.
        imageView.setOnClickListener(new ProductCommentImageClickListener(itemClickListen, idx, pos));
        imageView.setVisibility(View.VISIBLE);
    }
}
