package com.midenix.meila.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Where downloads go (the app update's apk), and the closing of streams and sockets after them.
 */
public class DownloadPaths
{
    /** The folder that downloads are written to. */
    public static File downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/meila/download");
    /** The apk that the update service writes, set by createFile. */
    public static File apkFile;

    /** Makes the download folder and names the apk file after the app. */
    public static void createFile(String appName)
    {
        // mkdirs also makes the missing parent folders. Its result isn't checked, so a failure
        // shows up only as the createNewFile error logged below.
        if (!downloadDir.exists())
        {
            downloadDir.mkdirs();
        }
        // An apk already at this path is kept as it is, not emptied.
        apkFile = new File(downloadDir, appName + ".apk");
        if (!apkFile.exists())
        {
            try
            {
                apkFile.createNewFile();
            }
            catch (IOException e)
            {
                LogUtil.e("DownloadPaths", e);
            }
        }
    }

    /**
     * Nulls, such as a stream that never opened, are skipped. A close that throws doesn't stop the
     * rest from being closed.
     */
    public static void closeIO(Closeable... closeables)
    {
        if (closeables == null)
        {
            return;
        }
        for (Closeable c : closeables)
        {
            if (c != null)
            {
                try
                {
                    c.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }

    public static void closeSocket(Socket socket)
    {
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }

    /** Removes the empty folders under dir, deepest first (dir itself stays). */
    public static void deleteEmptyDirsRecursive(File dir)
    {
        // A null folder, or one that can't be listed, ends the walk quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null)
        {
            return;
        }
        for (File child : children)
        {
            if (child.isDirectory())
            {
                // The children are handled first, so a folder that held only empty folders is
                // empty by now and is removed in the same pass.
                deleteEmptyDirsRecursive(child);
                String[] left = child.list();
                if (left != null && left.length == 0)
                {
                    child.delete();
                }
            }
        }
    }
}
