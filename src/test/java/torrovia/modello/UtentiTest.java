/*
 * Exercises the user, profile, user-profile and password-history messages, checking the row after
 * every send. The user test walks one row through its six messages in a fixed order and checks the
 * number each leaves: 1 after define, 2 after modify, 4 after a password change, 5 after a
 * recorded access, 6 after a reset, and 3 after cancel, even when sent from 6. The password test
 * shows a define after a cancel bringing the row back to 1 with dt_cancel cleared.
 */
package torrovia.modello;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import centrosistemi.lang.CSDate;

import java.sql.Connection;
import java.sql.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UtentiTest {
    /**
     * Shared by the user test; user_id 8 is the only user row its messages touch.
     */
    private static final String UTENTE = "SELECT * FROM t_juser WHERE user_id = 8";

    @Test
    void ogniMessaggioDellUtente() throws Exception {
        Connection con = Db.nuovo();
        p_def_cs_juser def = new p_def_cs_juser();
        def.user_id = 8;
        def.user_name = "mrossi";
        def.user_passwd = "prima";
        def.user_type = "M";
        def.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, UTENTE);
        assertEquals(1, Db.stato(riga));
        assertEquals("prima", riga.get("user_passwd"));

        p_mod_cs_juser mod = new p_mod_cs_juser();
        mod.user_id = 8;
        mod.user_name = "mario.rossi";
        mod.user_locale = "it_IT";
        // The modify sets name and locale but neither user_type nor the password; afterwards
        // user_type is null while user_passwd is still "prima", so this message leaves the
        // password to the password messages.
        mod.sendMsg(con);
        riga = Db.riga(con, UTENTE);
        assertEquals(2, Db.stato(riga));
        assertEquals("mario.rossi", riga.get("user_name"));
        assertNull(riga.get("user_type"));
        assertEquals("prima", riga.get("user_passwd"));

        p_mod_pwd pwd = new p_mod_pwd();
        pwd.user_id = 8;
        pwd.user_passwd = "seconda";
        // This date is not what gets stored: the check below expects today, as CSDate.getDate
        // gives it, in dt_pwd.
        pwd.dt_pwd = Date.valueOf("2000-01-01");
        pwd.sendMsg(con);
        riga = Db.riga(con, UTENTE);
        assertEquals(4, Db.stato(riga));
        assertEquals("seconda", riga.get("user_passwd"));
        assertEquals(CSDate.getDate(), riga.get("dt_pwd"));

        p_mod_ult_accesso accesso = new p_mod_ult_accesso();
        accesso.user_id = 8;
        // Only the key is sent; the row then carries today's date in dt_ult_accesso.
        accesso.sendMsg(con);
        riga = Db.riga(con, UTENTE);
        assertEquals(5, Db.stato(riga));
        assertEquals(CSDate.getDate(), riga.get("dt_ult_accesso"));

        p_reset_pwd reset = new p_reset_pwd();
        reset.user_id = 8;
        reset.user_passwd = "iniziale";
        // Reset replaces the password and clears dt_pwd, unlike the password change above, which
        // stamps it.
        reset.sendMsg(con);
        riga = Db.riga(con, UTENTE);
        assertEquals(6, Db.stato(riga));
        assertEquals("iniziale", riga.get("user_passwd"));
        assertNull(riga.get("dt_pwd"));

        p_canc_cd_juser canc = new p_canc_cd_juser();
        canc.user_id = 8;
        canc.data_evento = Date.valueOf("2026-10-01");
        // Cancel is accepted from state 6 and lands on 3, like the other entities.
        canc.sendMsg(con);
        riga = Db.riga(con, UTENTE);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-10-01"), riga.get("dt_cancel"));
    }

    @Test
    void definisceModificaECancellaUnProfilo() throws Exception {
        Connection con = Db.nuovo();
        p_def_cs_jprofile def = new p_def_cs_jprofile();
        def.jprof_id = 2;
        def.jprof_name = "medici";
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, "SELECT * FROM t_jprofile")));

        p_mod_cs_jprofile mod = new p_mod_cs_jprofile();
        mod.jprof_id = 2;
        mod.jprof_name = "diabetologi";
        mod.jprof_password = "chiave";
        // Unlike the define, the modify also carries jprof_password, which the row then holds.
        mod.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, "SELECT * FROM t_jprofile");
        assertEquals(2, Db.stato(riga));
        assertEquals("diabetologi", riga.get("jprof_name"));
        assertEquals("chiave", riga.get("jprof_password"));

        p_canc_cs_jprofile canc = new p_canc_cs_jprofile();
        canc.jprof_id = 2;
        canc.data_evento = Date.valueOf("2026-10-02");
        canc.sendMsg(con);
        riga = Db.riga(con, "SELECT * FROM t_jprofile");
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-10-02"), riga.get("dt_cancel"));
    }

    @Test
    void assegnaModificaERevocaUnProfiloAllUtente() throws Exception {
        Connection con = Db.nuovo();
        String sql = "SELECT * FROM t_juser_profilo WHERE user_id = 8 AND jprof_id = 2";
        p_def_juser_prof def = new p_def_juser_prof();
        def.user_id = 8;
        def.jprof_id = 2;
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, sql)));

        p_mod_juser_prof mod = new p_mod_juser_prof();
        mod.user_id = 8;
        mod.jprof_id = 2;
        // Only the two keys are sent, yet the row still moves from 1 to 2.
        mod.sendMsg(con);
        assertEquals(2, Db.stato(Db.riga(con, sql)));

        p_canc_juser_prof canc = new p_canc_juser_prof();
        canc.user_id = 8;
        canc.jprof_id = 2;
        canc.data_evento = Date.valueOf("2026-10-03");
        canc.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-10-03"), riga.get("dt_cancel"));
    }

    @Test
    void laPasswordCancellataPortaLaDataEUnaNuovaDefinizioneLaToglie() throws Exception {
        Connection con = Db.nuovo();
        // The password is part of the selection, so the row is found by user and password
        // together.
        String sql = "SELECT * FROM t_juser_pwd WHERE user_id = 8 AND user_passwd = 'vecchia'";
        p_def_juser_pwd def = new p_def_juser_pwd();
        def.user_id = 8;
        def.user_passwd = "vecchia";
        def.sendMsg(con);
        assertEquals(1, Db.stato(Db.riga(con, sql)));

        p_canc_user_pwd canc = new p_canc_user_pwd();
        canc.user_id = 8;
        canc.user_passwd = "vecchia";
        canc.data_evento = Date.valueOf("2026-10-04");
        canc.sendMsg(con);
        Map<String, Object> riga = Db.riga(con, sql);
        assertEquals(3, Db.stato(riga));
        assertEquals(Date.valueOf("2026-10-04"), riga.get("dt_cancel"));

        // The same def object is sent again on the cancelled row; it is accepted and returns the
        // row to state 1 with dt_cancel null.
        def.sendMsg(con);
        riga = Db.riga(con, sql);
        assertEquals(1, Db.stato(riga));
        assertNull(riga.get("dt_cancel"));
    }
}
