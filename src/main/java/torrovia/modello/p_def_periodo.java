package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a periodo: the caller fills the public fields, then sendMsg loads the process
 * and applies the message to it.
 */
public class p_def_periodo {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Left null means sendMsg stamps the current date; a preset value is kept.
   */
  public java.sql.Date data_evento;
  public int id_periodo;
  public int id_paziente;
  public java.lang.String ora_inizio;
  public java.lang.String ora_fine;
  public java.lang.String desc_periodo;
  public java.lang.String pre_pasto;
  
  //Costruttore di servizio per usare un default
  public p_def_periodo() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Sets the date if absent, loads the process by id_paziente and id_periodo, applies the message
   * twice, then persists.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.periodo process = torrovia.modello.periodo.awake(session,id_paziente,id_periodo);
    // The false pass must come first, so in-memory state is updated before the database step.
    process.msg(this,false); // x aggiornare lo stato interno
    // The second pass with true follows the first; swapping them changes which state gets
    // synchronized.
    process.msg(this,true); // x sincronizzare sul db
    // Runs only after both msg calls, so the stored row reflects both passes.
    process.write_db();
  }

  /**
   * Same steps as the session overload, but on a plain connection; the no-argument sendMsg lands
   * here.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.periodo process = torrovia.modello.periodo.awake(con,id_paziente,id_periodo);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
