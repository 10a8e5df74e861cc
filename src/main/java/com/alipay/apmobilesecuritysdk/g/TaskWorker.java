/*
 * Runs Runnables queued in the owner's list one at a time, first in first out, at default thread
 * priority, then always calls back into the owner when the loop ends or a task throws.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class TaskWorker implements Runnable
{
  final b owner;

  TaskWorker(b paramb)
  {
    this.owner = paramb;
  }

  @Override
  public final void run()
  {
    try
    {
      Process.setThreadPriority(0);
      // Drain the owner's task queue in order
      while (!this.owner.c.isEmpty())
      {
        Runnable localRunnable = (Runnable)this.owner.c.get(0);
        this.owner.c.remove(0);
        // Null entries are removed and skipped, never run.
        if (localRunnable != null)
          localRunnable.run();
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      b.access$3400(this.owner);
    }
  }
}
