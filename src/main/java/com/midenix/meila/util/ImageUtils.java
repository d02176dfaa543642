package com.midenix.meila.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.image.ImagePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, turning, cropping and saving the pictures that screens show and upload.
 */
public class ImageUtils
{
    /** A long picture is shown cut to this height for its width. */
    static final float LONG_IMAGE_RATIO = 1.5f;

    /** The address an image loads from: a server path gets the image host in front. */
    public static String getImageLoadUrl(String url)
    {
        return ImagePaths.parseImgUrlPrefix(url);
    }

    /** Decoding options whose sample size brings the file near the given size (never below it). */
    public static BitmapFactory.Options getResizeBmpOption(File file, int width, int height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the size, no pixels. The flag is turned back off below so
        // the options can decode for real.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that can't be decoded leaves no positive size here, and the sample stays 1.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return options;
    }

    /** The largest power of two that keeps the picture at least as big as the wanted size. */
    static int sampleSize(int outWidth, int outHeight, int width, int height)
    {
        int sample = 1;
        if (width <= 0 || height <= 0)
        {
            return sample;
        }
        // Example: a 4000x3000 file wanted at 1080x1080. Halving to 2000x1500 still fits, but
        // 1000x750 doesn't, so the sample is 2. A non-positive wanted size keeps the full size.
        while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height)
        {
            sample *= 2;
        }
        return sample;
    }

    /** The picture scaled and cut to fill exactly width x height. */
    public static Bitmap resizeBmp(String path, int width, int height)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(path, getResizeBmpOption(new File(path), width, height));
        if (bitmap == null)
        {
            return null;
        }
        // extractThumbnail scales to cover the size and cuts the centre. RECYCLE_INPUT frees the
        // decoded bitmap, so only the returned one may be used.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** A picture from the camera or the gallery, no wider than the screen, the right way up. */
    public static Bitmap createCaptureBitmap(String path)
    {
        if (path == null || !new File(path).isFile())
        {
            return null;
        }
        // Keeps the wanted size positive while the screen width is still 0. The same limit applies
        // to both sides, so halving stops when either side would drop below it.
        int max = Math.max(MeilaApplication.screenWidth, 1);
        Bitmap bitmap = BitmapFactory.decodeFile(path, getResizeBmpOption(new File(path), max, max));
        if (bitmap == null)
        {
            return null;
        }
        // The turn comes after decoding, so the size limit applies to the sides as stored in the
        // file.
        int degree = readDegree(path);
        return degree == 0 ? bitmap : rotate(bitmap, degree);
    }

    /** Turns the file's pixels the way its EXIF orientation says, so that it loads upright anywhere. */
    public static void checkImageOrientation(String path)
    {
        int degree = readDegree(path);
        if (degree == 0)
        {
            return;
        }
        // Decoded at full size, without sampling, so a large photo takes as much memory as all its
        // pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null)
        {
            return;
        }
        // The rewritten file carries no EXIF orientation, so a later call reads 0 and doesn't turn
        // it again.
        saveBitmap(rotate(bitmap, degree), path, Bitmap.CompressFormat.JPEG);
    }

    /** Writes the picture turned by the degrees to a new file beside it; the new path, or null. */
    public static String rotateImage(String path, int degree)
    {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null)
        {
            return null;
        }
        // The degree is brought into 0..359 for the name: -90 and 270 both give
        // "photo.jpg_rotate270.jpg".
        String target = path + "_rotate" + ((degree % 360 + 360) % 360) + ".jpg";
        return saveBitmap(rotate(bitmap, degree), target, Bitmap.CompressFormat.JPEG) ? target : null;
    }

    private static Bitmap rotate(Bitmap bitmap, int degree)
    {
        // A whole turn returns the same bitmap, not a copy.
        if (degree % 360 == 0)
        {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // true filters the turned pixels smoothly. The source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readDegree(String path)
    {
        try
        {
            // A missing tag reads as normal. Mirrored and other orientations count as 0 too.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation)
            {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
            }
        }
        catch (IOException e)
        {
            // A file whose EXIF can't be read counts as upright.
            return 0;
        }
    }

    /** A long picture cut from its top to LONG_IMAGE_RATIO times its width; others stay. */
    public static Bitmap cropImage(Bitmap bitmap)
    {
        // Example: width 400 allows a height of 600, so a 400x1000 picture becomes 400x600 taken
        // from the top.
        int height = (int) (bitmap.getWidth() * LONG_IMAGE_RATIO);
        if (bitmap.getHeight() <= height)
        {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
    }

    /** Rounded corners of radius ratio times half the shorter side: 1 gives a circle for a square. */
    public static Bitmap getRoundCornerBitmapByRatio(Bitmap bitmap, float ratio)
    {
        if (bitmap == null)
        {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: 200x100 with ratio 1 gives radius 50, so the short ends are fully round.
        // Outside the corners the new ARGB bitmap stays transparent.
        float radius = Math.min(w, h) / 2f * ratio;
        new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return out;
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap Bytes2Bimap(byte[] bytes)
    {
        // Null for empty bytes, and for bytes that don't decode.
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path)
    {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    /** Writes the picture to the path (making its folder); true when written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format)
    {
        if (bitmap == null || path == null)
        {
            return false;
        }
        File file = new File(path);
        // A bare file name has no parent folder to make.
        if (file.getParentFile() != null)
        {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            // Quality 90 applies to JPEG and WEBP. compress answers false when it can't encode.
            return bitmap.compress(format, 90, out);
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            // Runs on every path, including after the return above.
            DownloadPaths.closeIO(out);
        }
    }

    /** The picture scaled by the same factor both ways. */
    public static Bitmap scaleWithXY(Bitmap bitmap, float scale)
    {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return scaleWithMatrix(bitmap, matrix);
    }

    public static Bitmap scaleWithMatrix(Bitmap bitmap, Matrix matrix)
    {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picture blurred: a box blur of the radius, run across and then down, twice (near a
     * Gaussian). reuse lets the result be written into the given bitmap when it is mutable.
     */
    public static Bitmap doBlur(Bitmap source, int radius, boolean reuse)
    {
        // The copy is mutable ARGB_8888 so that pixels can be written. reuse with an immutable
        // source still copies; with a mutable one, the source itself is changed.
        Bitmap bitmap = reuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1)
        {
            // A radius below 1 returns the pixels unblurred, still copied unless reused.
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two int arrays of w*h, 8 bytes per pixel on top of the bitmap itself.
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++)
        {
            // Rows go into tmp and columns come back into pixels, so pixels holds the result after
            // each round.
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box blur pass along rows (or columns), from src into dst; edges repeat the end pixel. */
    static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean rows)
    {
        int lines = rows ? h : w;
        int len = rows ? w : h;
        // Radius 2 averages a window of 5 pixels.
        int span = radius * 2 + 1;
        for (int line = 0; line < lines; line++)
        {
            int a = 0, r = 0, g = 0, b = 0;
            // The first window reaches radius pixels before the start. Those indices clamp to the
            // first pixel, so the edge pixel repeats.
            for (int i = -radius; i <= radius; i++)
            {
                int p = src[index(line, Math.min(Math.max(i, 0), len - 1), w, rows)];
                // >>> keeps alpha in 0..255 when the top bit is set, where >> would make it
                // negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++)
            {
                // Integer division drops the remainder, so each channel can end up to one level
                // lower per pass.
                dst[index(line, i, w, rows)] = ((a / span) << 24) | ((r / span) << 16) | ((g / span) << 8) | (b / span);
                // The window slides by one: the pixel at i - radius leaves and the one at i +
                // radius + 1 enters, both clamped to the ends of the line.
                int out = src[index(line, Math.max(i - radius, 0), w, rows)];
                int in = src[index(line, Math.min(i + radius + 1, len - 1), w, rows)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean rows)
    {
        // For columns, line is the x position and i steps down by a whole row, w pixels at a time.
        return rows ? line * w + i : i * w + line;
    }
}
