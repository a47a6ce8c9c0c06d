/*
 * Applies a cs_juser modification message to an existing user record during construction,
 * overwriting id_event, name, description, type and locale.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om007_02  {

  p_mod_cs_juser namemsg ;
  cs_juser process ;



  public om007_02(p_mod_cs_juser m,cs_juser proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om007_02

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
    process.user_name = namemsg.user_name;
    process.user_desc = namemsg.user_desc;
    process.user_type = namemsg.user_type;
    // user_passwd, dt_pwd and dt_cancel are not written, so an edit keeps the current password,
    // its date and the cancel state. Among the shown classes, om007_04 and om007_06 are the ones
    // that write user_passwd on an existing user.
    process.user_locale = namemsg.user_locale;

  } //---------- end Init

} //---------- end om007_02
