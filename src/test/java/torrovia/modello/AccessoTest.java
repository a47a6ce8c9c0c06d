/*
 * Tests the messages on t_accesso by sending them in sequence to one row with key 50 and reading
 * the row back after each one. The first test checks several things: the stato code each message
 * leaves, which columns it writes and which it keeps, that cancel stores the event date in
 * dt_cancel, and that a define over the cancelled row succeeds and resets it. The second test
 * checks how input is normalised on the way in: a zero id and blank text become null, trailing
 * spaces are trimmed and decimals are rounded to three places.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import centrosistemi.utility.CSSession;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AccessoTest {
    /**
     * Every read in the class targets the single row the tests create, so each step sees only the
     * effect of the latest message.
     */
    private static final String RIGA = "SELECT * FROM t_accesso WHERE id_accesso = 50";

    @Test
    void ogniMessaggioDellaLettura() throws Exception {
        Connection con = Db.nuovo();
        p_def_accesso def = new p_def_accesso();
        def.id_accesso = 50;
        def.id_paziente = 7;
        def.risultato = "120";
        def.unita_misura = "mg/dl";
        def.meal_level = 2;
        def.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, RIGA);
        assertEquals(1, Db.stato(riga));
        assertEquals("120", riga.get("risultato"));
        assertEquals(2, ((Number) riga.get("meal_level")).intValue());

        p_mod_accesso mod = new p_mod_accesso();
        mod.id_accesso = 50;
        mod.id_paziente = 7;
        mod.risultato = "125";
        mod.ora_accesso = "07:30";
        mod.sendMsg(con);
        riga = Db.riga(con, RIGA);
        assertEquals(2, Db.stato(riga));
        assertEquals("07:30", riga.get("ora_accesso"));
        // The unset unita_misura is written as null, yet meal_level keeps the define's 2 although
        // the modify never set it, so p_mod_accesso does not write that column.
        assertNull(riga.get("unita_misura"));
        assertEquals(2, ((Number) riga.get("meal_level")).intValue());

        p_mod_risultato risultato = new p_mod_risultato();
        risultato.id_accesso = 50;
        risultato.risultato = "6.9";
        risultato.risultato_old = "125";
        risultato.unita_misura = "mmol/l";
        risultato.unita_misura_old = "mg/dl";
        risultato.fl_modifica = "S";
        risultato.sendMsg(con);
        riga = Db.riga(con, RIGA);
        // p_mod_risultato leaves stato 4, not 2, and stores the old result and unit passed on the
        // message.
        assertEquals(4, Db.stato(riga));
        assertEquals("6.9", riga.get("risultato"));
        assertEquals("125", riga.get("risultato_old"));
        assertEquals("S", riga.get("fl_modifica"));
        assertEquals("mg/dl", riga.get("unita_misura_old"));

        p_mod_parziale_accesso parziale = new p_mod_parziale_accesso();
        parziale.id_accesso = 50;
        parziale.risultato = "7.1";
        parziale.unita_misura = "mmol/l";
        parziale.evento = "pasto";
        parziale.sendMsg(con);
        riga = Db.riga(con, RIGA);
        assertEquals(5, Db.stato(riga));
        assertEquals("pasto", riga.get("evento"));
        // The partial modify clears fl_modifica but keeps risultato_old from the previous step.
        assertNull(riga.get("fl_modifica"));
        assertEquals("125", riga.get("risultato_old"));

        p_mod_acc_dosi dosi = new p_mod_acc_dosi();
        dosi.id_accesso = 50;
        dosi.tp_insulina = "R";
        dosi.dose = new BigDecimal("4.5");
        dosi.carboidrati = new BigDecimal("60");
        dosi.um_carboidrati = "g";
        dosi.sendMsg(con);
        riga = Db.riga(con, RIGA);
        assertEquals(6, Db.stato(riga));
        // compareTo ignores scale, so the check holds whether the column returns 4.5 or 4.50.
        assertEquals(0, new BigDecimal("4.5").compareTo((BigDecimal) riga.get("dose")));
        assertEquals("g", riga.get("um_carboidrati"));

        p_mod_acc_evento evento = new p_mod_acc_evento();
        evento.id_accesso = 50;
        evento.evento = "sport";
        evento.ignora = "S";
        evento.sendMsg(con);
        riga = Db.riga(con, RIGA);
        assertEquals(7, Db.stato(riga));
        assertEquals("sport", riga.get("evento"));
        assertEquals("S", riga.get("ignora"));

        p_mod_acc_nota nota = new p_mod_acc_nota();
        nota.id_accesso = 50;
        nota.nota = "dopo corsa";
        nota.sendMsg(con);
        riga = Db.riga(con, RIGA);
        assertEquals(8, Db.stato(riga));
        assertEquals("dopo corsa", riga.get("nota"));

        p_mod_acc_ris_rid rid = new p_mod_acc_ris_rid();
        rid.id_accesso = 50;
        rid.risultato = "7.0";
        rid.unita_misura = "mmol/l";
        rid.fl_modifica = "R";
        rid.sendMsg(con);
        riga = Db.riga(con, RIGA);
        assertEquals(9, Db.stato(riga));
        assertEquals("7.0", riga.get("risultato"));
        assertEquals("R", riga.get("fl_modifica"));

        p_canc_accesso canc = new p_canc_accesso();
        canc.id_accesso = 50;
        canc.data_evento = Date.valueOf("2026-09-01");
        canc.sendMsg(con);
        riga = Db.riga(con, RIGA);
        // Cancel sets stato 3 and copies data_evento into dt_cancel.
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-09-01"), riga.get("dt_cancel"));

        // The first define object, still holding its fields, is sent again over the cancelled row;
        // it is accepted and replaces the row: stato is back to 1, and dt_cancel and nota are
        // null.
        def.risultato = "99";
        def.sendMsg(con);
        riga = Db.riga(con, RIGA);
        assertEquals(1, Db.stato(riga));
        assertEquals("99", riga.get("risultato"));
        assertNull(riga.get("dt_cancel"));
        assertNull(riga.get("nota"));
    }

    @Test
    void testoVuotoEIdZeroDiventanoNullEIDecimaliSeguonoIlDizionario() throws Exception {
        Connection con = Db.nuovo();
        p_def_accesso def = new p_def_accesso();
        def.id_accesso = 50;
        def.id_lettura = 0;
        def.nota = "   ";
        def.risultato = "120  ";
        def.dose = new BigDecimal("1.23456");
        def.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, RIGA);
        // id_lettura 0 is stored as null, the all-blank nota as null, and risultato loses its
        // trailing spaces.
        assertNull(riga.get("id_lettura"));
        assertNull(riga.get("nota"));
        assertEquals("120", riga.get("risultato"));
        // assertEquals on BigDecimal also compares scale, so the column must return exactly three
        // decimals: 1.23456 rounds at the third place to 1.235.
        assertEquals(new BigDecimal("1.235"), riga.get("dose"));

        p_mod_acc_dosi dosi = new p_mod_acc_dosi();
        dosi.id_accesso = 50;
        dosi.carboidrati = new BigDecimal("45.0456");
        // The same normalisation holds through the session form: 45.0456 rounds to 45.046.
        dosi.sendMsg(new CSSession(con, 5));
        riga = Db.riga(con, RIGA);
        assertEquals(new BigDecimal("45.046"), riga.get("carboidrati"));
        // dose, set by the define, is null afterwards because p_mod_acc_dosi writes its unset dose
        // field too.
        assertNull(riga.get("dose"));
    }
}
