package com.midenix.meila.mass.topicpublish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.mass.KindSteps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.robolectric.Robolectric;

/**
 * The phone's photos for the publish screens' album (MediaStore answering with real image files),
 * and the steps that the publish tests share.
 */
public class PhoneAlbum extends ContentProvider {
    /**
     * Absolute paths of the files that install made, served by query in this order. It is static
     * because Robolectric makes the provider instance.
     */
    static final List<String> photos = new ArrayList<String>();

    /** Makes count photos in dir and serves them as MediaStore's images. */
    public static void install(File dir, int count) throws Exception {
        // Cleared first, so each install serves exactly count photos.
        photos.clear();
        for (int i = 0; i < count; i++) {
            // A 400x300 photo, left half red and right half blue, so the part a cut keeps can be
            // told from its colors.
            Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED); // red on the left, blue on the right
            int[] blue = new int[200 * 300];
            Arrays.fill(blue, Color.BLUE);
            // Offset 0 and stride 200, written at x 200, y 0 as 200x300. This paints columns
            // 200..399 of every row: 200*300 = 60000 pixels.
            b.setPixels(blue, 0, 200, 200, 0, 200, 300);
            File f = new File(dir, "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            photos.add(f.getAbsolutePath());
        }
        // Registered under MediaStore's authority "media", so the album's image queries reach this
        // provider.
        Robolectric.setupContentProvider(PhoneAlbum.class, "media");
    }

    /** The publish screen, as a group page's write button opens it (for the group m1). */
    static TopicpublishFragmentActivity openFromGroup() throws Exception {
        MassItem group = new MassItem();
        group.slug = "m1";
        TopicpublishFragmentActivity a = Robolectric.buildActivity(TopicpublishFragmentActivity.class,
                TopicpublishFragmentActivity.getStartActIntent(Robolectric.setupActivity(Activity.class), group)).setup().get();
        StandInBackend.settle();
        return a;
    }

    /** Taps the index-th photo of the album (its first cell is the camera). */
    public static void pick(Activity page, int index) throws Exception {
        ListView album = (ListView) page.findViewById(R.id.listview);
        int[] cells = { R.id.img_layout1, R.id.img_layout2, R.id.img_layout3, R.id.img_layout4 };
        // Cell 0 of row 0 is the camera, so photo i is album cell i+1, four per row. Index 0 gives
        // row 0, img_layout2; index 3 gives row 1, img_layout1; index 6 gives row 1, img_layout4.
        KindSteps.row(album, (index + 1) / 4).findViewById(cells[(index + 1) % 4]).performClick(); // the row the album shows
        StandInBackend.settle();
    }

    /** The "next" step: the cut photo goes to the filter and text page. */
    public static void next(Activity page) throws Exception {
        page.findViewById(R.id.tv_next).performClick();
        StandInBackend.settle();
    }

    /** The photo that the filter and text page shows. */
    static Bitmap shown(Activity page) {
        return ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
    }

    /** Sends body to url (a GET when body is null) and answers what came back. */
    static byte[] fetch(String url, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Content-Type and output are set only when a body is sent. Without one the request stays
        // a GET.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        // getInputStream throws on an error status, so a failed call fails the test.
        return IOUtils.toByteArray(c.getInputStream());
    }

    /** Publishes the page's topic under title; answers the newest topic that the backend then holds. */
    public static JSONObject publish(Activity page, String title, String host) throws Exception {
        ((EditText) page.findViewById(R.id.edt_title)).setText(title);
        Shown.tap(page.getWindow().getDecorView(), "发布");
        Intent next = StandInBackend.waitForStart(page);
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(TopicDetailActivity.class, next).setup(); // it uploads the photo, then sends the topic
        JSONObject newest = null;
        // The upload and the send come after the detail screen starts, so the list is polled up to
        // 20 times, settling before each read, until the title matches.
        for (int i = 0; i < 20 && (newest == null || !title.equals(newest.getString("title"))); i++) {
            StandInBackend.settle();
            // The first entry of /vtalk/list's data is taken as the newest.
            newest = JSON.parseObject(new String(fetch(host + "/vtalk/list", null, null), "UTF-8")).getJSONArray("data").getJSONObject(0);
        }
        // After 20 tries without a match, this fails showing the last title seen.
        assertEquals(title, newest.getString("title"));
        return newest;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(projection);
        // Thumbnail queries get the asked columns but no rows.
        boolean thumbnails = uri.getPath().contains("thumbnails");
        for (int i = 0; i < photos.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int k = 0; k < projection.length; k++) {
                String col = projection[k];
                // _data is the file path, and _id and image_id are i+1, so ids start at 1. Every
                // photo is in bucket 1, Camera, and any other asked column gets "photo" plus i.
                row[k] = col.equals("_data") ? photos.get(i)
                        : col.equals("_id") || col.equals("image_id") ? String.valueOf(i + 1)
                        : col.equals("bucket_id") ? "1" : col.equals("bucket_display_name") ? "Camera" : "photo" + i;
            }
            if (!thumbnails)
                c.addRow(row);
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /**
     * Writes are not kept: insert answers null, and delete and update answer 0.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
