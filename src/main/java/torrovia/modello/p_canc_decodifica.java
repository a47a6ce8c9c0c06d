/*
 * Announces removal of a decodifica entry keyed by field_name and field_value. Each send overload
 * defaults the event date and wakes decodifica with both strings. It then calls msg on the target
 * with false and then true, and finishes with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_canc_decodifica)
// Cancellazione di una decodifica
//----------------------------------------------------------------------------

public class p_canc_decodifica {	/*
	campi chiave
	
	field_name: field_name
	field_value: field_value
	*/
	public String	field_name;
	/**
	 * Both keys are Strings, so a field left unset reaches awake as null.
	 */
	public String	field_value;

	public p_canc_decodifica () {
		super();
	}
			
	/**
	 * This is never assigned here and is carried to msg as the caller left it.
	 */
	public String id_event;	
	public Date data_evento;

	public void sendMsg()
		throws CSJsdEventException {
		sendMsg(CSFintoServerSelect.getConnection());
	}

	public void sendMsg(CSSession sessione)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		decodifica process = decodifica.awake(sessione, field_name, field_value);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		decodifica process = decodifica.awake(cn, field_name, field_value);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
