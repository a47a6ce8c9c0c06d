/*
 * Copies a storico_file definition message onto a storico_file record at construction. It
 * overwrites id_event, the patient id, the import date, the file type and the start and end dates
 * and times, then clears dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om012_01  {

  p_def_storico_file namemsg ;
  storico_file process ;



  public om012_01(p_def_storico_file m,storico_file proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om012_01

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
    process.ora_fine = namemsg.ora_fine;

    // Clearing dt_cancel makes the defined entry active even if the record passed in had been
    // cancelled before.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om012_01
