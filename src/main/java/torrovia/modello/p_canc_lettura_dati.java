/*
 * Announces cancellation of a lettura_dati record keyed by id_lettura. The send overloads default
 * the event date and get the target from lettura_dati.awake. They then hand this object to msg
 * twice, false before true, and end with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_canc_lettura_dati)
// Cancellazione di una lettura dati
//----------------------------------------------------------------------------

public class p_canc_lettura_dati {	/*
	campi chiave
	
	id_lettura: Id lettura
	*/
	public int	id_lettura;

	public p_canc_lettura_dati () {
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
		// After the first send data_evento stays filled, so sending this object again carries the
		// same date, not a fresh one.
		if (data_evento ==null) data_evento = CSDate.getDate();
		lettura_dati process = lettura_dati.awake(sessione, id_lettura);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		lettura_dati process = lettura_dati.awake(cn, id_lettura);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
