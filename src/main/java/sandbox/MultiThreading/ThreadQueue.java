/*
 * Runs a queue of loop counts on a fixed pool of numbered worker threads. The constructor fills
 * fifo with the counts and availableThreads with ids 0 to numThreads-1. runCalculations pops a
 * count for each free id and starts a Looper thread named by that id. When no id is free it spins
 * until a thread has died, so that its id can be handed back.
 */
package sandbox.MultiThreading;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadQueue {
    private final ConcurrentLinkedQueue<Integer> fifo;               // fifo of sample sizes
    private final ConcurrentLinkedQueue<Integer> availableThreads;   // ids of available threads

    // Runnable object
    private static final class Looper implements Runnable {
        private final int loop_count;

        @Override
        public void run() {
            System.out.println("Starting: Thread_" + Thread.currentThread().getName());
            System.out.flush();

            for (int i = 1; i <= loop_count; i++) {
                try {
                    Thread.sleep(500);
                    System.out.println("Thread_" + Thread.currentThread().getName() + "\t" + i);
                    System.out.flush();
                } catch (InterruptedException ex) {
                    Logger.getLogger(ThreadQueue.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            System.out.println("Finished: Thread_" + Thread.currentThread().getName());
            System.out.flush();
        }

        private Looper(int loops_count) { loop_count = loops_count; }
    }

    private int requestThread() {
        // Only the calling thread polls this queue, so a non-null peek means the poll below
        // returns a value.
        if (availableThreads.peek() == null)
            return -1;

        return availableThreads.poll();
    }

    private boolean threadsAreAlive(Thread[] threads) {
        int thread_useage = 0;

        // This is reached only once every id is handed out, so every array slot holds a thread.
        // Each dead thread's id is queued again, and that id is polled before the queue next
        // empties, so no id is queued twice.
        for (Thread thread : threads) {
            if (thread.isAlive())
                thread_useage++;
            else
                availableThreads.add(Integer.valueOf(thread.getName()));
        }

        return thread_useage == threads.length;
    }

    public void runCalculations() {
        // Sized from the id count before any ids are taken, so every id is a valid index.
        Thread[] threads   = new Thread[availableThreads.size()];
        int thread_id;

        // Returns as soon as the last count is handed out, without waiting for running threads to
        // finish.
        while (fifo.peek() != null) {
            // Start the next calculation on a free thread, otherwise wait for one to finish
            if ((thread_id = requestThread()) != -1) {
                threads[thread_id] = new Thread(new Looper(fifo.poll()), String.valueOf(thread_id));
                threads[thread_id].start();
            }
            else {
                while (threadsAreAlive(threads))
                    Thread.yield();
            }
        }
    }

    private void loadFIFO(int[] input) {
        for (int val : input)
            fifo.add(val);
    }

    private void loadThreads(int numThreads) {
        // Zero or negative counts fall back to 4 threads.
        numThreads = (numThreads <= 0) ? 4 : numThreads;
        for (int i = 0; i < numThreads; i++) {
            availableThreads.add(i);
        }
    }

    public ThreadQueue(int[] input, int numThreads) {
        fifo                     = new ConcurrentLinkedQueue<>();
        availableThreads         = new ConcurrentLinkedQueue<>();

        loadFIFO(input);
        loadThreads(numThreads);
    }

    public static void main(String...args) {
        int[] loops        = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        int numThreads = 10;

        ThreadQueue run = new ThreadQueue(loops, numThreads);
        run.runCalculations();
    }
}
