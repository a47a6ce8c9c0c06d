/*
 * Tests define, full modify and cancel on three tables: t_analisi, the per-patient thresholds in
 * t_analisi_paziente keyed by patient and analysis, and t_cq_paziente. After each step the test
 * reads the row back and checks the stato code (1, 2, then 3). It also checks that a full modify
 * writes null into any column it was not given, and that cancel stores data_evento in dt_cancel.
 * Each test starts from a fresh database, so no test depends on another's rows or order.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AnalisiTest {
    @Test
    void definisceModificaECancellaUnAnalisi() throws Exception {
        Connection con = Db.nuovo();
        p_def_analisi def = new p_def_analisi();
        def.id_analisi = 4;
        def.sigla = "GLI";
        def.descrizione = "Glicemia";
        def.livello_alto = new BigDecimal("180");
        def.sendMsg(con);
        // No WHERE clause is needed because the fresh database holds only the row this test
        // defines.
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_analisi");
        assertEquals(1, Db.stato(riga));
        assertEquals("GLI", riga.get("sigla"));

        p_mod_analisi mod = new p_mod_analisi();
        mod.id_analisi = 4;
        mod.sigla = "GLI";
        mod.livello_basso = new BigDecimal("70");
        mod.decimale = 1;
        mod.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_analisi");
        assertEquals(2, Db.stato(riga));
        assertEquals(0, new BigDecimal("70").compareTo((BigDecimal) riga.get("livello_basso")));
        // livello_alto came from the define only, so the full modify, not given it, writes null.
        assertNull(riga.get("livello_alto"));
        assertEquals(1, ((Number) riga.get("decimale")).intValue());

        p_canc_analisi canc = new p_canc_analisi();
        canc.id_analisi = 4;
        canc.data_evento = Date.valueOf("2026-07-01");
        canc.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_analisi");
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-07-01"), riga.get("dt_cancel"));
    }

    @Test
    void definisceModificaECancellaLeSoglieDelPaziente() throws Exception {
        Connection con = Db.nuovo();
        // Both key columns are in the filter, since the row is identified by the patient and
        // analysis pair.
        String sql = "SELECT * FROM t_analisi_paziente WHERE id_paziente = 7 AND id_analisi = 4";
        p_def_analisi_paziente def = new p_def_analisi_paziente();
        def.id_paziente = 7;
        def.id_analisi = 4;
        def.livello_alto = new BigDecimal("160");
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, sql)));

        p_mod_analisi_paziente mod = new p_mod_analisi_paziente();
        mod.id_paziente = 7;
        mod.id_analisi = 4;
        mod.livello_alto = new BigDecimal("170");
        mod.livello_pre_pasto = new BigDecimal("110");
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(2, Db.stato(riga));
        assertEquals(0, new BigDecimal("170").compareTo((BigDecimal) riga.get("livello_alto")));
        assertEquals(0, new BigDecimal("110").compareTo((BigDecimal) riga.get("livello_pre_pasto")));

        p_canc_analisi_paziente canc = new p_canc_analisi_paziente();
        canc.id_paziente = 7;
        canc.id_analisi = 4;
        canc.data_evento = Date.valueOf("2026-07-02");
        canc.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-07-02"), riga.get("dt_cancel"));
        // Cancel keeps the threshold from the modify; only stato and dt_cancel change.
        assertEquals(0, new BigDecimal("170").compareTo((BigDecimal) riga.get("livello_alto")));
    }

    @Test
    void definisceModificaECancellaUnControlloQualita() throws Exception {
        Connection con = Db.nuovo();
        p_def_cq_paziente def = new p_def_cq_paziente();
        def.id_cq = 9;
        def.id_paz_stru = 5;
        def.risposta = new BigDecimal("101");
        def.tp_strip = 2;
        def.lotto = "L-77";
        def.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_cq_paziente");
        assertEquals(1, Db.stato(riga));
        assertEquals("L-77", riga.get("lotto"));

        p_mod_cq_paziente mod = new p_mod_cq_paziente();
        mod.id_cq = 9;
        mod.id_paz_stru = 5;
        mod.risposta = new BigDecimal("98");
        mod.val_min = new BigDecimal("90");
        mod.val_max = new BigDecimal("110");
        mod.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_cq_paziente");
        assertEquals(2, Db.stato(riga));
        assertEquals(0, new BigDecimal("98").compareTo((BigDecimal) riga.get("risposta")));
        assertEquals(0, new BigDecimal("110").compareTo((BigDecimal) riga.get("val_max")));
        // lotto, set by the define only, is null after the full modify.
        assertNull(riga.get("lotto"));

        // The cancel is keyed on id_cq alone, although the define and the modify also carry
        // id_paz_stru.
        p_can_cq_paziente canc = new p_can_cq_paziente();
        canc.id_cq = 9;
        canc.data_evento = Date.valueOf("2026-07-03");
        canc.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_cq_paziente");
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-07-03"), riga.get("dt_cancel"));
    }
}
