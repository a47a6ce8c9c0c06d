/*
 * Copies an intervallo definition message onto an intervallo record at construction. It overwrites
 * id_event and n_settimane, then clears dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om021_01  {

  p_def_intervallo namemsg ;
  intervallo process ;



  public om021_01(p_def_intervallo m,intervallo proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om021_01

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
    process.n_settimane = namemsg.n_settimane;

    // Clearing dt_cancel makes the defined interval active even if the record passed in had been
    // cancelled, while n_settimane is taken exactly as sent.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om021_01
