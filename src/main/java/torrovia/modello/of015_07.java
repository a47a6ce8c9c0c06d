/*
 * Copies the event id, evento and ignora from the message onto an accesso and leaves every other
 * target field as it was.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_07 {
    p_mod_acc_evento message;
    accesso target;

    public of015_07 ( p_mod_acc_evento msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.evento = message.evento;
        target.ignora = message.ignora;
    }
}
