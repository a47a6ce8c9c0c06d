/*
 * Announces cancellation of a periodo identified by id_periodo and id_paziente. Both send
 * overloads default the event date and wake periodo. They then call msg on it with false and then
 * true, and end with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_canc_periodo)
// Cancellazione di un periodo
//----------------------------------------------------------------------------

public class p_canc_periodo {	/*
	campi chiave
	
	id_periodo: Id periodo
	id_paziente: Id paziente
	*/
	public int	id_periodo;
	public int	id_paziente;

	public p_canc_periodo () {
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
		// awake gets id_paziente first and id_periodo second, the reverse of the field
		// declarations. The Connection overload uses the same order.
		periodo process = periodo.awake(sessione, id_paziente, id_periodo);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		periodo process = periodo.awake(cn, id_paziente, id_periodo);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
