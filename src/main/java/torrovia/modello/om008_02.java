/*
 * Applies a cs_jprofile modification message to an existing profile record during construction,
 * overwriting id_event, jprof_name and jprof_password with the message's values.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om008_02  {

  p_mod_cs_jprofile namemsg ;
  cs_jprofile process ;



  public om008_02(p_mod_cs_jprofile m,cs_jprofile proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om008_02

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
    // dt_cancel is not written here, so a modification keeps the profile's current cancel state;
    // only the definition path clears it.
    process.jprof_password = namemsg.jprof_password;

  } //---------- end Init

} //---------- end om008_02
