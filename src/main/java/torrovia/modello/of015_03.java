/*
 * Marks an accesso as cancelled by copying the event id and the message's data_evento into
 * dt_cancel when the constructor runs Init.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_03 {
    p_canc_accesso message;
    accesso target;

    public of015_03 ( p_canc_accesso msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.dt_cancel = message.data_evento;
    }
}
