/*
 * Runs on its own thread to purge image cache entries not updated in the last 15 days (1,296,000
 * seconds). It reads the stale rows, deletes them, removes their files, prunes empty cache folders
 * and then stores the given timestamp in preferences.
 */
package com.midenix.meila.util;

import com.midenix.meila.bean.ImgCacheItemModel;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.exception.DataManager;

import java.io.File;
import java.util.List;

final class ImageCacheCleaner extends Thread
{
	final long timestamp;
	ImageCacheCleaner(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public void run()
	{
		try {
			DataManager dm = AppDatabase.getDataManager();
			final long clearTimeBeforeSec = MeilaConst.currentTimeSec()-15*24*3600;
			// Rows are read before the delete so that their files can still be located afterwards.
			List<ImgCacheItemModel> list = dm.getList(ImgCacheItemModel.class, "upadtetime<?", new String[]{clearTimeBeforeSec+""});
			dm.delete(ImgCacheItemModel.class, "upadtetime<?", new String[]{clearTimeBeforeSec+""});
			if(list!=null && list.size()>0){
				for(int i=0;i<list.size();i++){
					try {
						File f = ImageCacheDb.getCacheFile(list.get(i));
						if(f!=null && f.isFile())
							f.delete();
					} catch (Exception e) {
					}
				}
			}
			DownloadPaths.deleteEmptyDirsRecursive(ImageCacheDb.getCacheRootDir());
			
			// This is reached only when every step above completed. Any exception is logged and
			// leaves the stored timestamp unchanged.
			PrefUtil.save("delete image cache timestamp", ""+timestamp);
		} catch (Exception e) {
			LogUtil.e("ImgCacheItemModel", e);
		}
	}
}
