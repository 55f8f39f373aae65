/*
 * Looks up Spanish concreteness scores through the Repository database layer, for parse nodes, for
 * word lists, or for one lemma with a part of speech. Every lookup first calls initRepository,
 * which re-initializes the repository when the held connection is null or closed and then takes a
 * connection. The calling method closes that connection in a finally block, so the shared field
 * con is reopened for every lookup. Lookup failures are turned into 0.0 rather than thrown.
 */
package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Util;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SpConcreteness implements Serializable {
    SpanishParser _sp = null;
    Connection con = null;
    /**
     * Runs one sample lookup for "bola" as a noun and prints it, so constructing an instance
     * already opens and closes a database connection.
     */
    public SpConcreteness(SpanishParser sp) {
        this._sp = sp;
        try {
            System.out.println(this.calConcreteness("bola", "n"));
        }
        catch(Exception ee) {
            ee.printStackTrace();
        }

    }
    /**
     * Exceptions are printed and swallowed, so con may still be null or closed afterwards; the
     * caller's own try block then catches the failed lookup.
     */
    public void initRepository() {
        try {
            if(con == null || con.isClosed()) {
                Repository.init();
            }

            con = Repository.getConnection();

        }
        catch(Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Returns one score per node, in node order, so the list lines up with the input; a node
     * without a lemma, or any failed lookup, contributes 0.0.
     */
    public ArrayList<Double> calConcreteness(ArrayList<Node> nodes) {
        ArrayList<Double> concretenesses = new ArrayList<Double>();

        System.out.println("calculate concreteness:");
        Map<String, Object> correctnessLemma = null;

        for (Node node : nodes) {
            if(node.getLemmaWord() == null) {
                concretenesses.add(0.0);
            } else {
                try {
                    initRepository();
                    double cont = Repository.getSpConcreteness( node.getLemmaWord());
                    // fall back to the surface form when the lemma has no score
                    if(cont <= 0)
                        cont = Repository.getSpConcreteness( node.getName());
                    concretenesses.add(cont);
                } catch (Exception e) {
                    concretenesses.add(0.0);
                } finally {
                    // Closing here means the next node's initRepository finds con closed and calls
                    // Repository.init again.
                    try {
                        if(con != null && !con.isClosed())
                            con.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(SpConcreteness.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
        return concretenesses;
    }

    public ArrayList<Double> calConcreteness(ArrayList<String> words, String feature) {

        ArrayList<Double> concretenesses = new ArrayList<Double>();
		// for each word, do parsing
        String best_w = null;
        double best_v = -100;

        for (String word : words) {


            // The part of speech is fixed at "NN", so the noun branch below always runs and each
            // word gets a lemma from the Util.sp_basic_form_ cache or the parser.
            String pos = "NN";
            String lemma = null;
            // Stays -1 only if the lookup throws; otherwise it holds the returned score.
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
                    value = calConcreteness(lemma, pos);
                } else {
                    value = calConcreteness(word, pos);
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }
            concretenesses.add(value);

            if (value > best_v) {
                best_w = lemma;
                if (best_w == null) {
                    best_w = word;
                }

                best_v = value;
            }
        }
        return concretenesses;
    }

    /**
     * The score for a missing pair comes from Repository unchanged; any exception, including a
     * failed connection, returns 0.0, and the finally block closes con even after the return.
     */
    public double calConcreteness(String lemma, String pos) {
        try {
            initRepository();
            double dCon = Repository.getSpConcreteness( lemma, pos);

            return dCon;
        } catch (Exception e) {
            return 0.0;
        } finally {
            try {
                if(con != null && !con.isClosed())
                    con.close();
            } catch (SQLException ex) {
                Logger.getLogger(SpConcreteness.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }


    /**
     * Prints the score of "motor" under the tags n, v and a, after the constructor's own "bola"
     * lookup.
     */
    public static void main(String args[]) {

        SpConcreteness sp = new SpConcreteness(new SpanishParser());
        System.out.println("CONT of motor is: "
                + sp.calConcreteness("motor", "n"));
        System.out.println("CONT of motor is: "
                + sp.calConcreteness("motor", "v"));
        System.out.println("CONT of motor is: "
                + sp.calConcreteness("motor", "a"));
    }
}
