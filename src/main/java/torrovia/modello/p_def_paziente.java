/*
 * Carries a full paziente record, from identity and contact fields through diabete data, peso,
 * altezza and ob_hba1c to dt_ult_scarico, and delivers it to the paziente process looked up by
 * id_paziente. The id_medico and medico_referente values travel only inside the event and are not
 * passed to awake. Each overload defaults data_evento, sends the event with false and then true,
 * and then calls write_db.
 */
package torrovia.modello;

public class p_def_paziente {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_paziente;
    public String cd_paziente;
    public String cognome;
    public String nome;
    public java.sql.Date dt_nascita;
    /**
     * eta is set by the caller; nothing in this class derives it from dt_nascita.
     */
    public int eta;
    public String sesso;
    public java.sql.Date dt_registrazione;
    public java.sql.Date dt_modifica;
    public String telefono;
    public String cellulare;
    public String indirizzo;
    public String cap;
    public String citta;
    public String provincia;
    public String email;
    public String mod_glucosio;
    public String num_seriale;
    public String nota_personali;
    public String medico_referente;
    public int id_medico;
    public String diabete;
    public java.sql.Date dt_diabete;
    public String trattamento;
    public java.math.BigDecimal ob_hba1c;
    public java.math.BigDecimal peso;
    public java.math.BigDecimal altezza;
    public String nota_clinici;
    public java.sql.Date dt_ult_scarico;

    /**
     * Delegates to another overload with what CSFintoServerSelect.getConnection() returns, so the
     * steps below still apply.
     */
    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.paziente process = torrovia.modello.paziente.awake(session, id_paziente);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.paziente process = torrovia.modello.paziente.awake(connection, id_paziente);
        // The event object itself is passed, so data_evento is already filled in when the first
        // pass receives it.
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
