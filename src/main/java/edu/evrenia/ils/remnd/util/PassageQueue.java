/*
 * Buffers Passage objects in one process-wide queue and writes them as labelled text blocks to a
 * single output file. All state is static: init must run first to create the queue, the per-query
 * counts and the writer. After that, enqueue adds passages, flush drains the queue through write,
 * and close shuts the writer and compares the queued and written totals. The constructor reopens
 * the writer and resets the totals but creates neither the queue nor the counts map.
 */
package edu.evrenia.ils.remnd.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class PassageQueue {
    static ConcurrentLinkedQueue<Passage> q;
    static BufferedWriter bw;
    static int writtenCount = 0;
    static int queueCount = 0;
    /**
     * Set while flush is draining, so a flush call that starts during that time returns at once.
     */
    static boolean busy = false;
    /**
     * Per-query number of enqueued passages, keyed by Passage.getQuery.
     */
    static HashMap<String, Integer> counts;
    
    PassageQueue(String outputLoc){
        writtenCount = 0;
        queueCount = 0;
        busy = false;
        try{
            bw = new BufferedWriter(new FileWriter(new File(outputLoc)));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public static void init(String outputLoc){
        counts = new HashMap<String, Integer>();
        writtenCount = 0;
        queueCount = 0;
        busy = false;
        q = new ConcurrentLinkedQueue<Passage>();
        
        try{
            bw = new BufferedWriter(new FileWriter(new File(outputLoc)));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Counts only passages the queue accepted; e.g. two passages with query "x" leave counts at
     * {x=2} and queueCount at 2.
     */
    public static void enqueue(Passage param){
        if(!q.offer(param)){
            System.err.println("THERE HAS BEEN AN ERROR ENQUEUING PASSAGE!!!");
        }
        else{
            String quer = param.getQuery();
            int tmp = 1;
            if(counts.containsKey(quer)){
                tmp = counts.get(quer)+1;
            }
            counts.put(quer, tmp);
            queueCount++;
        }
    }
    
    public static void write(Passage param){
        try{
            // The separator line starts each block, and the labels mark the slots from -2 to the
            // current passage to 2.
            bw.write("-----=====-----");
            bw.newLine();
            bw.write("Query: "+param.getQuery());
            bw.newLine();
            bw.write("Queries: "+param.getQueries());
            bw.newLine();
            bw.write("Date: "+param.getDate());
            bw.newLine();
            bw.write("-2> "+param.getMinusTwo());
            bw.newLine();
            bw.write("-1> "+param.getMinusOne());
            bw.newLine();
            bw.write("00> "+param.getCurrent());
            bw.newLine();
            bw.write("##1> "+param.getPlusOne());
            bw.newLine();
            bw.write("##2> "+param.getPlusTwo());
            bw.newLine();
            // Flushing after each block puts it in the file even if close is never reached;
            // writtenCount rises only after every write in the block succeeded.
            bw.flush();
            
            writtenCount++;
        }
        catch(Exception e){ e.printStackTrace(); }
    }
    
    /**
     * This will dequeue all the Passages in the Queue and write them to disk
     * It needs to use the boolean Busy for safe keeping.
     */
    public static void flush(){
        if(!busy){
            busy = true;
            // Drains until the queue is empty; a null from poll is reported and skipped instead of
            // being written.
            while(q.size()>0){
                Passage p = q.poll();
                
                if (p != null){
                    write(p);
                }
                else{
                    System.out.println("Found null value in the queue.");
                }
            }
            busy = false;
        }
    }
    
    /**
     * close the writer and check for errors in the overall transaction
     */
    public static void close(){
        try{
            bw.close();
            // The totals differ when a write threw partway through or passages were enqueued after
            // the last flush.
            if(queueCount!= writtenCount){
                System.err.println("Number of passages queued does not equal number of passages written!");
                System.err.println("Number queued: "+queueCount);
                System.err.println("Number written: "+writtenCount);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
