package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PazienteTest {
    @Test
    void definisceModificaECancellaUnPaziente() throws Exception {
        Connection con = Db.nuovo();
        p_def_paziente def = new p_def_paziente();
        def.id_paziente = 7;
        def.cognome = "Rossi";
        def.nome = "Anna";
        def.sesso = "F";
        def.peso = new BigDecimal("61.5");
        def.sendMsg();
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_paziente WHERE id_paziente = 7");
        assertEquals(1, ((Number) riga.get("stato")).intValue());
        assertEquals("Rossi", riga.get("cognome"));
        assertEquals(0, new BigDecimal("61.5").compareTo((BigDecimal) riga.get("peso")));

        p_mod_paziente mod = new p_mod_paziente();
        mod.id_paziente = 7;
        mod.cognome = "Rossi";
        mod.nome = "Anna Maria";
        mod.sendMsg();
        riga = Db.riga(con, "SELECT * FROM t_paziente WHERE id_paziente = 7");
        assertEquals(2, ((Number) riga.get("stato")).intValue());
        assertEquals("Anna Maria", riga.get("nome"));
        assertNull(riga.get("sesso"));
        assertNull(riga.get("dt_cancel"));

        p_canc_paziente canc = new p_canc_paziente();
        canc.id_paziente = 7;
        canc.data_evento = Date.valueOf("2026-03-01");
        canc.sendMsg();
        riga = Db.riga(con, "SELECT * FROM t_paziente WHERE id_paziente = 7");
        assertEquals(3, ((Number) riga.get("stato")).intValue());
        assertEquals(Date.valueOf("2026-03-01"), riga.get("dt_cancel"));
        assertEquals("Anna Maria", riga.get("nome"));
    }
}
