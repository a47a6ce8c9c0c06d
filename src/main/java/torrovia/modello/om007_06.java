/*
 * Resets a user's password. Construction runs Init, which copies id_event and the password from
 * the reset message onto the cs_juser record and clears dt_pwd.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

import java.sql.Date;


public class om007_06  {

  p_reset_pwd namemsg ;
  cs_juser process ;



  public om007_06(p_reset_pwd m,cs_juser proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om007_06

  // ============================================================================
  //                   << Init >>
  // Inizializza il processo
  // ============================================================================


  public void Init ()
       throws CSJsdEventException {

    // ============================================================================
    // Inizializza il processo
    // ============================================================================

Date dt_w;

    process.id_event = namemsg.id_event;
    process.user_passwd = namemsg.user_passwd;
    // dt_pwd is set to null instead of to a date. The password-change class om007_04 stamps the
    // current date instead, so a reset leaves the record without a password date.
    dt_w = null;
    process.dt_pwd = dt_w ;

  } //---------- end Init

} //---------- end om007_06
