/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 */
package centrosistemi.utility;

import centrosistemi.generatore.utility.Infoddele;
import centrosistemi.generatore.utility.ListDdeleParent;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

public class CSUtility {
    private static Properties options;
    private static boolean dictionaryLoaded = false;
    private static int cursorCount = 0;

    /** True when the state is one of the Integers of the list. */
    public static boolean IN(int stato, Vector list) {
        return list != null && list.contains(Integer.valueOf(stato));
    }

    public static void close(ResultSet rs, Statement st) {
        try {
            if (rs != null)
                rs.close();
            if (st != null)
                st.close();
        } catch (SQLException ex) {
            centrosistemi.log.Log.error(ex);
        }
    }

    /** The value as an SQL literal: a number as it is, text in quotes with inner quotes doubled. */
    public static String sqlmake(Object value) {
        if (value instanceof Number)
            return value.toString();
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    public static synchronized String nextCursorName() {
        return "CSCUR" + (++cursorCount);
    }

    public static PreparedStatement getPS(Connection con, String sql) throws SQLException {
        return con.prepareStatement(sql);
    }

    /** A setting of modello.properties, or null. */
    public static synchronized String getProjectOption(String name) {
        if (options == null) {
            options = new Properties();
            try (InputStream in = CSUtility.class.getResourceAsStream("/modello.properties")) {
                if (in != null)
                    options.load(in);
            } catch (IOException ex) {
                centrosistemi.log.Log.error(ex);
            }
        }
        return options.getProperty(name);
    }

    /** The column of the dictionary that the setting ddele.class names, loaded on first use. */
    public static synchronized Infoddele getFieldInfo(String name) {
        if (!dictionaryLoaded) {
            try {
                Class.forName(getProjectOption("ddele.class"));
            } catch (ClassNotFoundException ex) {
                throw new IllegalStateException("Dizionario non trovato: " + ex.getMessage(), ex);
            }
            dictionaryLoaded = true;
        }
        return (Infoddele) ListDdeleParent.ht.get(name);
    }
}
