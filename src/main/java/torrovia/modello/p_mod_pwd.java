/*
 * Sends a new password value and its date for one user to the cs_juser object woken by user_id. A
 * null data_evento becomes today's date. Then msg is called with false and with true on that
 * object, and write_db runs once both have returned.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_pwd
{
  public String id_event;
  public java.sql.Date data_evento;
  public int user_id;
  public String user_passwd;
  public java.sql.Date dt_pwd;



  /**
   * Fetches the connection from CSFintoServerSelect and follows the Connection overload's steps.
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    cs_juser processo = (cs_juser) cs_juser.awake(
        session, user_id);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    cs_juser processo = (cs_juser) cs_juser.awake(
        con, user_id);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
