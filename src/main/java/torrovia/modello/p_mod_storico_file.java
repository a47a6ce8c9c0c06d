/*
 * Describes one file-import history entry for a patient and applies it to the storico_file object
 * keyed by id_storico_file alone. The entry holds an import date, a file type, and start and end
 * dates each paired with a time string. id_paziente travels only inside the event. Each overload
 * sets a null data_evento to today, then calls msg(false), msg(true) and write_db in turn.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_storico_file
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_storico_file;
  public int id_paziente;
  public java.sql.Date dt_import;
  public String tp_file;
  public java.sql.Date dt_inizio;
  public String ora_inizio;
  public java.sql.Date dt_fine;
  public String ora_fine;



  /**
   * Delegates to the Connection overload using the connection from CSFintoServerSelect.
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    storico_file processo = (storico_file) storico_file.awake(
        session, id_storico_file);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    storico_file processo = (storico_file) storico_file.awake(
        con, id_storico_file);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
