/*
 * Checks FilterImageHelper's filters on small solid-colour bitmaps and measures each result with
 * two helpers: a weighted luminance and the spread between the highest and lowest channel. One
 * test applies filter types 13, 7, 4, 1 and 9, checks each effect in pixel terms, and checks that
 * the input bitmaps keep their colours. The other checks the offered list and the pass-through
 * cases: type 0, an unknown type and a null bitmap.
 */
package com.midenix.meila.mass.topicpublish.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.midenix.meila.bean.FilterImgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The photo filters: what each does to the pixels, and what is offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterImageHelperTest {

    /**
     * Makes a w by h ARGB_8888 bitmap with every pixel set to color.
     */
    private static Bitmap filled(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static int luminance(int c) {
        // Weights red, green and blue 3:6:1 and divides by 10; grey (128,128,128) gives
        // (384+768+128)/10 = 128, and red (200,40,40) gives (600+240+40)/10 = 88.
        return (Color.red(c) * 3 + Color.green(c) * 6 + Color.blue(c)) / 10;
    }

    /**
     * Highest channel minus lowest, 0 for any grey; for (200,40,40) it is 200-40 = 160.
     */
    private static int spread(int c) {
        return Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)))
                - Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
    }

    @Test
    public void eachFilterChangesThePixelsAsNamedAndLeavesTheSource() {
        int grey = Color.rgb(128, 128, 128);
        int red = Color.rgb(200, 40, 40);
        Bitmap greyPhoto = filled(9, 9, grey);
        Bitmap redPhoto = filled(9, 9, red);

        // Type 13 must lift grey's luminance of 128 above 148.
        int whitened = FilterImageHelper.getFilterImage(greyPhoto, 13).getPixel(4, 4);
        assertTrue(luminance(whitened) > luminance(grey) + 20);

        // On a neutral grey, type 7 must leave blue at least 31 above red.
        int blue = FilterImageHelper.getFilterImage(greyPhoto, 7).getPixel(4, 4);
        assertTrue(Color.blue(blue) > Color.red(blue) + 30);

        int gothic = FilterImageHelper.getFilterImage(redPhoto, 4).getPixel(4, 4);
        // With red's spread of 160, the result's spread must be under 80, so type 4 drains most of
        // the colour.
        assertTrue(spread(gothic) < spread(red) / 2);

        Bitmap lomo = FilterImageHelper.getFilterImage(greyPhoto, 1);
        // On the 9 by 9 grey, the corner (0,0) must be more than 30 darker than the centre (4,4).
        assertTrue(luminance(lomo.getPixel(0, 0)) < luminance(lomo.getPixel(4, 4)) - 30);

        // Type 9 on pure black must lift the centre's luminance above 30, so it adds light and
        // does not only scale existing values, since scaling black would leave it black.
        int dream = FilterImageHelper.getFilterImage(filled(9, 9, Color.BLACK), 9).getPixel(4, 4);
        assertTrue(luminance(dream) > 30);

        // The sources still hold their colours, so for these types getFilterImage returns new
        // bitmaps and does not edit its input.
        assertEquals(grey, greyPhoto.getPixel(4, 4));
        assertEquals(red, redPhoto.getPixel(4, 4));
    }

    @Test
    public void theOriginalIsOfferedFirstAndKeepsThePhoto() {
        List<FilterImgItem> offered = FilterImageHelper.getFilterData();
        // Six filters are offered, and the first has type 0 and the title 原图.
        assertEquals(6, offered.size());
        assertEquals(0, offered.get(0).type);
        assertEquals("原图", offered.get(0).title);

        Bitmap photo = filled(3, 3, Color.RED);
        // Type 0 and the unknown type 99 hand back the very same bitmap, and a null bitmap gives
        // null.
        assertSame(photo, FilterImageHelper.getFilterImage(photo, 0));
        assertSame(photo, FilterImageHelper.getFilterImage(photo, 99));
        assertNull(FilterImageHelper.getFilterImage(null, 13));
    }
}
