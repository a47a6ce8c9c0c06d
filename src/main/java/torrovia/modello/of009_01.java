/*
 * On construction, copies id_event and mapping from a p_def_decodifica message into the decodifica
 * process and sets its dt_cancel to null.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of009_01{
  p_def_decodifica namemsg;
  decodifica process;

public of009_01(p_def_decodifica messaggio, decodifica processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
    process.mapping = namemsg.mapping;

     process.dt_cancel = null;
    }
  }
