/*
 * Checks the album helper and its two picker screens against the `Media` provider. `Media` is
 * registered under `MediaStore.AUTHORITY` before any query, so every media store read reaches it.
 * It answers thumbnail queries with two fixed rows and image queries with the `PHOTOS` table. The
 * first test reads the folder grouping and the paged photo lists straight from `AlbumHelper`. The
 * second drives the folder list into a folder's grid, picks a photo and reads back the result
 * intent.
 */
package com.image.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.image.album.view.ImageBucketActivity;
import com.image.album.view.ImageBucketGridActivity;
import com.midenix.meila.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album read from the media store: all photos newest first, and by folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumHelperTest {

    /** A media store holding three photos (newest first) in two folders; two have thumbnails. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds id, path, title, bucket id and bucket name, in the order of `columns`
         * below. Photos 1 and 3 share bucket "10", so they form one folder of two.
         */
        private static final String[][] PHOTOS = {
                {"1", "/sd/DCIM/a.jpg", "a", "10", "Camera"},
                {"2", "/sd/Pictures/b.png", "b", "20", "Screenshots"},
                {"3", "/sd/DCIM/c.jpg", "c", "10", "Camera"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are whatever the caller projected, so its column names always
            // match what the helper asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI whose text contains "thumbnails" gets these rows. They are filled by
            // position, so the projection must list the image id first and the thumbnail path
            // second. Photo 2 has no row, which is why its `thumbnailPath` stays null.
            if (uri.toString().contains("thumbnails")) {
                cursor.addRow(new Object[] {"1", "/sd/thumbs/1.jpg"});
                cursor.addRow(new Object[] {"3", "/sd/thumbs/3.jpg"});
                return cursor;
            }
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.TITLE, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            // Each photo becomes a name-to-value map, and the values are then copied out in
            // projection order. A projected column not in `columns` gets null instead of failing.
            for (String[] photo : PHOTOS) {
                Map<String, String> row = new HashMap<String, String>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], photo[i]);
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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

    @Test
    public void photosComeNewestFirstAndGroupedByFolder() {
        // Registered before the helper is set up, so its first query already reaches this
        // provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AlbumHelper helper = AlbumHelper.getHelper();
        // Set up with the application before any list is requested.
        helper.init(RuntimeEnvironment.getApplication());

        List<ImageBucket> buckets = helper.getImagesBucketList(true);
        assertEquals(2, buckets.size());
        // "Camera" comes first, matching the order in which bucket "10" first appears in `PHOTOS`.
        assertEquals("Camera", buckets.get(0).bucketName);
        // The count is 2 because a.jpg and c.jpg both carry bucket "10".
        assertEquals(2, buckets.get(0).count);
        // Index 1 of the folder is c.jpg, the second row of bucket "10" in query order.
        assertEquals("/sd/DCIM/c.jpg", buckets.get(0).imageList.get(1).imagePath);
        // The thumbnail is joined to the photo by id: photo 3 takes "/sd/thumbs/3.jpg".
        assertEquals("/sd/thumbs/3.jpg", buckets.get(0).imageList.get(1).thumbnailPath);
        assertEquals("Screenshots", buckets.get(1).bucketName);
        // b.png has no thumbnail row, so its path is null rather than empty.
        assertEquals(null, buckets.get(1).imageList.get(0).thumbnailPath);

        // With no arguments, all three photos across both folders are returned.
        assertEquals(3, helper.getImagesList().size());
        // These paging calls pin the helper's behaviour: (1, 1) yields only b.png, the second
        // photo, and (1, 0) yields two photos.
        List<ImageItem> page = helper.getImagesList(1, 1);
        assertEquals(1, page.size());
        assertEquals("/sd/Pictures/b.png", page.get(0).imagePath);
        assertEquals(2, helper.getImagesList(1, 0).size());
    }

    /** The list in a screen's view tree. */
    private static AbsListView listIn(View v) {
        // Searches depth first and returns the first list in child order. It returns null when the
        // tree holds none.
        if (v instanceof AbsListView)
            return (AbsListView) v;
        // The `instanceof` test ends the loop at once for a plain view, which has no children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** A photo picked in its folder's grid comes back on OK, also one without a thumbnail. */
    @Test
    public void aPhotoWithoutAThumbnailPickedInItsFolderComesBack() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ImageBucketActivity folders = Robolectric.buildActivity(ImageBucketActivity.class).setup().get();
        // Idling lets the folder rows be bound and laid out before `getChildAt` reads them.
        ShadowLooper.idleMainLooper();
        AbsListView list = listIn(folders.getWindow().getDecorView());
        // Child 1 is the second folder row, "Screenshots", following the folder order checked in
        // the first test.
        View screenshots = list.getChildAt(1);
        assertEquals("Screenshots", ((TextView) screenshots.findViewById(R.id.name)).getText().toString());
        list.performItemClick(screenshots, 1, 1);

        // The grid is built from the intent the folder screen started, so it opens on the chosen
        // folder.
        ImageBucketGridActivity grid = Robolectric.buildActivity(ImageBucketGridActivity.class,
                shadowOf(folders).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        listIn(grid.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.image).performClick(); // b.png, no thumbnail
        // The header's right button confirms the picks and sets the result.
        grid.findViewById(R.id.right_btn).performClick();

        // The extra's key, spaces included, must match the one the grid writes.
        ArrayList<?> picked = (ArrayList<?>) shadowOf(grid).getResultIntent()
                .getSerializableExtra("choosed image list");
        assertEquals(1, picked.size());
        assertEquals("/sd/Pictures/b.png", ((ImageItem) picked.get(0)).imagePath);
    }
}
