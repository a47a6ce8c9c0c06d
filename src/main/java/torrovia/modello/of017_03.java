/*
 * Cancels an analisi_paziente: the constructor stores both objects, and Init copies the event id
 * and puts data_evento into dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of017_03 {
    p_canc_analisi_paziente message;
    analisi_paziente target;

    public of017_03 ( p_canc_analisi_paziente msg, analisi_paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.dt_cancel = message.data_evento;
    }
}
