/*
 * Cancels an analisi by copying the event id and writing the message's data_evento into dt_cancel
 * when the constructor calls Init.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om003_03 {
    p_canc_analisi message;
    analisi target;

    public om003_03 ( p_canc_analisi msg, analisi dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.dt_cancel = message.data_evento;
    }
}
