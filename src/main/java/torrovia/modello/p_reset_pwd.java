/*
 * Carries one p_reset_pwd event, with user_passwd and dt_pwd, to the cs_juser object that awake
 * returns for user_id. Each sendMsg variant defaults data_evento, calls msg with false and then
 * with true, and finally write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

public class p_reset_pwd {

  public java.lang.String id_event;

  public int user_id;

  public java.sql.Date data_evento;

  public java.lang.String user_passwd;

  public java.sql.Date dt_pwd;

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
