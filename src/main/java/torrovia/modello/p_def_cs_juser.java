/*
 * Delivers a user's name, description, passwd, type and locale to the cs_juser process looked up
 * by user_id. Each overload defaults data_evento, hands over the event with false then true, and
 * then calls write_db.
 */
package torrovia.modello;

public class p_def_cs_juser {
    public String id_event;
    public java.sql.Date data_evento;
    public int user_id;
    public String user_name;
    public String user_desc;
    public String user_passwd;
    public String user_type;
    public String user_locale;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // Only user_id selects the process; user_name and the other fields reach it only through
        // msg.
        torrovia.modello.cs_juser process = torrovia.modello.cs_juser.awake(session, user_id);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // Mirrors the session overload step for step, differing only in what awake is given.
        torrovia.modello.cs_juser process = torrovia.modello.cs_juser.awake(connection, user_id);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
