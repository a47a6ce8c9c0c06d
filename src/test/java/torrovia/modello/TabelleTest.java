/*
 * Drives the decode, parameter and logged-table messages through define, modify and cancel,
 * rereading the row with plain SQL after each send. The number checked after each step goes 1
 * after define, 2 after modify and 3 after cancel, and a cancel also leaves the message's
 * data_evento in dt_cancel. Refusals arrive as CSJsdEventException, whose text ends in "errore"
 * followed by the code, so the assertions match on that ending.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import centrosistemi.generatore.utility.CSJsdEventException;

import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TabelleTest {
    @Test
    void definisceModificaECancellaUnaDecodifica() throws Exception {
        Connection con = Db.nuovo();
        // The same query rereads the row after every step; it selects on both field_name and
        // field_value, so only this one decode is checked.
        String sql = "SELECT * FROM t_decodifica WHERE field_name = 'sesso' AND field_value = 'F'";
        p_mod_decodifica mod = new p_mod_decodifica();
        mod.field_name = "sesso";
        mod.field_value = "F";
        mod.mapping = "Donna";
        p_canc_decodifica canc = new p_canc_decodifica();
        canc.field_name = "sesso";
        canc.field_value = "F";
        // A modify or a cancel of a missing row is refused with code 2, a define of a live one with 1.
        assertTrue(assertThrows(CSJsdEventException.class, () -> mod.sendMsg(con)).getMessage().endsWith("errore 2"));
        assertTrue(assertThrows(CSJsdEventException.class, () -> canc.sendMsg(con)).getMessage().endsWith("errore 2"));

        p_def_decodifica def = new p_def_decodifica();
        def.field_name = "sesso";
        def.field_value = "F";
        def.mapping = "Femmina";
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, sql)));
        assertTrue(assertThrows(CSJsdEventException.class, () -> def.sendMsg(con)).getMessage().endsWith("errore 1"));

        // The mod object refused earlier is sent again unchanged; now that the row exists it is
        // accepted and replaces the mapping "Femmina" with "Donna".
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(2, Db.stato(riga));
        assertEquals("Donna", riga.get("mapping"));

        // data_evento is set only here: the refused cancel above went out without it, and the
        // value set now is exactly what dt_cancel must hold afterwards.
        canc.data_evento = Date.valueOf("2026-11-01");
        canc.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-11-01"), riga.get("dt_cancel"));
    }

    @Test
    void definisceModificaECancellaUnParametro() throws Exception {
        Connection con = Db.nuovo();
        String sql = "SELECT * FROM t_parametro WHERE id_parametro = 'soglia.ipo'";
        p_def_parametro def = new p_def_parametro();
        def.id_parametro = "soglia.ipo";
        def.label = "Soglia ipoglicemia";
        def.valore_str = "70";
        def.lunghezza = 3;
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, sql)));

        p_mod_parametro mod = new p_mod_parametro();
        mod.id_parametro = "soglia.ipo";
        mod.valore_str = "65";
        // Only valore_str is sent; the check on label below shows the defined text still in place
        // after this modify.
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(2, Db.stato(riga));
        assertEquals("65", riga.get("valore_str"));
        assertEquals("Soglia ipoglicemia", riga.get("label"));

        p_canc_parametro canc = new p_canc_parametro();
        canc.id_parametro = "soglia.ipo";
        canc.data_evento = Date.valueOf("2026-11-02");
        canc.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-11-02"), riga.get("dt_cancel"));
    }

    @Test
    void registraModificaECancellaUnaTabella() throws Exception {
        Connection con = Db.nuovo();
        p_def_tabella_log def = new p_def_tabella_log();
        // cod_table 15 is the one value the cancel below sends; define and modify also carry
        // nome_tabella.
        def.cod_table = 15;
        def.nome_tabella = "t_accesso";
        def.fl_log = "y";
        def.sendMsg(con);
        // The query has no WHERE, so these checks rely on this define writing the only row of
        // t_tabella_log on this connection.
        assertEquals(1, Db.stato(Db.riga(con, "SELECT * FROM t_tabella_log")));

        t_mod_tabella_log mod = new t_mod_tabella_log();
        mod.cod_table = 15;
        mod.nome_tabella = "t_accesso";
        mod.descrizione = "Letture";
        mod.fl_log = "n";
        // The modify changes both descrizione and fl_log, turning "y" into "n", and both are
        // checked below.
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_tabella_log");
        assertEquals(2, Db.stato(riga));
        assertEquals("Letture", riga.get("descrizione"));
        assertEquals("n", riga.get("fl_log"));

        p_canc_tabella_log canc = new p_canc_tabella_log();
        canc.cod_table = 15;
        canc.data_evento = Date.valueOf("2026-11-03");
        canc.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_tabella_log");
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-11-03"), riga.get("dt_cancel"));
    }
}
