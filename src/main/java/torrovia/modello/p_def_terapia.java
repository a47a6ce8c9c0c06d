package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a terapia, keyed by the pair id_paziente and id_terapia.
 */
public class p_def_terapia {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Null is replaced by the current date; a preset date is preserved.
   */
  public java.sql.Date data_evento;
  public int id_terapia;
  public int id_paziente;
  public java.lang.String tp_insulina;
  /**
   * A BigDecimal, so it may be null, unlike the int id fields, which default to 0.
   */
  public java.math.BigDecimal dose;
  public java.lang.String ora;
  
  //Costruttore di servizio per usare un default
  public p_def_terapia() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Lookup takes id_paziente before id_terapia; keep that argument order.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.terapia process = torrovia.modello.terapia.awake(session,id_paziente,id_terapia);
    // State update first, ahead of the db sync pass.
    process.msg(this,false); // x aggiornare lo stato interno
    // Sync pass that follows the internal update.
    process.msg(this,true); // x sincronizzare sul db
    // Written only after both msg calls return.
    process.write_db();
  }

  /**
   * Connection variant with the same key order and the same steps.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.terapia process = torrovia.modello.terapia.awake(con,id_paziente,id_terapia);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
