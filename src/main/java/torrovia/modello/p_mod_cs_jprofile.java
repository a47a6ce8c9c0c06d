package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a cs_jprofile, keyed by jprof_id.
 */
public class p_mod_cs_jprofile {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Defaulted to the current date when null.
   */
  public java.sql.Date data_evento;
  public int jprof_id;
  public java.lang.String jprof_name;
  /**
   * Passed to the process unchanged; this class does no processing of it.
   */
  public java.lang.String jprof_password;
  
  //Costruttore di servizio per usare un default
  public p_mod_cs_jprofile() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the profile by jprof_id, applies the update and sync passes, then writes.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.cs_jprofile process = torrovia.modello.cs_jprofile.awake(session,jprof_id);
    // Update pass ahead of the sync.
    process.msg(this,false); // x aggiornare lo stato interno
    // Sync pass on the updated state.
    process.msg(this,true); // x sincronizzare sul db
    // Written last, after both passes.
    process.write_db();
  }

  /**
   * Same steps on a caller-supplied connection.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.cs_jprofile process = torrovia.modello.cs_jprofile.awake(con,jprof_id);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
