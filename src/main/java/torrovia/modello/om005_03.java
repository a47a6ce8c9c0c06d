/*
 * Cancels a periodo record during construction by writing id_event and setting dt_cancel to the
 * event date carried by the message. Times, description and pre_pasto are left untouched.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om005_03  {

  p_canc_periodo namemsg ;
  periodo process ;



  public om005_03(p_canc_periodo m,periodo proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om005_03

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
    // A non-null data_evento is what gives the record a cancel date; the date is copied from the
    // message rather than taken from the clock.
    process.dt_cancel = namemsg.data_evento;

  } //---------- end Init

} //---------- end om005_03
