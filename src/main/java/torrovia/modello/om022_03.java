package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


/**
 * Cancels a cs_juser_pwd record: only id_event and dt_cancel are written.
 */
public class om022_03  {

  p_canc_user_pwd namemsg ;
  cs_juser_pwd process ;



  public om022_03(p_canc_user_pwd m,cs_juser_pwd proc)
       throws CSJsdEventException {

    namemsg = m ;
    process = proc ;

    Init () ;

  } //---------- end om022_03

  // ============================================================================
  //                   << Init >>
  // ============================================================================


  public void Init ()
       throws CSJsdEventException {

    process.id_event = namemsg.id_event;
    // The cancel date is the event date carried by the message.
    process.dt_cancel = namemsg.data_evento;

  } //---------- end Init

} //---------- end om022_03
