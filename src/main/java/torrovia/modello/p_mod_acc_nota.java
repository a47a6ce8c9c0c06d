package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message on an accesso carrying a nota, keyed by id_accesso.
 */
public class p_mod_acc_nota {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * The current date is applied only when no date was set.
   */
  public java.sql.Date data_evento;
  public int id_accesso;
  public java.lang.String nota;
  
  //Costruttore di servizio per usare un default
  public p_mod_acc_nota() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the accesso and applies the nota in two passes, then persists.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.accesso process = torrovia.modello.accesso.awake(session,id_accesso);
    // First pass updates the in-memory state.
    process.msg(this,false); // x aggiornare lo stato interno
    // Second pass synchronizes on the db, after the first.
    process.msg(this,true); // x sincronizzare sul db
    // Persistence follows both passes.
    process.write_db();
  }

  /**
   * Connection variant with identical steps.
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
