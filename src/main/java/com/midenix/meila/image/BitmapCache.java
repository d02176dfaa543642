/*
 * Shared in-memory bitmap cache: bitmaps sit behind soft references in an LRU keyed by string, and
 * its capacity is an entry count derived from the heap limit. Lookups return null when the key is
 * absent or the garbage collector has cleared the bitmap. A separate key list records every key
 * ever added, and hasKey reads only that list, so it stays true after eviction or clearCache.
 */
package com.midenix.meila.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.midenix.meila.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class BitmapCache {
	private LruCache<String, SoftReference<Bitmap>> cache =null;
	private ArrayList<String> keys =null;
	final String tag="BitmapCache";
	
	private static BitmapCache instance=new BitmapCache();
	public static BitmapCache getInstance(){
		return instance;
	}
	
	public BitmapCache(){
		initCache();
	}
	
	private void initCache(){
		int max=(int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
		// Capacity counts entries, allowing one per 100 KB of an eighth of the heap, capped at 60:
		// a 32 MB heap gives 4194304/102400 = 40, while 64 MB gives 81, which is capped to 60.
		max= Math.min(max/8/(100*1024), 60);
		cache =new LruCache<String, SoftReference<Bitmap>>(max);
		keys =new ArrayList<String>(10);
	}
	
	public Bitmap getFromMemoryCache(String key){
		Bitmap ret=null;
		try {
			 SoftReference<Bitmap> r=cache.get(key);
			 // A missing key leaves r null, and the resulting exception is swallowed, so callers
			 // get null just as they do for a cleared reference.
			 ret= r.get();
		} catch (Throwable e) {
			// ignore
		}
		return ret;
	}

	public void addBmpToMemoryCache(String key,Bitmap bmp){
		try {
			cache.put(key, new SoftReference<Bitmap>(bmp));
			if(!hasKey(key)){
				keys.add(key);
			}
		} catch (Throwable e) {
			LogUtil.e("cai", e);
		}
	}

	public void clearCache(){
		if(cache!=null && cache.size()>0){
			cache.evictAll();
		}
	}

	public boolean hasKey(String key){
		return keys.contains(key);
	}
	
	public int size(){
		return cache !=null?cache.size():0;
	}
}
