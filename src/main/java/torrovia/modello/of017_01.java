/*
 * Defines an analisi_paziente from the message by copying the event id and livello_alto,
 * livello_basso and livello_pre_pasto. It then sets dt_cancel to null, clearing any cancel date
 * that of017_03 stored.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of017_01 {
    p_def_analisi_paziente message;
    analisi_paziente target;

    public of017_01 ( p_def_analisi_paziente msg, analisi_paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.livello_alto = message.livello_alto;
        target.livello_basso = message.livello_basso;
        target.livello_pre_pasto = message.livello_pre_pasto;
        target.dt_cancel = null;
    }
}
