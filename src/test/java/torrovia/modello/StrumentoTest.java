/*
 * Tests the meter messages on five tables: the meter itself, its per-host row keyed by meter and
 * host name, the meter assigned to a patient, a data reading and a stored file. Each test uses a
 * fresh database, sends its messages in order to one row and reads the row back after each. It
 * checks the stato code: 1 for define, 2 for full modify and 3 for cancel, while some messages
 * keep or set other codes. It also shows that a repeated define is refused once its row exists,
 * and that dates on the assignment come from CSDate.getDate() rather than from the message.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StrumentoTest {
    @Test
    void ogniMessaggioDelloStrumento() throws Exception {
        Connection con = Db.nuovo();
        String sql = "SELECT * FROM t_strumento WHERE id_strumento = 3";
        p_def_strumento def = new p_def_strumento();
        def.id_strumento = 3;
        def.desc_strumento = "Glucometro";
        def.num_tentativi = 2;
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, sql)));

        p_mod_strumento mod = new p_mod_strumento();
        mod.id_strumento = 3;
        mod.desc_strumento = "Glucometro USB";
        mod.driver = "usb";
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(2, Db.stato(riga));
        assertEquals("usb", riga.get("driver"));
        // num_tentativi was 2 after the define and becomes 0, because the full modify writes every
        // field it carries.
        assertEquals(0, ((Number) riga.get("num_tentativi")).intValue());

        p_mod_last_port porta = new p_mod_last_port();
        porta.id_strumento = 3;
        porta.ultima_porta = "COM4";
        porta.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals("COM4", riga.get("ultima_porta"));
        // p_mod_last_port changes only the port: stato stays 2 and the description is kept.
        assertEquals(2, Db.stato(riga));
        assertEquals("Glucometro USB", riga.get("desc_strumento"));

        p_canc_strumento canc = new p_canc_strumento();
        canc.id_strumento = 3;
        canc.data_evento = Date.valueOf("2026-08-01");
        canc.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-08-01"), riga.get("dt_cancel"));
        // The port set by p_mod_last_port is still there after the cancel.
        assertEquals("COM4", riga.get("ultima_porta"));
    }

    @Test
    void definisceModificaECancellaUnHostPerNome() throws Exception {
        Connection con = Db.nuovo();
        // The apostrophe in the host is doubled to escape it inside the SQL literal; the messages
        // carry the host with a single apostrophe and the row is still found.
        String sql = "SELECT * FROM t_strumento_host WHERE id_strumento = 3 AND host = 'l''ospedale'";
        p_def_strumento_host def = new p_def_strumento_host();
        def.id_strumento = 3;
        def.host = "l'ospedale";
        def.ultima_porta = "8080";
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, sql)));

        p_mod_strumento_host mod = new p_mod_strumento_host();
        mod.id_strumento = 3;
        mod.host = "l'ospedale";
        mod.ultima_porta = "9090";
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(2, Db.stato(riga));
        assertEquals("9090", riga.get("ultima_porta"));

        p_can_strumento_host canc = new p_can_strumento_host();
        canc.id_strumento = 3;
        canc.host = "l'ospedale";
        canc.data_evento = Date.valueOf("2026-08-02");
        canc.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-08-02"), riga.get("dt_cancel"));
    }

    @Test
    void assegnaRitiraECancellaLoStrumentoDelPaziente() throws Exception {
        Connection con = Db.nuovo();
        String sql = "SELECT * FROM t_strumento_paziente WHERE id_paz_stru = 11";
        p_def_strumento_paziente def = new p_def_strumento_paziente();
        def.id_paz_stru = 11;
        def.id_paziente = 7;
        def.id_strumento = 3;
        def.num_seriale = "SN-1";
        def.dt_inizio = Date.valueOf("2020-01-01");
        def.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(1, Db.stato(riga));
        // dt_inizio was set on the message, yet the row holds CSDate.getDate(), so this define
        // does not store the date it was given.
        assertEquals(CSDate.getDate(), riga.get("dt_inizio"));
        assertEquals(7, ((Number) riga.get("id_paziente")).intValue());

        p_mod_strumento_paziente mod = new p_mod_strumento_paziente();
        mod.id_paz_stru = 11;
        mod.num_seriale = "SN-2";
        mod.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(4, Db.stato(riga));
        assertEquals("SN-2", riga.get("num_seriale"));
        // p_mod_strumento_paziente leaves stato 4 and keeps id_strumento, which it was not given.
        assertEquals(3, ((Number) riga.get("id_strumento")).intValue());

        p_ric_strumento_paziente ric = new p_ric_strumento_paziente();
        ric.id_paz_stru = 11;
        ric.id_paziente = 7;
        ric.id_strumento = 3;
        ric.num_seriale = "SN-2";
        ric.sendMsg(con);
        riga = Db.riga(con, sql);
        // p_ric_strumento_paziente sets stato back to 2 and fills dt_fine from CSDate.getDate().
        assertEquals(2, Db.stato(riga));
        assertEquals(CSDate.getDate(), riga.get("dt_fine"));

        p_canc_strumento_paziente canc = new p_canc_strumento_paziente();
        canc.id_paz_stru = 11;
        canc.data_evento = Date.valueOf("2026-08-03");
        canc.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-08-03"), riga.get("dt_cancel"));
        // After the cancel the define is refused, unlike t_accesso in AccessoTest, where a define
        // over a cancelled row succeeds.
        assertThrows(CSJsdEventException.class, () -> def.sendMsg(con));
    }

    @Test
    void registraECancellaUnaLettura() throws Exception {
        Connection con = Db.nuovo();
        p_def_lettura_dati def = new p_def_lettura_dati();
        def.id_lettura = 21;
        def.id_paz_stru = 11;
        def.ora_ricezione = "10:15";
        def.fl_confermato = "S";
        def.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_lettura_dati");
        assertEquals(1, Db.stato(riga));
        assertEquals("10:15", riga.get("ora_ricezione"));
        // A second define of the same reading is refused while its row exists.
        assertThrows(CSJsdEventException.class, () -> def.sendMsg(con));

        p_canc_lettura_dati canc = new p_canc_lettura_dati();
        canc.id_lettura = 21;
        canc.data_evento = Date.valueOf("2026-08-04");
        canc.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_lettura_dati");
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-08-04"), riga.get("dt_cancel"));
    }

    @Test
    void definisceModificaECancellaUnFileStorico() throws Exception {
        Connection con = Db.nuovo();
        p_def_storico_file def = new p_def_storico_file();
        def.id_storico_file = 31;
        def.id_paziente = 7;
        def.tp_file = "C";
        def.dt_import = Date.valueOf("2026-08-01");
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, "SELECT * FROM t_storico_file")));

        p_mod_storico_file mod = new p_mod_storico_file();
        mod.id_storico_file = 31;
        mod.id_paziente = 7;
        mod.tp_file = "X";
        mod.ora_fine = "23:59";
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_storico_file");
        assertEquals(2, Db.stato(riga));
        assertEquals("X", riga.get("tp_file"));
        assertEquals("23:59", riga.get("ora_fine"));
        // dt_import, set by the define only, is cleared by the full modify.
        assertNull(riga.get("dt_import"));

        // The cancel carries only the file key and the event date.
        p_can_storico_file canc = new p_can_storico_file();
        canc.id_storico_file = 31;
        canc.data_evento = Date.valueOf("2026-08-05");
        canc.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_storico_file");
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-08-05"), riga.get("dt_cancel"));
    }
}
