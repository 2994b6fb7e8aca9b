package com.soldatec.android.streaming.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor that runs work on a single thread, so that disk tasks are never run concurrently and can
 * be queued.
 */
public final class DiskIOThreadExecutor implements Executor {

  public final ExecutorService mDiskIO;

  public DiskIOThreadExecutor() {
    // With one worker thread, tasks run one at a time in submission order. The executor is never
    // shut down.
    mDiskIO = Executors.newSingleThreadExecutor();
  }

  @Override
  public final void execute(Runnable command) {
    mDiskIO.execute(command);
  }
}
