/*
 * Bundles three executors: a single-thread queue for disk work, a fixed pool of three threads for
 * network work, and one that posts to a Handler.
 */
package com.soldatec.android.streaming.util;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public final class AppExecutors {

  public final Executor diskIO;

  public final Executor networkIO;

  public final Executor mainThread;

  public AppExecutors() {
    DiskIOThreadExecutor diskIO = new DiskIOThreadExecutor();
    ExecutorService networkIO = Executors.newFixedThreadPool(3);
    Executor mainThread = new MainThreadExecutor();
    this.diskIO = diskIO;
    this.networkIO = networkIO;
    this.mainThread = mainThread;
  }

  public static final class MainThreadExecutor implements Executor {

    /**
     * new Handler() binds to the Looper of the thread that creates this executor, so AppExecutors
     * must be built on the main thread for work to run there; on a thread without a Looper, the
     * constructor throws.
     */
    public final Handler mainThreadHandler = new Handler();

    @Override
    public final void execute(Runnable command) {
      mainThreadHandler.post(command);
    }
  }
}
