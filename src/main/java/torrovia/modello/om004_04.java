/*
 * Updates only the last-port value and id_event of a strumento record from a modification message,
 * during construction.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om004_04  {

  p_mod_last_port namemsg ;
  strumento process ;



  public om004_04(p_mod_last_port m,strumento proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om004_04

  // ============================================================================
  //                   << Init >>
  // Inizializza il processo
  // ============================================================================


  public void Init ()
       throws CSJsdEventException {

    // ============================================================================
    // Inizializza il processo
    // ============================================================================

    strumento p_wrk = null ;


    process.id_event = namemsg.id_event;
    // p_wrk refers to the very same object as process, so writing ultima_porta through it changes
    // the caller's record directly. No other field, dt_cancel included, is touched, and Init may
    // be called again to rewrite the same two values.
    p_wrk = (strumento) process ;
    p_wrk.ultima_porta = namemsg.ultima_porta;

  } //---------- end Init

} //---------- end om004_04
