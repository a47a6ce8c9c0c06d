/*
 * Loads, checks and saves one row of t_storico_file keyed by id_storico_file. awake builds an
 * instance on a session or a bare connection and calls init, which reads the row and sets the
 * inherited inserted_flag when it is missing or updated_flag when it exists. Each msg overload is
 * called without apply to test the current stato against the static table filled by setState, and
 * with apply to run its message object and move to the new stato. write_db then inserts or updates
 * the row from the fields, bound by setData, and closes the statements.
 */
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

public class storico_file extends CSModelProcess {

    /**
     * con comes either from the session or straight from the caller; session stays null in the
     * second case, which reset and setData check before using it.
     */
    Connection con = null;
    CSSession session = null;
	// datamember
	PreparedStatement singleSelect = null;
	PreparedStatement singleInsert = null;
	PreparedStatement cursorUpdate;
	/**
	 * srs and current are static, so every instance shares one read cursor; closeCursor releases
	 * it.
	 */
	static ResultSet srs;
	static CSModelProcess current;
	Statement cursorSelect;
	PreparedStatement updateSelect;
	ResultSet updateSelect_rs;
	/**
	 * Set by init when the id is 0; msg uses both to force error code 0 and to report the key in
	 * the exception.
	 */
	boolean key_null = false;
	String values_key_null = "";
	// variabili globali per le entita' old
	String _prev_id_event;
	short _prev_stato;
	int _prev_id_storico_file;
	int _prev_id_paziente;
	Date _prev_dt_import;
	String _prev_tp_file;
	Date _prev_dt_inizio;
	String _prev_ora_inizio;
	Date _prev_dt_fine;
	String _prev_ora_fine;
	Date _prev_dt_cancel;
	String msgName;
	// variabili globali per le entita' new
	String id_event;
	/**
	 * -1 marks an instance with no loaded row; getData overwrites it with the stored state.
	 */
	short stato = -1;
	int id_storico_file;
	int id_paziente;
	Date dt_import;
	String tp_file;
	Date dt_inizio;
	String ora_inizio;
	Date dt_fine;
	String ora_fine;
	Date dt_cancel;
	// variabili e metodi per gli stati ammessi dei messaggi
	int key;
	/**
	 * Maps a message name to the Vector of Integer states from which that message is allowed;
	 * setState fills it once, in the static block.
	 */
	static Hashtable hash_stati_ammissibili = new Hashtable();
	static Vector nd_stati_ammissibili;
	/**
	 * Maps states 1, 2 and 3 to the names passed into the exception; any other state yields null
	 * there.
	 */
	static Hashtable nomi_stati = new Hashtable();
	// costruttore
	public storico_file (CSSession session) {
        this.session = session;
        this.con = session.getConnection();
	}
    public storico_file (Connection con) {
        this.con = con;
    }
    /**
     * Returns an instance already loaded by init, with its insert or update flag set.
     */
    public static storico_file awake(CSSession session, int id) {
        storico_file storico = new storico_file(session);
        storico.init(id);
        return storico;
    }
    public static storico_file awake(Connection con, int id) {
		storico_file storico = new storico_file(con);
		storico.init(id);
		return storico;
	}
	/**
	 * All four statements are closed in one try, so an exception on one is only logged and the
	 * ones after it stay open.
	 */
	public void close() {
		try {
			if (singleSelect != null)
				singleSelect.close();
			if (singleInsert != null)
				singleInsert.close();
			if (cursorUpdate != null)
				cursorUpdate.close();
			if (updateSelect != null) updateSelect.close();
		} catch (SQLException e) {
			Log.debug("errore nella chiusura del cursore "+e);
		}
	}
	// metodi statici per la gestione del cursore di lettura
	public static void closeCursor() {
		// current is cleared before srs is closed, and nothing is closed when no cursor was
		// opened.
		if (current != null) {
			current = null;
			try {
				srs.close();
			} catch (SQLException ex) {
				CSFintoServerSelect.checkSQLException(ex);
			}
		}
	}
	public boolean equalKey() {
		if (id_storico_file!=key)
			return(false);
		else return(true);
	}
	
	/**
	 * The id is taken from key, not from the result set, so getKey must run on the same row first,
	 * as init does.
	 */
	public void getData(ResultSet rs) throws SQLException {
		// valorizza la copia di stato
		id_storico_file = _prev_id_storico_file = key;
		id_event = _prev_id_event = rs.getString("id_event");
		stato = _prev_stato = rs.getShort("stato");
		id_paziente = _prev_id_paziente = rs.getInt("id_paziente");
		dt_import = _prev_dt_import = rs.getDate("dt_import");
		tp_file = _prev_tp_file = rs.getString("tp_file");
		dt_inizio = _prev_dt_inizio = rs.getDate("dt_inizio");
		ora_inizio = _prev_ora_inizio = rs.getString("ora_inizio");
		dt_fine = _prev_dt_fine = rs.getDate("dt_fine");
		ora_fine = _prev_ora_fine = rs.getString("ora_fine");
		dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
	}
	
	public void getKey(ResultSet rs) throws SQLException {
		key = rs.getInt("id_storico_file");
	}
	
	public void init(int id) {
		singleSelect = null;
		cursorUpdate = null;
		singleInsert = null;
		try {			
            singleSelect =con.prepareStatement("SELECT * FROM t_storico_file WHERE id_storico_file = ? ");
		} catch (SQLException ex) {
			CSFintoServerSelect.checkSQLException(ex);
		}
		try {
			id_storico_file = id;
			// An id of 0 counts as a missing key; values_key_null gathers the key values for the
			// state exception.
			if (id_storico_file == 0) { 
				key_null = true;
				values_key_null += id_storico_file+" ";
			}
			setSelectKey(singleSelect);
			ResultSet rs = singleSelect.executeQuery();			
			// No row means write_db will insert; a found row means it will update.
			if (!rs.next()) {				
				super.inserted_flag = true;
			}
			else {			
				getKey(rs);
				getData(rs);
				super.updated_flag = true;
			}
			CSUtility.close(rs,null);
		} catch (SQLException ex) {
			close();
			CSFintoServerSelect.checkSQLException(ex);			
		} catch (Exception ex) {
			Log.error(ex);
		}
	}
	
	public void msg(p_can_storico_file message, boolean apply) throws CSJsdEventException {
		if (apply) {
			// The om012_03 object is built before stato becomes 3, so its constructor still sees
			// the previous state.
			new om012_03(message,this);						
			stato = 3;
			msgName = "p_can_storico_file";
		} else {
			// Without apply, the call only checks that the current state allows this message;
			// with apply, it switches to the new state and records the message name.
			if(!(CSUtility.IN(stato,(Vector) hash_stati_ammissibili.get("p_can_storico_file")))) {
				int error_code = 0;
				// Error 1 means the row exists and already has a state, and error 2 means the row
				// is new and the state is still -1; a null key overrides both with 0.
				if(stato>0 && super.updated_flag) error_code = 1;
				if(stato==-1 && super.inserted_flag) error_code = 2;
				if (key_null) error_code = 0;
				Log.debug("Violazione di pertinenza di stato in storico_file (p_can_storico_file) : stato="+stato);
				close();
				throw (new CSJsdEventException("p_can_storico_file","storico_file",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato))));
			}
		}		
	}
	
	/**
	 * Same check and apply pattern as the cancel message; applying moves the row to state 1.
	 */
	public void msg(p_def_storico_file message, boolean apply) throws CSJsdEventException {
		if (apply) {
			new om012_01(message,this);						
			stato = 1;
			msgName = "p_def_storico_file";
		} else {
			if(!(CSUtility.IN(stato,(Vector) hash_stati_ammissibili.get("p_def_storico_file")))) {
				int error_code = 0;
				if(stato>0 && super.updated_flag) error_code = 1;
				if(stato==-1 && super.inserted_flag) error_code = 2;
				if (key_null) error_code = 0;
				Log.debug("Violazione di pertinenza di stato in storico_file (p_def_storico_file) : stato="+stato);
				close();
				throw (new CSJsdEventException("p_def_storico_file","storico_file",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato))));
			}
		}		
	}
	
	/**
	 * Applying moves the row to state 2; the check accepts it only from states 1 or 2.
	 */
	public void msg(p_mod_storico_file message, boolean apply) throws CSJsdEventException {
		if (apply) {
			new om012_02(message,this);						
			stato = 2;
			msgName = "p_mod_storico_file";
		} else {
			if(!(CSUtility.IN(stato,(Vector) hash_stati_ammissibili.get("p_mod_storico_file")))) {
				int error_code = 0;
				if(stato>0 && super.updated_flag) error_code = 1;
				if(stato==-1 && super.inserted_flag) error_code = 2;
				if (key_null) error_code = 0;
				Log.debug("Violazione di pertinenza di stato in storico_file (p_mod_storico_file) : stato="+stato);
				close();
				throw (new CSJsdEventException("p_mod_storico_file","storico_file",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato))));
			}
		}		
	}
	
	/**
	 * For an insert only the INSERT is prepared; otherwise the row is selected with a lock and an
	 * UPDATE is built that targets it by ROWID, by key or by cursor, depending on the database
	 * type.
	 */
	public void reset(boolean insert, int id){
		try {
			if (insert) {
				singleInsert = con.prepareStatement("INSERT INTO t_storico_file (id_event, stato, id_storico_file, id_paziente, dt_import, tp_file, dt_inizio, ora_inizio, dt_fine, ora_fine, dt_cancel) VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)");
			} else {				
				// The database type comes from the session context, or from
				// CSFintoServerSelect.dbProvider when there is no session.
				CSDbProvider dbProvider = (session==null)?CSFintoServerSelect.dbProvider:session.getContext().getDbProvider();
				String dbt = dbProvider.getDbType();
				// Example: for type M this yields the select of t1.* with WHERE id_storico_file
				// set to the made id, followed by FOR UPDATE and no column list.
				String sql = "SELECT t1.*"+(dbt.equalsIgnoreCase("O")?", ROWID":"")+" FROM t_storico_file t1"+(dbt.equalsIgnoreCase("Q")?" WITH (ROWLOCK)":"")+" WHERE id_storico_file = "+CSUtility.sqlmake(id);
				if(!dbt.equalsIgnoreCase("Q")) {
					sql += " FOR UPDATE";
					if (!dbt.equalsIgnoreCase("M") && !dbt.equalsIgnoreCase("H2") && !dbt.equalsIgnoreCase("P")) { 
						sql += " OF id_event, stato, id_storico_file, id_paziente, dt_import, tp_file, dt_inizio, ora_inizio, dt_fine, ora_fine, dt_cancel";
						if (dbt.equalsIgnoreCase("F")) {
							sql += " WITH LOCK";
						}
					}
				}
				updateSelect = CSUtility.getPS(con,sql);
				// Only these types get an explicit cursor name, which the WHERE CURRENT OF form
				// below reads back.
				if(dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q")) 
					updateSelect.setCursorName(CSUtility.nextCursorName());
				updateSelect_rs = updateSelect.executeQuery();
				String oracle_rowid = null;
				// Moving to the row also positions the cursor that a WHERE CURRENT OF update
				// refers to; the ROWID is read only for type O.
				if(updateSelect_rs.next() && dbt.equalsIgnoreCase("O"))
					oracle_rowid = updateSelect_rs.getString("ROWID");
				
				String upd = "UPDATE t_storico_file"; 
				if (dbt.equalsIgnoreCase("Q")) upd += " WITH (ROWLOCK)";
				
				upd += " SET id_event =?, stato =?, id_storico_file =?, id_paziente =?, dt_import =?, tp_file =?, dt_inizio =?, ora_inizio =?, dt_fine =?, ora_fine =?, dt_cancel =?";
				boolean setWhere = false;
				if(dbt.equalsIgnoreCase("O")) {
					upd += " WHERE ROWID='"+oracle_rowid+"'";		
				} else if(dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2")|| dbt.equalsIgnoreCase("P")) {
					upd += " WHERE id_storico_file=?";
					setWhere = true;
				} else { 
					upd += " WHERE CURRENT OF "+updateSelect_rs.getCursorName();	
				}
				cursorUpdate = con.prepareStatement(upd);
				// Parameter 12 is the WHERE key; setData binds only parameters 1 to 11 later, so
				// this value stays bound.
				if(setWhere) cursorUpdate.setInt(12,this.id_storico_file);
			}
		} catch(SQLException ex) {
			close();
			CSFintoServerSelect.checkSQLException(ex);
		}
	}
	
	/**
	 * Binds parameters 1 to 11 in the same column order used by both the INSERT and the UPDATE; a
	 * zero id_paziente, null dates and strings empty after rtrim are written as SQL NULL.
	 */
	public void setData(PreparedStatement st) throws SQLException {        
		String tmp;
		String logKey = "";
		logKey += CSLog.toNullString(id_storico_file);
		// Without a session the user id is read from the project option session.userid, falling
		// back to 0.
		int userId = (session==null)?DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0):session.getUserId();
		// A new id_event is made on every write: 14 timestamp digits followed by the user id
		// padded to 11 digits, so user 42 adds "00000000042".
		id_event = new SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000"+userId, 11)+"'").format(new java.util.Date());
		st.setString(1, id_event);
		st.setShort(2, stato);
		st.setInt(3, id_storico_file);
		if ( id_paziente !=0 )
			st.setInt(4,id_paziente);
		else
			st.setNull(4,Types.INTEGER);
		if (dt_import!=null)
			st.setDate(5, dt_import);
		else
			st.setNull(5,Types.DATE);
		tmp = CSString.rtrim(tp_file);
		if ( tmp.length()!= 0 )
			st.setString(6, tmp);
		else
			st.setNull(6,Types.CHAR);
		if (dt_inizio!=null)
			st.setDate(7, dt_inizio);
		else
			st.setNull(7,Types.DATE);
		tmp = CSString.rtrim(ora_inizio);
		if ( tmp.length()!= 0 )
			st.setString(8, tmp);
		else
			st.setNull(8,Types.CHAR);
		if (dt_fine!=null)
			st.setDate(9, dt_fine);
		else
			st.setNull(9,Types.DATE);
		tmp = CSString.rtrim(ora_fine);
		if ( tmp.length()!= 0 )
			st.setString(10, tmp);
		else
			st.setNull(10,Types.CHAR);
		if (dt_cancel!=null)
			st.setDate(11, dt_cancel);
		else
			st.setNull(11,Types.DATE);
	}
	
	public void setDeleteKey(PreparedStatement st) throws SQLException {
		st.setInt(1,id_storico_file);
	}
	
	public void setSelectKey(PreparedStatement st) throws SQLException {
		st.setInt(1,id_storico_file);
	}
	
	/**
	 * Allowed sources: p_def_storico_file from -1 (new row) or 3, p_mod_storico_file and
	 * p_can_storico_file from 1 or 2.
	 */
	public static void setState() {
		nomi_stati.put(new Integer(1),"inserito");
		nomi_stati.put(new Integer(2),"modificato");
		nomi_stati.put(new Integer(3),"cancellato");					
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(-1));		
		nd_stati_ammissibili.addElement(new Integer(3));		
		hash_stati_ammissibili.put("p_def_storico_file",nd_stati_ammissibili);		
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));		
		nd_stati_ammissibili.addElement(new Integer(2));		
		hash_stati_ammissibili.put("p_mod_storico_file",nd_stati_ammissibili);		
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));		
		nd_stati_ammissibili.addElement(new Integer(2));		
		hash_stati_ammissibili.put("p_can_storico_file",nd_stati_ammissibili);
	}
	
	static {
		setState();
	}
	
	/**
	 * reset must run first to prepare the statement that the flags choose; the flags are cleared
	 * afterwards so a later call does not repeat the insert or update.
	 */
	public void write_db() {
		try {			
			reset(super.inserted_flag,id_storico_file);
			if (super.inserted_flag) {
				setData(singleInsert);				
				singleInsert.executeUpdate();
			} else if (super.updated_flag) {
				setData(cursorUpdate);
				cursorUpdate.executeUpdate();
			}
			close();
			super.inserted_flag = false;
			super.updated_flag = false;
		} catch (SQLException ex) { 					
			close();
			CSFintoServerSelect.checkSQLException(ex);
		}
		// Placed outside the try so the select result set is closed after a failure too.
		CSUtility.close(updateSelect_rs,null);
	}
}
