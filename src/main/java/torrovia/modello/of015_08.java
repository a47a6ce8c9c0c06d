/*
 * Replaces only the note of an accesso, together with its event id, as soon as the constructor
 * calls Init.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_08 {
    p_mod_acc_nota message;
    accesso target;

    public of015_08 ( p_mod_acc_nota msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.nota = message.nota;
    }
}
