/*
 * Changes a user's password. Construction runs Init, which copies id_event and the new password
 * from the message onto the cs_juser record and stamps dt_pwd with the date returned by
 * CSDate.getDate().
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

import java.sql.Date;


public class om007_04  {

  p_mod_pwd namemsg ;
  cs_juser process ;



  public om007_04(p_mod_pwd m,cs_juser proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om007_04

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
    // The password and its date are written together, so dt_pwd records when this change was
    // applied and not any date sent in the message.
    process.user_passwd = namemsg.user_passwd;Date dt_w;
    dt_w = CSDate.getDate();
    process.dt_pwd = dt_w ;

  } //---------- end Init

} //---------- end om007_04
