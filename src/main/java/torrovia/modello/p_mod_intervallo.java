/*
 * Holds a new week count for the intervallo record identified by id_intervallo and applies it
 * through that record's msg and write_db. A null data_evento becomes today's date first. msg then
 * receives this event with false and afterwards with true, and write_db is called once at the end.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_intervallo
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_intervallo;
  public int n_settimane;



  /**
   * Convenience entry that fetches its own connection from CSFintoServerSelect and delegates to
   * sendMsg(Connection).
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    intervallo processo = (intervallo) intervallo.awake(
        session, id_intervallo);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    intervallo processo = (intervallo) intervallo.awake(
        con, id_intervallo);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
