/*
 * Applies a strumento_host modification message during construction, overwriting id_event and
 * ultima_porta on the existing record.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om024_02  {

  p_mod_strumento_host namemsg ;
  strumento_host process ;



  public om024_02(p_mod_strumento_host m,strumento_host proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om024_02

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
    // dt_cancel is not written, so a modification keeps the record's current cancel state.
    // om004_04 writes a field of the same name, ultima_porta, on strumento records instead.
    process.ultima_porta = namemsg.ultima_porta;

  } //---------- end Init

} //---------- end om024_02
