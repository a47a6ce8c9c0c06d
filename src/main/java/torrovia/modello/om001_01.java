/*
 * Fills a paziente from a p_def_paziente by copying 28 fields one to one, from id_event through
 * dt_ult_scarico, with the target's ob_hba1c taken from the message's ob_hba1c. The constructor
 * stores message and target and calls Init, so the copy is finished when construction returns.
 * Each field is read from the message at that moment. Init ends by setting dt_cancel to null.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om001_01 {
    p_def_paziente message;
    paziente target;

    public om001_01 ( p_def_paziente msg, paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        // Nothing is checked or converted here: null or out-of-range values in the message pass
        // straight through to the target.
        target.id_event = message.id_event;
        target.cd_paziente = message.cd_paziente;
        target.cognome = message.cognome;
        target.nome = message.nome;
        target.dt_nascita = message.dt_nascita;
        target.eta = message.eta;
        target.sesso = message.sesso;
        target.dt_registrazione = message.dt_registrazione;
        target.dt_modifica = message.dt_modifica;
        target.telefono = message.telefono;
        target.cellulare = message.cellulare;
        target.indirizzo = message.indirizzo;
        target.cap = message.cap;
        target.citta = message.citta;
        target.provincia = message.provincia;
        target.email = message.email;
        target.mod_glucosio = message.mod_glucosio;
        target.num_seriale = message.num_seriale;
        target.nota_personali = message.nota_personali;
        target.medico_referente = message.medico_referente;
        target.diabete = message.diabete;
        target.dt_diabete = message.dt_diabete;
        target.trattamento = message.trattamento;
        target.ob_hba1c = message.ob_hba1c;
        target.peso = message.peso;
        target.altezza = message.altezza;
        target.nota_clinici = message.nota_clinici;
        target.dt_ult_scarico = message.dt_ult_scarico;
        target.dt_cancel = null;
    }
}
