/*
 * Cancels a paziente by copying the event id and putting the message's data_evento into dt_cancel,
 * the field that om001_01 resets to null.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om001_03 {
    p_canc_paziente message;
    paziente target;

    public om001_03 ( p_canc_paziente msg, paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.dt_cancel = message.data_evento;
    }
}
