/*
 * On construction, copies id_event and mapping from a p_mod_decodifica message into the decodifica
 * process; other process fields are left as they are.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of009_02{
  p_mod_decodifica namemsg;
  decodifica process;

public of009_02(p_mod_decodifica messaggio, decodifica processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
    process.mapping = namemsg.mapping;
    }
  }
