/*
 * Changes the string value of one parametro entry, looked up by the text key id_parametro, by
 * handing this event to that entry. A null data_evento is first set to today. msg then runs with
 * false and with true, in that order, before write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_parametro
{
  public String id_event;
  public java.sql.Date data_evento;
  public String id_parametro;
  public String valore_str;



  /**
   * Shares every step with the Connection overload, which it calls with the connection from
   * CSFintoServerSelect.
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    parametro processo = (parametro) parametro.awake(
        session, id_parametro);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    parametro processo = (parametro) parametro.awake(
        con, id_parametro);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
