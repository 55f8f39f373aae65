/*
 * Starts three ThreadRunnable workers on their own threads; their shared lock makes them run one
 * after another, in an order the scheduler picks.
 */
package sandbox.MultiThreading;

public class ThreadTest {

    public static void main(String...args) {
        ThreadRunnable thread_1 = new ThreadRunnable("Thread-1"),
                thread_2 = new ThreadRunnable("Thread-2"),
                thread_3 = new ThreadRunnable("Thread-3");

        Thread t1 = new Thread(thread_1),
                t2 = new Thread(thread_2),
                t3 = new Thread(thread_3);

        t1.start(); t2.start(); t3.start();
    }
}
