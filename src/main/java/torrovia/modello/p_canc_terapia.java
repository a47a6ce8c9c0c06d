/*
 * Carries one event's values in public fields and delivers them to the terapia process found by
 * the id_paziente and id_terapia pair. Each sendMsg overload stamps a missing data_evento, loads
 * the process, passes the event to it twice and then calls write_db.
 */
package torrovia.modello;

public class p_canc_terapia {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_terapia;
    public int id_paziente;

    /**
     * Passes whatever CSFintoServerSelect.getConnection() returns to another overload, so the
     * caller needs no session or connection of its own.
     */
    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.terapia process = torrovia.modello.terapia.awake(session, id_paziente, id_terapia);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.terapia process = torrovia.modello.terapia.awake(connection, id_paziente, id_terapia);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
