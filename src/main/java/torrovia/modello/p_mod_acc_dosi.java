package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message on an accesso process, carrying dosi data; it shares the process type with the other
 * p_mod_acc messages.
 */
public class p_mod_acc_dosi {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Set to the current date when null, before the process is loaded.
   */
  public java.sql.Date data_evento;
  public int id_accesso;
  public java.lang.String tp_insulina;
  /**
   * BigDecimal fields may arrive null, unlike the int id_accesso.
   */
  public java.math.BigDecimal dose;
  public java.math.BigDecimal carboidrati;
  public java.lang.String um_carboidrati;
  
  //Costruttore di servizio per usare un default
  public p_mod_acc_dosi() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the accesso by id_accesso, then update, sync and write.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.accesso process = torrovia.modello.accesso.awake(session,id_accesso);
    // In-memory pass first; the true pass depends on it.
    process.msg(this,false); // x aggiornare lo stato interno
    // Db sync after the update.
    process.msg(this,true); // x sincronizzare sul db
    // Persists the accesso once both passes complete.
    process.write_db();
  }

  /**
   * Connection overload; the no-argument sendMsg comes here.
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
