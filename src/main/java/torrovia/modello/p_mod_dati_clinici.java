/*
 * Records a change to a patient's clinical data as an event and applies it to the paziente object
 * that paziente.awake returns for id_paziente. Each sendMsg overload stamps data_evento with the
 * current date when it is null. It then passes this event to msg twice, first with false and then
 * with true, and calls write_db last.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_dati_clinici
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_paziente;
  public String medico_referente;
  public String diabete;
  public java.sql.Date dt_diabete;
  public String trattamento;
  public java.math.BigDecimal obb_hba1c;
  public java.math.BigDecimal peso;
  public java.math.BigDecimal altezza;
  public String nota_clinici;
  public java.sql.Date dt_modifica;



  /**
   * Uses the connection from CSFintoServerSelect.getConnection(), so it runs exactly the steps of
   * the Connection overload.
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    // A date set by the caller is kept; only a null one is replaced, before the event reaches the
    // target.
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
