/*
 * Copies a p_def_cq_paziente message onto a controllo_qualita record at construction. It
 * overwrites id_event, id_paz_stru, check date and time, risposta, strip type, lotto, tp_cq,
 * val_min, val_max, nota, expiry date and unit, then clears dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om023_01  {

  p_def_cq_paziente namemsg ;
  controllo_qualita process ;



  public om023_01(p_def_cq_paziente m,controllo_qualita proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om023_01

  // ============================================================================
  //                   << Init >>
  // Inizializza il processo
  // ============================================================================


  public void Init ()
       throws CSJsdEventException {

    // ============================================================================
    // Inizializza il processo
    // ============================================================================

    process.id_event = namemsg.id_event;
    process.id_paz_stru = namemsg.id_paz_stru;
    process.dt_cq = namemsg.dt_cq;
    process.ora_cq = namemsg.ora_cq;
    process.risposta = namemsg.risposta;
    process.tp_strip = namemsg.tp_strip;
    process.lotto = namemsg.lotto;
    process.tp_cq = namemsg.tp_cq;
    // val_min and val_max are copied as sent; nothing here checks that val_min does not exceed
    // val_max or that risposta lies between them.
    process.val_min = namemsg.val_min;
    process.val_max = namemsg.val_max;
    process.nota = namemsg.nota;
    process.dt_scadenza = namemsg.dt_scadenza;
    process.unita_misura = namemsg.unita_misura;

    // Clearing dt_cancel makes the defined record active even if the object passed in had been
    // cancelled.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om023_01
