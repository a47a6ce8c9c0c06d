/*
 * Holds one row of t_lettura_dati, keyed by id_lettura, in memory, keeping current values
 * alongside `_prev_` copies taken when the row is read. init runs a keyed select and, depending on
 * whether a row was found, sets inserted_flag or updated_flag on the superclass. Each msg overload
 * either checks the current stato against the admissible set that setState registers for its event
 * name, or, when applied, builds a handler object and moves stato. write_db then calls reset to
 * prepare either an insert or a locking select plus an update shaped by the database type, fills
 * the parameters with setData and executes the statement. The prepared statements are kept in
 * fields so that close can release them.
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
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

public class lettura_dati extends CSModelProcess {
	Connection con = null;
	CSSession session = null;
    /**
     * singleSelect is prepared by init; singleInsert, cursorUpdate and updateSelect are prepared
     * by reset and run by write_db.
     */
    PreparedStatement singleSelect = null;    PreparedStatement singleInsert = null;    PreparedStatement cursorUpdate;
	/**
	 * These static fields are shared by every instance; closeCursor closes srs only while current
	 * is non-null.
	 */
	static ResultSet srs;
	static CSModelProcess current;
	Statement cursorSelect;
PreparedStatement updateSelect;ResultSet updateSelect_rs;
	/**
	 * init sets key_null when the key is 0 and appends the key text to values_key_null, which is
	 * passed to the state-violation exception.
	 */
	boolean key_null = false;
	String values_key_null = "";
	//shadow
	String _prev_id_event;
	/**
	 * These shadow values are copied from the row in getData and are not changed afterwards in
	 * this class.
	 */
	short _prev_stato;
	int _prev_id_lettura;
	int _prev_id_paz_stru;
	Date _prev_dt_ricezione;
	String _prev_ora_ricezione;
	String _prev_fl_confermato;
	Date _prev_dt_cancel;

	String msgName;
	//real value
	String id_event;
	/**
	 * -1 means no row has been loaded; setState admits -1 only for p_def_lettura_dati.
	 */
	short stato = -1;
	int id_lettura;
	int id_paz_stru;
	Date dt_ricezione;
	String ora_ricezione;
	String fl_confermato;
	Date dt_cancel;
	/**
	 * getKey fills this from the result set and equalKey compares it with id_lettura.
	 */
	int keyIdLettura;
	
	/**
	 * Maps each event name to a Vector of the stato values it admits; nomi_stati maps a stato code
	 * to a name used in the exception.
	 */
	static Hashtable hash_stati_ammissibili = new Hashtable();
	static Vector nd_stati_ammissibili;
	

	static Hashtable nomi_stati = new Hashtable();
	static {
		// Runs once when the class loads, so the admissible-state tables are ready before any msg
		// call.
		setState();
	}
	
	public lettura_dati(CSSession session) {
		this.session = session;
		con = session.getConnection(); 
	}
	
	public lettura_dati(Connection con) {
		this.con = con;
	}

	/**
	 * Returns the object after init has run, so one of the insert/update flags is already set.
	 */
	public static  lettura_dati awake(CSSession session , int idLettura){
		lettura_dati lettura = new lettura_dati(session);
		lettura.init(idLettura);
		return lettura;
		}
	
	public static  lettura_dati awake(Connection c ,  int idLettura){
		lettura_dati lettura = new lettura_dati(c);
		lettura.init(idLettura);
		return lettura;
	}

	public void close() {
		try {
			if (singleSelect!= null)singleSelect.close();
			if (singleInsert!= null)singleInsert.close();
			if (cursorUpdate!=null)  cursorUpdate.close();
			if (updateSelect != null) updateSelect.close();
			} catch (SQLException e) {
				Log.debug("errore nella chiusura del cursore "+e);
			}
	}

	public static void closeCursor() {
		if (current !=null) { 
			current = null;
			try {
				srs.close();
			} catch (SQLException ex ) { CSFintoServerSelect.checkSQLException(ex);}}    
	}

	/** verifica che la chiave corrente coincida con quella letta */
	public boolean equalKey() {
		if (id_lettura != keyIdLettura) return false;
		return true;
	} 

	/** reperisce l'intero record a partire da uno gia esistente  */
	public void getData(ResultSet rs) throws SQLException {
		// id_lettura comes from keyIdLettura, so getKey must run on the same row before getData.
		id_lettura = keyIdLettura;
		_prev_id_lettura = keyIdLettura;
		id_event = rs.getString("id_event");
_prev_id_event = id_event;
		stato = rs.getShort("stato");
_prev_stato = stato;
		id_paz_stru = rs.getInt("id_paz_stru");
_prev_id_paz_stru = id_paz_stru;
		dt_ricezione = rs.getDate("dt_ricezione");
_prev_dt_ricezione = dt_ricezione;
		ora_ricezione = rs.getString("ora_ricezione");
_prev_ora_ricezione = ora_ricezione;
		fl_confermato = rs.getString("fl_confermato");
_prev_fl_confermato = fl_confermato;
		dt_cancel = rs.getDate("dt_cancel");
_prev_dt_cancel = dt_cancel;
	}

	/** reperisce la chiave del record a partire da uno gia esistente */
	public void getKey(ResultSet rs) throws SQLException {
		keyIdLettura = rs.getInt("id_lettura");
	} 

	/** carica il record con la chiave indicata, se esiste */
	public void init(int idLettura) {
		
		// These fields are cleared so that write_db relies on reset to prepare the insert and
		// update statements.
		singleSelect = null;
		cursorUpdate =null;
		singleInsert =null;
		try {
			singleSelect = con.prepareStatement("SELECT * FROM t_lettura_dati WHERE id_lettura = ? ");
		} catch (SQLException ex) { 
			CSFintoServerSelect.checkSQLException(ex);
		}

	 	try {
			id_lettura = idLettura;
			// A key of 0 counts as a null key; each such init appends "0 " to values_key_null.
			if (idLettura == 0)  {
				key_null = true;
				values_key_null += id_lettura +" ";
			}
			setSelectKey(singleSelect);
			ResultSet rs =singleSelect.executeQuery();
			// No matching row marks the object for insert; a found row loads its key and data and
			// marks it for update.
			if (!rs.next()) super.inserted_flag = true;
			else {
				getKey(rs);
				getData(rs);
				super.updated_flag = true;
			}
			CSUtility.close(rs,null);
		} catch (SQLException ex) { 
			// Statements are released before the SQL error is handed to checkSQLException.
			close();
			CSFintoServerSelect.checkSQLException(ex); }
		  catch (Exception ex) { Log.error(ex); 
      }
	}

	/**
	 * Gestisce l'evento p_canc_lettura_dati
	 */
	public void msg(p_canc_lettura_dati messaggio, boolean apply) throws CSJsdEventException {
		// With apply true the handler object is built and stato becomes 3 without checking the
		// admissible states.
		if (apply) {
			new of014_03(messaggio,this);
			stato = 3;
			msgName = "p_canc_lettura_dati";
		}
		else {
		// With apply false the event is only validated: stato must be in the admissible set
		// registered by setState for this event name.
		if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_canc_lettura_dati"))) {
			int error_code = 0;
			// Code 1 means a state is already set on a row that exists; code 2 means
			// stato is still unset on a row not yet in the table.
			if (stato > 0 && super.updated_flag)  error_code = 1;
			if (stato == -1 && super.inserted_flag)  error_code = 2;
			// key_null overrides both codes. Example: p_def_lettura_dati on a loaded row with
			// stato 1 gives 1, which is not in {-1}, and updated_flag is set, so the code is 1.
			if (key_null) error_code = 0;
			String title = "p_canc_lettura_dati";
			Log.debug("Violazione di pertinenza di stato in lettura_dati ("+title+") : stato="+stato);
			close();
			// nomi_stati holds names only for 1 and 3, so for any other stato, such as -1, the
			// name passed is null.
			throw new CSJsdEventException(title ,"lettura_dati",error_code,values_key_null,stato, ((String)nomi_stati.get(new Integer(stato))));
		}
		}
	}

	/**
	 * Gestisce l'evento p_def_lettura_dati
	 */
	public void msg(p_def_lettura_dati messaggio, boolean apply) throws CSJsdEventException {
		// With apply true the handler object is built and stato becomes 1 without checking the
		// admissible states.
		if (apply) {
			new of014_01(messaggio,this);
			stato = 1;
			msgName = "p_def_lettura_dati";
		}
		else {
		// The same check as p_canc_lettura_dati, but the admissible set is {-1}, so only an object
		// whose stato is still unset passes.
		if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_def_lettura_dati"))) {
			int error_code = 0;
			if (stato > 0 && super.updated_flag)  error_code = 1;
			if (stato == -1 && super.inserted_flag)  error_code = 2;
			if (key_null) error_code = 0;
			String title = "p_def_lettura_dati";
			Log.debug("Violazione di pertinenza di stato in lettura_dati ("+title+") : stato="+stato);
			close();
			throw new CSJsdEventException(title ,"lettura_dati",error_code,values_key_null,stato, ((String)nomi_stati.get(new Integer(stato))));
		}
		}
	}

	/** Predispone la connessione al  database con il server per la scrittura */
	public void reset(boolean insert , int idLettura) {
		try {
				if (insert) {
					singleInsert = con.prepareStatement("INSERT INTO t_lettura_dati (id_event, stato, id_lettura, id_paz_stru, dt_ricezione, ora_ricezione, fl_confermato, dt_cancel) VALUES(? ,? ,? ,? ,? ,? ,? ,?)");
				}
				else {
				// An object built from a bare Connection has no session and uses the static
				// provider.
				CSDbProvider dbProvider = session == null ? CSFintoServerSelect.dbProvider: session.getContext().getDbProvider();
				String dbt = dbProvider.getDbType();
					// The locking select depends on the type code. "O" adds ROWID. "Q" uses WITH
					// (ROWLOCK) and omits FOR UPDATE. "M", "H2" and "P" use a plain FOR UPDATE.
					// Other types add the column list, and "F" also adds WITH LOCK. Example for
					// "M" and key 5: SELECT t1.* FROM t_lettura_dati t1 WHERE id_lettura =
					// sqlmake(5) FOR UPDATE.
					String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "");
					sql += " FROM t_lettura_dati t1" + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "");
					sql += " WHERE id_lettura = "+CSUtility.sqlmake(idLettura);
					if (!dbt.equalsIgnoreCase("Q")) {
						sql += " FOR UPDATE";
						if (!(dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P"))) { // DIFFERENZA TRA MYQL E GLI ALTRI DBMS
							sql += " OF id_event, stato, id_lettura, id_paz_stru, dt_ricezione, ora_ricezione, fl_confermato, dt_cancel";
							if (dbt.equalsIgnoreCase("F")) sql += " WITH LOCK";
						}
					}
				updateSelect= CSUtility.getPS(con,sql);
				// A named cursor is needed for the WHERE CURRENT OF form used later for these
				// types.
				if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q"))  // DIFFERENZA TRA SQL92 E SYBASE e SyBase JDBC-6
						updateSelect.setCursorName(CSUtility.nextCursorName());
				 updateSelect_rs = updateSelect.executeQuery();
				String oracle_rowid = null;
				// next() runs for every type and leaves the cursor on the locked row; the ROWID is
				// read only for "O".
				if (updateSelect_rs.next() &&  dbt.equalsIgnoreCase("O") ) 
						oracle_rowid = updateSelect_rs.getString("ROWID");
				
				String upd = "UPDATE t_lettura_dati";
				if (dbt.equalsIgnoreCase("Q")) upd+= " WITH (ROWLOCK)";
				upd += " SET id_event =?, stato =?, id_lettura =?, id_paz_stru =?, dt_ricezione =?, ora_ricezione =?, fl_confermato =?, dt_cancel =?";
				boolean setWhere = false;
				// The row to update is found by ROWID for "O", by parameter 9 for "F", "M", "H2"
				// and "P", and by the open cursor for all other types.
				if(dbt.equalsIgnoreCase("O") ) upd += " WHERE ROWID='"+oracle_rowid + "'";
				else if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) {
				  upd += " WHERE id_lettura=?";
				  setWhere = true;
				} 
				else upd += " WHERE CURRENT OF "+ updateSelect_rs.getCursorName();
				cursorUpdate = con.prepareStatement(upd);
				// Parameter 9 is bound here once; setData later fills parameters 1 to 8 in the
				// same column order as the SET list.
				if (setWhere) cursorUpdate.setInt(9,id_lettura); 				
				}
			} catch (SQLException ex) { close(); CSFintoServerSelect.checkSQLException(ex); }
	}
	
	/** popola il Prepared Statement per database */
	public void setData(PreparedStatement ps) throws SQLException {
		String logKey="";
		logKey += CSLog.toNullString(id_lettura);
		int userId = this.session == null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"),0) : session.getUserId();			
		// id_event is regenerated on every write as a 14-digit timestamp followed by the user id
		// padded to 11 digits. Example: user 42 gives a suffix of "00000000042". With no session,
		// the id comes from the session.userid project option, or 0.
		id_event = new SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000"+ userId  , 11)+"'").format(new java.util.Date());
		ps.setString(1,id_event);
		ps.setShort(2,stato);
		ps.setInt(3,id_lettura);
		// A zero id_paz_stru and null dates are written as SQL NULL; strings are right-trimmed and
		// written as NULL when empty.
		if (id_paz_stru != 0 )ps.setInt(4,id_paz_stru);
		else ps.setNull(4 , java.sql.Types.INTEGER);
		if (dt_ricezione!= null) ps.setDate(5,dt_ricezione);
		else ps.setNull(5 , java.sql.Types.DATE);
		String tmp = CSString.rtrim(ora_ricezione);
		if (tmp.length() != 0 )ps.setString(6,tmp);
		else ps.setNull(6 , java.sql.Types.CHAR);
		String tmp1 = CSString.rtrim(fl_confermato);
		if (tmp1.length() != 0 )ps.setString(7,tmp1);
		else ps.setNull(7 , java.sql.Types.CHAR);
		if (dt_cancel!= null) ps.setDate(8,dt_cancel);
		else ps.setNull(8 , java.sql.Types.DATE);
	}


	/** init della chiave per la delete */
	public void setDeleteKey(PreparedStatement ps) throws SQLException {
		// The delete and select statements take only the key, as parameter 1.
		ps.setInt(1,id_lettura);
	}

	/** init della chiave per la select */
	public void setSelectKey(PreparedStatement ps) throws SQLException {
		ps.setInt(1,id_lettura);
	}

	/**
	 * p_def_lettura_dati admits only -1 and, when applied, sets stato to 1. p_canc_lettura_dati
	 * admits only 1 and, when applied, sets stato to 3.
	 */
	public static void setState() {
		nomi_stati.put(new Integer(1), "insersci");
       		 nomi_stati.put(new Integer(3), "cancella");
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(-1));
		hash_stati_ammissibili.put("p_def_lettura_dati", nd_stati_ammissibili);
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		hash_stati_ammissibili.put("p_canc_lettura_dati", nd_stati_ammissibili);
	}

	/** scrive nel database usando la statement passata */
	public void write_db() {
		try {
			// inserted_flag picks the insert path in reset; otherwise the locking select runs even
			// if updated_flag is false.
			reset(super.inserted_flag, id_lettura);
			if (super.inserted_flag) {
				setData(singleInsert);
				singleInsert.executeUpdate();
	
				}
			else  if (super.updated_flag) {
				setData(cursorUpdate);
				cursorUpdate.executeUpdate();
				}
			// The flags are cleared after a successful write, so a second write_db executes no
			// insert or update.
			close();
			super.inserted_flag = false;
			super.updated_flag = false;
		} catch (SQLException ex) { 
			close();
			CSFintoServerSelect.checkSQLException(ex); }
				// This line sits outside the try, so the locking select's result set is also
				// closed after a caught SQLException.
				CSUtility.close(updateSelect_rs,null);
	}
	
	

}
