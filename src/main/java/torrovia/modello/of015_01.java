/*
 * Fills an accesso from a p_def_accesso by copying 31 fields one to one, from id_event through
 * fl_bedtime, reading the message's values at the moment Init runs. The constructor stores both
 * references and calls Init at once, so the target is already filled when construction returns.
 * Calling Init again repeats the copy. The copy ends by setting dt_cancel to null.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_01 {
    p_def_accesso message;
    accesso target;

    public of015_01 ( p_def_accesso msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        // A null msg or dest makes this first field access throw NullPointerException, so the
        // target is left unchanged.
        target.id_event = message.id_event;
        target.dt_accesso = message.dt_accesso;
        target.ora_accesso = message.ora_accesso;
        target.id_lettura = message.id_lettura;
        target.id_analisi = message.id_analisi;
        target.id_paziente = message.id_paziente;
        target.dt_analisi = message.dt_analisi;
        target.ora_analisi = message.ora_analisi;
        target.risultato = message.risultato;
        target.risultato_old = message.risultato_old;
        target.unita_misura = message.unita_misura;
        target.unita_misura_old = message.unita_misura_old;
        target.dose = message.dose;
        target.fl_modifica = message.fl_modifica;
        target.fl_provenienza = message.fl_provenienza;
        target.evento = message.evento;
        target.ignora = message.ignora;
        target.nota = message.nota;
        target.id_periodo = message.id_periodo;
        target.fl_meal = message.fl_meal;
        target.fl_premeal = message.fl_premeal;
        target.fl_postmeal = message.fl_postmeal;
        target.fl_attivita = message.fl_attivita;
        target.meal_level = message.meal_level;
        target.meal_elapsed_time = message.meal_elapsed_time;
        target.fl_hypo = message.fl_hypo;
        target.fl_check = message.fl_check;
        target.tp_insulina = message.tp_insulina;
        target.carboidrati = message.carboidrati;
        target.um_carboidrati = message.um_carboidrati;
        target.fl_bedtime = message.fl_bedtime;
        // Clears any cancel date, such as the one of015_03 sets from data_evento, so a defined
        // record carries no dt_cancel.
        target.dt_cancel = null;
    }
}
