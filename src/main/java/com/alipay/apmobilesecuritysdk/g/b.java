/*
 * Owner of the task queue that TaskWorker drains: a task added while no worker runs starts one.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class b
{
  final List<Runnable> c = Collections.synchronizedList(new LinkedList<Runnable>());
  private boolean d;

  public synchronized void a(Runnable paramRunnable)
  {
    this.c.add(paramRunnable);
    if (!this.d)
    {
      this.d = true;
      new Thread(new TaskWorker(this)).start();
    }
  }

  // Ends the worker's run; a task added after its last check, or left behind by a throwing one,
  // gets a new worker.
  static void access$3400(b paramb)
  {
    synchronized (paramb)
    {
      paramb.d = !paramb.c.isEmpty();
      if (paramb.d)
        new Thread(new TaskWorker(paramb)).start();
    }
  }
}
