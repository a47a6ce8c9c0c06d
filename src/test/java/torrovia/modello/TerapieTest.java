/*
 * Runs the therapy, interval and period messages through define, modify and cancel, checking the
 * stored values and the expected number (1, 2, 3) after each send. The therapy test shows a modify
 * storing null for a field it leaves unset. The period test shows that messages on one key leave
 * another row of the same patient as it was.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TerapieTest {
    @Test
    void definisceModificaECancellaUnaTerapia() throws Exception {
        Connection con = Db.nuovo();
        String sql = "SELECT * FROM t_terapia WHERE id_paziente = 7 AND id_terapia = 1";
        p_def_terapia def = new p_def_terapia();
        def.id_paziente = 7;
        def.id_terapia = 1;
        def.tp_insulina = "R";
        def.dose = new BigDecimal("8");
        def.ora = "08:00";
        def.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(1, Db.stato(riga));
        // compareTo is used because BigDecimal.equals also compares scale, so 8 read back as 8.00
        // would fail equals while compareTo gives 0.
        assertEquals(0, new BigDecimal("8").compareTo((BigDecimal) riga.get("dose")));

        p_mod_terapia mod = new p_mod_terapia();
        mod.id_paziente = 7;
        mod.id_terapia = 1;
        mod.tp_insulina = "L";
        mod.dose = new BigDecimal("10.5");
        // The modify leaves ora unset and the row then holds null there, so it rewrites the
        // non-key columns from the message rather than merging with the stored values.
        mod.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(2, Db.stato(riga));
        assertEquals("L", riga.get("tp_insulina"));
        assertNull(riga.get("ora"));

        p_canc_terapia canc = new p_canc_terapia();
        canc.id_paziente = 7;
        canc.id_terapia = 1;
        canc.data_evento = Date.valueOf("2026-06-01");
        canc.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-06-01"), riga.get("dt_cancel"));
    }

    @Test
    void definisceModificaECancellaUnIntervallo() throws Exception {
        Connection con = Db.nuovo();
        p_def_intervallo def = new p_def_intervallo();
        def.id_intervallo = 3;
        def.n_settimane = 2;
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, "SELECT * FROM t_intervallo")));
        p_mod_intervallo mod = new p_mod_intervallo();
        mod.id_intervallo = 3;
        mod.n_settimane = 6;
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_intervallo");
        assertEquals(2, Db.stato(riga));
        // The column can come back as any Number type, so it is narrowed with intValue before
        // being compared to 6.
        assertEquals(6, ((Number) riga.get("n_settimane")).intValue());
        p_canc_intervallo canc = new p_canc_intervallo();
        canc.id_intervallo = 3;
        canc.data_evento = Date.valueOf("2026-06-02");
        canc.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_intervallo");
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-06-02"), riga.get("dt_cancel"));
    }

    @Test
    void iPeriodiDelloStessoPazienteRestanoDistinti() throws Exception {
        Connection con = Db.nuovo();
        // Defines two periods for patient 7, ids 1 and 2, so the later modify and cancel each hit
        // a different row.
        for (int id = 1; id <= 2; id++) {
            p_def_periodo def = new p_def_periodo();
            def.id_paziente = 7;
            def.id_periodo = id;
            def.desc_periodo = "Periodo " + id;
            // Builds the start time from the id: 1 gives "04:00", 2 gives "08:00".
            def.ora_inizio = "0" + (id * 4) + ":00";
            def.sendMsg(con);
        }
        p_mod_periodo mod = new p_mod_periodo();
        mod.id_paziente = 7;
        mod.id_periodo = 2;
        mod.desc_periodo = "Pranzo";
        mod.pre_pasto = "S";
        mod.sendMsg(con);
        p_canc_periodo canc = new p_canc_periodo();
        canc.id_paziente = 7;
        canc.id_periodo = 1;
        canc.data_evento = Date.valueOf("2026-06-03");
        canc.sendMsg(con);

        // Period 1 was cancelled but never modified, so it keeps its defined description and gets
        // the cancel date.
        Map<String, Object> primo = Db.riga(con, "SELECT * FROM t_periodo WHERE id_paziente = 7 AND id_periodo = 1");
        assertEquals(3, Db.stato(primo));
        assertEquals("Periodo 1", primo.get("desc_periodo"));
        assertEquals(Date.valueOf("2026-06-03"), primo.get("dt_cancel"));
        // Period 2 was only modified: it has the new description and no cancel date, even though a
        // cancel for the same patient was sent.
        Map<String, Object> secondo = Db.riga(con, "SELECT * FROM t_periodo WHERE id_paziente = 7 AND id_periodo = 2");
        assertEquals(2, Db.stato(secondo));
        assertEquals("Pranzo", secondo.get("desc_periodo"));
        assertNull(secondo.get("dt_cancel"));
    }
}
