/*
 * Carries the field values of a tabella_log event and delivers them. Each sendMsg fills in a
 * missing data_evento with the current date, awakens the tabella_log process for cod_table, checks
 * the state, applies the message and writes the row, in that order. The no-argument form uses
 * CSFintoServerSelect.getConnection().
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

/* Topic Class */
public class t_mod_tabella_log {
   public String id_event;
   public Date data_evento;
   public short cod_table;
   public String descrizione;
   public String nome_tabella;
   public String fl_log;
   public String nome_vista_sel;
   public String campi_intestaz;
	
	public void sendMsg() throws CSJsdEventException {
		sendMsg(CSFintoServerSelect.getConnection());
	}
	
	public void sendMsg(CSSession session) throws CSJsdEventException {
					if (data_evento == null) {data_evento = CSDate.getDate();}
			tabella_log process = tabella_log.awake(session, cod_table);
			// The apply=false call may throw CSJsdEventException, in which case nothing is applied
			// or written.
			process.msg(this, false);
			process.msg(this, true);
			process.write_db();
	}
	
	public void sendMsg(Connection con) throws CSJsdEventException {
					if (data_evento == null) {data_evento = CSDate.getDate();}
			tabella_log process = tabella_log.awake(con, cod_table);
			process.msg(this, false);
			process.msg(this, true);
			process.write_db();
	}
}
