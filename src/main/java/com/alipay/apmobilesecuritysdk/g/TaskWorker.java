/*
 * Runs Runnables queued in the owner's list one at a time, first in first out, at default thread
 * priority, then always calls back into the owner when the loop ends or a task throws.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class TaskWorker implements Runnable
{
  final TaskQueue owner;

  TaskWorker(TaskQueue owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    try
    {
      Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
      // Drain the owner's task queue in order
      while (!this.owner.tasks.isEmpty())
      {
        Runnable task = this.owner.tasks.get(0);
        this.owner.tasks.remove(0);
        // Null entries are removed and skipped, never run.
        if (task != null)
          task.run();
      }
    }
    catch (Exception ignored)
    {
    }
    finally
    {
      TaskQueue.workerFinished(this.owner);
    }
  }
}
