/*
 * Delivers a user_id and user_passwd to the cs_juser_pwd process keyed by that same pair, exactly
 * as p_canc_user_pwd does, with only the class of the event passed to msg differing. Every
 * overload defaults data_evento, sends the event with false then true, and calls write_db.
 */
package torrovia.modello;

public class p_def_juser_pwd {
    public String id_event;
    public java.sql.Date data_evento;
    public int user_id;
    public String user_passwd;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // The passwd is part of the awake key as well as a field of the event.
        torrovia.modello.cs_juser_pwd process = torrovia.modello.cs_juser_pwd.awake(session, user_id, user_passwd);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.cs_juser_pwd process = torrovia.modello.cs_juser_pwd.awake(connection, user_id, user_passwd);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
