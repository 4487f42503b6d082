/*
 * Queues one job per word on a pool sized by the first argument. Each job prints its word in upper
 * case with its worker's id and counts down a latch, so main reports the pool's state and disposes
 * it only after every word is printed.
 */
import MelraRen.ThreadPool;
import MelraRen.ThreadPoolWorker;
import java.util.concurrent.CountDownLatch;

/** Runs one job per word on a ThreadPool, then disposes it. */
public class Example
{
    public static void main(String[] args) throws InterruptedException
    {
        if (args.length < 2)
        {
            System.out.println("usage: java -cp target/classes example/Example.java THREADS WORD...");
            return;
        }

        ThreadPool      pool    = new ThreadPool(Integer.parseInt(args[0]), Thread.NORM_PRIORITY);
        // Counts the words only, not the thread count: for args "2 hi yo" the latch starts at 2.
        CountDownLatch  done    = new CountDownLatch(args.length - 1);

        for (int i = 1; i < args.length; i++)
        {
            String word = args[i];
            pool.EnqueueJob(() ->
            {
                int id = ((ThreadPoolWorker) Thread.currentThread()).getID();
                System.out.println("worker " + id + ": " + word.toUpperCase());
                done.countDown();
            });
        }

        done.await();
        System.out.println("active: " + pool.isActive() + ", threads: " + pool.getThreadsCount()
                           + ", priority: " + pool.getThreadPriority());
        pool.Dispose();
    }
}
