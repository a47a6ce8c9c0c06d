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
     * The message's risultato and fl_modifica are written and then overwritten below, so only
     * risultato_old and the units really come from it.
     */
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.risultato = message.risultato;
        target.risultato_old = message.risultato_old;
        target.unita_misura = message.unita_misura;
        target.unita_misura_old = message.unita_misura_old;
        target.fl_modifica = message.fl_modifica;
        // restore the previous result and clear the modified flag
        target.fl_modifica = "N";
        // Runs after risultato_old is copied, so the result reverts to the old value the message
        // carried; the units keep the message values.
        target.risultato = target.risultato_old;
    }
}
