/*
 * Cancels a storico_file record during construction. Init writes id_event and copies the
 * p_can_storico_file message's event date into dt_cancel, leaving dates, times and file type
 * unchanged.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om012_03  {

  p_can_storico_file namemsg ;
  storico_file process ;



  public om012_03(p_can_storico_file m,storico_file proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om012_03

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
    // The cancel date comes from the message, not the clock; a null data_evento leaves the entry
    // without a cancel date.
    process.dt_cancel = namemsg.data_evento;

  } //---------- end Init

} //---------- end om012_03
