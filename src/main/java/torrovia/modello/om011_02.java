/*
 * Applies a parametro modification message during construction, changing only id_event and
 * valore_str on the existing record.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om011_02  {

  p_mod_parametro namemsg ;
  parametro process ;



  public om011_02(p_mod_parametro m,parametro proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om011_02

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
    // Label, type, length, the decoding fields, field_name and dt_cancel are not written. A
    // modification can therefore alter the value but none of the parameter's definition or its
    // cancel state.
    process.valore_str = namemsg.valore_str;

  } //---------- end Init

} //---------- end om011_02
