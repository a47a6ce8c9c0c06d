package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StrumentoTest {
    @Test
    void registraLUltimaPorta() throws Exception {
        Connection con = Db.nuovo();
        p_def_strumento def = new p_def_strumento();
        def.id_strumento = 3;
        def.desc_strumento = "Glucometro";
        def.sendMsg(con);
        p_mod_last_port porta = new p_mod_last_port();
        porta.id_strumento = 3;
        porta.ultima_porta = "COM4";
        porta.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_strumento WHERE id_strumento = 3");
        assertEquals("COM4", riga.get("ultima_porta"));
        assertEquals(2, ((Number) riga.get("stato")).intValue());
        assertEquals("Glucometro", riga.get("desc_strumento"));
    }
}
