/*
 * Announces the cancellation of a storico_file record identified by id_storico_file. Both send
 * overloads default the event date and get the storico_file target from awake using the key. They
 * then hand this object to msg twice, false then true, and end with write_db, through either a
 * session or a plain JDBC connection.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_can_storico_file)
// Cancellazione di un record di storico_file
//----------------------------------------------------------------------------

public class p_can_storico_file {	/*
	campi chiave
	
	id_storico_file: Id storico file
	*/
	public int	id_storico_file;

	public p_can_storico_file () {
		super();
	}
			
	public String id_event;	
	public Date data_evento;

	/**
	 * With no argument, the connection comes from CSFintoServerSelect.getConnection() and the call
	 * goes to the matching overload, so the steps stay the same.
	 */
	public void sendMsg()
		throws CSJsdEventException {
		sendMsg(CSFintoServerSelect.getConnection());
	}

	public void sendMsg(CSSession sessione)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		storico_file process = storico_file.awake(sessione, id_storico_file);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		storico_file process = storico_file.awake(cn, id_storico_file);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
