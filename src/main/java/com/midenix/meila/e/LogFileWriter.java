/*
 * Appends log entries to a fixed file on external storage as UTF-8 text and deletes that file on
 * request. Both methods are synchronized on the class, so within this process a write and a clear
 * never overlap. Each write opens the file in append mode and closes it again.
 */
package com.midenix.meila.e;

import android.os.Environment;

import com.midenix.meila.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The local log file, written while the developer options turn local logging on
 * (AppConfig.isWriteLocalLog()): one line per entry, "time level content".
 */
public class LogFileWriter
{
    static File logFile()
    {
        // The path is rebuilt on every call from the external storage root.
        return new File(Environment.getExternalStorageDirectory().getPath() + "/meila/log/meila_log.txt");
    }

    public static synchronized void writeLog(String level, String content)
    {
        if (!AppConfig.isWriteLocalLog())
        {
            return;
        }
        // The entry supplies the time that is written before the level and the content.
        TimedEntry entry = new TimedEntry(level, content);
        File file = logFile();
        // The result of mkdirs is ignored. If the folders still don't exist, opening the stream
        // throws an IOException, which the catch swallows.
        file.getParentFile().mkdirs();
        Writer writer = null;
        try
        {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(entry.time + " " + entry.level + " " + entry.content + "\n");
        }
        catch (IOException e)
        {
            // the log is best effort
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    // close flushes the writer's buffered text, and a failure there is ignored as
                    // well.
                    writer.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }

    /** Empties the log; true when there is no log left afterwards. */
    public static synchronized boolean clearLogFile()
    {
        File file = logFile();
        // A missing file counts as cleared; otherwise the result is whatever delete() returns.
        return !file.exists() || file.delete();
    }
}
