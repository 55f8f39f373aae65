package edu.evrenia.ils.remnd.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Connections to the repository database, metaphor_repository, on the server the settings
 * db_host (host:port), db_user and db_password name, and updates run over them.
 */
public class DbUtil {
    private static final String DRIVER = "com.mysql.jdbc.Driver";
    private static final String DATABASE = "metaphor_repository";

    private Connection con = null;

    /**
     * Opens a new connection; it is also the one Update and closeConnection use.
     */
    public Connection getConnection() throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        Class.forName(DRIVER);
        // jdbcCompliantTruncation=false keeps the driver from adding STRICT_TRANS_TABLES to the
        // session: the repository's SQL needs the server's empty sql_mode (see db/setup.sh).
        String url = "jdbc:mysql://" + Settings.getValue("db_host") + "/" + DATABASE
                + "?useUnicode=true&characterEncoding=utf-8&jdbcCompliantTruncation=false";
        con = DriverManager.getConnection(url, Settings.getValue("db_user"), Settings.getValue("db_password"));
        return con;
    }

    public void closeConnection() {
        try {
            if (con != null && !con.isClosed())
                con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        con = null;
    }

    /**
     * Runs one update with the values bound to its ? marks in order, and closes the connection
     * after it.
     */
    public boolean Update(String sql, Object... values) {
        return Update(false, sql, values);
    }

    /**
     * Runs one update with the values bound to its ? marks in order, connecting first when no
     * connection is open. With keepOpen the connection stays open for the next statements (until
     * closeConnection), otherwise it is closed after this one. Returns false when the statement fails.
     */
    public boolean Update(boolean keepOpen, String sql, Object... values) {
        boolean retval = false;
        try {
            if (con == null || con.isClosed())
                getConnection();
            PreparedStatement ps = con.prepareStatement(sql);
            for (int i = 0; i < values.length; i++)
                ps.setObject(i + 1, values[i]);
            ps.executeUpdate();
            ps.close();
            retval = true;
        } catch (Exception e) {
            System.err.println("Update failed: " + sql);
            e.printStackTrace();
        }
        if (!keepOpen)
            closeConnection();
        return retval;
    }
}
