/*
 * The constructor stores a p_can_strumento_host message and a strumento_host object, then calls
 * Init. Init copies the message's id_event into the host's id_event and its data_evento into
 * dt_cancel.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.CSJsdEventException;

//----------------------------------------------------------------------------
// (om024_03)
//----------------------------------------------------------------------------

public class om024_03 {

	p_can_strumento_host namemsg;
	strumento_host process;

	public om024_03(p_can_strumento_host msg, strumento_host host_process)
		throws CSJsdEventException {
		namemsg = msg;
		process = host_process;
		Init();
	}

	/**
	 * The fields must be set before this runs. A null message or host throws NullPointerException
	 * here.
	 */
	public void Init()
		throws CSJsdEventException {
		process.id_event = namemsg.id_event;
		process.dt_cancel = namemsg.data_evento;
	}
}
