/*
 * Describes a change to one decodifica entry, which is woken by the pair field_name and
 * field_value, and forwards the change to it. Every sendMsg path fills a null data_evento with the
 * current date. Then msg runs with false and then with true, followed by write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_decodifica
{
  public String id_event;
  public java.sql.Date data_evento;
  public String field_name;
  public String field_value;
  public String mapping;



  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    // Both strings form the lookup key in this order; mapping is not part of it and reaches the
    // target only through msg.
    decodifica processo = (decodifica) decodifica.awake(
        session, field_name, field_value);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    decodifica processo = (decodifica) decodifica.awake(
        con, field_name, field_value);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
