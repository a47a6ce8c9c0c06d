/*
 * Applies a strumento modification message to an existing strumento record, writing into the
 * caller's object during construction. It copies the same ten fields as the definition path,
 * id_event first, and leaves dt_cancel and every other field untouched.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om004_02  {

  p_mod_strumento namemsg ;
  strumento process ;



  public om004_02(p_mod_strumento m,strumento proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om004_02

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
    // No dt_cancel assignment follows, so a modification keeps whatever cancel state the record
    // already had: a cancelled record stays cancelled.
    process.num_tentativi = namemsg.num_tentativi;

  } //---------- end Init

} //---------- end om004_02
