/*
 * Applied by medico_paziente.msg for p_def_medico_paziente: the constructor copies id_event, both
 * dates, fl_consenso and note_medico into the process and sets dt_cancel to null, so a row defined
 * again loses its earlier cancellation date.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of012_01{
  p_def_medico_paziente namemsg;
  medico_paziente process;

public of012_01(p_def_medico_paziente messaggio, medico_paziente processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
    process.dt_inizio = namemsg.dt_inizio;
    process.dt_fine = namemsg.dt_fine;
    process.fl_consenso = namemsg.fl_consenso;
    process.note_medico = namemsg.note_medico;

     process.dt_cancel = null;
    }
  }
