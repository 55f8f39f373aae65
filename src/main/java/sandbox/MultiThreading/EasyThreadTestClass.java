/*
 * Provides a Runnable that spins through an empty counting loop and reports the thread it ran on,
 * plus a demo driver. The main method shares one instance among three anonymous tasks and hands
 * them, with a thread count of 12, to EasyThread. It then pauses five seconds, adds 50,000 more
 * instances and runs again on the same EasyThread object.
 */
package sandbox.MultiThreading;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EasyThreadTestClass implements Runnable {
    /**
     * Loop bound used by run; the no-argument constructor sets it to 0.
     */
    final int count;
    
    public void countLoops(int numLoops) {
        // The bound is inclusive, so numLoops + 1 iterations run: 0 gives one iteration, and a
        // negative value gives none.
        for(int i = 0; i <= numLoops; i++) {}
        
        System.out.println("I just finished counting " + numLoops + " times. (Thread: " + Thread.currentThread().getName() + ")");
    }
    
    public void copycat(String phrase) {
        System.out.println("You said '" + phrase + "'");
    }

    @Override
    public void run() {
        countLoops(count);
    }
    
    public EasyThreadTestClass() {
        count = 0;
    }
    
    public EasyThreadTestClass(int count) {
        this.count = count;
    }
    
    public static void main(String...args) {
        EasyThreadTestClass sampleClass = new EasyThreadTestClass();
        int numberOfTreads = 12;
        Runnable[] tasks = {
            new Runnable() {
                @Override
                public void run() {
                    sampleClass.countLoops(12000000);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    sampleClass.copycat("Hello World!");
                }
            }, new Runnable() {
                @Override
                public void run() {
                    sampleClass.copycat("Good Bye Planet!");
                }
            }
        };
        
        EasyThread easyThread = new EasyThread(tasks, numberOfTreads);
        easyThread.runTasks();
        
        try {
            System.out.println("\nTaking a quick nap...\n");
            Thread.sleep(5000);
        }
        catch (InterruptedException ex) {
            Logger.getLogger(EasyThread.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        ArrayList<Runnable> moreTasks = new ArrayList<Runnable>();
        
        // Each instance counts up to its own index, so the counts run from 0 to 49,999 and later
        // tasks do slightly more work.
        for(int i = 0; i < 50000; i++)
            moreTasks.add(new EasyThreadTestClass(i));
        
        easyThread.addRunnableTasks(moreTasks);
        easyThread.runTasks();
    }
}
