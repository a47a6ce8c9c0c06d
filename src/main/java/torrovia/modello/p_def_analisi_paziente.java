/*
 * Delivers one id_paziente's own livello_alto, livello_basso and livello_pre_pasto values for an
 * analisi to the analisi_paziente process looked up by both ids. Each overload stamps a null
 * data_evento, passes the event with false then true, and calls write_db.
 */
package torrovia.modello;

public class p_def_analisi_paziente {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_analisi;
    public int id_paziente;
    public java.math.BigDecimal livello_alto;
    public java.math.BigDecimal livello_basso;
    public java.math.BigDecimal livello_pre_pasto;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // awake takes id_paziente first and id_analisi second, the reverse of the field
        // declaration order, so keep this argument order when editing.
        torrovia.modello.analisi_paziente process = torrovia.modello.analisi_paziente.awake(session, id_paziente, id_analisi);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.analisi_paziente process = torrovia.modello.analisi_paziente.awake(connection, id_paziente, id_analisi);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
