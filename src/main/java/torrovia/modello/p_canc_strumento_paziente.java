/*
 * Announces removal of a patient–instrument link keyed by the single id id_paz_stru. Both send
 * forms default the event date and wake strumento_paziente with that id. They then call msg with
 * false before true, and finish with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_canc_strumento_paziente)
// Cancellazione di una relazione tra paziente e strumento
//----------------------------------------------------------------------------

public class p_canc_strumento_paziente {	
	/*

	id_paz_stru: Id paziente-strumento

*/
	public int	id_paz_stru;

	public p_canc_strumento_paziente() {
		super();
	}
	
	public String id_event;
	public Date data_evento;

	public void sendMsg()
		throws CSJsdEventException {
		// The connection comes from CSFintoServerSelect.getConnection(); the steps are those of
		// the matching overload.
		sendMsg(CSFintoServerSelect.getConnection());
	}

	public void sendMsg(CSSession sessione)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		// Only id_paz_stru reaches awake; this object does not carry separate patient or
		// instrument ids.
		strumento_paziente process = strumento_paziente.awake(sessione, id_paz_stru);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		strumento_paziente process = strumento_paziente.awake(cn, id_paz_stru);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
