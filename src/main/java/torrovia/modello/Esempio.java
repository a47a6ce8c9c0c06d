/*
 * Runs a standalone walk-through against the settings' database. It loads schema.sql, then sends
 * define, modify and cancel messages for one patient, one doctor and one meter, each trio through
 * a different sendMsg form. It prints the three tables and finally shows that a modify for a key
 * with no row throws CSJsdEventException. The script runs before any message because the messages
 * write into the tables it creates. The printout comes after all nine messages, so it shows each
 * row as its cancel left it.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Example: defines a patient, a doctor and a meter in the database of the settings, modifies and
 * cancels each through one of the three sendMsg forms, and prints the rows read back.
 */
public class Esempio {
    public static void main(String[] args) throws SQLException, CSJsdEventException {
        Connection con = CSFintoServerSelect.getConnection();
        try (Statement st = con.createStatement()) {
            // Must run before the first sendMsg, since every message writes into the tables this
            // script creates.
            st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
        }

        // The patient through sendMsg(): the connection of the settings.
        p_def_paziente paziente = new p_def_paziente();
        paziente.id_paziente = 1;
        paziente.cognome = "Rossi";
        paziente.nome = "Anna";
        paziente.sendMsg();
        p_mod_paziente modPaziente = new p_mod_paziente();
        modPaziente.id_paziente = 1;
        modPaziente.cognome = "Rossi";
        modPaziente.nome = "Anna Maria";
        modPaziente.sendMsg();
        p_canc_paziente cancPaziente = new p_canc_paziente();
        cancPaziente.id_paziente = 1;
        cancPaziente.sendMsg();

        // The doctor through sendMsg(CSSession): user 42 signs the events.
        CSSession sessione = new CSSession(con, 42);
        p_def_medico medico = new p_def_medico();
        medico.id_medico = 1;
        medico.cognome = "Bianchi";
        medico.sendMsg(sessione);
        p_mod_medico modMedico = new p_mod_medico();
        modMedico.id_medico = 1;
        modMedico.cognome = "Bianchi";
        modMedico.email = "bianchi@example.org";
        modMedico.sendMsg(sessione);
        p_canc_medico cancMedico = new p_canc_medico();
        cancMedico.id_medico = 1;
        cancMedico.sendMsg(sessione);

        // The meter through sendMsg(Connection).
        p_def_strumento strumento = new p_def_strumento();
        strumento.id_strumento = 1;
        strumento.desc_strumento = "Glucometro";
        strumento.sendMsg(con);
        p_mod_strumento modStrumento = new p_mod_strumento();
        modStrumento.id_strumento = 1;
        modStrumento.desc_strumento = "Glucometro USB";
        modStrumento.sendMsg(con);
        p_canc_strumento cancStrumento = new p_canc_strumento();
        cancStrumento.id_strumento = 1;
        cancStrumento.sendMsg(con);

        // Each cancel has already run, so every printed row shows the state after its cancel, not
        // the one after the define or modify.
        stampa(con, "SELECT id_paziente, stato, cognome, nome, dt_cancel, id_event FROM t_paziente");
        stampa(con, "SELECT id_medico, stato, cognome, email, dt_cancel, id_event FROM t_medico");
        stampa(con, "SELECT id_strumento, stato, desc_strumento, dt_cancel, id_event FROM t_strumento");

        // A modify for a key that has no row is refused.
        p_mod_paziente assente = new p_mod_paziente();
        assente.id_paziente = 99;
        try {
            assente.sendMsg(con);
        } catch (CSJsdEventException ex) {
            // Only the refusal is caught and printed, so main then ends normally; any SQLException
            // still propagates.
            System.out.println("Rifiutato: " + ex.getMessage());
        }
    }

    /**
     * Prints every row of the query on its own line as lower-cased column label=value pairs joined
     * by a comma and a space. A row with id 1 and stato 3 begins "id_paziente=1, stato=3". An
     * empty result prints nothing.
     */
    private static void stampa(Connection con, String sql) throws SQLException {
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder riga = new StringBuilder();
                // JDBC columns are 1-based, so i runs from 1 to the column count inclusive; the
                // separator is left out only for the first column.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    riga.append(i > 1 ? ", " : "").append(rs.getMetaData().getColumnLabel(i).toLowerCase())
                            .append('=').append(rs.getObject(i));
                System.out.println(riga);
            }
        }
    }
}
