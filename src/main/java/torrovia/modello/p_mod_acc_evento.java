package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message on an accesso carrying only evento and ignora; it is keyed by id_accesso.
 */
public class p_mod_acc_evento {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Filled with the current date by sendMsg when null.
   */
  public java.sql.Date data_evento;
  public int id_accesso;
  public java.lang.String evento;
  public java.lang.String ignora;
  
  //Costruttore di servizio per usare un default
  public p_mod_acc_evento() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Same accesso process as the other acc messages: update, sync, write.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.accesso process = torrovia.modello.accesso.awake(session,id_accesso);
    // Internal update, which must come before the sync pass.
    process.msg(this,false); // x aggiornare lo stato interno
    // Sync pass, run on the updated state.
    process.msg(this,true); // x sincronizzare sul db
    // Written last; it is skipped if an msg call throws.
    process.write_db();
  }

  /**
   * Same steps on a caller-supplied connection.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.accesso process = torrovia.modello.accesso.awake(con,id_accesso);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
