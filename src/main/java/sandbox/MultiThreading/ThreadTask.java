/*
 * Prints a named five-step count and guards it with a single token, lock_ready. The token is
 * static and so shared by every instance: ready takes it and returnLock gives it back.
 */
package sandbox.MultiThreading;

public class ThreadTask {
    private static final Object lock = new Object();
    private static boolean lock_ready = true;
    private final String name;

    public boolean ready() {
        synchronized (lock) {
            if (lock_ready) {
                lock_ready = false;
                return true;
            }
            return false;
        }
    }

    /**
     * notifyAll here wakes only threads waiting on this instance's own monitor.
     */
    public synchronized boolean returnLock() {
        synchronized (lock) {
            if (lock_ready == false) {
                lock_ready = true;
                notifyAll();
                return true;
            } else {
                return false;
            }
        }
    }

    public void runTask() {
        for (int i = 0; i < 5; i++) {
            System.out.println(name + "\t" + i);

            try {
                Thread.sleep(250);
            } catch (InterruptedException ex) {
                // Restores the flag and carries on, so the count still reaches 4.
                Thread.currentThread().interrupt();
            }
        }
    }

    public ThreadTask(String name) {
        this.name = name;
        System.out.println("Thread: " + name + " --- Initializing Synchronized Objects");
    }
}
