package com.obmedor.pokerranges;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's AsyncTasks run on real background threads while the main looper is paused: settle
 * waits until no task runs or waits and the main looper has run everything they posted.
 */
public final class AsyncTasks {

  private AsyncTasks() {
  }

  public static void settle() {
    ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    long deadline = System.currentTimeMillis() + 30000;
    int quietRounds = 0;
    while (quietRounds < 3 && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
      quietRounds = busy ? 0 : quietRounds + 1;
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
