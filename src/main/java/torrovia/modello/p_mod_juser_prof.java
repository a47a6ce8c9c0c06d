/*
 * Sends a change to the link between a user and a profile to the cs_juser_prof object keyed by
 * user_id and jprof_id. Each overload sets data_evento to today if none was given, then runs the
 * msg(false), msg(true), write_db sequence on the woken object.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_juser_prof
{
  public String id_event;
  public java.sql.Date data_evento;
  public int user_id;
  public int jprof_id;



  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    // The key order is user_id first, then jprof_id; the cast assumes awake returns a
    // cs_juser_prof, otherwise a ClassCastException is thrown.
    cs_juser_prof processo = (cs_juser_prof) cs_juser_prof.awake(
        session, user_id, jprof_id);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    cs_juser_prof processo = (cs_juser_prof) cs_juser_prof.awake(
        con, user_id, jprof_id);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
