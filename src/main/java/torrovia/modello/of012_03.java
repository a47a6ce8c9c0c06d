/*
 * Applied by medico_paziente.msg for p_canc_medico_paziente: the constructor copies id_event and
 * stores the message's data_evento as the process's dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of012_03{
  p_canc_medico_paziente namemsg;
  medico_paziente process;

public of012_03(p_canc_medico_paziente messaggio, medico_paziente processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
      process.dt_cancel = namemsg.data_evento;
  }
}
