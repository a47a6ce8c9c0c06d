/*
 * Applies a periodo modification message to an existing periodo record as soon as the object is
 * built. It overwrites id_event, ora_inizio, ora_fine, desc_periodo and pre_pasto with the
 * message's values.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om005_02  {

  p_mod_periodo namemsg ;
  periodo process ;



  public om005_02(p_mod_periodo m,periodo proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om005_02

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
    process.ora_inizio = namemsg.ora_inizio;
    process.ora_fine = namemsg.ora_fine;
    process.desc_periodo = namemsg.desc_periodo;
    // Unlike the definition path, dt_cancel is not written here, so the record's cancelled or
    // active state carries over unchanged.
    process.pre_pasto = namemsg.pre_pasto;

  } //---------- end Init

} //---------- end om005_02
