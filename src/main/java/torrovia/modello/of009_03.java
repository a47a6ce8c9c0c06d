/*
 * On construction, copies id_event from a p_canc_decodifica message into the decodifica process
 * and sets its dt_cancel to the message's data_evento.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of009_03{
  p_canc_decodifica namemsg;
  decodifica process;

public of009_03(p_canc_decodifica messaggio, decodifica processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
      process.dt_cancel = namemsg.data_evento;
  }
}
