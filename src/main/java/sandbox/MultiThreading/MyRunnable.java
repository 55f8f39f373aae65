/*
 * Prints a start line, then sleeps one second per step, printing each step number with the thread
 * name, and stops early on an InterruptedException.
 */
package sandbox.MultiThreading;

class MyRunnable implements Runnable {
    @Override
    public void run() {
        System.out.println("Thread started:::"+Thread.currentThread().getName());
        for (int i = 1; i <= 10; i++) {
            //Let the thread sleep for a while.
            try {
                Thread.sleep(1000);
                // At step 3 the exception is thrown whenever the interrupt flag is clear, so a run
                // normally prints steps 1 and 2 and the 'should interrupt' line, then returns
                // without the ended message.
                if (i == 3) {
                    System.out.println(i + "\t" + Thread.currentThread().getName() + " should interrupt");
                    if (!Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                }
                else
                    System.out.println(i + "\t" + Thread.currentThread().getName());
            } catch (InterruptedException e) {
                System.out.println(Thread.currentThread().getName() +"\t"+"Thread interrupted...");
                return;
            }
        }
        System.out.println("Thread ended:::"+Thread.currentThread().getName());
    }
}
