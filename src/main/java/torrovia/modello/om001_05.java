/*
 * Updates the contact part of a paziente, from telefono through nota_personali, along with the
 * event id and dt_modifica. The base and clinical fields keep the values that om001_04 and
 * om001_06 set.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om001_05 {
    p_mod_dati_personali message;
    paziente target;

    public om001_05 ( p_mod_dati_personali msg, paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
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
        // dt_modifica is copied from the message like every other field here; this class sets no
        // date of its own.
        target.dt_modifica = message.dt_modifica;
    }
}
