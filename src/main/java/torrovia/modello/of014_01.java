/*
 * On construction, copies id_event, id_paz_stru, dt_ricezione, ora_ricezione and fl_confermato
 * from a p_def_lettura_dati message into the lettura_dati process and sets its dt_cancel to null.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

public class of014_01{
  p_def_lettura_dati namemsg;
  lettura_dati process;

public of014_01(p_def_lettura_dati messaggio, lettura_dati processo) throws CSJsdEventException{
  namemsg = messaggio;
  process = processo;
  Init();
}

public void Init() throws CSJsdEventException{
    process.id_event = namemsg.id_event;
    process.id_paz_stru = namemsg.id_paz_stru;
    process.dt_ricezione = namemsg.dt_ricezione;
    process.ora_ricezione = namemsg.ora_ricezione;
    process.fl_confermato = namemsg.fl_confermato;

     process.dt_cancel = null;
    }
  }
