/*
 * Carries a change to a patient's contact and device details and delivers it to the paziente
 * object woken for id_paziente, the same target that p_mod_dati_clinici and p_mod_paziente use.
 * Both working overloads default data_evento to today when it is null, call msg with false and
 * then true, and finish with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_dati_personali
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_paziente;
  public String telefono;
  public String cellulare;
  public String indirizzo;
  public String cap;
  public String citta;
  public String provincia;
  public String email;
  public String mod_glucosio;
  public String num_seriale;
  public String nota_personali;
  public java.sql.Date dt_modifica;



  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  /**
   * Differs from the Connection overload only in passing a CSSession to awake; an id_paziente left
   * unset is 0 and is used as is.
   */
  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    paziente processo = (paziente) paziente.awake(
        session, id_paziente);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }

  public void sendMsg(Connection con) throws CSJsdEventException {
    if (data_evento == null)
      data_evento = CSDate.getDate();
    paziente processo = (paziente) paziente.awake(
        con, id_paziente);
    processo.msg(this, false);
    processo.msg(this, true);
    processo.write_db();
  }


}
