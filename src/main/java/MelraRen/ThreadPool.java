package MelraRen;

import java.util.LinkedList;

/** Thread pool class which handles a queue enqueueing as well
 * as a number of worker threads which will consume the incoming jobs
 */
public class ThreadPool extends ThreadGroup
{
    //Contained threads
    private int         fThreadsCount;
    private int         fThreadPriority;

    //Jobs to be run
    public LinkedList   fJobsQueue      = new LinkedList();
    private boolean     fActive         = false;
    private ThreadPoolWorker[] fWorkers;

    /** Constructor initializing thread pool */
    public ThreadPool(int threadsCount, int threadPriority)
    {
        super("My Thread Group.");
        
        this.fThreadsCount      = threadsCount;
        this.fThreadPriority    = threadPriority;
        // A daemon thread group is destroyed automatically once its last thread ends.
        setDaemon(true);
        
        // Only negative counts become 1; zero leaves no workers, so queued jobs never run.
        // getThreadsCount still returns the count as passed.
        if (threadsCount < 0) { threadsCount = 1; }
        fActive = true; 
        fWorkers = new ThreadPoolWorker[threadsCount];
        
        for(int i = 0; i < threadsCount; i++)
        {
            ThreadPoolWorker worker = new ThreadPoolWorker(this,i);
            worker.setPriority(threadPriority);
            worker.start();
            fWorkers[i] = worker;
        }
    }

    /** Enqueue a runnable to be executed on a worker thread */
    public synchronized void EnqueueJob(Runnable job)
    { 
        if (job != null)
        {
            fJobsQueue.addLast(job);
            // Each job wakes one waiting worker; getWork re-checks the queue, so an extra wakeup
            // is harmless.
            notify();
        }
    }

    /** Return work to be executed on a worker thread */
    public synchronized Runnable getWork() throws InterruptedException
    {
        while(fJobsQueue.isEmpty()) { wait(); }

        return((Runnable) fJobsQueue.removeFirst());
    }


    /** Clears previous jobs, terminates and clears workers. */
    @SuppressWarnings("deprecation")
	public void Dispose()
    {
        try
        {
            if(this.fActive)
            {
                this.fActive = false;
                this.fJobsQueue.clear();
                // Interrupting the group wakes workers blocked in wait(); they then see fActive as
                // false and leave their loop.
                this.interrupt();
    
                for(int i = 0; i < fWorkers.length; i++)
                {
                    try
                    {
                        fWorkers[i].interrupt();
                        fWorkers[i] = null;
                    }
                    catch (Exception e) { System.out.println("Failed to interrupt worker " + String.valueOf(i)); }
                }
    
                this.destroy();
                this.finalize();
            }
        }
        catch(Throwable e) { }

        this.fJobsQueue = null;
    }


    public boolean isActive()       { return this.fActive;          }
    public int getThreadsCount()    { return this.fThreadsCount;    }
    public int getThreadPriority()  { return this.fThreadPriority;  }
}
