/*
 * Checks a ThreadPool that is also the thread group of its workers: its worker count, priority and
 * ids, jobs running in order and continuing past a job that throws, and Dispose ending the workers
 * while dropping queued jobs.
 */
package MelraRen;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ThreadPoolTest
{
    @Test
    public void startsWorkersInItsGroupAtItsPriority()
    {
        ThreadPool      pool    = new ThreadPool(3, Thread.MIN_PRIORITY);
        // Has one slot more than the worker count, so enumerate returning 3 shows the group holds
        // no extra threads.
        Thread[]        workers = new Thread[4];
        Set<Integer>    ids     = new HashSet<>();

        assertEquals(3, pool.enumerate(workers));
        for (int i = 0; i < 3; i++)
        {
            assertEquals(Thread.MIN_PRIORITY, workers[i].getPriority());
            ids.add(((ThreadPoolWorker) workers[i]).getID());
        }
        assertEquals(Set.of(0, 1, 2), ids);

        // A negative count still yields one worker.
        ThreadPool      single  = new ThreadPool(-2, Thread.NORM_PRIORITY);
        assertEquals(1, single.activeCount());
        pool.Dispose();
        single.Dispose();
    }

    @Test
    public void runsJobsInOrderOnPoolThreadsPastFailuresAndIgnoresNull() throws InterruptedException
    {
        // With zero workers nothing drains the queue, so an empty queue here shows that a null job
        // is never enqueued.
        ThreadPool      idle    = new ThreadPool(0, Thread.NORM_PRIORITY);
        idle.EnqueueJob(null);
        assertTrue(idle.fJobsQueue.isEmpty());

        ThreadPool      pool    = new ThreadPool(1, Thread.NORM_PRIORITY);
        List<String>    ran     = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch  done    = new CountDownLatch(3);

        // This job goes to the single worker first; the three later jobs still run, in order,
        // after it throws.
        pool.EnqueueJob(() -> { throw new IllegalStateException("job failed"); });
        for (String name : new String[] { "a", "b", "c" })
        {
            pool.EnqueueJob(() ->
            {
                ran.add(Thread.currentThread().getThreadGroup() == pool ? name : "outside the pool");
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("a", "b", "c"), ran);
        pool.Dispose();
    }

    @Test
    public void disposeEndsWorkersAndDropsQueuedJobs() throws InterruptedException
    {
        ThreadPool      pool    = new ThreadPool(1, Thread.NORM_PRIORITY);
        Thread[]        worker  = new Thread[1];
        CountDownLatch  started = new CountDownLatch(1);
        // An array so the lambda can set it; it stays false if the job queued behind the blocked
        // one is dropped.
        boolean[]       queued  = { false };

        pool.enumerate(worker);
        pool.EnqueueJob(() ->
        {
            started.countDown();
            // Only an interrupt ends this wait, so the worker can end after Dispose only if
            // Dispose interrupts it.
            try { new CountDownLatch(1).await(); } catch (InterruptedException disposed) { }
        });
        pool.EnqueueJob(() -> queued[0] = true);
        assertTrue(started.await(5, TimeUnit.SECONDS));

        pool.Dispose();
        worker[0].join(5000);
        assertFalse(worker[0].isAlive());
        assertFalse(pool.isActive());
        assertFalse(queued[0]);
    }
}
