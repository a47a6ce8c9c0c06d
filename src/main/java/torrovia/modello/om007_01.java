/*
 * Copies a cs_juser definition message onto a cs_juser record at construction. It overwrites
 * id_event, user name, description, password, type and locale with the message's values, then
 * clears the cancel date.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om007_01  {

  p_def_cs_juser namemsg ;
  cs_juser process ;



  public om007_01(p_def_cs_juser m,cs_juser proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om007_01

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
    // The password is copied exactly as given in the message; this class does not write dt_pwd.
    process.user_passwd = namemsg.user_passwd;
    process.user_type = namemsg.user_type;
    process.user_locale = namemsg.user_locale;

    // A null dt_cancel makes the defined user active even if the record passed in was cancelled
    // before.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om007_01
