/*
 * Carries the editable fields for one doctor and applies them to the medico object woken by
 * id_medico; user_id travels in the event only and is not part of the lookup. Each overload dates
 * the event with today when data_evento is null. It then calls msg with false, msg with true and
 * write_db, in that order.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_medico
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_medico;
  public int user_id;
  public String cognome;
  public String nome;
  public java.sql.Date dt_nascita;
  public String cd_fiscale;
  public short livello_avviso;
  public String cellulare;
  public String fl_avviso_cell;
  public String email;
  public String fl_avviso_mail;



  /**
   * Same steps as sendMsg(Connection), using the connection that
   * CSFintoServerSelect.getConnection() supplies.
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    medico processo = (medico) medico.awake(
        session, id_medico);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    medico processo = (medico) medico.awake(
        con, id_medico);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
