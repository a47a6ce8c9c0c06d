/*
 * Tests the field log that cs_log receives when t_accesso is registered for logging. Each case
 * registers the table under code 15, may add rows to cs_option, and then defines and cancels the
 * same access through a session for user 9. A log row appears only when the registration has
 * fl_log 'y' and the option log is 'y'. The second test shows that a missing option, the flag 'n'
 * or a revoked registration each leave cs_log empty.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The change of dt_cancel logged for the tables registered with fl_log 'y'. */
class LogCampiTest {
    /**
     * Registers t_accesso under table code 15, the code later expected in nome_entita of each log
     * row.
     */
    private static void registra(Connection con, String flLog) throws Exception {
        p_def_tabella_log tabella = new p_def_tabella_log();
        tabella.cod_table = 15;
        tabella.nome_tabella = "t_accesso";
        tabella.fl_log = flLog;
        tabella.sendMsg(con);
    }

    /**
     * Inserts one name and value positionally, so it relies on cs_option having just these two
     * columns in this order.
     */
    private static void opzione(Connection con, String nome, String valore) throws SQLException {
        try (PreparedStatement st = con.prepareStatement("INSERT INTO cs_option VALUES (?, ?)")) {
            st.setString(1, nome);
            st.setString(2, valore);
            st.executeUpdate();
        }
    }

    /**
     * The define yields the 'I' row and the cancel the 'M' row, so cs_log holds two rows in all
     * when logging is on.
     */
    private static void definisceECancella(CSSession sessione) throws Exception {
        p_def_accesso def = new p_def_accesso();
        def.id_accesso = 50;
        def.risultato = "120";
        def.sendMsg(sessione);
        p_canc_accesso canc = new p_canc_accesso();
        canc.id_accesso = 50;
        canc.data_evento = Date.valueOf("2026-09-01");
        canc.sendMsg(sessione);
    }

    @Test
    void ogniScritturaLasciaUnaRigaDiLog() throws Exception {
        Connection con = Db.nuovo();
        registra(con, "y");
        opzione(con, "log", "y");
        opzione(con, "log_period", "2026");
        definisceECancella(new CSSession(con, 9));

        assertEquals(2, Db.conta(con, "cs_log"));
        Map<String, Object> inserimento = Db.riga(con, "SELECT * FROM cs_log WHERE tp_operazione = 'I'");
        assertEquals("p_def_accesso", inserimento.get("messaggio"));
        assertEquals(9, ((Number) inserimento.get("id_operatore")).intValue());
        assertEquals(15, ((Number) inserimento.get("nome_entita")).intValue());
        // chiave holds the key as text, and periodo copies the log_period option.
        assertEquals("50", inserimento.get("chiave"));
        assertEquals("dt_cancel", inserimento.get("campo"));
        assertEquals("2026", inserimento.get("periodo"));
        assertNull(inserimento.get("valore_att"));
        Map<String, Object> modifica = Db.riga(con, "SELECT * FROM cs_log WHERE tp_operazione = 'M'");
        assertEquals("p_canc_accesso", modifica.get("messaggio"));
        assertNull(modifica.get("valore_prec"));
        // The cancel date is logged as text in year-month-day form, with no previous value because
        // dt_cancel was null after the define.
        assertEquals("2026-09-01", modifica.get("valore_att"));
    }

    @Test
    void senzaLogOSenzaRegistrazioneNessunaRiga() throws Exception {
        Connection con = Db.nuovo();
        registra(con, "y");
        definisceECancella(new CSSession(con, 9));
        assertEquals(0, Db.conta(con, "cs_log"));

        // Db.nuovo drops all objects, so the registration and options of the previous case are
        // gone.
        con = Db.nuovo();
        registra(con, "n");
        opzione(con, "log", "y");
        definisceECancella(new CSSession(con, 9));
        assertEquals(0, Db.conta(con, "cs_log"));

        con = Db.nuovo();
        registra(con, "y");
        p_canc_tabella_log revoca = new p_canc_tabella_log();
        revoca.cod_table = 15;
        revoca.sendMsg(con);
        opzione(con, "log", "y");
        definisceECancella(new CSSession(con, 9));
        assertEquals(0, Db.conta(con, "cs_log"));
    }
}
