/*
 * Carries the jprof_id key of a profile and delivers this object to the cs_jprofile target
 * returned by awake. Either send overload first fills in a null event date. It then calls msg
 * twice, false then true, and calls write_db last.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_canc_cs_jprofile)
// Invia se stesso come notifica
//----------------------------------------------------------------------------

public class p_canc_cs_jprofile {	/*
	campi chiave
	
	int jprof_id: id
	*/
	public int	jprof_id;

	public p_canc_cs_jprofile () {
		super();
	}
			
	public String id_event;	
	/**
	 * CSDate.getDate() is used only when this is null, so a date set before sending is kept as
	 * given.
	 */
	public Date data_evento;

	public void sendMsg()
		throws CSJsdEventException {
		sendMsg(CSFintoServerSelect.getConnection());
	}

	public void sendMsg(CSSession sessione)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		cs_jprofile process = cs_jprofile.awake(sessione, jprof_id);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		cs_jprofile process = cs_jprofile.awake(cn, jprof_id);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
