/*
 * Copies a new result and its unit onto an accesso, along with fl_modifica and the event id.
 * Unlike of015_04, the old result and the old unit stay untouched.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_09 {
    p_mod_acc_ris_rid message;
    accesso target;

    public of015_09 ( p_mod_acc_ris_rid msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.unita_misura = message.unita_misura;
        target.risultato = message.risultato;
        target.fl_modifica = message.fl_modifica;
    }
}
