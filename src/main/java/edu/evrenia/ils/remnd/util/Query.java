package edu.evrenia.ils.remnd.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A query on the repository database (see DbUtil) and a cursor over its rows. The values given
 * with the SQL are bound to its ? marks in order. One Query may run several statements one
 * after the other; closeQueryStream ends the current one, close also the connection.
 */
public class Query {
    private Connection con = null;
    private PreparedStatement stmt = null;
    private ResultSet rs = null;

    public Query() {
    }

    /**
     * Runs the query at once.
     */
    public Query(String sql, Object... values) {
        executeQuery(sql, values);
    }

    /**
     * Opens the connection, when it is not open yet; false when that fails.
     */
    public boolean connect() {
        try {
            if (con != null && !con.isClosed())
                return true;
            con = new DbUtil().getConnection();
            return true;
        } catch (Exception e) {
            System.err.println("Connection to Database failed.");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs the query, closing the result of the previous one first; false when it fails.
     */
    public boolean executeQuery(String sql, Object... values) {
        closeQueryStream();
        if (!connect())
            return false;
        try {
            stmt = con.prepareStatement(sql);
            for (int i = 0; i < values.length; i++)
                stmt.setObject(i + 1, values[i]);
            rs = stmt.executeQuery();
            return true;
        } catch (SQLException e) {
            System.err.println("Query failed: " + sql);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Moves to the next row; false after the last one, or when no query ran.
     */
    public boolean next() {
        if (rs == null)
            return false;
        try {
            return rs.next();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getString(String column) {
        try {
            return rs.getString(column);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The column's value in the current row (0 for SQL NULL), or -1 when it cannot be read.
     */
    public int getInteger(String column) {
        try {
            return rs.getInt(column);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The value of the column at this position (from 1) in the current row (0 for SQL NULL), or -1
     * when it cannot be read.
     */
    public int getInteger(int index) {
        try {
            return rs.getInt(index);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The column's value in the current row (0 for SQL NULL), or -1 when it cannot be read.
     */
    public double getDouble(String column) {
        try {
            return rs.getDouble(column);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Ends the current query's result; the connection stays open for the next one.
     */
    public void closeQueryStream() {
        try {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        rs = null;
        stmt = null;
    }

    /**
     * Ends the current query's result and closes the connection.
     */
    public void close() {
        closeQueryStream();
        try {
            if (con != null)
                con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        con = null;
    }
}
