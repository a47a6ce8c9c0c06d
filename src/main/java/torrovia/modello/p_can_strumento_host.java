/*
 * Announces removal of an instrument host, keyed by id_strumento together with host. Each send
 * defaults the event date, gets the strumento_host target from awake with both keys, passes this
 * object to msg with false and then true, and calls write_db. om024_03 also reads id_event and
 * data_evento from this kind of message.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_can_strumento_host)
// Cancellazione dell'host strumento
//----------------------------------------------------------------------------

public class p_can_strumento_host {	/*
	campi chiave
	
	id_strumento: id_strumento
	host: host
	*/
	public int	id_strumento;
	/**
	 * A host left unset is null and goes to awake as null; an unset id_strumento goes as 0.
	 */
	public String	host;

	public p_can_strumento_host () {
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
		strumento_host process = strumento_host.awake(sessione, id_strumento, host);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		strumento_host process = strumento_host.awake(cn, id_strumento, host);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
