package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message on a paziente process with the patient's base data, keyed by id_paziente.
 */
public class p_mod_dati_base {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Only a null date is replaced, by the current date.
   */
  public java.sql.Date data_evento;
  public int id_paziente;
  public java.lang.String cd_paziente;
  public java.lang.String cognome;
  public java.lang.String nome;
  public java.sql.Date dt_nascita;
  /**
   * Stored as sent; this code does not derive it from dt_nascita.
   */
  public int eta;
  public java.lang.String sesso;
  public java.sql.Date dt_registrazione;
  public java.sql.Date dt_modifica;
  
  //Costruttore di servizio per usare un default
  public p_mod_dati_base() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads the paziente by id_paziente, then update, sync and write.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.paziente process = torrovia.modello.paziente.awake(session,id_paziente);
    // Update pass, which must precede the sync.
    process.msg(this,false); // x aggiornare lo stato interno
    // Sync pass run on the updated state.
    process.msg(this,true); // x sincronizzare sul db
    // Final persistence after both passes.
    process.write_db();
  }

  /**
   * Connection overload with identical steps.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.paziente process = torrovia.modello.paziente.awake(con,id_paziente);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
