/*
 * Bundles one accesso record's values, from timing and result data to meal and insulin flags, and
 * delivers them to the accesso process looked up by id_accesso alone. The other ids, such as
 * id_lettura, id_analisi and id_paziente, travel only inside the event and are not passed to
 * awake. Each overload defaults data_evento, sends the event twice and then writes.
 */
package torrovia.modello;

public class p_def_accesso {
    public String id_event;
    public java.sql.Date data_evento;
    /**
     * Primitive fields like this one start at 0 and references at null when left unset, and no
     * sendMsg overload checks them before the lookup.
     */
    public int id_accesso;
    public java.sql.Date dt_accesso;
    public String ora_accesso;
    public int id_lettura;
    public int id_analisi;
    public int id_paziente;
    public java.sql.Date dt_analisi;
    public String ora_analisi;
    public String risultato;
    public String risultato_old;
    public String unita_misura;
    public String unita_misura_old;
    public java.math.BigDecimal dose;
    public String fl_modifica;
    public String fl_provenienza;
    public String evento;
    public String ignora;
    public String nota;
    public int id_periodo;
    public String fl_meal;
    public String fl_premeal;
    public String fl_postmeal;
    public String fl_attivita;
    public short meal_level;
    public short meal_elapsed_time;
    public String fl_hypo;
    public String fl_check;
    public String tp_insulina;
    public java.math.BigDecimal carboidrati;
    public String um_carboidrati;
    public String fl_bedtime;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // If awake or either msg call throws CSJsdEventException, the method exits before write_db
        // is reached.
        torrovia.modello.accesso process = torrovia.modello.accesso.awake(session, id_accesso);
        process.msg(this, false);
        // The true pass always follows the false pass on the same process object, and write_db
        // comes last, after both.
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        torrovia.modello.accesso process = torrovia.modello.accesso.awake(connection, id_accesso);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
