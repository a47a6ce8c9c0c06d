package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a cs_juser, keyed by user_id.
 */
public class p_mod_cs_juser {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * sendMsg fills a null date with the current date.
   */
  public java.sql.Date data_evento;
  public int user_id;
  public java.lang.String user_name;
  public java.lang.String user_desc;
  public java.lang.String user_type;
  public java.lang.String user_locale;
  
  //Costruttore di servizio per usare un default
  public p_mod_cs_juser() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the user by user_id, updates, syncs, then persists.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.cs_juser process = torrovia.modello.cs_juser.awake(session,user_id);
    // First pass updates the internal state.
    process.msg(this,false); // x aggiornare lo stato interno
    // Second pass syncs on the db, after the update.
    process.msg(this,true); // x sincronizzare sul db
    // Persists once both passes complete.
    process.write_db();
  }

  /**
   * Connection variant; the no-argument sendMsg uses it.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.cs_juser process = torrovia.modello.cs_juser.awake(con,user_id);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
