/*
 * Applies a partial change to an accesso: the event id, the result with its unit, fl_modifica,
 * evento, ignora and nota. Unlike of015_04 it leaves risultato_old and unita_misura_old unchanged.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_05 {
    p_mod_parziale_accesso message;
    accesso target;

    public of015_05 ( p_mod_parziale_accesso msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.risultato = message.risultato;
        target.unita_misura = message.unita_misura;
        target.fl_modifica = message.fl_modifica;
        target.evento = message.evento;
        target.ignora = message.ignora;
        target.nota = message.nota;
    }
}
