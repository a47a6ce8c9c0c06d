/*
 * On construction, copies only id_event and num_seriale from a p_mod_strumento_paziente message
 * into the strumento_paziente process; all other process fields keep their values.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of013_04{
  p_mod_strumento_paziente namemsg;
  strumento_paziente process;

public of013_04(p_mod_strumento_paziente messaggio, strumento_paziente processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
    process.num_seriale = namemsg.num_seriale;
    }
  }
