/*
 * Binds a list of cosmetic-bag entries to rows that each show the product, the user's comment with
 * up to six pictures, and purchase details. getView inflates a row once and keeps its views in a
 * CosmeticbagViewHolder stored in the row's tag. On every bind it attaches new listener objects
 * from this package that point at the current entry and position. Picture size depends on
 * containerWidth, which starts at 0 and is filled in by a PicLayoutListener once a row's picture
 * area is first laid out; comment expand and collapse is decided later by a posted
 * CommentLineCountRunnable. Deletes are not applied here; they are passed out through
 * CosmeticbagDeleteListener.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.TextViewUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;

import java.util.List;

public class CosmeticbagProductAdapter extends BaseAdapter {
    final String TAG = "UserUsedProductAdapter";
    /**
     * Prepended to the comment text, and the result passed through UrlUtil.formatString, only for
     * comments whose rank is 9.
     */
    private final String commentPrefix = "<img src='icon_good_comment'/>";
    /**
     * Initial line limit for the comment text. CommentLineCountRunnable and the toggle listeners
     * use the same limit of 5 as a literal, so all of them must change together.
     */
    private final int maxLines = 5;

    /**
     * Receives the list position of an entry the user chose to delete; the adapter itself never
     * removes the entry.
     */
    public interface CosmeticbagDeleteListener {
        public void onDel(int position);
    }

    /**
     * Read on every bind to show or hide each row's edit button, so a change shows up as rows are
     * next bound.
     */
    public boolean showDelete = false;
    private List<Cosmeticbag> cosmeticbags;
    private LayoutInflater inflater;
    private BitmapManager imageLoader;

    Activity activity;
    CosmeticbagDeleteListener deleteListener;
    Handler handler;
    /**
     * Width in pixels of a row's picture area, written by PicLayoutListener and read by every
     * later getView; it stays 0 until a row has been measured.
     */
    int containerWidth;

    public CosmeticbagProductAdapter(Activity activity, List<Cosmeticbag> cosmeticbags, Handler handler,
            CosmeticbagDeleteListener deleteListener) {
        super();
        this.activity = activity;
        this.cosmeticbags = cosmeticbags;
        this.deleteListener = deleteListener;
        this.inflater = LayoutInflater.from(activity);
        this.handler = handler;
        imageLoader = new BitmapManager(activity);
    }

    public int getCount() {
        // A null list counts as empty.
        return this.cosmeticbags == null ? 0 : this.cosmeticbags.size();
    }

    public Object getItem(int position) {
        // Returns null for a null or empty list; for a non-empty list, an out-of-range position
        // makes List.get throw.
        if (this.cosmeticbags != null && this.cosmeticbags.size() > 0)
            return this.cosmeticbags.get(position);
        else
            return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the views of one inflated row so recycled rows skip the findViewById lookups.
     */
    class CosmeticbagViewHolder {
        ImageView productImage;
        ImageView editButton;
        TextView productName;

        View separator1;

        View commentLayout;
        View starLayout;
        TextView starTips;
        RatingBar ratingBar;
        TextView starText;
        TextView commentContent;
        TextView wholeContent;
        TextView packUpContent;
        LinearLayout picShowLayout;
        LinearLayout picLineOneLayout;
        ImageView pic1;
        ImageView pic2;
        ImageView pic3;
        LinearLayout picLineTwoLayout;
        ImageView pic4;
        ImageView pic5;
        ImageView pic6;
        View separator2;

        View purchaseLayout;
        TextView buyAddress;
        TextView buyPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CosmeticbagViewHolder holder;
        if (convertView == null) {
            holder = new CosmeticbagViewHolder();

            // Runs only for rows that are not recycled; the lookups below fill the holder once for
            // the life of the row.
            convertView = inflater.inflate(R.layout.item_product_comment_in_cb, null);
            holder.productImage = (ImageView) convertView.findViewById(R.id.product_image_iv);
            holder.editButton = (ImageView) convertView.findViewById(R.id.edit_iv);
            holder.productName = (TextView) convertView.findViewById(R.id.product_name_tv);
            holder.separator1 = convertView.findViewById(R.id.sep1);
            holder.commentLayout = convertView.findViewById(R.id.commment_layout);
            holder.starLayout = convertView.findViewById(R.id.star_layout);
            holder.starTips = (TextView) convertView.findViewById(R.id.star_tips_tv);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.product_star_rb);
            holder.starText = (TextView) convertView.findViewById(R.id.product_star_text_tv);
            holder.commentContent = (TextView) convertView.findViewById(R.id.product_comment_content_tv);
            // Starts every new row collapsed at five lines, before CommentLineCountRunnable
            // decides the final limit.
            holder.commentContent.setMaxLines(maxLines);
            // On SDK versions below 14 the comment text is cut without an ellipsis.
            if (ToastUtil.getCurrentSDKVersion() < 14) {
                holder.commentContent.setEllipsize(null);
            }
            holder.wholeContent = (TextView) convertView.findViewById(R.id.whole_content_tv);
            holder.packUpContent = (TextView) convertView.findViewById(R.id.pack_up_content_tv);
            holder.picShowLayout = (LinearLayout) convertView.findViewById(R.id.pic_show_ll);
            holder.picLineOneLayout = (LinearLayout) convertView.findViewById(R.id.pic_line_one_ll);
            holder.pic1 = (ImageView) convertView.findViewById(R.id.comment_pic_1);
            holder.pic2 = (ImageView) convertView.findViewById(R.id.comment_pic_2);
            holder.pic3 = (ImageView) convertView.findViewById(R.id.comment_pic_3);
            holder.picLineTwoLayout = (LinearLayout) convertView.findViewById(R.id.pic_line_two_ll);
            holder.pic4 = (ImageView) convertView.findViewById(R.id.comment_pic_4);
            holder.pic5 = (ImageView) convertView.findViewById(R.id.comment_pic_5);
            holder.pic6 = (ImageView) convertView.findViewById(R.id.comment_pic_6);
            // Each new row gets its own listener, which measures the picture area once and records
            // the width in containerWidth.
            holder.picShowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PicLayoutListener(this, holder));
            holder.separator2 = convertView.findViewById(R.id.sep2);
            holder.purchaseLayout = convertView.findViewById(R.id.purchase_layout);
            holder.buyAddress = (TextView) convertView.findViewById(R.id.buy_addr_tv);
            holder.buyPrice = (TextView) convertView.findViewById(R.id.buy_price_tv);

            // Stored so the else branch can get the holder back from a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (CosmeticbagViewHolder) convertView.getTag();
        }

        // modify pic layout params
        int dividerWidth = ToastUtil.dip2px(activity, 16);
        // Three thumbnails share the width left after the divider allowance. For example, with
        // containerWidth 1000 and dip2px returning 48, each thumbnail is (1000 - 48) / 3 = 317 px
        // square.
        int w = (containerWidth - dividerWidth) / 3;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.pic1.getLayoutParams();
        lp.width = w;
        lp.height = w;
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.pic2.getLayoutParams();
        lp1.width = w;
        lp1.height = w;
        // pic1 and pic4 share one LayoutParams object, and pic2, pic3, pic5 and pic6 share the
        // other; both carry the same width and height w.
        holder.pic1.setLayoutParams(lp);
        holder.pic2.setLayoutParams(lp1);
        holder.pic3.setLayoutParams(lp1);

        holder.pic4.setLayoutParams(lp);
        holder.pic5.setLayoutParams(lp1);
        holder.pic6.setLayoutParams(lp1);

        Cosmeticbag cosmeticbag = this.cosmeticbags.get(position);
        ProductComment comment = this.cosmeticbags.get(position).comment;
        Product p = this.cosmeticbags.get(position).product;
        Purchase purchase = this.cosmeticbags.get(position).purchase;

        // A fresh row click listener is attached on every bind so it belongs to this adapter's
        // current state.
        convertView.setOnClickListener(new CosmeticbagEmptyClickListener(this));

        // bind product info
        if (p != null) {
            imageLoader.setDefaultDrawable(null);
            // The image callback sets the bitmap only if the view's tag matches the loaded tag.
            imageLoader.loadBitmap(holder.productImage, p.banner_thumb, imageCallback, null);
            holder.productImage.setOnClickListener(new ProductImageClickListener(this, p));

            holder.productName.setText(p.short_name);
            holder.productName.setOnClickListener(new ProductNameClickListener(this, p));
            // The edit button follows showDelete; its listener carries the position so a later
            // delete reports the right row.
            holder.editButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            holder.editButton.requestFocus();
            holder.editButton.setOnClickListener(new CosmeticbagEditClickListener(this, p, cosmeticbag, position));
        }

        // bind comment info
        if (comment != null) {
            holder.commentLayout.setVisibility(View.VISIBLE);

            holder.starTips.setVisibility(View.GONE);
            // The star value is cast to float for the RatingBar, and the star text is shown after
            // a "| " separator.
            holder.ratingBar.setRating((float) comment.star);
            holder.starText.setText("| " + comment.star_text);

            // content
            if (!TextUtils.isEmpty(comment.content)) {
                // Rank 9 gets commentPrefix in front of the content before formatting; any other
                // rank shows the plain content.
                if (comment.rank == 9) {
                    holder.commentContent.setText(UrlUtil.formatString(activity, commentPrefix + comment.content));
                } else {
                    holder.commentContent.setText(comment.content);
                }

                holder.commentContent.setVisibility(View.VISIBLE);
            } else {
                holder.commentContent.setVisibility(View.GONE);
            }

            // listeners
            holder.starLayout.setOnClickListener(new CosmeticbagCommentClickListener(this, p));
            holder.commentContent.setOnClickListener(new CommentTextClickListener(this, p));
            // Posted so the line count is read after the new text has been laid out; before
            // layout, getLineCount reports 0.
            holder.commentContent.post(new CommentLineCountRunnable(this, holder, comment));

            // images
            if (comment.imgs != null) {
                // Up to three images fill only the first row of thumbnails and hide the second
                // row; four or more use both rows. Thumbnails past the image count are made
                // INVISIBLE so they keep their space. For example, 2 images load pic1 and pic2,
                // hide pic3, and hide the second row. Images beyond the sixth are not shown.
                int imgCount = comment.imgs.size();
                if (imgCount == 0) {
                    holder.picShowLayout.setVisibility(View.GONE);
                } else if (imgCount <= 3) {
                    holder.picShowLayout.setVisibility(View.VISIBLE);
                    holder.picLineTwoLayout.setVisibility(View.GONE);

                    // LoadImage sets each loaded thumbnail VISIBLE, undoing the INVISIBLE state a
                    // recycled row may carry.
                    if (imgCount >= 1) {
                        LoadImage(holder.pic1, ImageUtils.getImageLoadUrl(comment.imgs.get(0).img2), position, 0);
                    } else {
                        holder.pic1.setVisibility(View.INVISIBLE);
                    }
                    if (imgCount >= 2) {
                        LoadImage(holder.pic2, ImageUtils.getImageLoadUrl(comment.imgs.get(1).img2), position, 1);
                    } else {
                        holder.pic2.setVisibility(View.INVISIBLE);
                    }
                    if (imgCount >= 3) {
                        LoadImage(holder.pic3, ImageUtils.getImageLoadUrl(comment.imgs.get(2).img2), position, 2);
                    } else {
                        holder.pic3.setVisibility(View.INVISIBLE);
                    }
                } else if (imgCount >= 4) {
                    holder.picShowLayout.setVisibility(View.VISIBLE);
                    holder.picLineTwoLayout.setVisibility(View.VISIBLE);
                    LoadImage(holder.pic1, ImageUtils.getImageLoadUrl(comment.imgs.get(0).img2), position, 0);
                    LoadImage(holder.pic2, ImageUtils.getImageLoadUrl(comment.imgs.get(1).img2), position, 1);
                    LoadImage(holder.pic3, ImageUtils.getImageLoadUrl(comment.imgs.get(2).img2), position, 2);
                    if (imgCount >= 4) {
                        LoadImage(holder.pic4, ImageUtils.getImageLoadUrl(comment.imgs.get(3).img2), position, 3);
                    } else {
                        holder.pic4.setVisibility(View.INVISIBLE);
                    }
                    if (imgCount >= 5) {
                        LoadImage(holder.pic5, ImageUtils.getImageLoadUrl(comment.imgs.get(4).img2), position, 4);
                    } else {
                        holder.pic5.setVisibility(View.INVISIBLE);
                    }
                    if (imgCount >= 6) {
                        LoadImage(holder.pic6, ImageUtils.getImageLoadUrl(comment.imgs.get(5).img2), position, 5);
                    } else {
                        holder.pic6.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.picLineTwoLayout.setVisibility(View.GONE);
                }
            } else {
                holder.picShowLayout.setVisibility(View.GONE);
            }
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        // bind purchase
        if (purchase != null) {
            holder.purchaseLayout.setVisibility(View.VISIBLE);
            // The address line is the label 购买地址 followed by the address from getBuyAddr.
            String address = String.format("购买地址: %s", purchase == null ? "" : purchase.getBuyAddr());
            holder.buyAddress.setText(address);
            // The price is shown with two decimals, so 12.5 becomes ￥12.50.
            holder.buyPrice.setText(String.format("购买价格: ￥%.2f", purchase == null ? 0D : purchase.price));
            // With a purchase url, TextViewUtils.setTextColor gets the range from the label length
            // to the end of the text. The label 购买地址: is 5 characters, so the range starts at
            // index 5 and covers the space and the address. Without a url, both lines use the
            // font6 color.
            if (!TextUtils.isEmpty(purchase.url)) {
                TextViewUtils.setTextColor(holder.buyAddress, "购买地址:".length(), address.length(), activity
                        .getResources().getColor(R.color.ff7));
            } else {
                holder.buyAddress.setTextColor(activity.getResources().getColor(R.color.font6));
                holder.buyPrice.setTextColor(activity.getResources().getColor(R.color.font6));
            }
            // The listener opens the url only when it is non-empty, so rows without a url ignore
            // taps.
            holder.purchaseLayout.setOnClickListener(new PurchaseClickListener(this, purchase));
        } else {
            holder.purchaseLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Loads one comment thumbnail and attaches a click listener that carries the row position and
     * the image's index in comment.imgs (slot 0 to 5). It also makes the view visible again.
     */
    void LoadImage(ImageView img, String url, final int position, final int slot) {
        imageLoader.setDefaultDrawable(null);
        imageLoader.loadBitmap(img, url, imageCallback, null);
        img.setOnClickListener(new CosmeticbagImageClickListener(this, position, slot));
        img.setVisibility(View.VISIBLE);
    }

    /**
     * One callback instance is shared by every image load this adapter starts.
     */
    public BitmapCoder.ImageCallback imageCallback = new CosmeticbagImageCallback(this);
}
