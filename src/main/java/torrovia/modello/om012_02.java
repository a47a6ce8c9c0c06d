/*
 * Applies a storico_file modification message to an existing record during construction. It
 * overwrites id_event, id_paziente, dt_import, tp_file and the start and end dates and times with
 * the message's values.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om012_02  {

  p_mod_storico_file namemsg ;
  storico_file process ;



  public om012_02(p_mod_storico_file m,storico_file proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om012_02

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
    process.id_paziente = namemsg.id_paziente;
    process.dt_import = namemsg.dt_import;
    process.tp_file = namemsg.tp_file;
    process.dt_inizio = namemsg.dt_inizio;
    process.ora_inizio = namemsg.ora_inizio;
    process.dt_fine = namemsg.dt_fine;
    // dt_cancel is not written, so a modification keeps the entry's current cancel state; apart
    // from that it copies the same fields as the definition path.
    process.ora_fine = namemsg.ora_fine;

  } //---------- end Init

} //---------- end om012_02
