package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message on an accesso with risultato, unita_misura and fl_modifica, keyed by id_accesso.
 */
public class p_mod_acc_ris_rid {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Stamped with the current date in sendMsg only when null.
   */
  public java.sql.Date data_evento;
  public int id_accesso;
  public java.lang.String unita_misura;
  public java.lang.String risultato;
  public java.lang.String fl_modifica;
  
  //Costruttore di servizio per usare un default
  public p_mod_acc_ris_rid() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the accesso, runs the update then sync passes, then write_db.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.accesso process = torrovia.modello.accesso.awake(session,id_accesso);
    // Update pass; keep it ahead of the sync.
    process.msg(this,false); // x aggiornare lo stato interno
    // Sync pass on the state updated just before.
    process.msg(this,true); // x sincronizzare sul db
    // Stores the result once both passes finish.
    process.write_db();
  }

  /**
   * Connection overload, used by the no-argument sendMsg.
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
