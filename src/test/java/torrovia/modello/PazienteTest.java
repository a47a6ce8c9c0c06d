/*
 * Tests every patient message on one t_paziente row with key 7. The messages go through the
 * no-argument sendMsg and are read back through the connection from Db.nuovo, so the test expects
 * both to reach the same database. Each message leaves its own stato code: 1 for define, 2 for the
 * full modify, 4 to 7 for the partial modifies and 3 for cancel. The checks show which messages
 * write columns they were not given (the full modify and p_mod_dati_base) and which leave them as
 * they were.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PazienteTest {
    private static final String RIGA = "SELECT * FROM t_paziente WHERE id_paziente = 7";

    @Test
    void ogniMessaggioDelPaziente() throws Exception {
        Connection con = Db.nuovo();
        p_def_paziente def = new p_def_paziente();
        def.id_paziente = 7;
        def.cognome = "Rossi";
        def.nome = "Anna";
        def.sesso = "F";
        def.peso = new BigDecimal("61.5");
        def.sendMsg();
        Map<String, Object> riga = Db.riga(con, RIGA);
        assertEquals(1, Db.stato(riga));
        assertEquals("Rossi", riga.get("cognome"));
        assertEquals(0, new BigDecimal("61.5").compareTo((BigDecimal) riga.get("peso")));

        p_mod_paziente mod = new p_mod_paziente();
        mod.id_paziente = 7;
        mod.cognome = "Rossi";
        mod.nome = "Anna Maria";
        mod.sendMsg();
        riga = Db.riga(con, RIGA);
        assertEquals(2, Db.stato(riga));
        assertEquals("Anna Maria", riga.get("nome"));
        // sesso is null after the full modify because it was not set on the message.
        assertNull(riga.get("sesso"));

        p_mod_dati_base base = new p_mod_dati_base();
        base.id_paziente = 7;
        base.cognome = "Rossi";
        base.cd_paziente = "RSSNNA80A41H501X";
        base.sendMsg();
        riga = Db.riga(con, RIGA);
        assertEquals(4, Db.stato(riga));
        assertEquals("RSSNNA80A41H501X", riga.get("cd_paziente"));
        // p_mod_dati_base also clears nome, which it was not given.
        assertNull(riga.get("nome"));

        p_mod_dati_personali personali = new p_mod_dati_personali();
        personali.id_paziente = 7;
        personali.citta = "Torino";
        personali.sendMsg();
        riga = Db.riga(con, RIGA);
        assertEquals(5, Db.stato(riga));
        assertEquals("Torino", riga.get("citta"));
        // The personal-data message leaves cognome as it was.
        assertEquals("Rossi", riga.get("cognome"));

        p_mod_dati_clinici clinici = new p_mod_dati_clinici();
        clinici.id_paziente = 7;
        clinici.diabete = "T1";
        clinici.obb_hba1c = new BigDecimal("6.5");
        clinici.sendMsg();
        riga = Db.riga(con, RIGA);
        assertEquals(6, Db.stato(riga));
        assertEquals("T1", riga.get("diabete"));
        // The message field obb_hba1c is stored in the column ob_hba1c.
        assertEquals(0, new BigDecimal("6.5").compareTo((BigDecimal) riga.get("ob_hba1c")));

        p_mod_ult_scarico scarico = new p_mod_ult_scarico();
        scarico.id_paziente = 7;
        scarico.dt_ult_scarico = Date.valueOf("2026-02-10");
        scarico.sendMsg();
        riga = Db.riga(con, RIGA);
        assertEquals(7, Db.stato(riga));
        assertEquals(Date.valueOf("2026-02-10"), riga.get("dt_ult_scarico"));
        assertEquals("Torino", riga.get("citta"));

        p_canc_paziente canc = new p_canc_paziente();
        canc.id_paziente = 7;
        canc.data_evento = Date.valueOf("2026-03-01");
        canc.sendMsg();
        riga = Db.riga(con, RIGA);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-03-01"), riga.get("dt_cancel"));
        // Cancel keeps the clinical data written earlier.
        assertEquals("T1", riga.get("diabete"));
    }
}
