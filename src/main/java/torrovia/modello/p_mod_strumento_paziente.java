/*
 * Carries one p_mod_strumento_paziente event to the strumento_paziente object that awake returns
 * for id_paz_stru. Each sendMsg variant fills a missing data_evento, then calls msg with false and
 * then with true on that object, and finally write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

public class p_mod_strumento_paziente {

  public java.lang.String id_event;

  public java.sql.Date data_evento;

  public int id_paz_stru;

  public java.lang.String num_seriale;

  /**
   * Delegates to whichever overload matches the type returned by
   * CSFintoServerSelect.getConnection().
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null) {
      data_evento = CSDate.getDate();
    }
    
    strumento_paziente process = strumento_paziente.awake(session, id_paz_stru);
    process.msg(this, false);
    process.msg(this, true);
    process.write_db();
  }

  /**
   * Same sequence as the session overload; only the argument given to awake differs.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    if (data_evento == null) {
      data_evento = CSDate.getDate();
    }
    
    strumento_paziente process = strumento_paziente.awake(con, id_paz_stru);
    process.msg(this, false);
    process.msg(this, true);
    process.write_db();
  }
}
