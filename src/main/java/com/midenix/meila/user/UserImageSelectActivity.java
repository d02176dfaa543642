/*
 * Shows a user's avatar images in a Gallery and lets them pick one or add a new one. Image URLs
 * come from the user's avatar_list and are prefixed with the image host before loading through
 * BitmapManager. The add button goes through AlbumResultParser with cropping off. The picked path
 * is handed to an AddUserImageThread with an upload callback. Finishing returns the chosen URL and
 * the whole list as the activity result.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.AlbumResultParser;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class UserImageSelectActivity extends BaseActivityGroup {
    Gallery gallery;
    ImageUrlAdapter adapter;
    User user;
    /**
     * Holds paths as stored on the user; the host prefix is added only when a cell is drawn.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    TextView pageIndicator;
    BitmapManager imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_imageselect);
        imageLoader = new BitmapManager(this);
        // The "user" extra is required, since initImageUrls reads avatar_list without a null
        // check.
        user = (User) getIntent().getSerializableExtra("user");
        logUserInfo(user);
        imagePicker = new AlbumResultParser(this);
        // Cropping is turned off so picked images are used as chosen.
        imagePicker.needCrop = false;
        initImageUrls();
        initViews();
    }

    private void initImageUrls() {
        if (user.avatar_list != null) {
            imageUrls.addAll(user.avatar_list);
        }
    }

    private void logUserInfo(User user) {
        if (user != null) {
            LogUtil.d("UserImageSelectActivity", "birth: " + user.birthday);
            LogUtil.d("UserImageSelectActivity", "gender: " + user.gender);
            LogUtil.d("UserImageSelectActivity", "nickname: " + user.nickname);
            LogUtil.d("UserImageSelectActivity", "age_range: " + user.age_range);
            LogUtil.d("UserImageSelectActivity", "avatar: " + user.avatar);
            LogUtil.d("UserImageSelectActivity", "skin_type: " + user.skin_type);
        }
    }

    private void initViews() {
        gallery = (Gallery) findViewById(R.id.user_imgselect_gallery);
        adapter = new ImageUrlAdapter();
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new ImageSelectItemClickListener(this));
        pageIndicator = (TextView) findViewById(R.id.user_imgselect_page);

        Button addBtn = (Button) findViewById(R.id.user_imgselect_add_btn);
        addBtn.setOnClickListener(new ImageSelectPickClickListener(this));

        // Despite its name, okBtn is bound to the cancel button id and uses the finish listener.
        Button okBtn = (Button) findViewById(R.id.user_imgselect_cancel_btn);
        okBtn.setOnClickListener(new ImageSelectFinishClickListener(this));
    }

    AlbumResultParser imagePicker;
    String pendingPath;

    /**
     * Only the first returned path is used. pendingPath is cleared right after the thread starts,
     * so each result starts at most one AddUserImageThread.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = imagePicker.parseActivityResult(requestCode, resultCode, data);
        if (paths != null && paths.size() > 0) {
            pendingPath = paths.get(0);
        }
        if (pendingPath != null) {
            loadPendingImage(pendingPath, new ImageSelectUploadCallback(this));
            pendingPath = null;
        }
    }

    private void loadPendingImage(String path, ImageLoadCallback callback) {
        new AddUserImageThread(this, path, callback).start();
    }

    /**
     * Decodes in two passes: bounds first, then pixels with a sample size from the height over
     * 200. A 1000-pixel-high image gives 5, which BitmapFactory rounds down to 4; images under 200
     * high get 1.
     */
    public void getLoacalBitmap(String url, ImageView bitmap) {
        Log.v("1", url);
        // On releases whose version string contains "2.1", the "/mnt" part is removed from the
        // path before decoding.
        if (android.os.Build.VERSION.RELEASE.contains("2.1")) {
            url = url.replace("/mnt", "");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options); // 此时返回的bitmap为null
        options.inJustDecodeBounds = false;
        // options.outHeight为原始图片的高
        int be = (int) (options.outHeight / (float) 200);
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;
        // 重新读入图片，注意这次options就没有inJustDecodeBounds不过修置为false了
        bitmap.setImageBitmap(BitmapFactory.decodeFile(url, options));
    }

    class ImageUrlAdapter extends BaseAdapter {
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is an ImageView; otherwise a new one is
            // created.
            ImageView iv = convertView != null && convertView instanceof ImageView ? (ImageView) convertView
                    : new ImageView(UserImageSelectActivity.this);
            String url = imageUrls.get(position);
            url = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, url);
            // The tag holds the full URL that was requested for this cell.
            iv.setTag(url);
            imageLoader.loadBitmap(iv, url, new ImageSelectImageLoadListener(this), null);
            return iv;
        }
    }

    /**
     * The "user_image_url_idx" extra carries the URL at index, not the index itself; the full list
     * is returned too.
     */
    void finishWithImage(int index) {
        Intent in = new Intent();
        in.putExtra("user_image_url_idx", imageUrls.get(index));
        in.putExtra("user_image_url_list", imageUrls);
        setResult(RESULT_OK, in);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Result of adding an image: onOK receives the path, onFailed the server result.
     */
    public interface ImageLoadCallback {
        public void onOK(String path);

        public void onFailed(ServerResult sr);
    }

}
