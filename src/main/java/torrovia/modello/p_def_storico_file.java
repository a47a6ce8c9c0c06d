package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a storico_file; sendMsg applies it to the process found by id_storico_file
 * alone.
 */
public class p_def_storico_file {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Null is replaced by the current date in sendMsg; a value set by the caller is left untouched.
   */
  public java.sql.Date data_evento;
  public int id_storico_file;
  public int id_paziente;
  public java.sql.Date dt_import;
  public java.lang.String tp_file;
  public java.sql.Date dt_inizio;
  public java.lang.String ora_inizio;
  public java.sql.Date dt_fine;
  public java.lang.String ora_fine;
  
  //Costruttore di servizio per usare un default
  public p_def_storico_file() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * The key is id_storico_file only; id_paziente is carried in the message but not used for the
   * lookup.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.storico_file process = torrovia.modello.storico_file.awake(session,id_storico_file);
    // In-memory update first; the true pass below relies on this order.
    process.msg(this,false); // x aggiornare lo stato interno
    // Database sync pass, run after the internal update and before write_db.
    process.msg(this,true); // x sincronizzare sul db
    // Persists only after both passes; an exception from an earlier step skips it.
    process.write_db();
  }

  /**
   * Connection variant with the same order of steps; it is the target of the no-argument sendMsg.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.storico_file process = torrovia.modello.storico_file.awake(con,id_storico_file);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
