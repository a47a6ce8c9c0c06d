/*
 * Defines an analisi from a p_def_analisi by copying the event id, sigla, descrizione,
 * tipo_risultato, unita_misura, decimale, livello_basso, livello_alto, fl_mod_consentita,
 * osservazioni, livello_pre_pasto and amd, then setting dt_cancel to null. No check ties
 * livello_basso to livello_alto, so whatever the message holds is stored.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om003_01 {
    p_def_analisi message;
    analisi target;

    public om003_01 ( p_def_analisi msg, analisi dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.sigla = message.sigla;
        target.descrizione = message.descrizione;
        target.tipo_risultato = message.tipo_risultato;
        target.unita_misura = message.unita_misura;
        target.decimale = message.decimale;
        target.livello_basso = message.livello_basso;
        target.livello_alto = message.livello_alto;
        target.fl_mod_consentita = message.fl_mod_consentita;
        target.osservazioni = message.osservazioni;
        target.livello_pre_pasto = message.livello_pre_pasto;
        target.amd = message.amd;
        target.dt_cancel = null;
    }
}
