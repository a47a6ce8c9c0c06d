package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for an analisi, keyed by id_analisi.
 */
public class p_mod_analisi {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * sendMsg replaces a null date with the current date.
   */
  public java.sql.Date data_evento;
  public int id_analisi;
  public java.lang.String sigla;
  public java.lang.String descrizione;
  public java.lang.String tipo_risultato;
  public java.lang.String unita_misura;
  /**
   * Plain int, so an unset value goes out as 0.
   */
  public int decimale;
  /**
   * The BigDecimal levels may be null; this code does nothing to reconcile them.
   */
  public java.math.BigDecimal livello_alto;
  public java.math.BigDecimal livello_basso;
  public java.lang.String fl_mod_consentita;
  public java.lang.String osservazioni;
  public java.math.BigDecimal livello_pre_pasto;
  public java.lang.String amd;
  
  //Costruttore di servizio per usare un default
  public p_mod_analisi() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the analisi, applies update and sync passes, then persists.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.analisi process = torrovia.modello.analisi.awake(session,id_analisi);
    // Update pass, which has to precede the sync.
    process.msg(this,false); // x aggiornare lo stato interno
    // Sync pass on the updated state.
    process.msg(this,true); // x sincronizzare sul db
    // Written only when both msg calls succeed.
    process.write_db();
  }

  /**
   * Same flow on a given connection.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.analisi process = torrovia.modello.analisi.awake(con,id_analisi);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
