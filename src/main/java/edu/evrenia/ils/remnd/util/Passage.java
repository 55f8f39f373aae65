/*
 * Holds one passage record: the query that produced it, a date, the current text with two slots of
 * neighbouring text on each side, and a list of queries. PassageQueue counts each record by
 * getQuery and writes every field as one labelled text block.
 */
package edu.evrenia.ils.remnd.util;

import java.util.ArrayList;

public class Passage {
    String query;
    String date;
    String minusTwo;
    String minusOne;
    String current;
    String plusOne;
    String plusTwo;
    ArrayList<String> queries;

    
    /**
     * Every field starts as an empty string or an empty list, so getters return non-null values
     * until a setter is given null.
     */
    Passage(){
        query     = "";
        date      = "";
        minusTwo  = "";
        minusOne  = "";
        current   = "";
        plusOne   = "";
        plusTwo   = "";
        queries   = new ArrayList<String>();
    }
    
    public void setQuery(String param){
        query = param;
    }
    public void setDate(String param){
        date = param;
    }
    public void setMinusTwo(String param){
        minusTwo = param;
    }
    public void setMinusOne(String param){
        minusOne = param;
    }
    public void setCurrent(String param){
        current = param;
    }
    public void setPlusOne(String param){
        plusOne = param;
    }
    public void setPlusTwo(String param){
        plusTwo = param;
    }
    /**
     * Stores the caller's list itself, so later changes to that list show through getQueries.
     */
    public void setQueries(ArrayList<String> param){
        queries = param;
    }
    
    public String getQuery(){           return query;       }
    public String getDate(){            return date;        }
    public String getMinusTwo(){        return minusTwo;    }
    public String getMinusOne(){        return minusOne;    }
    public String getCurrent(){         return current;     }
    public String getPlusOne(){         return plusOne;     }
    public String getPlusTwo(){         return plusTwo;     }
    public ArrayList<String> getQueries(){    return queries;     }
}
