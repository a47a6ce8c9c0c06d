/*
 * Records a new dt_ult_scarico on a paziente together with the event id during construction, and
 * changes no other field.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om001_07 {
    p_mod_ult_scarico message;
    paziente target;

    public om001_07 ( p_mod_ult_scarico msg, paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.dt_ult_scarico = message.dt_ult_scarico;
    }
}
