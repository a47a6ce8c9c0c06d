/*
 * Defines a medico from a p_def_medico by copying, one to one, the event id, user_id, cognome,
 * nome, birth date, cd_fiscale, livello_avviso, and the cellulare and email contacts with their
 * fl_avviso flags. It then sets dt_cancel to null, clearing a date that om002_03 may have stored.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om002_01 {
    p_def_medico message;
    medico target;

    public om002_01 ( p_def_medico msg, medico dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.user_id = message.user_id;
        target.cognome = message.cognome;
        target.nome = message.nome;
        target.dt_nascita = message.dt_nascita;
        target.cd_fiscale = message.cd_fiscale;
        target.livello_avviso = message.livello_avviso;
        target.cellulare = message.cellulare;
        target.fl_avviso_cell = message.fl_avviso_cell;
        target.email = message.email;
        target.fl_avviso_mail = message.fl_avviso_mail;
        target.dt_cancel = null;
    }
}
