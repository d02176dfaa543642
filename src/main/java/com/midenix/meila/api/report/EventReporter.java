/*
 * Sends an event name with optional ordered parameters to ServerApi.eventReportClick on a new
 * background thread for each report.
 */
package com.midenix.meila.api.report;

import com.midenix.meila.api.ServerApi;

import java.util.LinkedHashMap;

public class EventReporter {
    private String eventName;
    private LinkedHashMap<String, String> params;

    private Thread thread;

    public EventReporter() {

    }

    public EventReporter(String ieventName) {
        eventName = ieventName;
    }

    /**
     * The map is created on first use, keeps insertion order, and a repeated key replaces the
     * earlier value.
     */
    public void setParamKeyValue(String key, String value) {
        if (params == null)
            params = new LinkedHashMap<String, String>();

        params.put(key, value);
    }

    /**
     * A thread still running is interrupted before the new report starts.
     */
    public void startReport() {
        if (thread != null && thread.getState() == Thread.State.RUNNABLE) {
            thread.interrupt();
            thread = null;
        }

        thread = new ReportThread();
        thread.start();
    }

    /**
     * A one-off report with no parameters.
     */
    public static void eventReport(String eventName){
        EventReporter reporter = new EventReporter(eventName);
        reporter.startReport();
    }

    class ReportThread extends Thread {
        public void run() {
            // params is still null here if setParamKeyValue was never called.
            ServerApi.eventReportClick(eventName, params);
        }
    }
}
