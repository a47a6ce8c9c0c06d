/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * Writes the field-change log: one row of cs_log a change, with the columns that the column
 * dictionary lists for it.
 */
package centrosistemi.log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CSLog {
    /** The value as text, or null for no value. */
    public static String toNullString(Object value) {
        return value == null ? null : value.toString();
    }

    public static void logField(Connection con, int userId, int codTable, String key, String fieldName,
            String operation, String msgName, String oldValue, String newValue, String period) throws SQLException {
        try (PreparedStatement st = con.prepareStatement("INSERT INTO cs_log (data_evento, ora_evento, id_operatore,"
                + " nome_entita, chiave, campo, tp_operazione, messaggio, valore_prec, valore_att, periodo)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            java.util.Date now = new java.util.Date();
            st.setDate(1, new java.sql.Date(now.getTime()));
            st.setString(2, new java.text.SimpleDateFormat("HH:mm:ss").format(now));
            st.setInt(3, userId);
            st.setInt(4, codTable);
            st.setString(5, key);
            st.setString(6, fieldName);
            st.setString(7, operation);
            st.setString(8, msgName);
            st.setString(9, oldValue);
            st.setString(10, newValue);
            st.setString(11, period);
            st.executeUpdate();
        }
    }
}
