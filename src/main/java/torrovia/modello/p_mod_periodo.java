/*
 * Describes a time slot of one patient's day, with start and end times as strings and a pre_pasto
 * value, and forwards it to the periodo object keyed by patient and period. Each sendMsg path
 * defaults a null data_evento to today, then runs msg(false), msg(true) and write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_periodo
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_periodo;
  public int id_paziente;
  public String ora_inizio;
  public String ora_fine;
  public String desc_periodo;
  public String pre_pasto;



  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    // The key order is id_paziente then id_periodo, the reverse of the field order above.
    periodo processo = (periodo) periodo.awake(
        session, id_paziente, id_periodo);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    periodo processo = (periodo) periodo.awake(
        con, id_paziente, id_periodo);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
