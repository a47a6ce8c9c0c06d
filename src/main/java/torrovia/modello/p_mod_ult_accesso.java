/*
 * Carries one p_mod_ult_accesso event, with user_id and dt_ult_accesso, to the cs_juser object
 * that awake returns for user_id. Each sendMsg variant defaults data_evento, calls msg with false
 * and then with true, and then write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

public class p_mod_ult_accesso {

  public java.lang.String id_event;

  public java.sql.Date data_evento;

  public int user_id;

  public java.sql.Date dt_ult_accesso;

  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null) {
      data_evento = CSDate.getDate();
    }
    
    cs_juser process = cs_juser.awake(session, user_id);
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
    
    cs_juser process = cs_juser.awake(con, user_id);
    process.msg(this, false);
    process.msg(this, true);
    process.write_db();
  }
}
