/*
 * Cancels a controllo_qualita record during construction. Init writes id_event and copies the
 * p_can_cq_paziente message's event date into dt_cancel, leaving results, lot and limits
 * unchanged.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om023_03  {

  p_can_cq_paziente namemsg ;
  controllo_qualita process ;



  public om023_03(p_can_cq_paziente m,controllo_qualita proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om023_03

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
    // The cancel date is the message's data_evento, not the clock; a null value leaves the record
    // without a cancel date.
    process.dt_cancel = namemsg.data_evento;

  } //---------- end Init

} //---------- end om023_03
