/*
 * Records a changed result for one accesso, holding both the new and previous values of result and
 * unit, and passes it to the accesso object found by id_accesso. Whichever overload runs, a null
 * data_evento is set to today. msg receives this event with false and then true, and write_db
 * comes last.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_risultato
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_accesso;
  public String risultato;
  public String risultato_old;
  public String unita_misura;
  public String unita_misura_old;
  public String fl_modifica;



  /**
   * Uses CSFintoServerSelect.getConnection() and delegates to sendMsg(Connection).
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    accesso processo = (accesso) accesso.awake(
        session, id_accesso);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    accesso processo = (accesso) accesso.awake(
        con, id_accesso);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
