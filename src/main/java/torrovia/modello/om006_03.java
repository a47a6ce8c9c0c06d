/*
 * Cancels a terapia record during construction. Init writes id_event and copies the message's
 * event date into dt_cancel, leaving tp_insulina, dose and ora as they were.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om006_03  {

  p_canc_terapia namemsg ;
  terapia process ;



  public om006_03(p_canc_terapia m,terapia proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om006_03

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
    // The cancel date comes from the message; a null data_evento would leave the record without a
    // cancel date.
    process.dt_cancel = namemsg.data_evento;

  } //---------- end Init

} //---------- end om006_03
