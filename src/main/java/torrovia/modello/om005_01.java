/*
 * Copies a periodo definition message onto a periodo record when constructed. It overwrites
 * id_event, the start and end times, the description and pre_pasto with the message's values, then
 * clears the cancel date.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om005_01  {

  p_def_periodo namemsg ;
  periodo process ;



  public om005_01(p_def_periodo m,periodo proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om005_01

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
    process.pre_pasto = namemsg.pre_pasto;

    // Clearing dt_cancel makes a redefined period count as active again, even if the record passed
    // in had been cancelled before.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om005_01
