/*
 * Applies a p_mod_cq_paziente message to an existing controllo_qualita record during construction.
 * It overwrites the same twelve data fields as the definition path, plus id_event.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om023_02  {

  p_mod_cq_paziente namemsg ;
  controllo_qualita process ;



  public om023_02(p_mod_cq_paziente m,controllo_qualita proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om023_02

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
    // As in the definition path, val_min and val_max are copied without any check of their order
    // or of where risposta falls.
    process.val_min = namemsg.val_min;
    process.val_max = namemsg.val_max;
    process.nota = namemsg.nota;
    process.dt_scadenza = namemsg.dt_scadenza;
    // dt_cancel is not written, so a modification keeps the record's current cancel state.
    process.unita_misura = namemsg.unita_misura;

  } //---------- end Init

} //---------- end om023_02
