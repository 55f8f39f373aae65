package edu.evrenia.ils.remnd.util;

/**
 * A query for the passages of one target term in the repository: the term and the window of
 * rows to fetch (Repository.runTestQuery puts them into "like ... limit start,end").
 */
public class DBQuery {

    private String queryString = "";
    private int limitStart = 0;
    private int limitEnd = 0;

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public int getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(int limitStart) {
        this.limitStart = limitStart;
    }

    public int getLimitEnd() {
        return limitEnd;
    }

    public void setLimitEnd(int limitEnd) {
        this.limitEnd = limitEnd;
    }
}
