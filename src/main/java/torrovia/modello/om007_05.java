/*
 * Records a user's last access. Construction runs Init, which copies id_event and sets
 * dt_ult_accesso on the cs_juser record to the date returned by CSDate.getDate().
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

import java.sql.Date;


public class om007_05  {

  p_mod_ult_accesso namemsg ;
  cs_juser process ;



  public om007_05(p_mod_ult_accesso m,cs_juser proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om007_05

  // ============================================================================
  //                   << Init >>
  // Inizializza il processo
  // ============================================================================


  public void Init ()
       throws CSJsdEventException {

    // ============================================================================
    // Inizializza il processo
    // ============================================================================

Date dt_ult;

    process.id_event = namemsg.id_event;
    // The access date comes from the clock call, not from the message; only id_event is read from
    // the message, and no other user field changes.
    dt_ult = CSDate.getDate();
    process.dt_ult_accesso = dt_ult ;

  } //---------- end Init

} //---------- end om007_05
