/*
 * Copies a cs_jprofile definition message onto a cs_jprofile record at construction. It overwrites
 * id_event, jprof_name and jprof_password, then clears the cancel date.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om008_01  {

  p_def_cs_jprofile namemsg ;
  cs_jprofile process ;



  public om008_01(p_def_cs_jprofile m,cs_jprofile proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om008_01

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
    process.jprof_name = namemsg.jprof_name;
    process.jprof_password = namemsg.jprof_password;

    // Clearing dt_cancel makes the defined profile active even if the record passed in had been
    // cancelled.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om008_01
