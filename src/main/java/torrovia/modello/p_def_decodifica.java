/*
 * Sends one mapping value for a field_name and field_value pair to the decodifica process found by
 * that pair. Every overload fills a null data_evento with CSDate.getDate(), passes the event with
 * false then true, and then calls write_db.
 */
package torrovia.modello;

public class p_def_decodifica {
    public String id_event;
    public java.sql.Date data_evento;
    public String field_name;
    public String field_value;
    public String mapping;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // Both strings form the key, with field_name first; mapping is not part of the lookup and
        // reaches the process only through msg.
        torrovia.modello.decodifica process = torrovia.modello.decodifica.awake(session, field_name, field_value);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.decodifica process = torrovia.modello.decodifica.awake(connection, field_name, field_value);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
