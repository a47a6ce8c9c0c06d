/*
 * Copies a terapia definition message onto a terapia record at construction. It overwrites
 * id_event, insulin type, dose and time, then resets the cancel date.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om006_01  {

  p_def_terapia namemsg ;
  terapia process ;



  public om006_01(p_def_terapia m,terapia proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om006_01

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
    process.tp_insulina = namemsg.tp_insulina;
    process.dose = namemsg.dose;
    process.ora = namemsg.ora;

    // dt_cancel becomes null, so the newly defined therapy is active even if the record passed in
    // had been cancelled earlier.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om006_01
