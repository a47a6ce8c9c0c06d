/*
 * Carries the settings of one instrument and applies them to the strumento object woken by
 * id_strumento, the same type p_mod_last_port addresses. The settings include its driver, phone
 * number, three st_ strings, an auto-calibration flag and a retry count. Each sendMsg overload
 * dates the event with today when data_evento is null, then calls msg with false, msg with true
 * and write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_strumento
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_strumento;
  public String desc_strumento;
  public String fl_attivo;
  public String driver;
  public String tel_strumento;
  public String st_piccolo;
  public String st_grande;
  public String st_extra;
  public String fl_autocalibrante;
  public int num_tentativi;



  /**
   * Runs the Connection overload with the connection that CSFintoServerSelect.getConnection()
   * returns.
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    strumento processo = (strumento) strumento.awake(
        session, id_strumento);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    strumento processo = (strumento) strumento.awake(
        con, id_strumento);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
