/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * A caller's connection and user id.
 */
package centrosistemi.utility;

import centrosistemi.db.client.CSFintoServerSelect;

import java.sql.Connection;

public class CSSession {
    private final Connection connection;
    private final int userId;
    private final CSContext context = new CSContext(CSFintoServerSelect.dbProvider);

    public CSSession(Connection connection, int userId) {
        this.connection = connection;
        this.userId = userId;
    }

    public Connection getConnection() {
        return connection;
    }

    public int getUserId() {
        return userId;
    }

    public CSContext getContext() {
        return context;
    }
}
