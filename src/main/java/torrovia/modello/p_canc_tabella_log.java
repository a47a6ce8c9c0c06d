/*
 * Announces cancellation of a tabella_log entry keyed by the short cod_table. Each send defaults a
 * null event date and wakes tabella_log with the code. It then calls msg on it with this object,
 * false then true, and then write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

public class p_canc_tabella_log {	/*
	campi chiave
	
	cod_table: Codice tabella
	*/
	public short	cod_table;

	public p_canc_tabella_log () {
		super();
	}
			
	public String id_event;	
	public Date data_evento;

	public void sendMsg()
		throws CSJsdEventException {
		sendMsg(CSFintoServerSelect.getConnection());
	}

	public void sendMsg(CSSession sessione)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		// cod_table is a short; if it is left unset it is passed to awake as 0.
		tabella_log process = tabella_log.awake(sessione, cod_table);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		tabella_log process = tabella_log.awake(cn, cod_table);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
