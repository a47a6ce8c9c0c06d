package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_04 {
    p_mod_risultato message;
    accesso target;

    public of015_04 ( p_mod_risultato msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    /**
     * The new and the old result, their units and fl_modifica all come from the message.
     */
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.risultato = message.risultato;
        target.risultato_old = message.risultato_old;
        target.unita_misura = message.unita_misura;
        target.unita_misura_old = message.unita_misura_old;
        target.fl_modifica = message.fl_modifica;
    }
}
