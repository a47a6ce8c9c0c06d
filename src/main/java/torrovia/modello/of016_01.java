/*
 * Fills a cs_juser_prof from a definition message with the event id and stato, and sets dt_cancel
 * to null so that an earlier cancel date is cleared.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of016_01 {
    p_def_juser_prof message;
    cs_juser_prof target;

    public of016_01 ( p_def_juser_prof msg, cs_juser_prof dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.stato = message.stato;
        target.dt_cancel = null;
    }
}
