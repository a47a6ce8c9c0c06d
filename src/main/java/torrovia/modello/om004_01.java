/*
 * Copies a strumento definition message onto a strumento record. The constructor stores both
 * references and runs Init at once, so the caller's record is already filled when the object
 * exists. Init overwrites ten fields, id_event included, with the message's values and then clears
 * dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om004_01  {

  p_def_strumento namemsg ;
  strumento process ;



  public om004_01(p_def_strumento m,strumento proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om004_01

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
    process.desc_strumento = namemsg.desc_strumento;
    process.fl_attivo = namemsg.fl_attivo;
    process.driver = namemsg.driver;
    process.tel_strumento = namemsg.tel_strumento;
    process.st_piccolo = namemsg.st_piccolo;
    process.st_grande = namemsg.st_grande;
    process.st_extra = namemsg.st_extra;
    process.fl_autocalibrante = namemsg.fl_autocalibrante;
    process.num_tentativi = namemsg.num_tentativi;

    // Setting dt_cancel to null marks the record as not cancelled, even if the record passed in
    // carried an earlier cancel date.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om004_01
