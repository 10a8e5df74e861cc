/*
 * Checks that TaskQueue runs the tasks it is given in the order added, one at a time and off the
 * thread that added them. It also checks that null tasks are skipped and that the queue goes on
 * after a task throws.
 */
package com.alipay.apmobilesecuritysdk.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void runsQueuedTasksOneAtATimeInOrderOffTheCallerSkippingNullsAndThrowers() throws Exception {
        TaskQueue queue = new TaskQueue();
        List<Integer> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger running = new AtomicInteger();
        Thread caller = Thread.currentThread();
        // Of the 50 indices, those with i % 7 == 3 are null: 3, 10, 17, 24, 31, 38 and 45. That is
        // seven, which leaves the 43 runnable tasks counted below.
        for (int i = 0; i < 50; i++) {
            final int n = i;
            queue.add(i % 7 == 3 ? null : () -> {// records -1 when not alone or on the caller's thread
                ran.add(running.incrementAndGet() == 1 && Thread.currentThread() != caller ? n : -1);
                running.decrementAndGet();
            });
        }
        queue.add(() -> { throw new IllegalStateException(); });
        // The latch task comes after the throwing task, so the latch releasing shows that a throw
        // does not stop the queue.
        queue.add(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(43, ran.size());
        assertTrue(ran.get(0) >= 0);
        for (int i = 1; i < ran.size(); i++) {
            // A strictly rising sequence after a non-negative first value proves the order and
            // also rules out any -1 entry.
            assertTrue(ran.get(i - 1) < ran.get(i));
        }
    }
}
