/*
 * Applies an intervallo modification message during construction, overwriting id_event and
 * n_settimane on the existing record.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om021_02  {

  p_mod_intervallo namemsg ;
  intervallo process ;



  public om021_02(p_mod_intervallo m,intervallo proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om021_02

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
    // dt_cancel is not written, so a modification keeps the record's current cancel state; only
    // the definition path clears it.
    process.n_settimane = namemsg.n_settimane;

  } //---------- end Init

} //---------- end om021_02
