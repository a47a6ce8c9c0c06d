/*
 * Copies a parametro definition message onto a parametro record at construction. It overwrites
 * id_event, label, the string value, type, length, the three decoding fields and field_name, then
 * clears dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


public class om011_01  {

  p_def_parametro namemsg ;
  parametro process ;



  public om011_01(p_def_parametro m,parametro proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om011_01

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
    process.label = namemsg.label;
    process.valore_str = namemsg.valore_str;
    process.tipo_parametro = namemsg.tipo_parametro;
    process.lunghezza = namemsg.lunghezza;
    process.tab_decod = namemsg.tab_decod;
    process.key_decod = namemsg.key_decod;
    process.ele_decod = namemsg.ele_decod;
    process.field_name = namemsg.field_name;

    // A null dt_cancel marks the defined parameter active, whatever cancellation the record passed
    // in may have carried.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om011_01
