package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Full accesso message: it holds the fields the narrower p_mod_acc messages carry, plus the old
 * values.
 */
public class p_mod_accesso {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * If null, set to the current date before the process is loaded.
   */
  public java.sql.Date data_evento;
  /**
   * The only lookup key; the id_lettura, id_analisi, id_paziente and id_periodo ints are payload
   * and are 0 when not set.
   */
  public int id_accesso;
  public java.sql.Date dt_accesso;
  public java.lang.String ora_accesso;
  public int id_lettura;
  public int id_analisi;
  public int id_paziente;
  public java.sql.Date dt_analisi;
  public java.lang.String ora_analisi;
  public java.lang.String risultato;
  /**
   * Carried next to risultato; this code uses neither field.
   */
  public java.lang.String risultato_old;
  public java.lang.String unita_misura;
  public java.lang.String unita_misura_old;
  public java.lang.String fl_modifica;
  public java.lang.String fl_provenienza;
  public java.lang.String evento;
  public java.lang.String ignora;
  public java.lang.String nota;
  public int id_periodo;
  
  //Costruttore di servizio per usare un default
  public p_mod_accesso() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the accesso by id_accesso, updates, syncs and writes, in that order.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.accesso process = torrovia.modello.accesso.awake(session,id_accesso);
    // Internal pass first, so the sync sees the new values.
    process.msg(this,false); // x aggiornare lo stato interno
    // Db sync after the internal update.
    process.msg(this,true); // x sincronizzare sul db
    // Final write after both passes.
    process.write_db();
  }

  /**
   * Connection variant with the same key and order.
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
