/*
 * Describes a change to the doctor–patient link, including its start and end dates and consent
 * flag, and applies it to the medico_paziente object keyed by id_medico and id_paziente. Before
 * delivery a null data_evento becomes today. The target then receives msg(this, false), msg(this,
 * true) and finally write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_medico_paziente
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_medico;
  public int id_paziente;
  public java.sql.Date dt_fine;
  public java.sql.Date dt_inizio;
  public String fl_consenso;
  public String note_medico;



  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    // The two ids are passed doctor first, patient second; p_mod_nota wakes the same type with the
    // same key order.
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
