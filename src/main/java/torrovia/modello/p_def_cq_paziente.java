/*
 * Carries one controllo_qualita entry, with its risposta, tp_strip, lotto, val_min and val_max
 * range and dt_scadenza, and delivers it to the controllo_qualita process looked up by id_cq
 * alone. id_paz_stru is sent inside the event but not used for the lookup. Every overload defaults
 * data_evento, sends the event twice and writes.
 */
package torrovia.modello;

public class p_def_cq_paziente {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_cq;
    public int id_paz_stru;
    public java.sql.Date dt_cq;
    public String ora_cq;
    public java.math.BigDecimal risposta;
    public short tp_strip;
    public String lotto;
    public String tp_cq;
    public java.math.BigDecimal val_min;
    public java.math.BigDecimal val_max;
    public String nota;
    public java.sql.Date dt_scadenza;
    public String unita_misura;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // If no id_cq was set, the int field is 0 and that is the key passed to awake.
        torrovia.modello.controllo_qualita process = torrovia.modello.controllo_qualita.awake(session, id_cq);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.controllo_qualita process = torrovia.modello.controllo_qualita.awake(connection, id_cq);
        process.msg(this, false);
        process.msg(this, true);
        // write_db runs only after both msg passes return without throwing.
        process.write_db();
    }
}
