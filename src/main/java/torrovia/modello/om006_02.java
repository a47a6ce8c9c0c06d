/*
 * Applies a terapia modification message to an existing terapia record while the object is built.
 * It overwrites id_event, tp_insulina, dose and ora with the message's values.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om006_02  {

  p_mod_terapia namemsg ;
  terapia process ;



  public om006_02(p_mod_terapia m,terapia proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om006_02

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
    // dt_cancel is not written, so modifying a therapy keeps its current cancelled or active
    // state; all other fields of the record keep their values too.
    process.ora = namemsg.ora;

  } //---------- end Init

} //---------- end om006_02
