/*
 * Applies a t_mod_tabella_log message to an existing tabella_log record during construction. It
 * overwrites the same five descriptive fields as the definition path, plus id_event.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om018_02  {

  t_mod_tabella_log namemsg ;
  tabella_log process ;



  public om018_02(t_mod_tabella_log m,tabella_log proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om018_02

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
    // dt_cancel is not written, so a modification keeps the entry's current cancel state; only the
    // definition path clears it.
    process.campi_intestaz = namemsg.campi_intestaz;

  } //---------- end Init

} //---------- end om018_02
