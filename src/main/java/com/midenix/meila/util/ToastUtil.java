/*
 * Gathers static helpers for screens: toasts in several styles, soft-keyboard control, the
 * clipboard, dp and screen-size sums, device and package facts, file and asset reading, date and
 * count formatting, and checks of the store channel the build was made for. The display methods
 * check their input, then post a small Runnable to the activity's UI thread, while showCustomToast
 * builds its toast view itself. Helpers that take no Context use the application context from
 * MeilaApplication.
 */
package com.midenix.meila.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Toasts, the soft keyboard, sizes and the device facts that screens ask for. Toasts are shown on
 * the activity's UI thread, so they may be called from any thread.
 */
public class ToastUtil
{
    /**
     * A null activity or an empty message is dropped silently. Otherwise the toast is posted, or
     * run at once when the caller is already on the UI thread.
     */
    public static void displayToast(Activity activity, String message)
    {
        if (activity == null || TextUtils.isEmpty(message))
        {
            return;
        }
        activity.runOnUiThread(new CustomCenterTextRunnable(activity, message));
    }

    /**
     * The resource id is not checked here; only a null activity is dropped.
     */
    public static void displayToast(Activity activity, int resId)
    {
        if (activity == null)
        {
            return;
        }
        activity.runOnUiThread(new CustomCenterResRunnable(activity, resId));
    }

    /** The same toast as displayToast: that one is centred too. */
    public static void displayToastCenter(Activity activity, String message)
    {
        displayToast(activity, message);
    }

    /** The same toast as displayToast: that one is centred too. */
    public static void displayToastCenter(Activity activity, int resId)
    {
        displayToast(activity, resId);
    }

    /**
     * Same checks as displayToast; only the posted runnable differs.
     */
    public static void displayToastTop(Activity activity, String message)
    {
        if (activity == null || TextUtils.isEmpty(message))
        {
            return;
        }
        activity.runOnUiThread(new CustomTopToastRunnable(activity, message));
    }

    public static void displayToastWithImg(Activity activity, String message)
    {
        if (activity == null || TextUtils.isEmpty(message))
        {
            return;
        }
        activity.runOnUiThread(new ImgToastRunnable(activity, message));
    }

    /**
     * The resource form checks only the activity, as displayToast(int) does.
     */
    public static void displayToastWithImg(Activity activity, int resId)
    {
        if (activity == null)
        {
            return;
        }
        activity.runOnUiThread(new ImgResToastRunnable(activity, resId));
    }

    /** A plain system toast, short. */
    public static void displayToastNormal(Activity activity, String message)
    {
        if (activity == null || TextUtils.isEmpty(message))
        {
            return;
        }
        activity.runOnUiThread(new ShortToastRunnable(activity, message));
    }

    /** A plain system toast, long, a little above the centre. */
    public static void displayToastLong(Activity activity, String message)
    {
        if (activity == null || TextUtils.isEmpty(message))
        {
            return;
        }
        activity.runOnUiThread(new CenterToastRunnable(activity, message));
    }

    /**
     * Unlike the display methods, these build and show the toast on the calling thread, so they
     * belong on the UI thread. The caller supplies the gravity and offsets.
     */
    public static void showCustomCenterToast(Activity activity, String message, int gravity, int xOffset, int yOffset)
    {
        showCustomToast(activity, message, false, gravity, xOffset, yOffset);
    }

    public static void showCustomTopToast(Activity activity, String message, int gravity, int xOffset, int yOffset)
    {
        showCustomToast(activity, message, false, gravity, xOffset, yOffset);
    }

    /**
     * Adds an image above the text; otherwise the same as the other custom toasts.
     */
    public static void showCustomToastWithImg(Activity activity, String message, int gravity, int xOffset, int yOffset)
    {
        showCustomToast(activity, message, true, gravity, xOffset, yOffset);
    }

    private static void showCustomToast(Activity activity, String message, boolean withImg, int gravity, int xOffset,
            int yOffset)
    {
        // The sides get 14dp and the top and bottom half that. At density 2, for example, that is
        // 28px on the sides and 14px top and bottom.
        int padding = dip2px(activity, 14);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(dip2px(activity, 6));
        layout.setBackgroundDrawable(background);
        if (withImg)
        {
            ImageView image = new ImageView(activity);
            // A stock platform drawable serves as the image, so no app resource is needed.
            image.setImageResource(android.R.drawable.checkbox_on_background);
            layout.addView(image);
        }
        TextView text = new TextView(activity);
        text.setTextColor(0xffffffff);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        layout.addView(text);

        // The Toast is built on the application context, while its views were made with the
        // activity.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(layout);
        // Always short, since there is no duration parameter.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * Checks the connection; when there is none, says so (through the activity when given, else
     * the context) and answers false.
     */
    public static boolean CheckConnectInternet(Context context, Activity activity)
    {
        // Any connection returns true at once and shows nothing.
        if (NetworkUtil.isNetworkAvailable())
        {
            return true;
        }
        // A context that is itself an Activity gets the same toast as a passed activity. When both
        // are null, the method returns false with no message.
        if (activity == null && context instanceof Activity)
        {
            activity = (Activity) context;
        }
        if (activity != null)
        {
            displayToast(activity, R.string.please_check_network);
        }
        else if (context != null)
        {
            // This fallback calls Toast directly on the calling thread, so unlike the activity
            // path it needs a thread with a Looper.
            Toast.makeText(context, R.string.please_check_network, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * The edit menu of a picked image: "rotate" broadcasts "rotate img" with the image's position
     * (and its path and url), which the screen holding the image turns it on.
     */
    public static void onImageEditListener(final Activity activity, final String path, final String url,
            final int position, DialogInterface.OnDismissListener onDismiss)
    {
        // There is only one item, so which is ignored. Picking it sends the broadcast, and the
        // list dialog closes itself.
        AlertDialog dialog = new AlertDialog.Builder(activity).setItems(new String[] { "旋转" },
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface d, int which)
                    {
                        Intent intent = new Intent("rotate img");
                        intent.putExtra("position", position);
                        intent.putExtra("path", path);
                        intent.putExtra("url", url);
                        // Any receiver registered for this action gets the broadcast; nothing
                        // checks that a receiver exists.
                        activity.sendBroadcast(intent);
                    }
                }).create();
        // A null listener is allowed and simply not set.
        if (onDismiss != null)
        {
            dialog.setOnDismissListener(onDismiss);
        }
        dialog.show();
    }

    public static void hideSoftInput(Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null)
        {
            // With nothing focused, the decor view supplies the window token, so the keyboard is
            // still hidden.
            View view = focus != null ? focus : activity.getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context)
    {
        if (context == null)
        {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // toggleSoftInput flips the keyboard's state rather than only showing it, so calling
            // it while the keyboard is up can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** Shows the keyboard for the given field; forced keeps it up until it is hidden again. */
    public static void showInputMethodForEdit(Context context, boolean forced, EditText editText)
    {
        // Unlike the other keyboard helpers, this one does not null-check the context. The field
        // is passed to showSoftInput as the view that should take the input.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.showSoftInput(editText, forced ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True when the visible part of the window is shorter than the screen by more than a quarter. */
    public static boolean isSoftInputShow(Activity activity)
    {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        // For example, with a height of 1920 and a visible bottom of 1100, the gap of 820 exceeds
        // 480, so the result is true. A height of 0, as before layout, gives false.
        return height > 0 && height - visible.bottom > height / 4;
    }

    /** Pastes the clipboard's text into the field at its cursor. */
    public static void ToastPaste(Activity activity, EditText editText)
    {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty or missing clipboard leaves the field untouched.
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0)
        {
            return;
        }
        // coerceToText also turns a URI or intent item into text, so the first item pastes even
        // when it is not plain text.
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(activity);
        if (TextUtils.isEmpty(text))
        {
            return;
        }
        // With no cursor the selection is -1, which is clamped to 0, so the text goes at the
        // start. min and max order a backwards selection: a selection from 5 to 2 replaces
        // characters 2 to 5.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    public static void copyTextToClipboard(Context context, String text)
    {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null)
        {
            // The clip's label is null; only the text is used.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static int dip2px(Context context, float dpValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel. For example, 1dp at density 1.5 gives 2.0, so
        // 2, where plain truncation of 1.5 would give 1.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Resources getResources()
    {
        return MeilaApplication.getContext().getResources();
    }

    public static int getStatusHeight()
    {
        // Uses the application context, so it can be called without a screen.
        return getStatusBarHeight(MeilaApplication.getContext());
    }

    public static int getStatusBarHeight(Context context)
    {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimen, and the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A screen taller than 16:9. */
    public static boolean IsLongScreen(Activity activity)
    {
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Integer sums avoid floats. A 1080x2160 screen gives 19440 > 17280, so true, while exact
        // 16:9 at 1080x1920 gives 17280, which is not greater, so false. Landscape, where the
        // width exceeds the height, is always false.
        return w > 0 && h * 9 > w * 16;
    }

    public static int getCurrentSDKVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemModel()
    {
        return Build.MODEL;
    }

    public static String getSystemBrand()
    {
        return Build.BRAND;
    }

    public static String getSystemManufacturer()
    {
        return Build.MANUFACTURER;
    }

    public static String getSysRelOs()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId()
    {
        return Settings.Secure.getString(MeilaApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode(Context context)
    {
        try
        {
            // A NameNotFoundException gives 0 instead of propagating.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return 0;
        }
    }

    public static boolean isPackageAlreadyInstall(Context context, String packageName)
    {
        if (TextUtils.isEmpty(packageName))
        {
            return false;
        }
        try
        {
            // An installed package returns true. An unknown one throws NameNotFoundException,
            // which is caught as false. An empty name is false without asking the package manager.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    public static boolean isSDcardAvaliable()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Small image mode: turned on in the settings ("3G: load small images"), and not on Wi-Fi. */
    public static boolean isSmallImageMode()
    {
        // Both conditions must hold, and the preference defaults to off.
        return PrefUtil.loadBoolean("is_open_small_img_mode", false) && !NetworkUtil.isWiFi();
    }

    /** Makes the folders that cached pages and images are written to. */
    public static void initInfoCacheFolder()
    {
        if (!isSDcardAvaliable())
        {
            return;
        }
        // mkdirs also creates every missing parent. Its false result when the folder already
        // exists is ignored.
        new File(Environment.getExternalStorageDirectory().getPath() + "/meila/cache/image").mkdirs();
    }

    /** Deletes the folder with all that it holds. */
    public static void delFolder(String folderPath)
    {
        // The contents go first because File.delete fails on a directory that is not empty. The
        // results of both calls are ignored.
        delAllFile(folderPath);
        new File(folderPath).delete();
    }

    /** Deletes everything in the folder, keeping the folder. */
    public static boolean delAllFile(String path)
    {
        File dir = new File(path);
        // listFiles returns null for a path that is not a readable directory, and that case gives
        // false.
        File[] files = dir.listFiles();
        if (files == null)
        {
            return false;
        }
        boolean deleted = false;
        for (File file : files)
        {
            if (file.isDirectory())
            {
                // Subfolders are emptied and removed by recursing through delFolder.
                delFolder(file.getPath());
            }
            else
            {
                file.delete();
            }
            // The flag is set for every entry visited, even if its delete failed. So true means
            // the folder had entries, and an empty folder gives false.
            deleted = true;
        }
        return deleted;
    }

    public static String getFromAssets(Context context, String fileName)
    {
        InputStream in = null;
        try
        {
            in = context.getResources().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1 at the end of the asset.
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            // Decoding waits until all bytes are in, so a multi-byte character split between two
            // reads stays whole.
            return out.toString("UTF-8");
        }
        catch (IOException e)
        {
            // A missing or unreadable asset gives an empty string, never null.
            return "";
        }
        finally
        {
            // The stream is closed on every path, and an error while closing is ignored.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }

    /** The file behind a picked image: a file: uri's path, or the media store's data column. */
    public static File convertImageUriToFile(Uri uri, Activity activity)
    {
        if (uri == null)
        {
            return null;
        }
        // A file uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme()))
        {
            return new File(uri.getPath());
        }
        Cursor cursor = null;
        try
        {
            String[] projection = { MediaStore.Images.Media.DATA };
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            // No cursor, or no row, gives null. getColumnIndexOrThrow throws if the provider lacks
            // the data column.
            if (cursor != null && cursor.moveToFirst())
            {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path == null ? null : new File(path);
            }
            return null;
        }
        finally
        {
            // The cursor is closed on every path, including the returns inside the try.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /** Writes the picture turned a quarter clockwise to a new file; its path, or null. */
    public static String rotateImage(String path)
    {
        return ImageUtils.rotateImage(path, 90);
    }

    /** A unix time in seconds as the date that lists show. */
    public static String FormatDateString(int seconds)
    {
        // seconds * 1000L widens to long before multiplying; as an int, the millisecond count
        // would overflow after about 24.8 days. The date is shown in the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** The time of a refresh happening now, for the pull-to-refresh header. */
    public static String getRefreshTime()
    {
        // Uses the 24-hour clock and leaves out the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** Seconds left as hh:mm:ss. */
    public static String getResTimeString(long seconds)
    {
        if (seconds < 0)
        {
            seconds = 0;
        }
        // For example, 3725 gives "01:02:05". Hours are not capped, so 90000 gives "25:00:00", and
        // negative values show as "00:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A count with thousands separators: 12345 -> "12,345". */
    public static String getStanCountStr(int count)
    {
        // Locale.US fixes the separator as a comma on any device; -1234, for example, gives
        // "-1,234".
        return String.format(Locale.US, "%,d", count);
    }

    /** A count for a small badge: more than 99 shows as "99+". */
    public static String getCountStr(int count)
    {
        // 99 itself still shows as "99", and negatives pass through unchanged.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** Both set and equal (ignoring case when asked). */
    public static boolean equalsNotNull(String a, String b, boolean ignoreCase)
    {
        // Unlike Objects.equals, two nulls give false.
        if (a == null || b == null)
        {
            return false;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * Each store check below calls isChannel with a fixed lowercase key.
     */
    public static boolean isForXiaomi()
    {
        return isChannel("xiaomi");
    }

    public static boolean isForTencent()
    {
        return isChannel("tencent");
    }

    public static boolean isForAnZhuo()
    {
        return isChannel("anzhuo");
    }

    public static boolean isForBaiDu()
    {
        return isChannel("baidu");
    }

    public static boolean isForVivo()
    {
        return isChannel("vivo");
    }

    public static boolean isForVMall()
    {
        return isChannel("vmall");
    }

    public static boolean isForLenovo()
    {
        return isChannel("lenovo");
    }

    public static boolean is360sjzs()
    {
        return isChannel("360sjzs");
    }

    public static boolean isForSogou()
    {
        return isChannel("sogou");
    }

    public static boolean isForTaobao()
    {
        return isChannel("taobao");
    }

    /** Stores that take no "more apps" entry. */
    public static boolean isNoMoreAppBtn()
    {
        return isForTencent() || is360sjzs();
    }

    /** Phone makers' stores, which hide the "more apps" entry too. */
    public static boolean shouldHideMoreApp()
    {
        return isForXiaomi() || isForVivo() || isForLenovo() || isForVMall();
    }

    /** The channel the build was made for is the named store (its own or its first-release build). */
    private static boolean isChannel(String store)
    {
        String channel = ChannelHelper.getChannel(MeilaApplication.getContext());
        // Lower-casing with Locale.US keeps the match independent of the device language.
        // startsWith accepts any channel name that begins with the key, and a null channel gives
        // false.
        return channel != null && channel.toLowerCase(Locale.US).startsWith(store);
    }
}
