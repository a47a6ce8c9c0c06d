package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message on a controllo_qualita process, keyed by id_cq alone.
 */
public class p_mod_cq_paziente {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Set to the current date by sendMsg only if null.
   */
  public java.sql.Date data_evento;
  public int id_cq;
  /**
   * Payload only; the lookup uses id_cq.
   */
  public int id_paz_stru;
  public java.sql.Date dt_cq;
  public java.lang.String ora_cq;
  public java.math.BigDecimal risposta;
  /**
   * A short that defaults to 0 when not set.
   */
  public short tp_strip;
  public java.lang.String lotto;
  public java.lang.String tp_cq;
  /**
   * Min and max are not checked against each other here.
   */
  public java.math.BigDecimal val_min;
  public java.math.BigDecimal val_max;
  public java.lang.String nota;
  public java.sql.Date dt_scadenza;
  public java.lang.String unita_misura;
  
  //Costruttore di servizio per usare un default
  public p_mod_cq_paziente() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the controllo_qualita by id_cq, then update, sync and write.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.controllo_qualita process = torrovia.modello.controllo_qualita.awake(session,id_cq);
    // In-memory pass first; the order must be kept.
    process.msg(this,false); // x aggiornare lo stato interno
    // Sync pass after the update.
    process.msg(this,true); // x sincronizzare sul db
    // Persists after both passes.
    process.write_db();
  }

  /**
   * Connection overload with the same steps.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.controllo_qualita process = torrovia.modello.controllo_qualita.awake(con,id_cq);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
