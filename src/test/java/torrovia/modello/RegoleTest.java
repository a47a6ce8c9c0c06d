/*
 * Tests the state rules of the messages and how a session signs events. A modify for a missing row
 * and a second define for an active row are each refused with a message that names the class and
 * ends in an error code. Neither refusal writes anything.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The rules that every message rests on. */
class RegoleTest {
    @Test
    void unMessaggioFuoriStatoERifiutatoENonScriveNulla() throws Exception {
        Connection con = Db.nuovo();
        p_mod_medico mod = new p_mod_medico();
        mod.id_medico = 5;
        mod.cognome = "Bianchi";
        // The exception message names the message class and ends in errore 2 for a missing row;
        // t_medico stays empty.
        CSJsdEventException ex = assertThrows(CSJsdEventException.class, () -> mod.sendMsg(con));
        assertTrue(ex.getMessage().contains("p_mod_medico"));
        assertTrue(ex.getMessage().endsWith("errore 2"), ex.getMessage());
        assertEquals(0, Db.conta(con, "t_medico"));

        p_def_medico def = new p_def_medico();
        def.id_medico = 5;
        def.cognome = "Verdi";
        def.sendMsg(con);
        def.cognome = "Neri";
        // A second define on the active row is refused with errore 1, and the row keeps the first
        // surname and stato 1.
        ex = assertThrows(CSJsdEventException.class, () -> def.sendMsg(con));
        assertTrue(ex.getMessage().endsWith("errore 1"), ex.getMessage());
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_medico WHERE id_medico = 5");
        assertEquals("Verdi", riga.get("cognome"));
        assertEquals(1, ((Number) riga.get("stato")).intValue());
    }

    @Test
    void laSessioneFirmaLEventoColSuoUtente() throws Exception {
        Connection con = Db.nuovo();
        p_def_intervallo def = new p_def_intervallo();
        def.id_intervallo = 1;
        def.n_settimane = 4;
        def.sendMsg(new CSSession(con, 42));
        String idEvent = (String) Db.riga(con, "SELECT id_event FROM t_intervallo").get("id_event");
        // The id_event is 25 characters long and ends with the session user 42, zero-padded to
        // eleven digits.
        assertEquals(25, idEvent.length());
        assertTrue(idEvent.endsWith("00000000042"), idEvent);
    }
}
