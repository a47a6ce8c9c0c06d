/*
 * Cancels a cs_juser_prof by copying the event id and the message's data_evento into dt_cancel
 * during construction, leaving stato unchanged.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of016_03 {
    p_canc_juser_prof message;
    cs_juser_prof target;

    public of016_03 ( p_canc_juser_prof msg, cs_juser_prof dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.dt_cancel = message.data_evento;
    }
}
