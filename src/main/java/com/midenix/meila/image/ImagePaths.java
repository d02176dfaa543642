/*
 * Maps picture addresses to names and disk cache paths, and does the file work the cache needs. A
 * server picture is named by the MD5 of its URL; a relative path first gets the configured prefix.
 * Its cache file lives under imageCacheDir in nested folders built from the first one, two and
 * three characters of that name, created on demand. getPathType sorts an address into http(s) URL,
 * local file or prefix-less server path, and getNames returns the URL, name or path for each kind.
 * The remaining helpers create, delete and test files.
 */
package com.midenix.meila.image;

import android.os.Environment;
import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.util.HashUtil;
import com.midenix.meila.util.UrlUtil;

import java.io.File;
import java.net.URL;

/**
 * 图片路径管理，建立子目录
 * 
 */
public class ImagePaths
{
    /**
     * Fixed when the class loads, using the external storage root of that moment.
     */
    public static final String imageCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                                               + "/meila/cache/image/";

    // 按文件名的前1~3个字符建立子目录，空文件名原样返回
    public static String createImgChildPath(String bitmapName)
    {
        File temp;
        // Null and empty names skip the branches and are returned unchanged.
        String imageCacheDirStr = bitmapName;
        if (bitmapName != null && bitmapName.length() != 0)
        {
            // For example, the name abcdef gives imageCacheDir + a/ab/abc/, xy gives x/xy/ and x
            // gives x/. A failed mkdirs is not reported and the path is returned anyway.
            if (bitmapName.length() == 1)
            {
                imageCacheDirStr = imageCacheDir + bitmapName + "/";
                temp = new File(imageCacheDirStr);
                if (temp != null && !temp.exists())
                {
                    temp.mkdirs();
                }
            }
            else if (bitmapName.length() == 2)
            {
                imageCacheDirStr = imageCacheDir + bitmapName.substring(0, 1) + "/" + bitmapName.substring(0, 2)
                                   + "/";
                temp = new File(imageCacheDirStr);
                if (temp != null && !temp.exists())
                {
                    temp.mkdirs();
                }
            }
            else
            {
                imageCacheDirStr = imageCacheDir + bitmapName.substring(0, 1) + "/" + bitmapName.substring(0, 2)
                                   + "/" + bitmapName.substring(0, 3) + "/";
                temp = new File(imageCacheDirStr);
                if (temp != null && !temp.exists())
                {
                    temp.mkdirs();
                }
            }
        }
        return imageCacheDirStr;
    }

    public static String getBitmapName(String imgUrl)
    {
        // Relative paths get the server prefix first, so a/b.jpg and its prefixed URL hash to the
        // same name; empty input gives null.
        imgUrl = parseImgUrlPrefix(imgUrl);
        return TextUtils.isEmpty(imgUrl) ? null : HashUtil.strToMd5(imgUrl);
    }

    /** The name a local picture is kept under in the memory cache: the MD5 of its absolute path. */
    public static String getLocalBitmapName(String path)
    {
        // Taking the absolute path lets relative and absolute spellings of one file share a name.
        return HashUtil.strToMd5(new File(path).getAbsolutePath());
    }

    public static String getBitmapLocatPath(String imgUrl)
    {
        // The path is createImgChildPath's folders plus the name itself; building it also creates
        // those folders.
        String bitmapName = getBitmapName(imgUrl);
        return createImgChildPath(bitmapName) + bitmapName;
    }

    public static String parseImgUrlPrefix(String imgUrl)
    {
        try
        {
            if (!TextUtils.isEmpty(imgUrl))
            {
                // The prefix is added only when the address has no http or https scheme (checked
                // case-insensitively) and a prefix is configured.
                if (!imgUrl.toLowerCase().startsWith("http:")
                    && !imgUrl.toLowerCase().startsWith("https:")
                    && MeilaConst.getConst() != null && MeilaConst.getConst().ImgHttpPrefix != null)
                {
                    imgUrl = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, imgUrl);
                }
                // The round trip through java.net.URL checks the form of the address; if it
                // throws, the catch returns the string as built so far, possibly already prefixed.
                imgUrl = new URL(imgUrl).toString();
            }
        }
        catch (Exception ex)
        {
            // 非法URL：返回当前已得到的地址
        }
        return imgUrl;
    }

    public static File createFile(String path)
    {
        File file = new File(path);
        if (!file.exists())
        {
            try
            {
                // If createNewFile throws, for instance because the parent folder is missing, the
                // parent is created and the file is tried once more; null means that failed too.
                file.createNewFile();
            }
            catch (Exception e)
            {
                try
                {
                    createPath(file.getParentFile());
                    file.createNewFile();
                }
                catch (Exception exb)
                {
                    return null;
                }
            }
        }
        else if (file.isDirectory())
        {
            try
            {
                file.createNewFile();
            }
            catch (Exception e)
            {
                return null;
            }
        }
        return file;
    }

    public static void createPath(String path)
    {
        createPath(new File(path));
    }

    public static void createPath(File file)
    {
        // A plain file in the way is deleted and replaced by a directory made with mkdir, which
        // needs the parent to exist already; a missing path is made with mkdirs, parents included.
        if (file.exists() && !file.isDirectory())
        {
            if (file.delete())
            {
                file.mkdir();
            }
        }
        else if (!file.exists())
        {
            file.mkdirs();
        }
    }

    public static void deleteFileOrDir(File file)
    {
        if (file != null && file.exists())
        {
            // listFiles gives null for plain files, which are deleted directly. Directories are
            // emptied depth-first before their own delete, since delete removes only empty
            // directories.
            File[] fles = file.listFiles();
            if (fles != null)
            {
                for (File f : fles)
                {
                    deleteFileOrDir(f);
                }
            }

            file.delete();
        }
    }

    /**
     * get path type: 0 = http(s) URL, 1 = local file, 2 = server path without prefix
     */
    public static int getPathType(String url, boolean isLocal)
    {
        int result = 0;
        if (url.startsWith("http:") || url.startsWith("https:"))
        {
            result = 0;
        }
        else if (url.startsWith(Environment.getExternalStorageDirectory()
            .getAbsolutePath()) || isLocal)
        {
            result = 1;
        }
        else
        {
            result = 2;
        }
        return result;
    }

    /**
     * 判断位图文件是否可用，如果存在且size>100字节，返回true，否则返回false
     */
    public static boolean isBitmapExist(String pathname)
    {
        try
        {
            File file = new File(pathname);
            // Files of 100 bytes or less are treated as absent.
            if (file.exists() && file.isFile() && file.length() > 100)
            {
                return true;
            }
        }
        catch (Exception e)
        {
        }
        return false;
    }

    // get server image name / path / url with prefix
    public static String getNames(String path, int returnType, boolean isLocal)
    {
        // returnType picks the result (0 url, 1 name, 2 path); any other value gives null.
        int pathType = getPathType(path, isLocal);
        String imgName = null, imgPath = null, url = null;
        switch (pathType)
        {
            case 0: // http(s) URL
                url = path;
                // http(s) URLs are hashed exactly as given, without going through
                // parseImgUrlPrefix.
                imgName = HashUtil.strToMd5(url);
                imgPath = createImgChildPath(imgName) + imgName;
                break;
            case 1: // local file
                imgPath = path;
                // For a local file the url stays null, and the name is the file's own name rather
                // than a hash.
                imgName = new File(imgPath).getName();
                break;
            case 2: // server path without prefix
                url = parseImgUrlPrefix(path);
                imgName = getBitmapName(url);
                imgPath = createImgChildPath(imgName) + imgName;
                break;
        }

        switch (returnType)
        {
            case 0:
                return url;
            case 1:
                return imgName;
            case 2:
                return imgPath;
        }
        return null;
    }
}
