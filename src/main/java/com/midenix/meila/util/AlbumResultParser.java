package com.midenix.meila.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures for a screen, from the camera (request 1003) or the gallery (request 1002),
 * crops a single picture when asked (request 1004), and gives the screen the paths of what was
 * picked through parseActivityResult.
 */
public class AlbumResultParser
{
    /**
     * The host screen must pass these codes back unchanged from onActivityResult to
     * parseActivityResult.
     */
    static final int REQUEST_GALLERY = 1002;
    static final int REQUEST_CAMERA = 1003;
    static final int REQUEST_CROP = 1004;

    final Activity activity;
    /** Whether a single picked picture goes through the crop screen first. */
    public boolean needCrop = true;
    /** How many pictures the screen takes in all. */
    public int maxCount = 9;
    /** How many the screen holds already. */
    public int imageCount;

    /**
     * These are where the camera and crop screens were told to write. The result is read from that
     * file.
     */
    private String cameraPath;
    private String cropPath;

    public AlbumResultParser(Activity activity)
    {
        this.activity = activity;
    }

    /** Asks whether to take a photo or pick from the gallery. */
    public void showPickDialog()
    {
        // remaining() is 0 or less once imageCount reaches maxCount.
        if (remaining() <= 0)
        {
            ToastUtil.displayToast(activity, "最多只能选择" + maxCount + "张图片");
            return;
        }
        new AlertDialog.Builder(activity).setTitle("添加图片")
                .setPositiveButton("拍照", new CameraPickListener(this))
                .setNegativeButton("从相册选择", new GalleryPickListener(this)).show();
    }

    /** Starts the camera, which writes its photo to the path returned. */
    public String getPictureFromCamera()
    {
        File file = newImageFile("camera");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT, the camera writes the full photo to the file instead of returning it
        // in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return cameraPath;
    }

    public void getPictureFromGallery()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Multiple choice is offered only when more than one picture still fits.
        if (remaining() > 1)
        {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The paths of the pictures that a finished request brought, at most as many as the screen
     * still takes; null when the request was cancelled, brought nothing, or went on to the crop
     * screen.
     */
    public List<String> parseActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK)
        {
            return null;
        }
        List<String> paths = new ArrayList<String>();
        if (requestCode == REQUEST_CAMERA)
        {
            // Success alone is not enough: the photo must exist at the path the camera was given.
            if (cameraPath != null && new File(cameraPath).exists())
            {
                paths.add(cameraPath);
            }
        }
        else if (requestCode == REQUEST_GALLERY)
        {
            paths = galleryPaths(data);
        }
        else if (requestCode == REQUEST_CROP)
        {
            if (cropPath != null && new File(cropPath).exists())
            {
                paths.add(cropPath);
            }
            // Crop results return here, so a cropped picture is never sent to crop again.
            return paths.isEmpty() ? null : paths;
        }
        else
        {
            return null;
        }
        if (paths.isEmpty())
        {
            return null;
        }
        // A single picture goes to the crop screen, and its result arrives later as REQUEST_CROP.
        if (needCrop && paths.size() == 1)
        {
            startCrop(paths.get(0));
            return null;
        }
        // left is at least 1, so a result is never cut to nothing even when imageCount has reached
        // maxCount. With 9 allowed, 7 held and 4 picked, the first 2 are kept.
        int left = Math.max(remaining(), 1);
        // The list is copied because subList is only a view of paths.
        return paths.size() > left ? new ArrayList<String>(paths.subList(0, left)) : paths;
    }

    private int remaining()
    {
        return maxCount - imageCount;
    }

    private List<String> galleryPaths(Intent data)
    {
        List<String> paths = new ArrayList<String>();
        if (data == null)
        {
            return paths;
        }
        ClipData clip = data.getClipData();
        // Several pictures arrive as ClipData, while a single one may come only through getData().
        if (clip != null && clip.getItemCount() > 0)
        {
            for (int i = 0; i < clip.getItemCount(); i++)
            {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        }
        else
        {
            addPath(paths, data.getData());
        }
        return paths;
    }

    private void addPath(List<String> paths, Uri uri)
    {
        File file = ToastUtil.convertImageUriToFile(uri, activity);
        // A Uri that yields no file is dropped, so fewer paths than were picked can come back.
        if (file != null)
        {
            paths.add(file.getAbsolutePath());
        }
    }

    private void startCrop(String path)
    {
        File out = newImageFile("crop");
        cropPath = out.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        // The crop screen reads these extras: a 1:1 square, written to out rather than returned as
        // data.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private static File newImageFile(String kind)
    {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/meila/Meila");
        dir.mkdirs();
        // The millisecond time keeps each new file from replacing an earlier one.
        return new File(dir, kind + "_" + System.currentTimeMillis() + ".jpg");
    }
}
