package torrovia.modello;

import centrosistemi.db.DBUtils;
import centrosistemi.db.client.CSDbProvider;
import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.generatore.utility.CSModelProcess;
import centrosistemi.lang.CSString;
import centrosistemi.log.CSLog;
import centrosistemi.log.Log;
import centrosistemi.utility.CSSession;
import centrosistemi.utility.CSUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

public class cs_jprofile extends CSModelProcess{

	Connection con = null;
	CSSession session = null;

	//per la insert
	PreparedStatement singleSelect=null,singleInsert=null;
	PreparedStatement cursorUpdate;
	static ResultSet srs;
	static CSModelProcess current;
	Statement cursorSelect;

	//per la update
	PreparedStatement updateSelect;
	ResultSet updateSelect_rs;
	
	//per il logging
	boolean key_null=false;
	String values_key_null="";

	//variabili che contengono lo stato precedente
	String _prev_id_event;
	short _prev_stato;
	int _prev_jprof_id;
	String _prev_jprof_name;
	String _prev_jprof_password;
	Date _prev_dt_cancel;

	String msgName;

	//dati della tabella
	String id_event;
	short stato=-1;
	int jprof_id;
	String jprof_name;
	String jprof_password;
	Date dt_cancel;

	int keyJprofId;

	static Hashtable hash_stati_ammissibili = new Hashtable();
	static Vector nd_stati_ammissibili;	
	static Hashtable nomi_stati = new Hashtable();

	// Inizializzazione degli stati.
	static 		{
			setState();
		}

	public cs_jprofile(CSSession session) {
		this.session = session;
		this.con = this.session.getConnection();
	}
			
	public cs_jprofile(Connection con) {
		this.con = con;
	}
			
	public static cs_jprofile awake(CSSession session,int keyValue) {
		cs_jprofile process = new cs_jprofile(session);
		process.init(keyValue);
		return process;
	}

	public static cs_jprofile awake(Connection connection,int keyValue) {
		cs_jprofile process = new cs_jprofile(connection);
		process.init(keyValue);
		return process;
	}

	public void close() {
			try{
				// Chiusura degli statement preparati.
				if (singleSelect != null) 
					singleSelect.close();
				if (singleInsert != null) 
					singleInsert.close();
				if (cursorUpdate != null) 
					cursorUpdate.close();
				if (updateSelect != null) 
					updateSelect.close();
						}
			catch (SQLException e) {
				Log.debug("errore nella chiusura del cursore " + e);
							}
						}

	public static void closeCursor() {
		if (current != null){
			// current is cleared before the close, so a failing close does not leave the shared
			// cursor marked as open.
			current = null;
						try{
							srs.close();
							}
						catch (SQLException ex) {
							CSFintoServerSelect.checkSQLException(ex);
							}
						}
					}

	public boolean equalKey() {
		// This compares the working key with the key read from the loaded row.
		if (jprof_id != keyJprofId){
			return false;
						}
		return true;
					}

	public void getData(ResultSet rs) throws SQLException {
		// chiave
		jprof_id=_prev_jprof_id=keyJprofId;

		// data
		id_event=_prev_id_event=rs.getString("id_event");
		stato=_prev_stato=rs.getShort("stato");
		jprof_name=_prev_jprof_name=rs.getString("jprof_name");
		jprof_password=_prev_jprof_password=rs.getString("jprof_password");
		dt_cancel=_prev_dt_cancel=rs.getDate("dt_cancel");
		}

	public void getKey(ResultSet rs) throws SQLException {
		keyJprofId=rs.getInt("jprof_id");
		}

	public void init(int keyValue) {
		// impostazione a null degli statement
		singleSelect=null;
		cursorUpdate=null;
		singleInsert=null;

		//creazione dello statement per il select
		try {
			String q = "SELECT * "
				+ "FROM t_jprofile "
				+ "WHERE jprof_id = ? ";

			singleSelect = con.prepareStatement(q);

							}
		catch (SQLException ex){
			CSFintoServerSelect.checkSQLException(ex);
							}


		// Dopo aver preparato lo statement relativo alla select, viene
		// eseguito il select(), utilizzando lo stesso statement.
		// Se il record non e' stato trovato, l'oggetto viene marcato
		// come nuovo ("inserted_flag=true").
		// Se e' stato trovato il record, questo implica che il cslass
		// non e' nuovo, in quanto esiste gia' il record corrispondente
		// della t_jprofile. Viene quindi impostata la variabile di stato
		// "update=true" ovvero: il cslass e' appena stato visto.

		try {
			// A key of 0 is still looked up. It is also recorded in values_key_null, which is
			// appended to, so repeated init calls keep adding to it.
			jprof_id=keyValue;

			// Impostazione del messaggio di errore per il case (keyValue==0).

			if (keyValue==0){
				key_null=true;
				values_key_null+=jprof_id + " ";
								}

			// Impostazione della chiave di ricerca (nello statement
			// singleSelect).
			setSelectKey(singleSelect);

			// Esecuzione vera e propria della select (con la chiave
			// ora reimpostata):
			ResultSet rs = singleSelect.executeQuery();

			// Impostazione del flag "insert":
			if (!rs.next()){
				// No row means the next write_db inserts. A found row sets updated_flag instead,
				// and the two are never both set here.
				inserted_flag=true;
				}
			else {
				// getKey: impostazione della chiave (reimpostata ma
				// relativa al record caricato in rs)
				// getData: impostazione dei dati (come da rs)
				// Impostazione del flag "update":
				getKey(rs);
				getData(rs);
				updated_flag=true;
				}
						CSUtility.close(rs,null);
						}
		catch (SQLException ex) {
			close();
			CSFintoServerSelect.checkSQLException(ex);
						}
		catch (Exception ex) {
			Log.error(ex);
						}
		}

	public void msg(p_canc_cs_jprofile message,boolean apply) throws CSJsdEventException {
		// se e' stato prenotato, esegui la sua esecuzione
		// con le opportune firme
		if (apply){
			// The state changes only after the om008_03 constructor returns. If it throws, stato
			// keeps its old value.
			new om008_03(message,this);
			stato=3;
			msgName="p_canc_cs_jprofile";
					}
		else {
			// se non e' stato prenotato controlla l'ammissibilita'
			// del messaggio
			if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_canc_cs_jprofile"))){
				// Code 1 is an existing record in a state this message does not accept. Code 2 is
				// a key with no record. A zero key always gives 0.
				int error_code=0;
				if (stato > 0 && updated_flag){
					error_code=1;
							}
				if (stato == -1 && inserted_flag){
					error_code=2;
							}
				if (key_null){
					error_code=0;
							}
				Log.debug("Violazione di pertinenza di stato in cs_jprofile (p_canc_cs_jprofile) : stato="+stato);
				close();
				// nomi_stati has no entry for -1, so a missing record passes a null state name.
				throw new CSJsdEventException("p_canc_cs_jprofile","cs_jprofile",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
							}
					}
		}

	public void msg(p_def_cs_jprofile message,boolean apply) throws CSJsdEventException {
		// se e' stato prenotato, esegui la sua esecuzione
		// con le opportune firme
		if (apply){
			new om008_01(message,this);
			stato=1;
			msgName="p_def_cs_jprofile";
					}
		else {
			// se non e' stato prenotato controlla l'ammissibilita'
			// del messaggio
			if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_def_cs_jprofile"))){
				int error_code=0;
				if (stato > 0 && updated_flag){
					error_code=1;
							}
				if (stato == -1 && inserted_flag){
					error_code=2;
							}
				if (key_null){
					error_code=0;
							}
				Log.debug("Violazione di pertinenza di stato in cs_jprofile (p_def_cs_jprofile) : stato="+stato);
				close();
				throw new CSJsdEventException("p_def_cs_jprofile","cs_jprofile",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
							}
					}
		}

	public void msg(p_mod_cs_jprofile message,boolean apply) throws CSJsdEventException {
		// se e' stato prenotato, esegui la sua esecuzione
		// con le opportune firme
		if (apply){
			new om008_02(message,this);
			stato=2;
			msgName="p_mod_cs_jprofile";
					}
		else {
			// se non e' stato prenotato controlla l'ammissibilita'
			// del messaggio
			if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_cs_jprofile"))){
				int error_code=0;
				if (stato > 0 && updated_flag){
					error_code=1;
							}
				if (stato == -1 && inserted_flag){
					error_code=2;
							}
				if (key_null){
					error_code=0;
							}
				Log.debug("Violazione di pertinenza di stato in cs_jprofile (p_mod_cs_jprofile) : stato="+stato);
				close();
				throw new CSJsdEventException("p_mod_cs_jprofile","cs_jprofile",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
							}
					}
		}

	public void reset(boolean inserted,int keyValue) {
		try{
			if (inserted){
				// creazione dello statement per la insert
				singleInsert=con.prepareStatement("INSERT INTO t_jprofile (id_event, stato, jprof_id, jprof_name, jprof_password, dt_cancel) VALUES(? ,? ,? ,? ,? ,?)");
							}
			else {
				// strutture per la update
				// creazione dello statement per la update
				// creazione dello statement per il cursore di update
				CSDbProvider dbProvider = session == null ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider();
				String dbt = dbProvider.getDbType();
				// ROWID is selected only for type O, so the update below can target the locked row
				// by rowid.
				String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "")
					+ " FROM t_jprofile t1" + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "")
					+ " WHERE jprof_id = " + CSUtility.sqlmake(keyValue);
				// Type Q locks with the WITH (ROWLOCK) hint instead of FOR UPDATE. M, H2 and P
				// take FOR UPDATE without a column list. F also adds WITH LOCK.
				if (!dbt.equalsIgnoreCase("Q")) {
					sql += " FOR UPDATE";
					if (!(dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P"))) {
						sql += " OF id_event, stato, jprof_id, jprof_name, jprof_password, dt_cancel";
						if (dbt.equalsIgnoreCase("F")) {
							sql += " WITH LOCK";
						}
					}
				}
				updateSelect = CSUtility.getPS(con, sql);
				// These types update through WHERE CURRENT OF, which needs the select's cursor to
				// have a known name.
				if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q")) {
					updateSelect.setCursorName(CSUtility.nextCursorName());
				}
				updateSelect_rs = updateSelect.executeQuery();
				// preleva l'oracle_rowid se previsto
				String oracle_rowid = null;
				if (updateSelect_rs.next()) {
					if (dbt.equalsIgnoreCase("O")) {
						oracle_rowid = updateSelect_rs.getString("ROWID");
					}
				}

				String upd = "UPDATE t_jprofile";
				if (dbt.equalsIgnoreCase("Q")) {
					upd += " WITH (ROWLOCK)";
				}
				upd += " SET id_event =?, stato =?, jprof_id =?, jprof_name =?, jprof_password =?, dt_cancel =?";
				boolean setWhere = false;
				if (dbt.equalsIgnoreCase("O")) {
					upd += " WHERE ROWID='" + oracle_rowid + "'";
				}
				else if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) {
					upd += " WHERE jprof_id=?";
					setWhere = true;
				}
				else {
					upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
				}
				cursorUpdate=con.prepareStatement(upd);
				if (setWhere) {
					// Parameter 7 is the WHERE key. setData binds only 1 to 6, so this value stays
					// in place when setData runs later.
					cursorUpdate.setInt(7, jprof_id);
				}
				}
							}
		catch (SQLException ex){
			close();
			CSFintoServerSelect.checkSQLException(ex);
							}
		}

	public void setData(PreparedStatement statement) throws SQLException
	{
		String logKey = "";
		String tmp;
		logKey += CSLog.toNullString(jprof_id);

		// Impostazione della data dell' id_event.
		int userId = this.session == null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : this.session.getUserId();
		// The user id is zero-padded to 11 digits and quoted as literal text in the pattern. User
		// 42 gives the 14-digit timestamp followed by 00000000042, 25 characters in all.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'" + CSString.right("00000000000" + userId, 11) + "'");
		id_event = sdf.format(new java.util.Date());

		//preparazione e impostazione dei dati
		int i=1;
		statement.setString(i++,id_event);
		statement.setShort(i++,stato);
		statement.setInt(i++,jprof_id);
		// Names that are empty after trimming trailing blanks are stored as NULL, not as an empty
		// string.
		tmp=CSString.rtrim(jprof_name);if(tmp.length() != 0){statement.setString(i++,tmp);}else{statement.setNull(i++,Types.CHAR);}
		tmp=CSString.rtrim(jprof_password);if(tmp.length() != 0){statement.setString(i++,tmp);}else{statement.setNull(i++,Types.CHAR);}
		if (dt_cancel != null) {
			statement.setDate(i++,dt_cancel);
		} else {
			statement.setNull(i++,Types.DATE);
		}
	}

	public void setDeleteKey(PreparedStatement statement) throws SQLException {
		statement.setInt(1,jprof_id);
		}

	public void setSelectKey(PreparedStatement statement) throws SQLException {
		statement.setInt(1,jprof_id);
		}



	/**
	 * Runs once from the static initializer. Calling it again would replace each admissible-state
	 * vector with a new one holding the same states.
	 */
	public static void setState(){
		// Creazione della hashtable dei nomi di stato.
		nomi_stati.put(new Integer(1),"insersci");
		nomi_stati.put(new Integer(2),"modifica");
		nomi_stati.put(new Integer(3),"cancella");

		// Creazione dei vettori contenenti gli stati a partire dai quali i
		// metodi e le funzioni sono ammessi.
		// STATI AMMISSIBILI PER I METODI
		// creazione del vettore degli stati per p_def_cs_jprofile
		nd_stati_ammissibili = new Vector();
		// p_def_cs_jprofile is admissible only with no loaded record (stato -1) or after a cancel
		// (3). Modify and cancel below need state 1 or 2.
		nd_stati_ammissibili.addElement(new Integer(-1));
		nd_stati_ammissibili.addElement(new Integer(3));
		hash_stati_ammissibili.put("p_def_cs_jprofile",nd_stati_ammissibili);

		// creazione del vettore degli stati per p_mod_cs_jprofile
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		nd_stati_ammissibili.addElement(new Integer(2));
		hash_stati_ammissibili.put("p_mod_cs_jprofile",nd_stati_ammissibili);

		// creazione del vettore degli stati per p_canc_cs_jprofile
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		nd_stati_ammissibili.addElement(new Integer(2));
		hash_stati_ammissibili.put("p_canc_cs_jprofile",nd_stati_ammissibili);

		}

	public void write_db() {
		// Scrive il record nella tabella t_jprofile, con chiave jprof_id.
		// se non e ` stata trovata la riga con la chiave specificata, e` gia
		// stato impostato il flag inserted_flag=true
		// se e` stata trovata la riga con la chiave specificata e` stato 
		// impostato il flag updated_flag=true
		try{
			// Only the statements for the path chosen by inserted_flag are prepared. The other
			// statement stays null.
			reset(inserted_flag,jprof_id);
			// determina quale scrittura su DB e` prevista.
			if (inserted_flag){
				// insert
				setData(singleInsert);
				singleInsert.executeUpdate();
							}
			else {
				// With neither flag set, nothing is written. That is the case after a successful
				// write_db, because both flags are cleared below.
				if (updated_flag){
					// update
					setData(cursorUpdate);
					cursorUpdate.executeUpdate();
							}
					}
			close();
			// Flags are cleared only on success. After an SQLException they stay set, so a retry
			// repeats the same kind of write.
			inserted_flag=false;
			updated_flag=false;
				}
		catch (SQLException ex){
			close();
			CSFintoServerSelect.checkSQLException(ex);	
				}
		// close() does not close this result set, so it is closed here after both the success and
		// the failure paths.
		CSUtility.close(updateSelect_rs,null);
		}
}
