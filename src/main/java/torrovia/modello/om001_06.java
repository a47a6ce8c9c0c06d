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
     * Clinical data, leaving ob_hba1c out; to change it use the full modify message.
     */
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.medico_referente = message.medico_referente;
        target.diabete = message.diabete;
        target.dt_diabete = message.dt_diabete;
        target.trattamento = message.trattamento;
        target.peso = message.peso;
        target.altezza = message.altezza;
        target.nota_clinici = message.nota_clinici;
        target.dt_modifica = message.dt_modifica;
    }
}
