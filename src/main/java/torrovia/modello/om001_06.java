/*
 * Updates the clinical part of a paziente, from medico_referente through nota_clinici, along with
 * the event id and dt_modifica. The base and contact fields stay as they were.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class om001_06 {
    p_mod_dati_clinici message;
    paziente target;

    public om001_06 ( p_mod_dati_clinici msg, paziente dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    /**
     * Clinical data; the HbA1c target comes from the message's obb_hba1c.
     */
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.medico_referente = message.medico_referente;
        target.diabete = message.diabete;
        target.dt_diabete = message.dt_diabete;
        target.trattamento = message.trattamento;
        target.ob_hba1c = message.obb_hba1c;
        target.peso = message.peso;
        target.altezza = message.altezza;
        target.nota_clinici = message.nota_clinici;
        // om001_04 and om001_05 also write dt_modifica, so whichever of these mappers runs last
        // decides the stored change date.
        target.dt_modifica = message.dt_modifica;
    }
}
