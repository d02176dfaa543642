/*
 * Makes one DataManager on the application context, for the database file meila.db, the first time
 * it is asked for. The class-level lock stops two threads from creating it twice.
 */
package com.midenix.meila.util;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.exception.DataManager;

/**
 * The app's shared local database.
 */
public class AppDatabase
{
    private static DataManager dataManager;

    public static synchronized DataManager getDataManager()
    {
        if (dataManager == null)
        {
            dataManager = new DataManager(MeilaApplication.getContext(), "meila.db");
        }
        return dataManager;
    }
}
