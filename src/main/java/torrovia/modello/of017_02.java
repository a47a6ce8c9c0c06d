/*
 * Updates an analisi_paziente with the event id and the three livello fields from the message.
 * Unlike of017_01 it does not touch dt_cancel, so a cancel date set earlier survives the update.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of017_02 {
    p_mod_analisi_paziente message;
    analisi_paziente target;

    public of017_02 ( p_mod_analisi_paziente msg, analisi_paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.livello_alto = message.livello_alto;
        target.livello_basso = message.livello_basso;
        target.livello_pre_pasto = message.livello_pre_pasto;
    }
}
