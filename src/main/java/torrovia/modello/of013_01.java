/*
 * On construction, copies id_event, id_strumento, id_paziente, num_seriale and dt_fine from a
 * p_def_strumento_paziente message into the strumento_paziente process, and takes dt_inizio from
 * CSDate.getDate() instead of the message.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

public class of013_01{
  p_def_strumento_paziente namemsg;
  strumento_paziente process;

public of013_01(p_def_strumento_paziente messaggio, strumento_paziente processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
    process.id_strumento = namemsg.id_strumento;
    process.id_paziente = namemsg.id_paziente;
    process.num_seriale = namemsg.num_seriale;
    process.dt_fine = namemsg.dt_fine;
    process.dt_inizio = CSDate.getDate();
    }
  }
