/*
 * Loads one t_analisi row by id_analisi into fields, checks and applies events that change its
 * stato, and writes the row back. init runs a keyed select: with no row it sets inserted_flag, and
 * with a row it fills both the current and the _prev_ fields and sets updated_flag. Each msg
 * overload either checks stato against the allowed lists built once by setState, or builds the
 * handler object and sets the new stato. write_db then calls reset to prepare an INSERT, or a
 * locking select plus an UPDATE shaped by the database type, fills 15 parameters through setData,
 * runs it and closes the statements.
 */
package torrovia.modello;

import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.generatore.utility.CSModelProcess;
import centrosistemi.log.Log;
import centrosistemi.utility.CSSession;
import centrosistemi.utility.CSUtility;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class analisi extends CSModelProcess {
	Connection con = null;
	CSSession session = null;
	PreparedStatement singleSelect = null,
	  singleInsert = null, cursorUpdate;
	/**
	 * Static, so shared by every instance; closeCursor clears current and closes srs.
	 */
	static ResultSet srs;
	static CSModelProcess current;
	Statement cursorSelect;
	PreparedStatement updateSelect;
	ResultSet updateSelect_rs;
	/**
	 * Set when init receives id 0; values_key_null grows by the key text on each such call and is
	 * passed into every state-violation exception.
	 */
	boolean key_null = false;
	String values_key_null = "";
	
	/**
	 * The _prev_ fields keep the values as read by getData; setData writes only the current
	 * fields.
	 */
	String _prev_id_event;
	short _prev_stato;
	int _prev_id_analisi;
	String _prev_sigla;
	String _prev_descrizione;
	String _prev_tipo_risultato;
	String _prev_unita_misura;
	int _prev_decimale;
	BigDecimal _prev_livello_basso;
	BigDecimal _prev_livello_alto;
	String _prev_osservazioni;
	String _prev_fl_mod_consentita;
	java.sql.Date _prev_dt_cancel;
	BigDecimal _prev_livello_pre_pasto;
	String _prev_amd;
	
	String msgName;
	String id_event;
	/**
	 * -1 means no row has been loaded; it is in the allowed list of p_def_analisi only, so a
	 * definition event passes on a fresh key.
	 */
	short stato = -1;
	int id_analisi;
	String sigla;
	String descrizione;
	String tipo_risultato;
	String unita_misura;
	int decimale;
	BigDecimal livello_basso;
	BigDecimal livello_alto;
	String osservazioni;
	String fl_mod_consentita;
	java.sql.Date dt_cancel;
	BigDecimal livello_pre_pasto;
	String amd;
	/**
	 * Filled by getKey and copied into id_analisi by getData, so getKey must run first.
	 */
	int key_0;
	/**
	 * Maps an event name to a Vector of Integer states in which that event is accepted;
	 * nd_stati_ammissibili is only a working reference while the lists are built.
	 */
	static Hashtable hash_stati_ammissibili = new Hashtable();
	static Vector nd_stati_ammissibili;
	static Hashtable nomi_stati = new Hashtable();
	
	static {
		// Runs once when the class loads, so the lists exist before any msg check.
		setState();
	}

	/**
	 * The session is kept for the user id, db provider and field info lookups in reset and
	 * setData.
	 */
	public analisi (CSSession session) {
		this.session = session;
		this.con = session.getConnection();
	}
	
	/**
	 * With no session, those lookups fall back to CSFintoServerSelect.dbProvider, the project
	 * option session.userid and CSUtility.getFieldInfo.
	 */
	public analisi (Connection con) {
		this.con = con;
	}

	/**
	 * init has already run on the returned object, so its flags and fields show whether the row
	 * exists.
	 */
	public static analisi awake( CSSession session , int id) {
		analisi o = new analisi( session );
		o.init(id);
		return o;
	}	
	
	public static analisi awake( Connection conn , int id) {
		analisi o = new analisi( conn );
		o.init(id);
		return o;
	}	
	
	public void close () {
		try {
			if (singleSelect != null)   singleSelect.close();
			if (singleInsert != null)   singleInsert.close();
			if (cursorUpdate != null)   cursorUpdate.close();
			if (updateSelect != null)   updateSelect.close();
		} catch (java.sql.SQLException e) {
			Log.debug("errore nella chiusura del cursore "+e);
		}
	}

	/**
	 * Does nothing unless current is set.
	 */
	public static void closeCursor() {
		if (current != null) {
		   current = null; 
		   try {
		   		srs.close();
		   } catch (java.sql.SQLException ex) {
		   	CSFintoServerSelect.checkSQLException(ex);
		   }
	    }
	}

	/**
	 * True only when the loaded id_analisi matches the key_0 read by the last getKey.
	 */
	public boolean equalKey () {
		if (  	   	   this.id_analisi != this.key_0) {
			return false;
		}
		return true;
	}

	/**
	 * Decimal columns are read with scale 3, and each value is stored twice so later code can
	 * compare with the _prev_ copy.
	 */
	public void getData(ResultSet rs) throws java.sql.SQLException {
		id_analisi = _prev_id_analisi = key_0;
		id_event = _prev_id_event = rs.getString("id_event");
		stato = _prev_stato = rs.getShort("stato");
		sigla = _prev_sigla = rs.getString("sigla");
		descrizione = _prev_descrizione = rs.getString("descrizione");
		tipo_risultato = _prev_tipo_risultato = rs.getString("tipo_risultato");
		unita_misura = _prev_unita_misura = rs.getString("unita_misura");
		decimale = _prev_decimale = rs.getInt("decimale");
		livello_basso = _prev_livello_basso = rs.getBigDecimal("livello_basso",3);
		livello_alto = _prev_livello_alto = rs.getBigDecimal("livello_alto",3);
		osservazioni = _prev_osservazioni = rs.getString("osservazioni");
		fl_mod_consentita = _prev_fl_mod_consentita = rs.getString("fl_mod_consentita");
		dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
		livello_pre_pasto = _prev_livello_pre_pasto = rs.getBigDecimal("livello_pre_pasto",3);
		amd = _prev_amd = rs.getString("amd");
	}
	
	public void getKey(ResultSet rs) throws java.sql.SQLException {
		key_0 = rs.getInt("id_analisi");
	}

	/**
	 * If the prepare fails, singleSelect stays null, executeQuery then throws, and the generic
	 * catch only logs it.
	 */
	public void init(int id) {
		singleSelect = null;
		cursorUpdate = null;
		singleInsert = null;
		ResultSet rs;
		try {
			singleSelect = this.con.prepareStatement(
			"SELECT * FROM t_analisi WHERE "+
			  " id_analisi = ? "
			);
		} catch (java.sql.SQLException ex) {
			CSFintoServerSelect.checkSQLException(ex);
		}
		try {
			id_analisi = id;
			// Id 0 is treated as a null key; it forces error code 0 in every msg check.
			if (id == 0) {
				key_null=true;
				values_key_null+=id_analisi+" ";
			}
			setSelectKey(singleSelect);
			rs  = singleSelect.executeQuery();
			// No row means the next write_db inserts; a found row means it updates.
			if (!rs.next()) {
				inserted_flag = true;
			} else {
				getKey(rs);
				getData(rs);
				updated_flag = true;
			}
			// Only the result set is closed here; singleSelect stays open until close.
			centrosistemi.utility.CSUtility.close(rs,null);
		} catch (java.sql.SQLException ex) {
			close();
			CSFintoServerSelect.checkSQLException(ex);
		} catch (Exception ex) {
			Log.error(ex);
		}
	}

	/**
	 * With apply true, the event is applied and stato moves to 3. With apply false, only the check runs:
	 * the current stato must be allowed for this event, otherwise statements are closed and the
	 * exception is thrown.
	 */
	public void msg(p_canc_analisi m,boolean apply) throws CSJsdEventException {
		if (apply) {
			// The handler gets this object before stato changes, so it still sees the previous
			// state.
			new om003_03(m,this);
			stato =3 ;
			msgName="p_canc_analisi";

		} else if (!centrosistemi.utility.CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("p_canc_analisi"))) {
			int error_code= 0;
			// Code 1 means a row exists and stato is positive. Code 2 means there is no row and
			// stato is still -1. A null key overrides both with 0.
			if ((stato > 0) && (updated_flag)) error_code = 1;
			if ((stato == -1) && (inserted_flag)) error_code = 2;
			if (key_null) {
				error_code = 0;
			}
			// Worked case: stato 3 with a loaded row is outside {1,2}, updated_flag is true, so
			// the exception carries code 1 and the name cancella.
			Log.debug("Violazione di pertinenza di stato in analisi (p_canc_analisi) : stato="+stato);
			this.close();
			throw new CSJsdEventException("p_canc_analisi", "analisi", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));
		}
	}

	/**
	 * With apply true, the event is applied and stato becomes 1. With apply false, the event is rejected
	 * unless stato is -1 or 3.
	 */
	public void msg(p_def_analisi m,boolean apply) throws CSJsdEventException {
		if (apply) {
			// The handler runs before stato is set to 1, as in the other overloads.
			new om003_01(m,this);
			stato =1 ;
			msgName="p_def_analisi";

		} else if (!centrosistemi.utility.CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("p_def_analisi"))) {
			int error_code= 0;
			// Worked case: a loaded row with stato 2 is outside {-1,3}, so code 1 is sent with the
			// name modifica.
			if ((stato > 0) && (updated_flag)) error_code = 1;
			if ((stato == -1) && (inserted_flag)) error_code = 2;
			if (key_null) {
				error_code = 0;
			}
			Log.debug("Violazione di pertinenza di stato in analisi (p_def_analisi) : stato="+stato);
			this.close();
			throw new CSJsdEventException("p_def_analisi", "analisi", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));
		}
	}

	/**
	 * With apply true, the event is applied and stato becomes 2. With apply false, the event is rejected
	 * unless stato is 1 or 2.
	 */
	public void msg(p_mod_analisi m,boolean apply) throws CSJsdEventException {
		if (apply) {
			new om003_02(m,this);
			stato =2 ;
			msgName="p_mod_analisi";

		} else if (!centrosistemi.utility.CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("p_mod_analisi"))) {
			int error_code= 0;
			// Worked case: a missing row keeps stato -1, outside {1,2}; inserted_flag gives code
			// 2, and nomi_stati has no entry for -1, so the name is null.
			if ((stato > 0) && (updated_flag)) error_code = 1;
			if ((stato == -1) && (inserted_flag)) error_code = 2;
			if (key_null) {
				error_code = 0;
			}
			Log.debug("Violazione di pertinenza di stato in analisi (p_mod_analisi) : stato="+stato);
			this.close();
			throw new CSJsdEventException("p_mod_analisi", "analisi", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));
		}
	}

	/**
	 * On insert the column order fixes parameter indexes 1 to 15 that setData fills; otherwise the
	 * row is selected with a lock and an UPDATE is prepared against it.
	 */
	public void reset( boolean insert, int id) {
		try {
			if (insert) {
				singleInsert = this.con.prepareStatement(
				"INSERT INTO t_analisi ("+
			" id_event,stato,id_analisi,sigla,descrizione,tipo_risultato,unita_misura,decimale,livello_basso,livello_alto,osservazioni,fl_mod_consentita,dt_cancel,livello_pre_pasto,amd)"+ 
			" VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)"
				);
			} else {
				centrosistemi.db.client.CSDbProvider dbProvider = (this.session == null)? centrosistemi.db.client.CSFintoServerSelect.dbProvider : this.session.getContext().getDbProvider();
				String dbt = dbProvider.getDbType();
				String upd;
				// The id is placed into the SQL text through sqlmake, not bound as a parameter;
				// type O also selects ROWID, type Q locks with WITH (ROWLOCK) instead of FOR
				// UPDATE.
				String sql = "SELECT t1.*"+(dbt.equalsIgnoreCase("O")?", ROWID":"")+" FROM t_analisi t1"+ (dbt.equalsIgnoreCase("Q")?" WITH (ROWLOCK)":"") +" WHERE id_analisi = "+centrosistemi.utility.CSUtility.sqlmake(id);
				if (! dbt.equalsIgnoreCase("Q") ) {
					sql += " FOR UPDATE";
					// M, H2 and P get a plain FOR UPDATE; the others also list the columns, and F
					// adds WITH LOCK.
					if ((!dbt.equalsIgnoreCase("M")) && (!dbt.equalsIgnoreCase("H2")) && (!dbt.equalsIgnoreCase("P"))) {
						sql += " OF id_event, stato, id_analisi, sigla, descrizione, tipo_risultato, unita_misura, decimale, livello_basso, livello_alto, osservazioni, fl_mod_consentita, dt_cancel, livello_pre_pasto, amd"
						  +(dbt.equalsIgnoreCase("F")?" WITH LOCK":"");
			  }
				}
				updateSelect = centrosistemi.utility.CSUtility.getPS(con , sql);
				// These types get an explicit cursor name so the UPDATE below can use WHERE
				// CURRENT OF.
				if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q")) {
					updateSelect.setCursorName(centrosistemi.utility.CSUtility.nextCursorName());
				}
				updateSelect_rs = updateSelect.executeQuery();
				String oracle_rowid=null;
				// If no row is found, oracle_rowid stays null and goes into the WHERE text as
				// such.
				if (updateSelect_rs.next()) {
					if (dbt.equalsIgnoreCase("O")) {
						oracle_rowid=updateSelect_rs.getString("ROWID");
					}
				}
				upd = 
				"UPDATE t_analisi";
				if (dbt.equalsIgnoreCase("Q")) {
					upd+=" WITH (ROWLOCK)";
				}
				upd += 
				" SET id_event =?, stato =?, id_analisi =?, sigla =?, descrizione =?, tipo_risultato =?, unita_misura =?, decimale =?, livello_basso =?, livello_alto =?, osservazioni =?, fl_mod_consentita =?, dt_cancel =?, livello_pre_pasto =?, amd =?";
				boolean setWhere = false;
				// Three WHERE forms: O matches the ROWID literal, F, M, H2 and P bind id_analisi
				// as parameter 16, and all others update the row under the open select cursor.
				if (dbt.equalsIgnoreCase("O")) {
					upd += " WHERE ROWID='"+oracle_rowid+"'";
				} else 
				if ( dbt.equalsIgnoreCase("F") ||  dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) {
					upd += " WHERE id_analisi=?";
					setWhere = true;
				} else 
				upd += " WHERE CURRENT OF "+updateSelect_rs.getCursorName();
				cursorUpdate = this.con.prepareStatement(upd);
				if (setWhere) {
					 // Bound before setData fills 1 to 15; it uses the field id_analisi, which
					 // write_db also passes as id.
					 cursorUpdate.setInt(16, id_analisi);
				}
			}
		} catch (java.sql.SQLException ex) {
			close();
			CSFintoServerSelect.checkSQLException(ex);
		}
	}
	
	/**
	 * The parameter order matches both the INSERT columns and the UPDATE SET list, so one method
	 * serves both statements.
	 */
	public void setData(PreparedStatement st) throws java.sql.SQLException {
		String logKey  = "";
		logKey += centrosistemi.log.CSLog.toNullString(id_analisi);
		int userId = session == null ? centrosistemi.db.DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId();
		// id_event is regenerated on every write as a yyyyMMddHHmmss timestamp followed by the
		// user id padded to 11 digits; user 42 gives the timestamp then 00000000042.
		id_event = new java.text.SimpleDateFormat("yyyyMMddHHmmss'"+centrosistemi.lang.CSString.right("00000000000"+userId,11)+"'").format(new java.util.Date());
		st.setString(1, id_event );
		st.setShort(2, stato );
		st.setInt(3, id_analisi );
		{
			// Text fields are right-trimmed, and a value that trims to empty is written as SQL
			// NULL of type CHAR.
			String tmp = centrosistemi.lang.CSString.rtrim(sigla);
			if (tmp.length()!=0) {
				st.setString(4, tmp);
			} else {
				st.setNull(4,Types.CHAR);
			}
		}
		{
			String tmp = centrosistemi.lang.CSString.rtrim(descrizione);
			if (tmp.length()!=0) {
				st.setString(5, tmp);
			} else {
				st.setNull(5,Types.CHAR);
			}
		}
		{
			String tmp = centrosistemi.lang.CSString.rtrim(tipo_risultato);
			if (tmp.length()!=0) {
				st.setString(6, tmp);
			} else {
				st.setNull(6,Types.CHAR);
			}
		}
		{
			String tmp = centrosistemi.lang.CSString.rtrim(unita_misura);
			if (tmp.length()!=0) {
				st.setString(7, tmp);
			} else {
				st.setNull(7,Types.CHAR);
			}
		}
		// stato, id_analisi and decimale are always written as values, never as NULL.
		st.setInt(8, decimale );
		if (livello_basso!=null) {
			// The scale is the field's configured decimal count plus one, rounded
			// half up. With 2 decimals configured, 5.12345 is written as 5.123.
			st.setBigDecimal(9, livello_basso.setScale((session==null?centrosistemi.utility.CSUtility.getFieldInfo("livello_basso"):session.getContext().getFieldInfo("livello_basso")).ele_length_decimal+1, BigDecimal.ROUND_HALF_UP)
			);
		} else {
			st.setNull(9,Types.DECIMAL);
		}
		if (livello_alto!=null) {
			// Same scaling as livello_basso, looked up under the livello_alto field name.
			st.setBigDecimal(10, livello_alto.setScale((session==null?centrosistemi.utility.CSUtility.getFieldInfo("livello_alto"):session.getContext().getFieldInfo("livello_alto")).ele_length_decimal+1, BigDecimal.ROUND_HALF_UP)
			);
		} else {
			st.setNull(10,Types.DECIMAL);
		}
		{
			String tmp = centrosistemi.lang.CSString.rtrim(osservazioni);
			if (tmp.length()!=0) {
				st.setString(11, tmp);
			} else {
				st.setNull(11,Types.CHAR);
			}
		}
		{
			String tmp = centrosistemi.lang.CSString.rtrim(fl_mod_consentita);
			if (tmp.length()!=0) {
				st.setString(12, tmp);
			} else {
				st.setNull(12,Types.CHAR);
			}
		}
		// A missing cancel date is written as NULL DATE.
		if (dt_cancel != null) {
			st.setDate(13, dt_cancel );
		} else {
			st.setNull(13, Types.DATE);
		}
		if (livello_pre_pasto!=null) {
			// Scaled the same way under the livello_pre_pasto field name.
			st.setBigDecimal(14, livello_pre_pasto.setScale((session==null?centrosistemi.utility.CSUtility.getFieldInfo("livello_pre_pasto"):session.getContext().getFieldInfo("livello_pre_pasto")).ele_length_decimal+1, BigDecimal.ROUND_HALF_UP)
			);
		} else {
			st.setNull(14,Types.DECIMAL);
		}
		{
			String tmp = centrosistemi.lang.CSString.rtrim(amd);
			if (tmp.length()!=0) {
				st.setString(15, tmp);
			} else {
				st.setNull(15,Types.CHAR);
			}
		}
	}

	/**
	 * Binds only the single key id_analisi as parameter 1, matching the one placeholder in the
	 * keyed select.
	 */
	public void setDeleteKey(PreparedStatement st) throws java.sql.SQLException {
		st.setInt(1,id_analisi);
	}
	
	public void setSelectKey(PreparedStatement st) throws java.sql.SQLException {
		st.setInt(1,id_analisi);
	}
	
	/**
	 * p_def_analisi is allowed in -1 or 3, p_mod_analisi and p_canc_analisi in 1 or 2; nomi_stati
	 * gives names for 1 to 3 only.
	 */
	public static void setState() {
	nomi_stati.put(new Integer(1),"insersci");
	nomi_stati.put(new Integer(2),"modifica");
	nomi_stati.put(new Integer(3),"cancella");
			nd_stati_ammissibili = new Vector();
			nd_stati_ammissibili.addElement(new Integer(-1));
			nd_stati_ammissibili.addElement(new Integer(3));
			hash_stati_ammissibili.put("p_def_analisi",nd_stati_ammissibili);
		nd_stati_ammissibili = new Vector();
			nd_stati_ammissibili.addElement(new Integer(1));
			nd_stati_ammissibili.addElement(new Integer(2));
			hash_stati_ammissibili.put("p_mod_analisi",nd_stati_ammissibili);
		nd_stati_ammissibili = new Vector();
			nd_stati_ammissibili.addElement(new Integer(1));
			nd_stati_ammissibili.addElement(new Integer(2));
			hash_stati_ammissibili.put("p_canc_analisi",nd_stati_ammissibili);
	}

	public void write_db() {
		try {
			// When inserted_flag is false, reset always prepares the locking select and UPDATE,
			// even if updated_flag is also false and nothing is executed.
			reset(inserted_flag, id_analisi);
			if (inserted_flag) {
				setData(singleInsert);
				singleInsert.executeUpdate();
			} else if(updated_flag) {
				setData(cursorUpdate);
				cursorUpdate.executeUpdate();
			}
			close();
			// Flags are cleared only after a successful write, so after a failure they still
			// describe the pending change.
			inserted_flag=false; updated_flag=false;
		} catch (java.sql.SQLException ex) {
		  close();
		  centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
		}
		// Runs after the try in both outcomes; the select lock result stays open until this point.
		centrosistemi.utility.CSUtility.close(updateSelect_rs,null);
	}

}
