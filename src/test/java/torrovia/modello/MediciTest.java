/*
 * Tests the doctor messages and those on the doctor-patient link in t_medico_paziente. The first
 * test follows one doctor through define, full modify and cancel, checking stato 1, 2 and 3, and
 * that the modify writes 0 into an int column it was not given. The second follows one link
 * through several steps. It runs a modify, then a note message with its own stato 4, then a
 * repeated define that is refused while the row exists. It then cancels the link and sends a
 * modify that is refused without changing the row.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import centrosistemi.generatore.utility.CSJsdEventException;

import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MediciTest {
    @Test
    void definisceModificaECancellaUnMedico() throws Exception {
        Connection con = Db.nuovo();
        p_def_medico def = new p_def_medico();
        def.id_medico = 2;
        def.cognome = "Bianchi";
        def.livello_avviso = 3;
        def.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_medico WHERE id_medico = 2");
        assertEquals(1, Db.stato(riga));
        assertEquals(3, ((Number) riga.get("livello_avviso")).intValue());

        p_mod_medico mod = new p_mod_medico();
        mod.id_medico = 2;
        mod.cognome = "Bianchi";
        mod.email = "bianchi@example.org";
        mod.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_medico WHERE id_medico = 2");
        assertEquals(2, Db.stato(riga));
        assertEquals("bianchi@example.org", riga.get("email"));
        // livello_avviso was 3 after the define; the full modify, not given it, writes 0.
        assertEquals(0, ((Number) riga.get("livello_avviso")).intValue());

        p_canc_medico canc = new p_canc_medico();
        canc.id_medico = 2;
        canc.data_evento = Date.valueOf("2026-04-02");
        canc.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_medico WHERE id_medico = 2");
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-04-02"), riga.get("dt_cancel"));
    }

    @Test
    void laNotaNonChiudeIlLegameMedicoPaziente() throws Exception {
        Connection con = Db.nuovo();
        String sql = "SELECT * FROM t_medico_paziente WHERE id_medico = 2 AND id_paziente = 7";
        p_def_medico_paziente def = new p_def_medico_paziente();
        def.id_medico = 2;
        def.id_paziente = 7;
        def.fl_consenso = "S";
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, sql)));

        p_mod_medico_paziente mod = new p_mod_medico_paziente();
        mod.id_medico = 2;
        mod.id_paziente = 7;
        mod.dt_inizio = Date.valueOf("2026-01-01");
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(2, Db.stato(riga));
        assertEquals(Date.valueOf("2026-01-01"), riga.get("dt_inizio"));
        // fl_consenso came only from the define, so the full modify clears it.
        assertNull(riga.get("fl_consenso"));

        p_mod_nota nota = new p_mod_nota();
        nota.id_medico = 2;
        nota.id_paziente = 7;
        nota.note_medico = "Controllo a marzo";
        nota.sendMsg(con);
        riga = Db.riga(con, sql);
        // p_mod_nota leaves stato 4, distinct from the full modify's 2.
        assertEquals(4, Db.stato(riga));
        assertEquals("Controllo a marzo", riga.get("note_medico"));
        // def still holds its fields, so this resends the same define; it is refused while the
        // link row exists, here with stato 4.
        assertThrows(CSJsdEventException.class, () -> def.sendMsg(con));

        p_canc_medico_paziente canc = new p_canc_medico_paziente();
        canc.id_medico = 2;
        canc.id_paziente = 7;
        canc.data_evento = Date.valueOf("2026-05-05");
        canc.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-05-05"), riga.get("dt_cancel"));
        // A modify on the cancelled link is refused, and the next line checks that the refusal
        // left stato at 3.
        assertThrows(CSJsdEventException.class, () -> mod.sendMsg(con));
        assertEquals(3, Db.stato(Db.riga(con, sql)));
    }
}
