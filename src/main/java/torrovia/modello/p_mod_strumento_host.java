/*
 * Sends the last-used port for one instrument on one host to the strumento_host object keyed by
 * id_strumento and host together. Before delivery a null data_evento is replaced by today's date.
 * Then msg gets this event with false, again with true, and write_db is called last.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_strumento_host
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_strumento;
  public String host;
  public String ultima_porta;



  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    // host is passed as the second key value after id_strumento, so the same instrument with a
    // different host string addresses a different key.
    strumento_host processo = (strumento_host) strumento_host.awake(
        session, id_strumento, host);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    strumento_host processo = (strumento_host) strumento_host.awake(
        con, id_strumento, host);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
