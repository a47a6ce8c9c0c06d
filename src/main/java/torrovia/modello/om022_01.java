package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


/**
 * Copies a definition message onto a cs_juser_pwd record: the key comes from awake, so only
 * id_event and dt_cancel are written.
 */
public class om022_01  {

  p_def_juser_pwd namemsg ;
  cs_juser_pwd process ;



  public om022_01(p_def_juser_pwd m,cs_juser_pwd proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om022_01

  // ============================================================================
  //                   << Init >>
  // ============================================================================


  public void Init ()
       throws CSJsdEventException {

    process.id_event = namemsg.id_event;
    // A newly defined password always starts uncancelled, clearing any earlier cancel date.
    process.dt_cancel = null ;

  } //---------- end Init

} //---------- end om022_01
