/*
 * Sends a partial update of one accesso record, chosen by id_accesso, covering its result, unit,
 * flag, event, ignora and note fields. Each sendMsg variant stamps a null data_evento with today's
 * date. It then calls msg on the woken accesso with false, again with true, and write_db last.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_parziale_accesso
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_accesso;
  public String risultato;
  public String unita_misura;
  public String fl_modifica;
  public String evento;
  public String ignora;
  public String nota;



  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    // p_mod_risultato wakes the same accesso type with the same single id.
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
