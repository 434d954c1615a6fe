package com.zenbefen.android.factory.videocache;

import android.content.Context;

import net.tsz.afinal.db.FinalDb;

/**
 * Holds the app's one DownloadManager. The manager keeps no download list in the database and
 * shows no notification, so fdb and the notification icon are not needed by it.
 */
public class DownloadService {
    private static DownloadManager manager;

    /**
     * Synchronized so two first calls from different threads still share one manager. Only the
     * first call creates it, and the arguments are not read.
     */
    public static synchronized DownloadManager getDownloadManager(Context context, FinalDb fdb, int notificationIcon) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }
}
