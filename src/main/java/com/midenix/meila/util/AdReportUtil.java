/*
 * Queues ad report URLs in a shared static list and starts a reactive task, subscribed on an I/O
 * thread and delivered on the main thread, only when the list was empty. Show reports for an ad
 * are gated by its report limit, and one helper stamps the current time into URLs of two fixed
 * hosts.
 */
package com.midenix.meila.util;

import android.text.TextUtils;

import com.midenix.meila.bean.AdDetail;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdReportUtil {
	/**
	 * Shared by every caller without locking; whether it is empty decides if a new task starts.
	 */
	static LinkedList<String> pendingReports = new LinkedList<String>();
	 
    public static Observable<String> startAdMonitorTask() { 
        return Observable.create(new AdReportOnSubscribe())
                .subscribeOn(Schedulers.io()) 
                .observeOn(AndroidSchedulers.mainThread()); 
    } 
    
    public static void startAdReportTask(List<String> urls)
    {
    	if(null == urls)
    	{
    		return;
    	}
    	
    	for(String url : urls)
    	{
    		startAdReportTask(url);
    	}    	
    }

    public static void startAdReportTask(String url)
    {
    	if(TextUtils.isEmpty(url))
     		return;
     	
     	// A non-empty list means a task was already started, so the URL only joins the queue.
     	if(pendingReports.size() > 0)
     	{
     		pendingReports.add(url);     	
     		LogUtil.d("MainActivity", "--ad report-- 1." + "size:" + pendingReports.size());
     	}
     	else
     	{    		
     		pendingReports.add(url);
     		LogUtil.d("MainActivity", "--ad report-- 2." + "size:" + pendingReports.size());
     		startAdMonitorTask().subscribe(createSubscriber());
     	}
    }
    
    static Subscriber<String> createSubscriber(){    	
    	return new AdReportSubscriber();     
    }
    
    public static AdDetail startAdShowReportTask(AdDetail adDetail)
    {
    	if(adDetail == null || adDetail.monitors == null)
    		return adDetail;
    	
    	// A limit of -1 reports every time; a positive limit reports and counts down, e.g. 2
    	// reports twice then stays at 0; zero or other negatives send nothing.
    	if(adDetail.report_limit == -1)
    	{
    		startAdReportTask(adDetail.monitors.show);
    	}
    	else if(adDetail.report_limit > 0)
    	{
			startAdReportTask(adDetail.monitors.show);
			adDetail.report_limit -= 1;
    	}
    	
    	return adDetail;
    }   
    
	 public static String inmobiTimeStampAdd(String url_first)
	 {		 
		 LogUtil.d("MainActivity", "--ad report-- url_first:" + url_first);
		 
	     try {
			URL url_s = new URL(url_first);		 
		    String domain = url_s.getHost();

		    // Only these hosts get every literal "$TS" replaced by current milliseconds; other
		    // hosts and malformed URLs, which are logged, return unchanged.
		    if(domain.equals("et.w.inmobi.com") || domain.equals("c.w.inmobi.com"))
		    {
			    String t = String.valueOf(System.currentTimeMillis());
			    String ret = url_first.replaceAll("\\$TS", t);
			    return ret;
		    }
		} catch (MalformedURLException e) {
			LogUtil.e("MainActivity", e.getMessage());
		}

		 return url_first;
	 }
 
}
