/*
 * Copies a cancel message onto a lettura_dati: the event id, and data_evento, which becomes the
 * target's dt_cancel, both copied while the constructor runs.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of014_03 {
    p_canc_lettura_dati message;
    lettura_dati target;

    public of014_03 ( p_canc_lettura_dati msg, lettura_dati dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.dt_cancel = message.data_evento;
    }
}
