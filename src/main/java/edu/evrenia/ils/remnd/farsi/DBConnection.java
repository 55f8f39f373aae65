/*
 * Opens a JDBC connection to the MySQL database "Bijankhan", taking the host, user and password
 * from Settings.
 */
package edu.evrenia.ils.remnd.farsi;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnection {

	/**
	 * The caller owns the returned connection; driver and connection failures propagate as the
	 * declared exceptions.
	 */
	public static Connection getConnection() throws InstantiationException, IllegalAccessException,
			ClassNotFoundException, SQLException
	{
		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
		String dbName = "Bijankhan";
		Connection conn = null;
		
		
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			conn = DriverManager.getConnection(databaseURL.concat(dbName),
					databaseUser, databasePassword);
		
		return conn;
	}

}
