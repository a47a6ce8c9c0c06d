/*
 * Sends a stato for a user_id and jprof_id pair to the cs_juser_prof process keyed by that pair,
 * calling msg with false then true and then write_db. Unlike the other event classes here it has
 * no data_evento, so no date is filled in.
 */
package torrovia.modello;

public class p_def_juser_prof {
    public String id_event;
    public short stato;
    public int user_id;
    public int jprof_id;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        // awake takes user_id before jprof_id.
        torrovia.modello.cs_juser_prof process = torrovia.modello.cs_juser_prof.awake(session, user_id, jprof_id);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        torrovia.modello.cs_juser_prof process = torrovia.modello.cs_juser_prof.awake(connection, user_id, jprof_id);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
