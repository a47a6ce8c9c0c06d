/*
 * Applied by medico_paziente.msg for p_mod_nota: the constructor copies only id_event and
 * note_medico, so the other loaded fields are written back unchanged.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of012_04{
  p_mod_nota namemsg;
  medico_paziente process;

public of012_04(p_mod_nota messaggio, medico_paziente processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
    process.note_medico = namemsg.note_medico;
    }
  }
