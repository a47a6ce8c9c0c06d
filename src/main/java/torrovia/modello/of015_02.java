/*
 * Overwrites an accesso from a p_mod_accesso with the event id, the access and analysis dates and
 * times, the ids, current and old results and units, fl_modifica, fl_provenienza, evento, ignora,
 * nota and id_periodo. Unlike of015_01 it leaves dose, the meal, hypo, check and bedtime flags,
 * the insulin and carbohydrate fields, and dt_cancel as they were.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_02 {
    p_mod_accesso message;
    accesso target;

    public of015_02 ( p_mod_accesso msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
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
        target.fl_modifica = message.fl_modifica;
        target.fl_provenienza = message.fl_provenienza;
        target.evento = message.evento;
        target.ignora = message.ignora;
        target.nota = message.nota;
        target.id_periodo = message.id_periodo;
    }
}
