/*
 * Lets the user comment on a product given as a BarcodeResult extra: it shows the name, banner
 * image and current star value, and collects the user's stars and text. Both buttons share one
 * click listener. submitComment reads the trimmed text and whole-star rating, shows a progress
 * dialog and runs CommentSubmitTask. isCommentValid enforces the minimum length, and
 * openCommentDetail opens the product's comment page by slug and name.
 */
package com.midenix.meila.product.write;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.BarcodeResult;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.ProductCommentDetailActivity;

public class WriteCommentActivity extends BaseActivityGroup
{

    BarcodeResult barcode;
    RatingBar userRatingBar;
    EditText commentEdit;
    final String tag9 = "WriteCommentActivity";

    View.OnClickListener clickListener = new WriteCommentClickListener(this);

    final int minCommentLength = 10;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment_product);

        barcode = (BarcodeResult) getIntent().getSerializableExtra("barcode_result");
        // Without a barcode, initViews never runs: commentEdit and userRatingBar stay null and the
        // buttons get no listener.
        if (barcode == null) return;
        initViews();
    }

    private void initViews()
    {
        TextView textView = (TextView) findViewById(R.id.write_comment_title);
        textView.setText(barcode.name);

        ImageView imageView = (ImageView) findViewById(R.id.write_comment_img);
        new BitmapManager(this).loadBitmap(imageView, barcode.banner, eventListener, null);

        RatingBar starRatingBar = (RatingBar) findViewById(R.id.write_comment_star);
        // The product's star value from barcode.ext is shown in its own bar, apart from the user's
        // input bar.
        starRatingBar.setRating((float) barcode.ext.star);

        userRatingBar = (RatingBar) findViewById(R.id.write_comment_user_star);
        commentEdit = (EditText) findViewById(R.id.write_comment_user_comment);

        Button okButton = (Button) findViewById(R.id.write_comment_ok);
        Button cancelButton = (Button) findViewById(R.id.write_comment_cancel);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    void submitComment()
    {
        String text = commentEdit.getText().toString().trim();
        // The cast drops half stars: a rating of 3.5 is sent as 3.
        int ratings = (int) userRatingBar.getRating();
        showProgressDlg("提交中，请稍等...", false);
        CommentSubmitTask sTask = new CommentSubmitTask(this, ratings, text);
        sTask.execute();
    }

    boolean isCommentValid()
    {
        String text = commentEdit.getText().toString().trim();
        // Length is measured after trimming: "  good  " becomes 4 characters and fails, while ten
        // characters left after trimming passes.
        if (text == null || text.length() < minCommentLength) return false;
        else return true;
    }

    void openCommentDetail()
    {
        // The detail screen gets the product slug and name as extras.
        Intent intent = new Intent(this, ProductCommentDetailActivity.class);
        intent.putExtra("slug", barcode.slug);
        intent.putExtra("product name", barcode.name);
        startActivity(intent);
    }
}
