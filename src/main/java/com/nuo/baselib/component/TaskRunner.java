package com.nuo.baselib.component;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread, off the main thread.
 */
public class TaskRunner {
  private static final Executor executor = Executors.newSingleThreadExecutor();

  public static void post(Runnable task) {
    executor.execute(task);
  }
}
