package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory database of the settings, built anew from schema.sql for each test.
 */
final class Db {
    private Db() {
    }

    /**
     * Everything is dropped before the schema runs again, so no row from an earlier test is left
     * in the shared database.
     */
    static Connection nuovo() throws SQLException {
        Connection con = CSFintoServerSelect.getConnection();
        try (Statement st = con.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
        }
        return con;
    }

    /** The first row of the query, by lower-case column name, or null when there is none. */
    static Map<String, Object> riga(Connection con, String sql) throws SQLException {
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            if (!rs.next())
                return null;
            Map<String, Object> riga = new HashMap<>();
            // Keys are lower-cased so tests can look up columns in lower case whatever case the
            // database reports.
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                riga.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
            return riga;
        }
    }

    /**
     * Throws NullPointerException when riga is null, that is when the query found no row.
     */
    static int stato(Map<String, Object> riga) {
        return ((Number) riga.get("stato")).intValue();
    }

    static long conta(Connection con, String tabella) throws SQLException {
        // The alias n is read back through the lower-cased keys of riga.
        return ((Number) riga(con, "SELECT COUNT(*) n FROM " + tabella).get("n")).longValue();
    }
}
