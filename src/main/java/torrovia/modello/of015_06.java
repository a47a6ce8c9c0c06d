/*
 * Updates only the dose side of an accesso: the event id, insulin type, dose, and carbohydrates
 * with their unit, all copied from the message when the constructor calls Init.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of015_06 {
    p_mod_acc_dosi message;
    accesso target;

    public of015_06 ( p_mod_acc_dosi msg, accesso dest) throws CSJsdEventException {
        message=msg;
        target=dest;
        Init();
    }
    public void Init() throws CSJsdEventException {
        target.id_event = message.id_event;
        target.tp_insulina = message.tp_insulina;
        target.dose = message.dose;
        target.carboidrati = message.carboidrati;
        target.um_carboidrati = message.um_carboidrati;
    }
}
