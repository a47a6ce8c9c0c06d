/*
 * Marks a strumento record as cancelled. Construction runs Init, which writes only id_event and
 * copies the message's event date into dt_cancel, leaving every descriptive field as it was.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om004_03  {

  p_canc_strumento namemsg ;
  strumento process ;



  public om004_03(p_canc_strumento m,strumento proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om004_03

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
    // The cancel date comes from the message, not from the clock; a null data_evento would leave
    // the record without a cancel date.
    process.dt_cancel = namemsg.data_evento;

  } //---------- end Init

} //---------- end om004_03
