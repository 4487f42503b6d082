/*
 * Each worker takes the pool's next job via getWork, which waits while the queue is empty, and
 * runs it on this thread; exceptions are swallowed so a failing job doesn't end the loop.
 */
package MelraRen;

public class ThreadPoolWorker extends Thread
{
    private int         fID;
    private ThreadPool  fMyThreadPool;
    private Runnable    fJob = null;

    public ThreadPoolWorker(ThreadPool myThreadPool, int id)
    {
        super(myThreadPool, "");
        fMyThreadPool   = myThreadPool;
        fID             = id;
    }

    public void run()
    {
        // Dispose clears the active flag before interrupting workers, so an interrupted wait
        // returns here and the loop ends.
        while(fMyThreadPool.isActive())
        {
            try
            {
                fJob = fMyThreadPool.getWork();

                if (fJob != null)
                    fJob.run();
            }
            catch (java.lang.InterruptedException ignore) { }
            catch (java.lang.Exception ignore) { }
            fJob = null;
        }

        System.out.println("Worker exited!");
    }

    public int getID() { return fID; }
}
