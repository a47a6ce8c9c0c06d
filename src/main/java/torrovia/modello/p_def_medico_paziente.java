/*
 * Delivers a link between an id_medico and an id_paziente, with its dt_inizio, dt_fine,
 * fl_consenso and note_medico, to the medico_paziente process looked up by both ids. Each overload
 * stamps a null data_evento, sends the event with false then true, and calls write_db.
 */
package torrovia.modello;

public class p_def_medico_paziente {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_paziente;
    public int id_medico;
    public java.sql.Date dt_inizio;
    public java.sql.Date dt_fine;
    public String fl_consenso;
    public String note_medico;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // awake takes id_medico first and id_paziente second, the opposite of the field order, so
        // keep this argument order when editing.
        torrovia.modello.medico_paziente process = torrovia.modello.medico_paziente.awake(session, id_medico, id_paziente);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.medico_paziente process = torrovia.modello.medico_paziente.awake(connection, id_medico, id_paziente);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
