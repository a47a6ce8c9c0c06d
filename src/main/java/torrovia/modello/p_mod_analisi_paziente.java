package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a per-patient analisi, keyed by id_paziente and id_analisi.
 */
public class p_mod_analisi_paziente {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Null is replaced by the current date in sendMsg.
   */
  public java.sql.Date data_evento;
  public int id_paziente;
  public int id_analisi;
  /**
   * These levels may be null; this code does not validate them.
   */
  public java.math.BigDecimal livello_alto;
  public java.math.BigDecimal livello_basso;
  public java.math.BigDecimal livello_pre_pasto;
  
  //Costruttore di servizio per usare un default
  public p_mod_analisi_paziente() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Lookup argument order is id_paziente then id_analisi; swapping them addresses another record.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.analisi_paziente process = torrovia.modello.analisi_paziente.awake(session,id_paziente,id_analisi);
    // Internal update pass first.
    process.msg(this,false); // x aggiornare lo stato interno
    // Db sync pass second, using the updated state.
    process.msg(this,true); // x sincronizzare sul db
    // Persists after both passes.
    process.write_db();
  }

  /**
   * Connection variant with the same key order.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.analisi_paziente process = torrovia.modello.analisi_paziente.awake(con,id_paziente,id_analisi);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
