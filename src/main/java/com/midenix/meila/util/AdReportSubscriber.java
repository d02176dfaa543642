package com.midenix.meila.util;

import rx.Subscriber;

/**
 * Drains AdReportUtil's pending ad reports one at a time: a report that leaves more pending
 * (onNext) starts the task for the next one.
 */
final class AdReportSubscriber extends Subscriber<String>
{
    @Override
    public void onNext(String reportedUrl)
    {
        LogUtil.d("MainActivity", "--ad report-- next, size:" + AdReportUtil.pendingReports.size());
        if (AdReportUtil.pendingReports.size() > 0)
        {
            // Each report gets its own task and subscriber. Once the list is empty, the chain
            // stops.
            AdReportUtil.startAdMonitorTask().subscribe(AdReportUtil.createSubscriber());
        }
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable e)
    {
        LogUtil.e("MainActivity", e);
        // the failed report was taken off the list already: go on with the rest
        if (AdReportUtil.pendingReports.size() > 0)
        {
            AdReportUtil.startAdMonitorTask().subscribe(AdReportUtil.createSubscriber());
        }
    }
}
