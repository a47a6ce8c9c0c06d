/*
 * Loads, checks and stores one t_analisi_paziente row keyed by id_paziente and id_analisi. awake
 * builds an instance on a session or a bare connection and calls init. init reads the row and sets
 * updated_flag if the row exists, or inserted_flag if it does not. Each msg overload either checks
 * the current stato against a static table of admissible states, throwing CSJsdEventException on a
 * mismatch, or applies the message and sets the new stato. write_db then has reset prepare an
 * INSERT, or a row-locking SELECT plus an UPDATE, binds every column through setData and executes;
 * close releases the prepared statements held in instance fields.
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

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

public class analisi_paziente extends CSModelProcess
{
	Connection con = null;
	/**
	 * session stays null with the Connection constructor; setData and reset then fall back to
	 * project options and the shared CSFintoServerSelect provider.
	 */
	CSSession session = null;
	PreparedStatement singleSelect = null;
	PreparedStatement singleInsert = null;
	PreparedStatement cursorUpdate;
	/**
	 * Static cursor state shared by all instances; closeCursor clears current and closes srs, and
	 * no method in this class assigns either one.
	 */
	static ResultSet srs;
	static CSModelProcess current;
	java.sql.Statement cursorSelect;
	PreparedStatement updateSelect;
	ResultSet updateSelect_rs;

	/**
	 * Set by init when either key argument is 0. values_key_null collects those zero values for
	 * the exception raised by msg, and key_null forces that exception's error code to 0.
	 */
	boolean key_null = false;
	String values_key_null = "";

	/**
	 * The _prev_ fields receive a copy of each column as getData reads it; write_db writes only
	 * the current fields.
	 */
	String _prev_id_event;
	short _prev_stato;
	int _prev_id_paziente;
	int _prev_id_analisi;
	java.math.BigDecimal _prev_livello_alto;
	java.math.BigDecimal _prev_livello_basso;
	java.math.BigDecimal _prev_livello_pre_pasto;
	java.sql.Date _prev_dt_cancel;

	String msgName;
	String id_event;
	/**
	 * -1 means init found no row; setState admits -1 only for p_def_analisi_paziente.
	 */
	short stato = -1;
	int id_paziente;
	int id_analisi;
	java.math.BigDecimal livello_alto;
	java.math.BigDecimal livello_basso;
	java.math.BigDecimal livello_pre_pasto;
	java.sql.Date dt_cancel;

	/**
	 * Key columns read from the result set by getKey; getData copies them into id_paziente and
	 * id_analisi, and equalKey compares them with the current key.
	 */
	int key_0;
	int key_1;

	/**
	 * Filled once by the static block: one table maps a message name to a Vector of admissible
	 * stato values, the other maps a stato code to its display name.
	 */
	static Hashtable hash_stati_ammissibili = new Hashtable();
	static Vector nd_stati_ammissibili;
	static Hashtable nomi_stati = new Hashtable();

	public analisi_paziente(CSSession session)
	{
		this.session = session;
		con = session.getConnection();
	}

	public analisi_paziente(Connection con)
	{
		this.con = con;
	}

	public static analisi_paziente awake(CSSession session,int id_paziente, int id_analisi)
	{
		analisi_paziente o = new analisi_paziente(session);
		o.init(id_paziente, id_analisi);
		return o;
	} // awake

	public static analisi_paziente awake(Connection c, int id_paziente, int id_analisi)
	{
		analisi_paziente o = new analisi_paziente(c);
		o.init(id_paziente, id_analisi);
		return o;
	} // awake

	public void close()
	{
		// The first SQLException ends the sequence, so any statements after it stay open; the
		// exception is only logged at debug level.
		try
		{
			if (singleSelect!=null)
			{ singleSelect.close(); } 
			if (singleInsert!=null)
			{ singleInsert.close(); } 
			if (cursorUpdate!=null)
			{ cursorUpdate.close(); } 
			if (updateSelect!=null)
			{ updateSelect.close(); }
		}
		catch(SQLException e)
		{Log.debug("errore nella chiusura del cursore "+e);}
	}

	public static void closeCursor()
	{
		// Acts only while current is set, and it clears current before closing srs, so a repeated
		// call does nothing.
		if (current!=null)
		{
			current = null;
			try
			{ srs.close(); }
			catch(SQLException ex)
			{ CSFintoServerSelect.checkSQLException(ex); }
		} 
	} 

	public boolean equalKey()
	{
		// After init loads a row, key_0 and key_1 equal the current key, so this returns true
		// until a key field is changed.
		if (id_paziente!=key_0)
		{ return false; }
		if (id_analisi!=key_1)
		{ return false; }
		return true;
	} 

	public void getData(ResultSet rs) throws SQLException
	{
		// getKey must already have run on the same row, because the key fields come from key_0 and
		// key_1 rather than from rs. Decimal columns are read with scale 3.
		id_paziente = _prev_id_paziente = key_0;
		id_analisi = _prev_id_analisi = key_1;
		id_event = _prev_id_event = rs.getString("id_event");
		stato = _prev_stato = rs.getShort("stato");
		livello_alto = _prev_livello_alto = rs.getBigDecimal("livello_alto", 3);
		livello_basso = _prev_livello_basso = rs.getBigDecimal("livello_basso", 3);
		livello_pre_pasto = _prev_livello_pre_pasto = rs.getBigDecimal("livello_pre_pasto", 3);
		dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
	}

	public void getKey(ResultSet rs) throws SQLException
	{
		key_0 = rs.getInt("id_paziente");
		key_1 = rs.getInt("id_analisi");
	}

	public void init(int id_paziente, int id_analisi)
	{
		// Clearing the fields first means a failed prepare leaves null, which close skips.
		singleSelect = null;
		cursorUpdate = null;
		singleInsert = null;
		try
		{ singleSelect = con.prepareStatement("SELECT * FROM t_analisi_paziente WHERE id_paziente = ?  AND id_analisi = ? "); }
		catch(SQLException ex)
		{ CSFintoServerSelect.checkSQLException(ex); }
		try
		{
			this.id_paziente = id_paziente;
			// A zero key is not rejected: the SELECT still runs, and setData later writes that
			// column as NULL. With both keys 0, values_key_null becomes "0 0 ".
			if (this.id_paziente==0)
			{
				key_null = true;
				values_key_null += this.id_paziente + " ";
			} 
			this.id_analisi = id_analisi;
			if (this.id_analisi==0)
			{
				key_null = true;
				values_key_null += this.id_analisi + " ";
			} 
			setSelectKey(this.singleSelect);
			ResultSet rs = singleSelect.executeQuery();
			// No row leaves stato at -1 and marks an insert; a found row loads every column and
			// marks an update.
			if (!rs.next())
			{ super.inserted_flag = true; }
			else
			{
				getKey(rs);
				getData(rs);
				super.updated_flag = true;
			}
			CSUtility.close(rs, null);
		}
		catch(SQLException ex)
		{ close(); CSFintoServerSelect.checkSQLException(ex); }
		catch(Exception ex)
		{ Log.error(ex); }
	}

	/**
	 * With apply true, the message is processed and stato becomes 3. Otherwise, only the state
	 * precondition is checked.
	 */
	public void msg(p_canc_analisi_paziente messaggio, boolean apply)
			throws CSJsdEventException
	{
		if (apply)
		{
			// The of017_03 object is constructed with the message and this instance before stato
			// changes, so stato still holds its prior value while that constructor runs.
			new of017_03(messaggio, this);
			stato = 3;
			msgName = "p_canc_analisi_paziente";
		}
		else
		{
			if (!CSUtility.IN(stato, ( Vector )hash_stati_ammissibili.get("p_canc_analisi_paziente")))
			{
				// Error code trace: a loaded row in state 3 gives 1, a new row in state -1 gives
				// 2, and a zero key overrides either to 0. nomi_stati has no entry for -1, so a
				// new row passes a null state name.
				int error_code = 0;
				if (stato>0&&updated_flag)
				{ error_code = 1; } 
				if (stato==-1&&inserted_flag)
				{ error_code = 2; } 
				if (key_null)
				{ error_code = 0; } 
				Log.debug("Violazione di pertinenza di stato in analisi_paziente (p_canc_analisi_paziente) : stato=" + this.stato);
				// close() releases the prepared statements before the exception leaves the object.
				close();
				throw new CSJsdEventException("p_canc_analisi_paziente", "analisi_paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
			} 
		} 
	} 

	/**
	 * With apply true, the message is processed and stato becomes 1. Otherwise, only the state
	 * precondition is checked.
	 */
	public void msg(p_def_analisi_paziente messaggio, boolean apply)
			throws CSJsdEventException
	{
		if (apply)
		{
			new of017_01(messaggio, this);
			stato = 1;
			msgName = "p_def_analisi_paziente";
		}
		else
		{
			// The admissible states are -1 and 3, so a new row or a cancelled one can be defined;
			// a row in state 1 or 2 fails with error code 1.
			if (!CSUtility.IN(stato, ( Vector )hash_stati_ammissibili.get("p_def_analisi_paziente")))
			{
				int error_code = 0;
				if (stato>0&&updated_flag)
				{ error_code = 1; } 
				if (stato==-1&&inserted_flag)
				{ error_code = 2; } 
				if (key_null)
				{ error_code = 0; } 
				Log.debug("Violazione di pertinenza di stato in analisi_paziente (p_def_analisi_paziente) : stato=" + this.stato);
				close();
				throw new CSJsdEventException("p_def_analisi_paziente", "analisi_paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
			} 
		} 
	} 

	/**
	 * With apply true, the message is processed and stato becomes 2. Otherwise, only the state
	 * precondition is checked.
	 */
	public void msg(p_mod_analisi_paziente messaggio, boolean apply)
			throws CSJsdEventException
	{
		if (apply)
		{
			new of017_02(messaggio, this);
			stato = 2;
			msgName = "p_mod_analisi_paziente";
		}
		else
		{
			// Only states 1 and 2 pass, so a new row fails with error code 2 unless a key is zero.
			if (!CSUtility.IN(stato, ( Vector )hash_stati_ammissibili.get("p_mod_analisi_paziente")))
			{
				int error_code = 0;
				if (stato>0&&updated_flag)
				{ error_code = 1; } 
				if (stato==-1&&inserted_flag)
				{ error_code = 2; } 
				if (key_null)
				{ error_code = 0; } 
				Log.debug("Violazione di pertinenza di stato in analisi_paziente (p_mod_analisi_paziente) : stato=" + this.stato);
				close();
				throw new CSJsdEventException("p_mod_analisi_paziente", "analisi_paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
			} 
		} 
	} 

	public void reset(boolean inserisci, int id_paziente, int id_analisi)
	{
		try
		{
			if (inserisci)
			{
				// The columns are listed in the order setData binds them, as parameters 1 to 8.
				this.singleInsert = con.prepareStatement("INSERT INTO t_analisi_paziente (id_event, stato, id_paziente, id_analisi, livello_alto, livello_basso, livello_pre_pasto, dt_cancel) VALUES(? ,? ,? ,? ,? ,? ,? ,?)");
			}
			else
			{
				CSDbProvider dbProvider = this.session == null ? CSFintoServerSelect.dbProvider : this.session.getContext().getDbProvider();
				String dbt = dbProvider.getDbType();
				// Trace for type M: "SELECT t1.* FROM t_analisi_paziente t1 WHERE id_paziente = …
				// AND id_analisi = …", then " FOR UPDATE" with no column list. Q alone gets WITH
				// (ROWLOCK) and no FOR UPDATE.
				String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "") + " FROM t_analisi_paziente t1" + (dbt.equalsIgnoreCase("Q")
					? " WITH (ROWLOCK)" : "") + " WHERE id_paziente = " + CSUtility.sqlmake(id_paziente) + " AND id_analisi = " + CSUtility.sqlmake(id_analisi);
				if (!dbt.equalsIgnoreCase("Q"))
				{
					sql += " FOR UPDATE";
					if (!dbt.equalsIgnoreCase("M")&&!dbt.equalsIgnoreCase("H2")&&!dbt.equalsIgnoreCase("P"))
					{
						sql += " OF id_event, stato, id_paziente, id_analisi, livello_alto, livello_basso, livello_pre_pasto, dt_cancel";
						if (dbt.equalsIgnoreCase("F"))
						{ sql += " WITH LOCK"; } 
					} 
				} 
				this.updateSelect = CSUtility.getPS(this.con, sql);
				// S, S6 and Q take the WHERE CURRENT OF branch below, which refers to this cursor
				// by name.
				if (dbt.equalsIgnoreCase("S")||dbt.equalsIgnoreCase("S6")||dbt.equalsIgnoreCase("Q"))
				{ this.updateSelect.setCursorName(CSUtility.nextCursorName()); } 
				this.updateSelect_rs = this.updateSelect.executeQuery();
				String oracle_rowid = null;
				// next() positions the locking cursor on the row for every type; only O also reads
				// the ROWID that targets its update.
				if (updateSelect_rs.next()&&dbt.equalsIgnoreCase("O"))
				{ oracle_rowid = updateSelect_rs.getString("ROWID"); } 
				String upd = "UPDATE t_analisi_paziente";
				if (dbt.equalsIgnoreCase("Q"))
				{ upd += " WITH (ROWLOCK)"; } 
				upd += " SET id_event =?, stato =?, id_paziente =?, id_analisi =?, livello_alto =?, livello_basso =?, livello_pre_pasto =?, dt_cancel =?";
				boolean setWhere = false;
				// The row is targeted by ROWID for O, by key parameters for F, M, H2 and P, and by
				// the open cursor for every other type.
				if (dbt.equalsIgnoreCase("O"))
				{ upd += " WHERE ROWID='" + oracle_rowid + "'"; }
				else if (dbt.equalsIgnoreCase("F")||dbt.equalsIgnoreCase("M")||dbt.equalsIgnoreCase("H2")||dbt.equalsIgnoreCase("P"))
				{
					upd += " WHERE id_paziente=? AND id_analisi=?";
					setWhere = true;
				} 
				else
				{ upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName(); } 
				this.cursorUpdate = con.prepareStatement(upd);
				if (setWhere)
				{
					// Parameters 9 and 10 follow the eight SET placeholders. They are bound from
					// the object's fields rather than the method arguments, and setData leaves
					// them untouched.
					this.cursorUpdate.setInt(9, this.id_paziente);
					this.cursorUpdate.setInt(10, this.id_analisi);
				} 
			} 
		}
		catch(SQLException ex)
		{ close(); CSFintoServerSelect.checkSQLException(ex); }
	} 

	public void setData(PreparedStatement st) throws SQLException
	{
		String log_key = "";
		log_key += CSLog.toNullString(id_paziente);
		log_key += '#';
		log_key += CSLog.toNullString(id_analisi);
		// Without a session, the user id comes from the session.userid project option and defaults
		// to 0.
		int userId = session == null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId();
		// The user id is left-padded to 11 digits and quoted, so SimpleDateFormat copies it
		// literally: id_event is 14 timestamp digits followed by the padded id, and user 42 gives
		// the suffix 00000000042.
		id_event = (new SimpleDateFormat("yyyyMMddHHmmss'" + CSString.right("00000000000" + userId, 11) + "'")).format(new java.util.Date());
		st.setString(1, id_event);
		st.setShort(2, stato);
		// Zero keys are written as NULL.
		if (id_paziente!=0)
		{ st.setInt(3, id_paziente); }
		else
		{ st.setNull(3, java.sql.Types.INTEGER); } 
		if (id_analisi!=0)
		{ st.setInt(4, id_analisi); }
		else
		{ st.setNull(4, java.sql.Types.INTEGER); } 
		if (livello_alto!=null)
		{
			// Each decimal is rescaled to one more place than the field's configured decimals,
			// rounding half up; with ele_length_decimal 2, the value 1.23456 is written as 1.235.
			st.setBigDecimal(5, livello_alto.setScale((session == null ? CSUtility.getFieldInfo("livello_alto")
					: session.getContext().getFieldInfo("livello_alto")).ele_length_decimal + 1, BigDecimal.ROUND_HALF_UP));
		}
		else
		{ st.setNull(5, java.sql.Types.DECIMAL); } 
		if (livello_basso!=null)
		{
			st.setBigDecimal(6, livello_basso.setScale((session == null ? CSUtility.getFieldInfo("livello_basso")
					: session.getContext().getFieldInfo("livello_basso")).ele_length_decimal + 1, BigDecimal.ROUND_HALF_UP));
		}
		else
		{ st.setNull(6, java.sql.Types.DECIMAL); } 
		if (livello_pre_pasto!=null)
		{
			st.setBigDecimal(7, livello_pre_pasto.setScale((session == null ? CSUtility.getFieldInfo("livello_pre_pasto")
					: session.getContext().getFieldInfo("livello_pre_pasto")).ele_length_decimal + 1, BigDecimal.ROUND_HALF_UP));
		}
		else
		{ st.setNull(7, java.sql.Types.DECIMAL); } 
		if (dt_cancel!=null)
		{ st.setDate(8, dt_cancel); }
		else
		{ st.setNull(8, java.sql.Types.DATE); } 
	}

	public void setDeleteKey(PreparedStatement st) throws SQLException
	{
		st.setInt(1, id_paziente);
		st.setInt(2, id_analisi);
	}

	/**
	 * Shared by init's SELECT: parameter 1 is id_paziente and parameter 2 is id_analisi.
	 */
	public void setSelectKey(PreparedStatement st) throws SQLException
	{
		st.setInt(1, id_paziente);
		st.setInt(2, id_analisi);
	}

	/**
	 * Runs once when the class loads, so the state tables exist before any msg check.
	 */
	static
	{ setState(); } 

	/**
	 * Each call builds and stores three fresh vectors; nd_stati_ammissibili is left pointing at
	 * the last one.
	 */
	public static void setState()
	{
		nomi_stati.put(new Integer(1), "insersci");
		nomi_stati.put(new Integer(2), "modifica");
		nomi_stati.put(new Integer(3), "cancella");
		nd_stati_ammissibili = new java.util.Vector();
		nd_stati_ammissibili.addElement(new Integer(-1));
		nd_stati_ammissibili.addElement(new Integer(3));
		hash_stati_ammissibili.put("p_def_analisi_paziente", nd_stati_ammissibili);
		nd_stati_ammissibili = new java.util.Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		nd_stati_ammissibili.addElement(new Integer(2));
		hash_stati_ammissibili.put("p_mod_analisi_paziente", nd_stati_ammissibili);
		nd_stati_ammissibili = new java.util.Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		nd_stati_ammissibili.addElement(new Integer(2));
		hash_stati_ammissibili.put("p_canc_analisi_paziente", nd_stati_ammissibili);
	}

	/**
	 * Writes the row loaded or flagged by init. reset picks the INSERT or the locking UPDATE from
	 * inserted_flag, so the flags must still hold their init values here. Both flags are cleared
	 * only after a successful write. updateSelect_rs is closed after the try block; after a
	 * SQLException, close() in the catch closes it with its statement.
	 */
	public void write_db()
	{
		try
		{
			reset(inserted_flag, this.id_paziente, this.id_analisi);
			// With neither flag set, reset still opens the locking select, but no statement is
			// executed.
			if (inserted_flag)
			{
				setData(singleInsert);
				singleInsert.executeUpdate();
			}
			else if (updated_flag)
			{
				setData(cursorUpdate);
				cursorUpdate.executeUpdate();
			} 
			close();
			inserted_flag = false;
			updated_flag = false;
		}
		catch(SQLException ex)
		{ close(); CSFintoServerSelect.checkSQLException(ex); }
		CSUtility.close(updateSelect_rs, null);
	} 

} // end class
