package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;

/**
 * Message object for a strumento_paziente, keyed by id_paz_stru only.
 */
public class p_def_strumento_paziente {
  
  //Dichiaro in public i membri del msg.
  
  public java.lang.String id_event;
  /**
   * Defaulted to the current date in sendMsg when null.
   */
  public java.sql.Date data_evento;
  public int id_strumento;
  public int id_paziente;
  /**
   * The only key used by awake; id_strumento and id_paziente are just payload.
   */
  public int id_paz_stru;
  public java.lang.String num_seriale;
  public java.sql.Date dt_inizio;
  public java.sql.Date dt_fine;
  
  //Costruttore di servizio per usare un default
  public p_def_strumento_paziente() {
  }  
  
  
  //Metodi di servizio x l'invio di messaggi
  public void sendMsg() throws CSJsdEventException { sendMsg(CSFintoServerSelect.getConnection());  }
  
  /**
   * Loads by id_paz_stru, applies the message twice, false then true, then persists.
   */
  public void sendMsg(centrosistemi.utility.CSSession session) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.strumento_paziente process = torrovia.modello.strumento_paziente.awake(session,id_paz_stru);
    // In-memory pass first; the order matters for the sync that follows.
    process.msg(this,false); // x aggiornare lo stato interno
    // The sync pass sees the state left by the previous call.
    process.msg(this,true); // x sincronizzare sul db
    // Persists only after both msg passes succeed.
    process.write_db();
  }

  /**
   * Same flow as the session overload, on a given connection; the no-argument sendMsg uses it.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    // Valorizzo la data solo se non è già stata impostata
    if ( data_evento == null ) data_evento = CSDate.getDate();
    // recupero il processo, eseguo msg x aggiornare il valore interno e write_db per renderlo persistente
    torrovia.modello.strumento_paziente process = torrovia.modello.strumento_paziente.awake(con,id_paz_stru);
    process.msg(this,false); // x aggiornare lo stato interno
    process.msg(this,true); // x sincronizzare sul db
    process.write_db();
  }  
  
};
