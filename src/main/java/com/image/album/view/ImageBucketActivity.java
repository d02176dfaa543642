package com.image.album.view;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.album.AlbumHelper;
import com.image.album.ImageBucket;
import com.midenix.meila.R;

import java.util.List;

/**
 * Lists the device's photo folders; a folder opens its photos (ImageBucketGridActivity) to pick
 * from. Once photos are picked there, this screen (or the screen holding it) returns them
 * (extra "choosed image list").
 */
public class ImageBucketActivity extends Activity {

    /** Broadcast by the photo grid with the photos picked. */
    public static final String ACTION_IMAGES_CHOOSED = "ImageBucketActivity.ACTION_IMAGES_CHOOSED";

    List<ImageBucket> bucketList;
    int maxImageNumber;
    int choosedImageNumber;
    /** The screen that returns the result: the group holding this one, or this one. */
    Activity hostActivity;
    private final ImageSelectReceiver selectReceiver = new ImageSelectReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getParent() != null ? getParent() : this;
        maxImageNumber = getIntent().getIntExtra("max image number", 9);
        choosedImageNumber = getIntent().getIntExtra("choosed image number", 0);

        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(this);
        bucketList = helper.getImagesBucketList(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buildHeader(this, getString(R.string.all_album_picture), new BackClickListener(this)));
        ListView listView = new ListView(this);
        listView.setAdapter(new BucketListAdapter(this, bucketList));
        listView.setOnItemClickListener(new BucketClickListener(this));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        registerReceiver(selectReceiver, new IntentFilter(ACTION_IMAGES_CHOOSED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(selectReceiver);
        super.onDestroy();
    }

    void back() {
        finish();
    }

    /** A title bar: the back icon (left_iv) and the title, both telling listener. */
    static RelativeLayout buildHeader(Activity activity, CharSequence title, android.view.View.OnClickListener listener) {
        RelativeLayout header = new RelativeLayout(activity);
        int height = (int) (48 * activity.getResources().getDisplayMetrics().density);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        header.setBackgroundColor(Color.WHITE);
        ImageView back = new ImageView(activity);
        back.setId(R.id.left_iv);
        back.setImageResource(R.drawable.icon_atn_title_back_normal);
        back.setPadding(height / 4, height / 4, height / 4, height / 4);
        back.setOnClickListener(listener);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(height, height);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        header.addView(back, backParams);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(titleView, titleParams);
        return header;
    }
}
