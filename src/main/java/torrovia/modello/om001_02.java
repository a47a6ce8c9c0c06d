/*
 * Overwrites a paziente from a p_mod_paziente with the event id and the fields from cd_paziente
 * through nota_clinici, in the same order as om001_01. The two differ only in what this class
 * leaves alone: dt_ult_scarico and dt_cancel are not assigned, so a stored dt_ult_scarico and a
 * cancel date set by om001_03 survive the change. The constructor runs the copy at once; calling
 * Init later repeats it with the message's current values.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om001_02 {
    p_mod_paziente message;
    paziente target;

    public om001_02 ( p_mod_paziente msg, paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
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
    }
}
