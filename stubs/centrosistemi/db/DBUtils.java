/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 */
package centrosistemi.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBUtils {
    /** The value as an int, or the default when it is missing or not a number. */
    public static int intValue(Object value, int defaultValue) {
        if (value instanceof Number)
            return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /** The value of the column in the first row of the query, or null when there is no row. */
    public static Object getSingleValue(Connection con, String sql, int column) throws SQLException {
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rs.next() ? rs.getObject(column) : null;
        }
    }
}
