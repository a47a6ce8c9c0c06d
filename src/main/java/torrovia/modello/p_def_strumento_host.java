package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a strumento_host; the key is the pair id_strumento and host.
 */
public class p_def_strumento_host {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * A null date is replaced by the current date before the process is loaded.
   */
  public java.sql.Date data_evento;
  public int id_strumento;
  /**
   * Part of the lookup key, so changing it addresses a different strumento_host process.
   */
  public java.lang.String host;
  public java.lang.String ultima_porta;
  
  //Costruttore di servizio per usare un default
  public p_def_strumento_host() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Looks the process up by id_strumento and host, then runs the update, sync and write steps.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.strumento_host process = torrovia.modello.strumento_host.awake(session,id_strumento,host);
    // Internal state update; it has to come before the true pass.
    process.msg(this,false); // x aggiornare lo stato interno
    // Db sync pass, run after the internal update.
    process.msg(this,true); // x sincronizzare sul db
    // Write runs last, after both msg passes.
    process.write_db();
  }

  /**
   * Connection variant; its lookup uses the same id_strumento and host key.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.strumento_host process = torrovia.modello.strumento_host.awake(con,id_strumento,host);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
