/*
 * Delivers a profile event with jprof_id, jprof_name and jprof_password to the cs_jprofile process
 * looked up by jprof_id. Each overload fills a null data_evento from CSDate.getDate(), passes the
 * event with false and then true, and finishes with write_db.
 */
package torrovia.modello;

public class p_def_cs_jprofile {
    public String id_event;
    public java.sql.Date data_evento;
    public int jprof_id;
    public String jprof_name;
    public String jprof_password;

    /**
     * Delegates to another overload with the value from CSFintoServerSelect.getConnection(), so
     * callers need not supply one.
     */
    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.cs_jprofile process = torrovia.modello.cs_jprofile.awake(session, jprof_id);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.cs_jprofile process = torrovia.modello.cs_jprofile.awake(connection, jprof_id);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
