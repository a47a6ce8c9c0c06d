/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * Holds the database named in the settings, for callers that pass no connection or session.
 */
package centrosistemi.db.client;

import centrosistemi.log.Log;
import centrosistemi.utility.CSUtility;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class CSFintoServerSelect {
    public static CSDbProvider dbProvider = new CSDbProvider(CSUtility.getProjectOption("db.type"));
    private static Connection connection;

    /** The connection of the settings, opened on first use. */
    public static synchronized Connection getConnection() {
        try {
            if (connection == null || connection.isClosed())
                connection = DriverManager.getConnection(CSUtility.getProjectOption("db.url"),
                        CSUtility.getProjectOption("db.user"), CSUtility.getProjectOption("db.password"));
        } catch (SQLException ex) {
            checkSQLException(ex);
        }
        return connection;
    }

    /** Logs the failure and hands it on to the caller. */
    public static void checkSQLException(SQLException ex) {
        Log.error(ex);
        throw new IllegalStateException(ex.getMessage(), ex);
    }
}
