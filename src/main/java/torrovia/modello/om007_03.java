/*
 * Cancels a cs_juser record during construction. Init writes id_event and copies the
 * p_canc_cd_juser message's event date into dt_cancel, leaving name, password and the other user
 * fields unchanged.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om007_03  {

  p_canc_cd_juser namemsg ;
  cs_juser process ;



  public om007_03(p_canc_cd_juser m,cs_juser proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om007_03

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
    // The cancel date is the event date from the message, not the clock; a null data_evento leaves
    // the user without a cancel date.
    process.dt_cancel = namemsg.data_evento;

  } //---------- end Init

} //---------- end om007_03
