package com.midenix.meila.mass.topicpublish.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import com.midenix.meila.bean.FilterImgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo filters of the publish screens. A filter is a colour matrix run over every pixel;
 * LOMO also darkens the corners. Type 0 is the original image.
 */
public class FilterImageHelper {
    public static final int TYPE_ORIGINAL = 0;
    public static final int TYPE_LOMO = 1;
    public static final int TYPE_GOTHIC = 4;
    public static final int TYPE_BLUE = 7;
    public static final int TYPE_DREAM = 9;
    public static final int TYPE_WHITEN = 13;

    /**
     * TYPES and TITLES are parallel: entry i of each makes one strip item, so both must keep the
     * same length and order.
     */
    private static final int[] TYPES = {TYPE_ORIGINAL, TYPE_WHITEN, TYPE_DREAM, TYPE_LOMO, TYPE_BLUE, TYPE_GOTHIC};
    private static final String[] TITLES = {"原图", "美白", "梦幻", "LOMO", "蓝调", "哥特"};

    /**
     * The filters offered, in the order the strip shows them.
     */
    public static List<FilterImgItem> getFilterData() {
        // Each call builds a new list and new items.
        List<FilterImgItem> list = new ArrayList<FilterImgItem>();
        for (int i = 0; i < TYPES.length; i++) {
            FilterImgItem item = new FilterImgItem();
            item.type = TYPES[i];
            item.title = TITLES[i];
            list.add(item);
        }
        return list;
    }

    /**
     * Returns a new bitmap with the filter applied; the source is left as it is. A null source
     * gives null, and the original type or an unknown one gives the source itself.
     */
    public static Bitmap getFilterImage(Bitmap src, int type) {
        // A recycled source gives null too, since its pixels can no longer be read.
        if (src == null || src.isRecycled()) {
            return null;
        }
        ColorMatrix matrix = getColorMatrix(type);
        if (matrix == null) {
            // The original type and any unknown type return the same object, not a copy; recycling
            // the result recycles the source.
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // All w * h pixels are held at once. A 1080×1080 image needs about 4.7 MB of ints.
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] m = matrix.getArray();
        boolean vignette = type == TYPE_LOMO;
        float cx = w / 2f;
        float cy = h / 2f;
        float maxDist2 = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = pixels[i];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make it negative
                // for opaque pixels.
                int a = c >>> 24;
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // A ColorMatrix is 4×5 in row-major order, and its fifth column is an offset in
                // 0..255 units.
                float nr = m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4];
                float ng = m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9];
                float nb = m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14];
                if (vignette && maxDist2 > 0) {
                    // Corners lose up to 60% of their light, the centre keeps all of it.
                    float dx = x - cx;
                    float dy = y - cy;
                    // At the centre k is 1. At a corner dx²+dy² equals maxDist2, so k is 0.4.
                    float k = 1f - 0.6f * (dx * dx + dy * dy) / maxDist2;
                    nr *= k;
                    ng *= k;
                    nb *= k;
                }
                // The source alpha is kept as it is, and the alpha row of the matrix is not
                // applied.
                pixels[i] = (a << 24) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
            }
        }
        // The result is always ARGB_8888, whatever the config of the source.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Null stands for no matrix: the original type and any unknown type.
     */
    static ColorMatrix getColorMatrix(int type) {
        ColorMatrix matrix = new ColorMatrix();
        switch (type) {
            case TYPE_WHITEN:
                // brighter and a little paler
                matrix.setSaturation(0.9f);
                // postConcat applies this after the saturation, so a grey of 100 becomes
                // 100*1.1+25 = 135.
                matrix.postConcat(scaleAndShift(1.1f, 1.1f, 1.1f, 25));
                break;
            case TYPE_DREAM:
                // soft contrast, lifted shadows, a warm pink cast
                matrix.postConcat(scaleAndShift(0.8f, 0.8f, 0.8f, 50));
                // Black goes to 50 after the first step, then to red 54, green 50 and blue 52.
                matrix.postConcat(scaleAndShift(1.08f, 1f, 1.04f, 0));
                break;
            case TYPE_LOMO:
                // strong colours and contrast; the vignette is added per pixel
                matrix.setSaturation(1.3f);
                // 128 stays at 128 (128*1.25-32); darker greys get darker and lighter ones
                // lighter.
                matrix.postConcat(scaleAndShift(1.25f, 1.25f, 1.25f, -32));
                break;
            case TYPE_BLUE:
                // cool tone: less red, more blue
                matrix.postConcat(scaleAndShift(0.85f, 1f, 1.2f, 0));
                // A grey of 100 ends as red 85, green 105 and blue 140.
                matrix.postConcat(new ColorMatrix(new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 5,
                        0, 0, 1, 0, 20,
                        0, 0, 0, 1, 0}));
                break;
            case TYPE_GOTHIC:
                // nearly grey, hard contrast
                matrix.setSaturation(0.2f);
                // A grey of 125 stays at 125 (125*1.4-50); below 36 everything clips to black, and
                // from 218 up to white.
                matrix.postConcat(scaleAndShift(1.4f, 1.4f, 1.4f, -50));
                break;
            default:
                return null;
        }
        return matrix;
    }

    private static ColorMatrix scaleAndShift(float r, float g, float b, float shift) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, shift,
                0, g, 0, 0, shift,
                0, 0, b, 0, shift,
                0, 0, 0, 1, 0});
    }

    private static int clamp(float v) {
        // Fractions are cut off, not rounded: 254.9 gives 254.
        return v < 0 ? 0 : (v > 255 ? 255 : (int) v);
    }
}
