package com.soldatec.android.streaming.activity;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Clears the app's cache directories (downloaded images and other temporary files of the last runs) when the
 * initialization reaches the APK stage.
 */
public final class ClearCacheDataAsyncTask implements Runnable {
    private static final String TAG = "ClearCacheData";

    public final Context context;

    public ClearCacheDataAsyncTask(final Context context) {
        // The application context is kept, so a run on another thread does not hold an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Clears the cache.
     *
     * @param context      a context of the app
     * @param inBackground true to delete on a background thread, false to delete on the calling thread
     */
    public static void clearCacheData(final Context context, final boolean inBackground) {
        final ClearCacheDataAsyncTask task = new ClearCacheDataAsyncTask(context);
        if (inBackground) {
            // A new thread on every call; the caller is not told when it ends.
            new Thread(task, "clear-cache-data").start();
        } else {
            task.run();
        }
    }

    @Override
    public void run() {
        int deleted = deleteContents(context.getCacheDir());
        // Null without external storage; deleteContents then counts 0.
        deleted += deleteContents(context.getExternalCacheDir());
        Log.i(TAG, "cache cleared, " + deleted + " files deleted");
    }

    /** Deletes everything below the directory (the directory itself stays); returns the number of files deleted. */
    private static int deleteContents(final File directory) {
        if (directory == null || !directory.isDirectory()) {
            return 0;
        }
        int deleted = 0;
        final File[] files = directory.listFiles();
        // listFiles gives null on an I/O error.
        if (files == null) {
            return 0;
        }
        for (final File file : files) {
            // Contents first, since File.delete fails on a non-empty directory; the emptied
            // directory itself is counted too.
            if (file.isDirectory()) {
                deleted += deleteContents(file);
            }
            if (file.delete()) {
                deleted++;
            }
        }
        return deleted;
    }
}
