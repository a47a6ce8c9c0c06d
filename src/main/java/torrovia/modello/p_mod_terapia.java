/*
 * Carries one p_mod_terapia event to the terapia object that awake returns for the pair
 * id_paziente, id_terapia. Each sendMsg variant fills a missing data_evento, then calls msg with
 * false and then with true on that object, and finally write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

public class p_mod_terapia {

  public java.lang.String id_event;

  public java.sql.Date data_evento;

  public int id_terapia;

  public int id_paziente;

  public java.lang.String tp_insulina;

  public java.math.BigDecimal dose;

  public java.lang.String ora;

  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  public void sendMsg(CSSession session) throws CSJsdEventException {
    if (data_evento == null) {
      data_evento = CSDate.getDate();
    }
    
    // The argument order is patient id first, then therapy id, so swapping the fields would select
    // a different row.
    terapia process = terapia.awake(session, id_paziente, id_terapia);
    process.msg(this, false);
    process.msg(this, true);
    process.write_db();
  }

  /**
   * Same steps as the session overload, using a plain JDBC connection.
   */
  public void sendMsg(java.sql.Connection con) throws CSJsdEventException {
    if (data_evento == null) {
      data_evento = CSDate.getDate();
    }
    
    terapia process = terapia.awake(con, id_paziente, id_terapia);
    process.msg(this, false);
    process.msg(this, true);
    process.write_db();
  }
}
