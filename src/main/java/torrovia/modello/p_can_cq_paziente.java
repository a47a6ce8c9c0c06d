/*
 * Holds the id of a quality-control check whose cancellation is sent to a controllo_qualita
 * object. Each send overload runs the same steps: it defaults the event date, gets the target from
 * controllo_qualita.awake with id_cq, calls msg with this object first with false and then with
 * true, and finally calls write_db.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.lang.CSDate;
import centrosistemi.utility.CSSession;

import java.sql.Connection;
import java.sql.Date;

//----------------------------------------------------------------------------
// (p_can_cq_paziente)
// Cancellazione di un controllo di qualità
//----------------------------------------------------------------------------

public class p_can_cq_paziente {	
	/*
	campi chiave
	
	id_cq: Id CQ
	*/
	public int	id_cq;

	public p_can_cq_paziente() {
		super();
	}
		
	public String id_event;	
	/**
	 * Only a null date is replaced, with CSDate.getDate(). Once filled it stays set, so sending
	 * the same object again reuses that first date.
	 */
	public Date data_evento;

	public void sendMsg()
		throws CSJsdEventException {
		sendMsg(CSFintoServerSelect.getConnection());
	}

	public void sendMsg(CSSession sessione)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		controllo_qualita process = controllo_qualita.awake(sessione, id_cq);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

	public void sendMsg(Connection cn)
		throws CSJsdEventException {
		if (data_evento ==null) data_evento = CSDate.getDate();
		controllo_qualita process = controllo_qualita.awake(cn, id_cq);
		process.msg(this, false);
		process.msg(this, true);
		process.write_db();
	}

}
