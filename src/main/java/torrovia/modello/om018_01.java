/*
 * Copies a tabella_log definition message onto a tabella_log record at construction. It overwrites
 * id_event, descrizione, nome_tabella, fl_log, nome_vista_sel and campi_intestaz, then clears
 * dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om018_01  {

  p_def_tabella_log namemsg ;
  tabella_log process ;



  public om018_01(p_def_tabella_log m,tabella_log proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om018_01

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
    process.descrizione = namemsg.descrizione;
    process.nome_tabella = namemsg.nome_tabella;
    process.fl_log = namemsg.fl_log;
    process.nome_vista_sel = namemsg.nome_vista_sel;
    process.campi_intestaz = namemsg.campi_intestaz;

    // A null dt_cancel makes the defined entry active even if the record passed in carried an
    // earlier cancel date.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om018_01
