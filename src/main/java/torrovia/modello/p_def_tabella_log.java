package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a tabella_log entry, keyed by the short cod_table.
 */
public class p_def_tabella_log {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * sendMsg sets this to the current date only if it is still null.
   */
  public java.sql.Date data_evento;
  /**
   * A short, passed to awake as the lookup key; when not set it is 0.
   */
  public short cod_table;
  public java.lang.String descrizione;
  public java.lang.String nome_tabella;
  public java.lang.String fl_log;
  public java.lang.String nome_vista_sel;
  public java.lang.String campi_intestaz;
  
  //Costruttore di servizio per usare un default
  public p_def_tabella_log() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the process by cod_table, updates state, syncs, then writes.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.tabella_log process = torrovia.modello.tabella_log.awake(session,cod_table);
    // Internal update pass, kept before the db sync.
    process.msg(this,false); // x aggiornare lo stato interno
    // Db sync pass, run on the already-updated state.
    process.msg(this,true); // x sincronizzare sul db
    // Final persistence, reached only if both passes complete.
    process.write_db();
  }

  /**
   * Connection overload with the same steps and key.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.tabella_log process = torrovia.modello.tabella_log.awake(con,cod_table);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
