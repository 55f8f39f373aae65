package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Util;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

/**
 * Looks up Spanish imageability scores. Unlike the node-list method, the lemma-and-tag lookup
 * never closes con, so one connection is reused across those calls.
 */
public class SpImageability implements Serializable {
    SpanishParser _sp = null;
    Connection con = null;
    public SpImageability(SpanishParser sp) {
        this._sp = sp;
    }

    /**
     * Both init and getConnection run only when con is null or closed, so an open connection is
     * kept.
     */
    public void initRepository() {
        // reconnect only when there is no open connection
        try {
            if(con == null || con.isClosed()) {
                Repository.init();
                con = Repository.getConnection();
            }
        }
        catch(Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Nodes without a lemma get 0.0 without any lookup. The connection is closed after each node,
     * so the next node reconnects.
     */
    public ArrayList<Double> calImageability(ArrayList<Node> nodes) {
        ArrayList<Double> imageabilities = new ArrayList<Double>();

        System.out.println("calculate imageability:");
        Node best_n = null;
        double best_v = -100;

        for (Node node : nodes) {
            if(node.getLemmaWord() == null) {
                imageabilities.add(0.0);
            } else {
                try {
                    try {
                        initRepository();
                        double img = Repository.getSpImageability(node.getLemmaWord());

                        // fall back to the surface form when the lemma has no score
                        if(img <= 0)
                            img = Repository.getSpImageability(node.getName());

                        imageabilities.add(new Double(img));

                    } catch (Exception ee) {
                        ee.printStackTrace();
                        imageabilities.add(0.0);
                    } finally {
                        if(con != null && !con.isClosed())
                            con.close();
                    }
                } catch (Exception e) {
                    imageabilities.add(0.0);
                }
            }
        }
        return imageabilities;
    }


    /**
     * feature is not read and pos is fixed to "NN". Unlike the concreteness version, the fallback
     * word is trimmed and lowercased before the lookup.
     */
    public ArrayList<Double> calImageability(ArrayList<String> words, String feature) {
        ArrayList<Double> imageabilities = new ArrayList<Double>();
        // for each word, do parsing
        String best_w = null;
        double best_v = -100;

        for (String word : words) {

            String pos = "NN";
            String lemma = null;
            double value = -1;
            if (pos.startsWith("N")) {

                if (Util.sp_basic_form_.containsKey(word.trim().toLowerCase())) {
                    lemma = (String) Util.sp_basic_form_.get(word.trim().toLowerCase());
                } else {
                    lemma = _sp.getBaseForm(word.trim().toLowerCase());
                }

            } else {
                lemma = null;
            }

            try {
                if (lemma != null) {
                    value = calImageability(lemma, pos);
                } else {
                    value = calImageability(word.trim().toLowerCase(), pos);
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }



            if (value > best_v) {
                best_w = lemma;
                if (best_w == null) {
                    best_w = word;
                }

                best_v = value;
            }
            imageabilities.add(value);
        }
        return imageabilities;
    }

    /**
     * Reconnects only when needed and leaves the connection open for the next call. Any exception
     * gives 0.0.
     */
    public double calImageability(String lemma, String pos) {
        try {
            if(con == null || con.isClosed())
                initRepository();
            double imgValue = Repository.getSpImageability(lemma, pos);
        
            return imgValue;
        } catch (Exception e) {
            return 0.0;
        } 
    }

	   /**
	    * The parser is null here. Only the lemma-and-tag lookup is safe to call; the word-list
	    * method needs a parser for any word missing from Util.sp_basic_form_.
	    */
	   public static void main(String args[])
    {

		   SpImageability img =
                new SpImageability(null);
		  
		   System.out.println("IMG of batalla is: " + img.calImageability("batalla","n"));
           System.out.println("IMG of atender is: " + img.calImageability("atender", "v"));
           System.out.println("IMG of presentar is: " + img.calImageability("presentar", "v"));
           System.out.println("IMG of obra is: " + img.calImageability("obra", "a"));
	   }

}
