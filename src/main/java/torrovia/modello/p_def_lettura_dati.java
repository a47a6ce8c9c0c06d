/*
 * Sends one lettura record, with id_paz_stru, dt_ricezione, ora_ricezione and fl_confermato, to
 * the lettura_dati process looked up by id_lettura. Each overload stamps a null data_evento with
 * CSDate.getDate(), calls msg with false and then true, and finally calls write_db.
 */
package torrovia.modello;

public class p_def_lettura_dati {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_lettura;
    public int id_paz_stru;
    public java.sql.Date dt_ricezione;
    public String ora_ricezione;
    public String fl_confermato;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // Only id_lettura chooses the process; id_paz_stru is not passed to awake.
        torrovia.modello.lettura_dati process = torrovia.modello.lettura_dati.awake(session, id_lettura);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.lettura_dati process = torrovia.modello.lettura_dati.awake(connection, id_lettura);
        // Because data_evento is filled in before awake, the date is already set when the first
        // msg pass receives the event.
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
