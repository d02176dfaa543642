/*
 * A countdown panel for a timed sale unit that decides from the unit's start and end times whether
 * to show time left before the start, time left before the end, a zeroed finished display, or
 * nothing. initView positions and scales the panel relative to the unit's image, then calls show,
 * which rereads the clock and fills the day, hour, minute and second fields. show can be called
 * again after initView to refresh the digits; before initView it does nothing.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.TimeUtils;

public class MbuyCountTimeView extends LinearLayout {

    public static enum ShowType {
        beforeStart, beforeEnd, keep, none
    }

    private Context context;
    private long currentTimeSec;

    private CheckedTextView secondView;
    private CheckedTextView minuteView;
    private CheckedTextView hourView;
    private CheckedTextView dayView;
    private TextView dayText;
    private TextView tipsText;

    /**
     * Shared by all instances and recomputed in every constructor as two thirds of the screen
     * width; image heights are compared against it to pick the scale.
     */
    public static int maxImageHeight;


    public MbuyCountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        maxImageHeight = (int) (MeilaApplication.screenWidth / 1.5f);
        initViews();
    }

    public MbuyCountTimeView(Context context) {
        this(context, null);
    }

    void initViews() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_mybuy_counttime, this, true);
        secondView = (CheckedTextView) findViewById(R.id.tv_second);
        minuteView = (CheckedTextView) findViewById(R.id.tv_minute);
        hourView = (CheckedTextView) findViewById(R.id.tv_hour);
        dayView = (CheckedTextView) findViewById(R.id.tv_day);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        dayText = (TextView) findViewById(R.id.tv_day_text);
    }

    private String key = "";

    /**
     * A null key is stored as an empty string, so getKey never returns null.
     */
    public void bindData(String k) {
        if (k == null) {
            key = "";
        }
        else {
            key = k;
        }
    }

    public String getKey() {
        return key;
    }

    private MbuyUnits units;

    public void initView(MbuyUnits m) {
        currentTimeSec = MeilaConst.currentTimeSec();
        units = m;
        ShowType st = getShowType(m.start_time, m.end_time, currentTimeSec);
        LogUtil.i("MbuyCountTimeView", "showType:" + st.name());
        if (st == ShowType.none) {
            setVisibility(GONE);
        }
        else {
            setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) getLayoutParams();

            // This is the image height after scaling to the screen width: a 750×300 image on a
            // 1080 px screen gives 432, and the panel is placed at 56.4% of it, 243 px from the
            // top. img_width must not be 0, and the layout params must be margin params. The
            // margin is reassigned only when it differs.
            int imageH = m.img_height * MeilaApplication.screenWidth / m.img_width;
            int topM = (int) (0.564f * imageH);
            if (l.topMargin != topM) {
                l.topMargin = topM;
                setLayoutParams(l);
            }

            // On that screen maxImageHeight is 720, so 432 gives a scale of 0.6 and the panel
            // shrinks about its top centre; images 720 or taller keep full size. If no measure has
            // happened yet, an unspecified measure supplies the width used for the pivot.
            float scale = (float) imageH / maxImageHeight;
            if (scale < 1.0f) {
                int w = getMeasuredWidth();
                if (w == 0) {
                    int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    measure(unspecified, unspecified);
                    w = getMeasuredWidth();
                }

                ViewCompat.setPivotX(this, w / 2);
                ViewCompat.setPivotY(this, 0);
                ViewCompat.setScaleX(this, scale);
                ViewCompat.setScaleY(this, scale);
            }
            else {
                ViewCompat.setScaleX(this, 1.0f);
                ViewCompat.setScaleY(this, 1.0f);
            }
        }
        // show runs even after the GONE above, and it also hides the panel when the unit is not a
        // countdown unit, whatever layout work was just done.
        show();
    }

    public void show() {

        // Does nothing until initView has supplied a unit; the show type is recomputed with the
        // current time on each call.
        if (units != null) {
            if (!units.isCountdownload) {
                setVisibility(GONE);
                return;
            }
            long startTime = units.start_time;
            long endTime = units.end_time;
            long now = MeilaConst.currentTimeSec();
            ShowType st = getShowType(startTime, endTime, now);

            if (ShowType.none == st) {
                setVisibility(GONE);
            }
            else if (st == ShowType.keep) {
                setVisibility(VISIBLE);
                if (endTime - now <= 0) {
                    setView(true);
                    showCountdown(0);
                }
            }
            else {
                setVisibility(VISIBLE);
                setView(st == ShowType.beforeEnd);
                // For example, with start 1000, end 5000 and now 2000 the type is beforeEnd with
                // 3000 seconds left; with now 500 it is beforeStart with 500 seconds left.
                long cTime = (st == ShowType.beforeEnd ? endTime : startTime) - now;
                showCountdown(cTime);
            }

        }
    }

    private void showCountdown(long cTime) {
        LogUtil.i("MbuyCountTimeView", "cTime:" + cTime);
        // A negative remaining time leaves the fields as they were.
        if (cTime >= 0) {
            setTimeShow(TimeUtils.getTimeArray(cTime));
        }
    }

    /**
     * Index 1 of the tips array is used for the end phase and index 0 for the start phase; the
     * checked state lets state-based resources on the fields differ between the two phases.
     */
    private void setView(boolean beforeEnd) {
        String[] array = getResources().getStringArray(R.array.tips_countdown);
        if (beforeEnd) {
            tipsText.setText(array[1]);
        }
        else {
            tipsText.setText(array[0]);
        }
        dayView.setChecked(beforeEnd);
        hourView.setChecked(beforeEnd);
        minuteView.setChecked(beforeEnd);
        secondView.setChecked(beforeEnd);
    }


    /**
     * A value of -1 marks a missing time, and both missing gives none. With only an end time, the
     * result is beforeEnd until the end and keep from then on. With only a start time, it is
     * beforeStart until the start and none from then on. With both, it is keep from the end,
     * beforeEnd from the start, and beforeStart before that; a time equal to a bound counts as
     * reached.
     */
    public static ShowType getShowType(long startTime, long endTime, long now) {
        ShowType st;
        if (startTime == -1 && endTime == -1) {
            st = ShowType.none;
        }
        else if (startTime == -1 || endTime == -1) {
            if (startTime == -1) {
                if (now >= endTime) {
                    st = ShowType.keep;
                }
                else {
                    st = ShowType.beforeEnd;
                }
            }
            else {
                if (now >= startTime) {
                    st = ShowType.none;
                }
                else {
                    st = ShowType.beforeStart;
                }
            }
        }
        else {
            if (now >= endTime) {
                st = ShowType.keep;
            }
            else if (now >= startTime) {
                st = ShowType.beforeEnd;
            }
            else {
                st = ShowType.beforeStart;
            }
        }
        return st;
    }

    /**
     * Expects days, hours, minutes and seconds at indices 0 to 3; the day field and its label are
     * hidden when days is 0.
     */
    private void setTimeShow(int time_array[]) {
        if (time_array[0] == 0) {
            dayView.setVisibility(GONE);
            dayText.setVisibility(GONE);
        }
        else {
            dayView.setVisibility(VISIBLE);
            dayText.setVisibility(VISIBLE);
            dayView.setText(twoDigits(time_array[0]));
        }
        hourView.setText(twoDigits(time_array[1]));
        minuteView.setText(twoDigits(time_array[2]));
        secondView.setText(twoDigits(time_array[3]));
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes 07; values of 10 and above, such as 120 days,
     * are shown unpadded.
     */
    private String twoDigits(int i) {
        String ret;
        if (i < 10) {
            ret = "0" + String.valueOf(i);
        }
        else {
            ret = String.valueOf(i);
        }

        return ret;
    }
}
