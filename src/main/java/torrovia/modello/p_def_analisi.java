/*
 * Carries the definition values of one analisi, such as sigla, unita_misura, decimale and its
 * three livello values, and sends them to the analisi process keyed by id_analisi. Every overload
 * sets data_evento to CSDate.getDate() when it is null, calls msg with false and then true, and
 * then calls write_db.
 */
package torrovia.modello;

public class p_def_analisi {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_analisi;
    public String sigla;
    public String descrizione;
    public String tipo_risultato;
    public String unita_misura;
    public int decimale;
    public java.math.BigDecimal livello_basso;
    public java.math.BigDecimal livello_alto;
    public String fl_mod_consentita;
    public String osservazioni;
    public java.math.BigDecimal livello_pre_pasto;
    public String amd;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    /**
     * Same steps as the Connection overload below, except that awake receives the session instead
     * of a connection.
     */
    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.analisi process = torrovia.modello.analisi.awake(session, id_analisi);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        // A date set by the caller is kept; only a null one is replaced.
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.analisi process = torrovia.modello.analisi.awake(connection, id_analisi);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
