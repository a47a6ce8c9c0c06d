/*
 * Carries a complete patient record and applies it to the paziente object woken for id_paziente.
 * The record joins the registry, contact, device and clinical fields that p_mod_dati_personali and
 * p_mod_dati_clinici carry separately. Each overload fills a missing data_evento with the current
 * date, calls msg with this event and false, calls msg again with true, and calls write_db after
 * both.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;

public class p_mod_paziente
{
  public String id_event;
  public java.sql.Date data_evento;
  public int id_paziente;
  public String cd_paziente;
  public String cognome;
  public String nome;
  public java.sql.Date dt_nascita;
  public int eta;
  public String sesso;
  public java.sql.Date dt_registrazione;
  public java.sql.Date dt_modifica;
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
  public String medico_referente;
  public String diabete;
  public java.sql.Date dt_diabete;
  public String trattamento;
  public java.math.BigDecimal ob_hba1c;
  public java.math.BigDecimal peso;
  public java.math.BigDecimal altezza;
  public String nota_clinici;



  /**
   * Takes a connection from CSFintoServerSelect.getConnection() and delegates to
   * sendMsg(Connection).
   */
  public void sendMsg() throws CSJsdEventException {
    sendMsg(CSFintoServerSelect.getConnection());
  }

  /**
   * The session and connection variants differ only in the first argument given to paziente.awake;
   * an unset id_paziente is 0 and is passed unchanged.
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
