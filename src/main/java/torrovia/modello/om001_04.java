/*
 * Updates the base part of a paziente: the event id, cd_paziente, cognome, nome, birth date, eta,
 * sesso, and the registration and change dates. The contact and clinical fields handled by
 * om001_05 and om001_06 are not touched.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om001_04 {
    p_mod_dati_base message;
    paziente target;

    public om001_04 ( p_mod_dati_base msg, paziente dest) throws CSJsdEventException {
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
    }
}
