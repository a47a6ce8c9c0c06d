/*
 * Reports a new last-used port for the strumento identified by id_strumento, the same target that
 * p_mod_strumento addresses. Whichever overload is used, a null data_evento is set to today. msg
 * then gets this event with false and then with true, and write_db runs after both calls.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_last_port
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_strumento;
  public String ultima_porta;



  /**
   * Delegates to the Connection overload with the connection from
   * CSFintoServerSelect.getConnection().
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    strumento processo = (strumento) strumento.awake(
        session, id_strumento);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    strumento processo = (strumento) strumento.awake(
        con, id_strumento);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
