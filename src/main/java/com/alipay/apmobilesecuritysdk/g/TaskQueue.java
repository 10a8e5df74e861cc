/*
 * Owner of the task queue that TaskWorker drains: a task added while no worker runs starts one.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class TaskQueue
{
  final List<Runnable> tasks = Collections.synchronizedList(new LinkedList<Runnable>());
  private boolean workerRunning;

  public synchronized void add(Runnable task)
  {
    this.tasks.add(task);
    if (!this.workerRunning)
    {
      this.workerRunning = true;
      new Thread(new TaskWorker(this)).start();
    }
  }

  // Ends the worker's run; a task added after its last check, or left behind by a throwing one,
  // gets a new worker.
  static void workerFinished(TaskQueue queue)
  {
    synchronized (queue)
    {
      queue.workerRunning = !queue.tasks.isEmpty();
      if (queue.workerRunning)
        new Thread(new TaskWorker(queue)).start();
    }
  }
}
