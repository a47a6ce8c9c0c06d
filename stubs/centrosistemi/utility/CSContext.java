/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * What a session knows of the database and of the column dictionary.
 */
package centrosistemi.utility;

import centrosistemi.db.client.CSDbProvider;
import centrosistemi.generatore.utility.Infoddele;

public class CSContext {
    private final CSDbProvider dbProvider;

    public CSContext(CSDbProvider dbProvider) {
        this.dbProvider = dbProvider;
    }

    public CSDbProvider getDbProvider() {
        return dbProvider;
    }

    public Infoddele getFieldInfo(String name) {
        return CSUtility.getFieldInfo(name);
    }
}
