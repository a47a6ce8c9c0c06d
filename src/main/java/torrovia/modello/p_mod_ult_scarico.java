/*
 * Carries one p_mod_ult_scarico event to the paziente object that awake returns for id_paziente.
 * Each sendMsg variant fills a missing data_evento, calls msg with false and then with true on
 * that object, and then persists it with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

public class p_mod_ult_scarico {

  public java.lang.String id_event;

  public java.sql.Date data_evento;

  public int id_paziente;

  public java.sql.Date dt_ult_scarico;

  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null) {
      data_evento = CSDate.getDate();
    }
    
    paziente process = paziente.awake(session, id_paziente);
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
    
    paziente process = paziente.awake(con, id_paziente);
    process.msg(this, false);
    process.msg(this, true);
    process.write_db();
  }
}
