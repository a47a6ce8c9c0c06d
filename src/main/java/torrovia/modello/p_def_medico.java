/*
 * Carries one medico's details, from name fields and cd_fiscale to contact data, livello_avviso
 * and the fl_avviso flags, and delivers them to the medico process looked up by id_medico. Each
 * overload defaults data_evento, passes the event with false and then true, and calls write_db.
 */
package torrovia.modello;

public class p_def_medico {
    public String id_event;
    public java.sql.Date data_evento;
    public int id_medico;
    public int user_id;
    public String cognome;
    public String nome;
    public java.sql.Date dt_nascita;
    public String cd_fiscale;
    public short livello_avviso;
    public String cellulare;
    public String fl_avviso_cell;
    public String email;
    public String fl_avviso_mail;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // user_id is sent inside the event but plays no part in choosing the process.
        torrovia.modello.medico process = torrovia.modello.medico.awake(session, id_medico);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // If awake throws CSJsdEventException, neither msg pass nor write_db runs.
        torrovia.modello.medico process = torrovia.modello.medico.awake(connection, id_medico);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
