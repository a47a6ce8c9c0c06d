/*
 * Announces cancellation of an intervallo keyed by id_intervallo. Both send overloads share the
 * same steps: set data_evento to CSDate.getDate() when it is null, get the target through
 * intervallo.awake, call msg with this object twice (false first), then call write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_canc_intervallo)
// Cancellazione di un intervallo
//----------------------------------------------------------------------------

public class p_canc_intervallo {	/*
	campi chiave
	
	id_intervallo: Id intervallo
	*/
	public int	id_intervallo;

	public p_canc_intervallo () {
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
		intervallo process = intervallo.awake(sessione, id_intervallo);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	/**
	 * Runs the same sequence as the session form. Only the argument given to awake differs: a JDBC
	 * Connection instead of a CSSession.
	 */
	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		intervallo process = intervallo.awake(cn, id_intervallo);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
