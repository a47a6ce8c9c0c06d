/*
 * Announces removal of a doctor–patient link keyed by id_medico and id_paziente. Both send
 * overloads default the event date and wake medico_paziente with the doctor id first and the
 * patient id second. They then call msg with false and then true, and finish with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_canc_medico_paziente)
// Cancellazione di una relazione tra medico e paziente
//----------------------------------------------------------------------------

public class p_canc_medico_paziente {	/*
	campi chiave
	
	id_medico: Id medico
	id_paziente: Id paziente
	*/
	public int	id_medico;
	public int	id_paziente;

	public p_canc_medico_paziente () {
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
		// The argument order follows the field order, id_medico then id_paziente. Unset ids reach
		// awake as 0.
		medico_paziente process = medico_paziente.awake(sessione, id_medico, id_paziente);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		// The same as the session variant, but awake is given a JDBC Connection.
		medico_paziente process = medico_paziente.awake(cn, id_medico, id_paziente);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
