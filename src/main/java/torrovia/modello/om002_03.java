/*
 * Cancels a medico: the Init call in the constructor copies the event id and stores the message's
 * data_evento as dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om002_03 {
    p_canc_medico message;
    medico target;

    public om002_03 ( p_canc_medico msg, medico dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.dt_cancel = message.data_evento;
    }
}
