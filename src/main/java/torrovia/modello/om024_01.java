/*
 * Copies a strumento_host definition message onto a strumento_host record at construction. It
 * overwrites id_event and ultima_porta, then clears dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om024_01  {

  p_def_strumento_host namemsg ;
  strumento_host process ;



  public om024_01(p_def_strumento_host m,strumento_host proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om024_01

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
    process.ultima_porta = namemsg.ultima_porta;

    // Clearing dt_cancel makes the defined host entry active even if the record passed in had been
    // cancelled.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om024_01
