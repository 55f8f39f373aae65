package sandbox.MultiThreading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs queued Runnable tasks on a fixed number of threads. Each runTasks call empties the queue:
 * every thread takes the next task until none is left, and the call returns when all have finished.
 */
public class EasyThread {
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
    private final int numberOfThreads;

    public EasyThread(Runnable[] tasks, int numberOfThreads) {
        this.tasks.addAll(Arrays.asList(tasks));
        this.numberOfThreads = numberOfThreads;
    }

    public void addRunnableTasks(ArrayList<Runnable> moreTasks) {
        tasks.addAll(moreTasks);
    }

    public void runTasks() {
        Thread[] threads = new Thread[numberOfThreads];
        for (int i = 0; i < numberOfThreads; i++) {
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    Runnable task;
                    while ((task = tasks.poll()) != null)
                        task.run();
                }
            }, "EasyThread_" + i);
            threads[i].start();
        }

        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException ex) {
                Logger.getLogger(EasyThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
