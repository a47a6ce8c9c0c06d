/*
 * Carries one p_ric_strumento_paziente event to the strumento_paziente object that awake returns
 * for id_paz_stru. Each sendMsg variant fills a missing data_evento, calls msg with false and then
 * with true on that object, and then write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

public class p_ric_strumento_paziente {

  public java.lang.String id_event;

  public java.sql.Date data_evento;

  public int id_strumento;

  public int id_paziente;

  public int id_paz_stru;

  public java.lang.String num_seriale;

  public java.sql.Date dt_fine;

  public p_ric_strumento_paziente() {
  }

  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null) {
      data_evento = CSDate.getDate();
    }
    
    // Only id_paz_stru picks the target object; the other id fields travel inside the event passed
    // to msg.
    strumento_paziente process = strumento_paziente.awake(session, id_paz_stru);
    process.msg(this, false);
    process.msg(this, true);
    process.write_db();
  }

  /**
   * Same steps as the session overload, using a plain JDBC connection.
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
