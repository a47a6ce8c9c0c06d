package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;


/**
 * Init is empty, so construction only stores the message and the record; no cs_juser_pwd field is
 * written.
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


  } //---------- end Init

} //---------- end om022_01
