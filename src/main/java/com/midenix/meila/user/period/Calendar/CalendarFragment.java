/*
 * Shows one month of the period calendar as a grid and passes day clicks on to a caller.
 * getInstance stores the year and month as arguments. onCreateView reads them back, builds a
 * Handler whose callback forwards each message's ClickDayStatus to the listener set by
 * setCallBack, and gives that handler, the year and the month to PeriodCalendarAdapter. initView
 * then registers two receivers: a data-change broadcast reloads and redraws the grid, and a
 * UI-change broadcast only redraws it. onDestroy unregisters both.
 */
package com.midenix.meila.user.period.Calendar;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.PeriodCalendarAdapter;
import com.midenix.meila.bean.ClickDayStatus;

public class CalendarFragment extends Fragment {
    /**
     * Bundle key for the year; its stored text keeps the spelling "rear".
     */
    public static String YEAR_KEY = "CalendarFragment rear";
    public static String MONTH_KEY = "CalendarFragment month";
    private FragmentActivity activity;
    private GridView gridView;
    private int year, month;
    private Handler handler;
    PeriodCalendarAdapter adapter;
    OnDayClickListener listener;
    BroadcastReceiver dataReceiver = new DataChangeReceiver(this);
    BroadcastReceiver uiReceiver = new UiChangeReceiver(this);

    /**
     * Arguments set here are what onCreateView reads; a fragment made with the bare constructor
     * keeps year and month at 0.
     */
    public static CalendarFragment getInstance(int year, int month) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(YEAR_KEY, year);
        bundle.putInt(MONTH_KEY, month);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallBack(OnDayClickListener listener){
        this.listener = listener;
    }

    public interface OnDayClickListener {
        void onClicItem(ClickDayStatus status);
    }

    public CalendarFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (getArguments() != null) {
            year = getArguments().getInt(YEAR_KEY);
            month = getArguments().getInt(MONTH_KEY);
        }
        View view = inflater.inflate(R.layout.fragment_calendar, null);
        // The Handler is bound to the Looper of the thread running onCreateView, so the adapter's
        // messages are handled on that thread.
        handler = new Handler(new ClickDayHandler());
        initView(view);
        return view;
    }

    public void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        adapter = new PeriodCalendarAdapter(activity, handler, year, month);
        gridView.setAdapter(adapter);
        // Registration comes after the adapter is assigned, so neither receiver can reach a null
        // adapter.
        if(activity != null){
            activity.registerReceiver(dataReceiver,new IntentFilter("PeriodDataOprarion.ACTION_PERIOD_DATA_CHANGED"));
            activity.registerReceiver(uiReceiver,new IntentFilter("CalendarFragment.ACTION_PERIOD_UI_CHANGED"));
        }
    }

    @Override
    public void onDestroy() {
        if(activity != null){
            activity.unregisterReceiver(dataReceiver);
            activity.unregisterReceiver(uiReceiver);
        }
        super.onDestroy();
    }

    class ClickDayHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message on this handler is treated as a day click, so msg.obj must hold a
            // ClickDayStatus; with no listener set, the click is dropped.
            ClickDayStatus status = (ClickDayStatus) msg.obj;
            if (listener != null) {
                listener.onClicItem(status);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

}
