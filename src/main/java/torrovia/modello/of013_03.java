/*
 * On construction, copies id_event from a p_canc_strumento_paziente message into the
 * strumento_paziente process and sets its dt_cancel to the message's data_evento.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of013_03{
  p_canc_strumento_paziente namemsg;
  strumento_paziente process;

public of013_03(p_canc_strumento_paziente messaggio, strumento_paziente processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
      process.dt_cancel = namemsg.data_evento;
  }
}
