/*
 * Keeps one lazily created instance that opens the "app-db" database through
 * DatabaseUpgradeHelper, starts a greenDAO session on its writable handle and wraps that session
 * in a GreenDAOHelper. Because init calls release first, calling it again closes the previous
 * helper, clears the session caches and closes the database before opening new ones. Callers use
 * getGreenDAOHelper only after init; before init, or after release, it returns null.
 */
package com.google.android.tvsdk.greendao;

import android.content.Context;

import com.google.android.tvsdk.video.DaoMaster;
import com.google.android.tvsdk.video.DaoSession;

import org.greenrobot.greendao.database.Database;

public class ApplicationModules {

    public static ApplicationModules instance;

    public static ApplicationModules getInstance() {
        if (instance == null) {
            instance = new ApplicationModules();
        }
        return instance;
    }

    public DatabaseUpgradeHelper openHelper;
    public Database database;
    public DaoSession daoSession;
    public GreenDAOHelper greenDAOHelper;

    public Context context;

    public void init(Context context) {
        release();

        this.context = context;
        // The application context is passed on, not the caller's context, so the open helper and
        // GreenDAOHelper do not hold an activity.
        openHelper = new DatabaseUpgradeHelper(context.getApplicationContext(), "app-db");
        database = openHelper.getWritableDb();
        daoSession = new DaoMaster(database).newSession();
        greenDAOHelper = new GreenDAOHelper(context.getApplicationContext(), daoSession);
    }

    public GreenDAOHelper getGreenDAOHelper() {
        return greenDAOHelper;
    }

    public void release() {
        // The context field doubles as the "initialised" flag: before the first init it is null,
        // so release does nothing.
        if (context != null) {
            context = null;

            if (openHelper != null) {
                openHelper.close();
                openHelper = null;
            }

            if (daoSession != null) {
                daoSession.clearAllCaches();
                daoSession = null;
            }

            if (database != null) {
                database.close();
                database = null;
            }

            greenDAOHelper = null;
        }
    }
}
