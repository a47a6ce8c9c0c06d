/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * Names the type of database ("H2", "O", "Q", ...) that the entities build their SQL for.
 */
package centrosistemi.db.client;

public class CSDbProvider {
    private final String dbType;

    public CSDbProvider(String dbType) {
        this.dbType = dbType;
    }

    public String getDbType() {
        return dbType;
    }
}
