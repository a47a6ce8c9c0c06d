package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a strumento; the process is looked up by id_strumento alone.
 */
public class p_def_strumento {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Filled with the current date by sendMsg only when null.
   */
  public java.sql.Date data_evento;
  public int id_strumento;
  public java.lang.String desc_strumento;
  public java.lang.String fl_attivo;
  public java.lang.String driver;
  public java.lang.String tel_strumento;
  public java.lang.String st_piccolo;
  public java.lang.String st_grande;
  public java.lang.String st_extra;
  public java.lang.String fl_autocalibrante;
  /**
   * Plain int, so when it is not set it is sent as 0 rather than as a missing value.
   */
  public int num_tentativi;
  
  //Costruttore di servizio per usare un default
  public p_def_strumento() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the strumento by id_strumento, applies the message as an internal update and then as a
   * db sync, then writes.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.strumento process = torrovia.modello.strumento.awake(session,id_strumento);
    // First pass without the db flag; it must stay ahead of the synchronizing pass.
    process.msg(this,false); // x aggiornare lo stato interno
    // Second pass with the db flag, run on the state the first pass just updated.
    process.msg(this,true); // x sincronizzare sul db
    // Persistence comes last; it is not reached if either msg call throws.
    process.write_db();
  }

  /**
   * Same steps as the session overload, on a caller-supplied connection.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.strumento process = torrovia.modello.strumento.awake(con,id_strumento);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
