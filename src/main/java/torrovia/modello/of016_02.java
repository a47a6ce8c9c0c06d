/*
 * Copies only the event id from the message onto a cs_juser_prof, so stato and dt_cancel keep
 * their existing values.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of016_02 {
    p_mod_juser_prof message;
    cs_juser_prof target;

    public of016_02 ( p_mod_juser_prof msg, cs_juser_prof dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
    }
}
