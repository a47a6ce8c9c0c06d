/*
 * Announces deletion of a link between a user and a profile, keyed by user_id and jprof_id. Each
 * send defaults a null event date and wakes cs_juser_prof with both ids in that order. It then
 * calls msg with false and then with true, and finishes with write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_canc_juser_prof)
// Cancellazione di una relazione tra un utente e un profilo
//----------------------------------------------------------------------------

public class p_canc_juser_prof {	/*
	campi chiave
	
	user_id: user_id
	jprof_id: jprof_id
	*/
	public int	user_id;
	public int	jprof_id;

	public p_canc_juser_prof () {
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
		// The user id is passed before the profile id; an unset id is 0.
		cs_juser_prof process = cs_juser_prof.awake(sessione, user_id, jprof_id);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		cs_juser_prof process = cs_juser_prof.awake(cn, user_id, jprof_id);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
