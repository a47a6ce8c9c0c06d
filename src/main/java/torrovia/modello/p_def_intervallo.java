/*
 * Sends an n_settimane value to the intervallo process keyed by id_intervallo. Each overload
 * stamps a null data_evento, calls msg with false then true on that process, and then calls
 * write_db.
 */
package torrovia.modello;

public class p_def_intervallo {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_intervallo;
    public int n_settimane;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // With id_intervallo left unset the key passed is 0, since int fields start at 0.
        torrovia.modello.intervallo process = torrovia.modello.intervallo.awake(session, id_intervallo);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.intervallo process = torrovia.modello.intervallo.awake(connection, id_intervallo);
        process.msg(this, false);
        // The order is fixed: the false pass, then the true pass, then write_db; a throw from
        // either pass skips the write.
        process.msg(this, true);
        process.write_db();
    }
}
