/*
 * Carries only a doctor's note for one doctor–patient pair and sends it to the medico_paziente
 * object found by id_medico and id_paziente. Each sendMsg overload replaces a null data_evento
 * with the current date, calls msg with false and then true, and ends with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_nota
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_medico;
  public int id_paziente;
  public String note_medico;



  /**
   * No-argument form: obtains a connection through CSFintoServerSelect.getConnection() and runs
   * sendMsg(Connection).
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    medico_paziente processo = (medico_paziente) medico_paziente.awake(
        session, id_medico, id_paziente);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    medico_paziente processo = (medico_paziente) medico_paziente.awake(
        con, id_medico, id_paziente);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
