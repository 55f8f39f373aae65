/*
 * Its run holds a class-wide lock, so across all instances only one run body executes at a time.
 * Inside that lock it creates a ThreadTask, takes the task's shared token, runs the task and gives
 * the token back.
 */
package sandbox.MultiThreading;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadRunnable implements Runnable {
    private static final Object lock  = new Object();
    private final String thread_name;

    public void sleepTask(ThreadTask task) {
        try {
            task.wait();
        } catch (InterruptedException ex) {
            Logger.getLogger(ThreadRunnable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void runTask(ThreadTask task) {
        System.out.println("Thread: " + thread_name + " --- Running");
        task.runTask();

        // A false result means the token was already free; the program treats this as fatal and
        // exits with status 1.
        if (!task.returnLock()) {
            System.out.println("Something went wrong");
            System.exit(1);
        }
        System.out.println("Thread: " + thread_name + " --- Finished");
    }

    @Override
    public void run() {
        synchronized(lock) {
            System.out.println("Thread: " + thread_name + " --- Starting");

            ThreadTask task = new ThreadTask(thread_name);

            while (!task.ready())
                sleepTask(task); // sleep

            runTask(task);
        }
    }

    public ThreadRunnable(String thread_name) {
        this.thread_name = thread_name;
    }
}
