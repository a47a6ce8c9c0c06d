/*
 * Loads one row of t_periodo by its (id_paziente, id_periodo) key, keeps its columns in fields and
 * writes them back. The awake factories build the object and call init, which queries the row: if
 * none is found it sets the inherited inserted_flag, otherwise updated_flag and the loaded values.
 * Each msg overload either checks that stato is allowed for that message, throwing
 * CSJsdEventException if not, or constructs om005_01, om005_02 or om005_03 with the message and
 * this object and sets stato. write_db then has reset prepare an INSERT, or a locking SELECT plus
 * UPDATE shaped by database type, binds the fields with setData, executes it and clears both
 * flags. The allowed-state tables are static and filled once by setState when the class loads.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class periodo extends CSModelProcess
{
	/**
	 * Taken from the session or passed in directly; every statement in this class is prepared on
	 * it.
	 */
	Connection con = null;
	CSSession session = null;
	PreparedStatement singleSelect = null;
	PreparedStatement singleInsert = null;
	PreparedStatement cursorUpdate = null;
	/**
	 * Shared by all instances: closeCursor closes srs only while current is non-null.
	 */
	static ResultSet srs;
	static CSModelProcess current = null;

	Statement cursorSelect;
	PreparedStatement updateSelect;
	ResultSet updateSelect_rs;

	/**
	 * Set by init when a key part is 0; values_key_null collects those zero values, so with both
	 * parts 0 it holds "0 0 ", and it is passed to CSJsdEventException.
	 */
	boolean key_null = false;
	String values_key_null = "";

	/**
	 * The _prev_ fields are filled by getData together with the matching current fields, so right
	 * after a load both hold the same values.
	 */
	String _prev_id_event;
	
	short _prev_stato;
	
	int _prev_id_paziente;
	
	int _prev_id_periodo;
	
	String _prev_ora_inizio;
	
	String _prev_ora_fine;
	
	String _prev_desc_periodo;
	
	String _prev_pre_pasto;
	
	java.sql.Date _prev_dt_cancel;
	
	
	String msgName;
	String id_event;
	/**
	 * -1 means no row was loaded; init leaves it at -1 when the key is not found.
	 */
	short stato = -1;
	int id_paziente;
	int id_periodo;
	String ora_inizio;
	String ora_fine;
	String desc_periodo;
	String pre_pasto;
	java.sql.Date dt_cancel;
	
	
	// Chiave
	int keyPaziente;
	/**
	 * Read from the result set by getKey; equalKey compares them with id_paziente and id_periodo.
	 */
	int keyPeriodo;

	// Stati ammissibili per ogni messaggio
	static Hashtable hash_stati_ammissibili = new Hashtable();
	static Vector nd_stati_ammissibili;
	
	/**
	 * Maps state codes 1 to 3 to the name passed to the exception; any other stato, such as -1,
	 * finds no entry.
	 */
	static Hashtable nomi_stati = new Hashtable();
	
	public periodo(CSSession mySession)
	{
		session = mySession;
		con = session.getConnection();
	}

	public periodo(Connection connection)
	{
		con = connection;
	}
	
	public static periodo awake(CSSession session, int idPaziente, int idPeriodo)
	{
		periodo obj = new periodo(session);
		obj.init(idPaziente, idPeriodo);
		return obj;
	}
	
	public static periodo awake(Connection connection, int idPaziente, int idPeriodo)
	{
		periodo obj = new periodo(connection);
		obj.init(idPaziente, idPeriodo);
		return obj;
	}
	
	/**
	 * All four closes share one try, so an SQLException from one skips the closes after it and is
	 * only logged.
	 */
	public void close()
	{
		try
		{
			if (singleSelect != null) singleSelect.close();
			if (singleInsert != null) singleInsert.close();
			if (cursorUpdate != null) cursorUpdate.close();
			if (updateSelect != null) updateSelect.close();
		}
		catch (SQLException e)
		{
			Log.debug("errore nella chiusura del cursore " + e);
		}	
	}
	
	/**
	 * chiude il cursore di ambito statico per il passaggio corrente
	 **/

	public static void closeCursor()
	{
		// current is cleared before srs is closed, so even a failing close leaves no cursor marked
		// current.
		if (current == null) return;
		current = null;

		try
		{
			srs.close();
		}
		catch (SQLException ex)
		{
			CSFintoServerSelect.checkSQLException(ex);
		}
	}

	public boolean equalKey()
	{
		if (!(id_paziente == keyPaziente))
			return false;
			
		if (!(id_periodo == keyPeriodo))
			return false;
			
		return true;
	}

	public void getData(ResultSet rs) throws SQLException
	{
		// The key fields come from keyPaziente and keyPeriodo, so getKey must run on the same row
		// first, as init does.
		id_paziente = _prev_id_paziente = keyPaziente;
		id_periodo = _prev_id_periodo = keyPeriodo;
		id_event = _prev_id_event = rs.getString("id_event");
		stato = _prev_stato = rs.getShort("stato");
		ora_inizio = _prev_ora_inizio = rs.getString("ora_inizio");
		ora_fine = _prev_ora_fine = rs.getString("ora_fine");
		desc_periodo = _prev_desc_periodo = rs.getString("desc_periodo");
		pre_pasto = _prev_pre_pasto = rs.getString("pre_pasto");
		dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
	}

	public void getKey(ResultSet rs) throws SQLException
	{
		keyPaziente = rs.getInt("id_paziente");
		keyPeriodo = rs.getInt("id_periodo");
	}

	public void init(int idPaziente, int idPeriodo)
	{
		// Cleared first so that close() after a failure touches only statements prepared by this
		// init.
		singleSelect	= null;

		cursorUpdate	= null;
		singleInsert	= null;
		try
		{
			singleSelect = con.prepareStatement("SELECT * FROM t_periodo WHERE id_paziente = ?  AND id_periodo = ? ");
		}
		catch (SQLException ex)
		{
			CSFintoServerSelect.checkSQLException(ex);
		}

		try
		{
			id_paziente = idPaziente;
			// A zero key part is recorded as a null key, but the query below still runs with that
			// zero.
			if (idPaziente == 0)
			{
				key_null = true;
				values_key_null += id_paziente + " ";
			}
			id_periodo = idPeriodo;
			if (idPeriodo == 0)
			{
				key_null = true;
				values_key_null += id_periodo + " ";
			}
			setSelectKey(singleSelect);
			ResultSet rs = singleSelect.executeQuery();
			// No row means the next write_db inserts; a found row loads key and data and makes
			// write_db update.
			if (!rs.next())
			{ // Record non presente
				inserted_flag = true;
			}
			else
			{
				getKey(rs);
				getData(rs);
				updated_flag = true;
			}
			// Only the result set is closed here; singleSelect stays open until close().
			CSUtility.close(rs, null);
		}
		catch (SQLException ex)
		{
			close();
			CSFintoServerSelect.checkSQLException(ex);
		}
		catch (Exception ex)
		{
			Log.error(ex);
		}
	}
	/**
	 * Metodo che riceve il messaggio p_canc_periodo e, se gestito,
	 * attiva la regola che lo gestisce; altrimenti verifica lo stato
	 **/

	public void msg(p_canc_periodo messaggio, boolean apply)
		throws CSJsdEventException
	{
			// The apply branch does no state check; it runs om005_03 and sets stato to 3, whose
			// name is "cancella".
			if (apply)
			{
				new om005_03(messaggio, this);
				stato = 3;
				msgName = "p_canc_periodo";
			}
			else
			{
				// When apply is false, the current stato must be one of the states
				// allowed for it in setState, else a CSJsdEventException is thrown.
				if (! CSUtility.IN(stato,
						(Vector) hash_stati_ammissibili.get("p_canc_periodo")))
				{
					int error_code = 0;
					// error_code 1: the row exists and its state is set; 2: there is no row and stato
					// is still -1. A null key part overrides both with 0.
					if ((stato > 0) && (updated_flag))
					{
						error_code = 1;
					}
					if ((stato == -1) && (inserted_flag))
					{
						error_code = 2;
					}
					if (key_null)
					{
						error_code = 0;
					}
					Log.debug(
						"Violazione di pertinenza di stato in periodo (p_canc_periodo) "
							+ ": stato="
							+ stato);
					// Statements are closed before throwing, since the caller will not reach
					// write_db.
					close();
					throw new CSJsdEventException(
						"p_canc_periodo",
						"periodo",
						error_code,
						values_key_null,
						stato,
						(String) nomi_stati.get(new Integer(stato)));
				}
			}
	}
	/**
	 * Metodo che riceve il messaggio p_def_periodo e, se gestito,
	 * attiva la regola che lo gestisce; altrimenti verifica lo stato
	 **/

	public void msg(p_def_periodo messaggio, boolean apply)
		throws CSJsdEventException
	{
			// p_def_periodo is allowed only at -1 or 3, that is on a missing row or one already in
			// state 3; e.g. an existing row in state 2 with updated_flag fails with error_code 1.
			if (apply)
			{
				new om005_01(messaggio, this);
				stato = 1;
				msgName = "p_def_periodo";
			}
			else
			{
				// Same check and error codes as in the p_canc_periodo handler, against this
				// message's allowed states.
				if (! CSUtility.IN(stato,
						(Vector) hash_stati_ammissibili.get("p_def_periodo")))
				{
					int error_code = 0;
					if ((stato > 0) && (updated_flag))
					{
						error_code = 1;
					}
					if ((stato == -1) && (inserted_flag))
					{
						error_code = 2;
					}
					if (key_null)
					{
						error_code = 0;
					}
					Log.debug(
						"Violazione di pertinenza di stato in periodo (p_def_periodo) "
							+ ": stato="
							+ stato);
					close();
					throw new CSJsdEventException(
						"p_def_periodo",
						"periodo",
						error_code,
						values_key_null,
						stato,
						(String) nomi_stati.get(new Integer(stato)));
				}
			}
	}
	/**
	 * Metodo che riceve il messaggio p_mod_periodo e, se gestito,
	 * attiva la regola che lo gestisce; altrimenti verifica lo stato
	 **/

	public void msg(p_mod_periodo messaggio, boolean apply)
		throws CSJsdEventException
	{
			// p_mod_periodo and p_canc_periodo both accept states 1 and 2; applying this one sets
			// stato to 2.
			if (apply)
			{
				new om005_02(messaggio, this);
				stato = 2;
				msgName = "p_mod_periodo";
			}
			else
			{
				// On a missing row stato is still -1, so this check fails with error_code 2 unless
				// a key part was zero.
				if (! CSUtility.IN(stato,
						(Vector) hash_stati_ammissibili.get("p_mod_periodo")))
				{
					int error_code = 0;
					if ((stato > 0) && (updated_flag))
					{
						error_code = 1;
					}
					if ((stato == -1) && (inserted_flag))
					{
						error_code = 2;
					}
					if (key_null)
					{
						error_code = 0;
					}
					Log.debug(
						"Violazione di pertinenza di stato in periodo (p_mod_periodo) "
							+ ": stato="
							+ stato);
					close();
					throw new CSJsdEventException(
						"p_mod_periodo",
						"periodo",
						error_code,
						values_key_null,
						stato,
						(String) nomi_stati.get(new Integer(stato)));
				}
			}
	}
	
	/**
	 * For an insert only the INSERT is prepared; otherwise the row is selected with a lock and an
	 * UPDATE is built for it.
	 */
	public void reset(boolean inserting, int idPaziente, int idPeriodo)
	{
		try
		{
			if (inserting)
			{
				singleInsert = con.prepareStatement("INSERT INTO t_periodo (id_event, stato, id_paziente, id_periodo, ora_inizio, ora_fine, desc_periodo, pre_pasto, dt_cancel) VALUES(? ,? ,? ,? ,? ,? ,? ,? ,?)");
			}
			else
			{
				// Without a session the static provider of CSFintoServerSelect decides the
				// database type.
				CSDbProvider dbProvider = 
					( session == null ) ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider();
				String dbt = dbProvider.getDbType();
					
				// Key values are written into the SQL text via sqlmake, not bound; e.g. for type
				// "M" the result is "SELECT t1.* FROM t_periodo t1 WHERE ... FOR UPDATE" with no
				// column list.
				String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "") + " FROM t_periodo t1" + 
					(dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "") + " WHERE id_paziente = " + 
					CSUtility.sqlmake(idPaziente) + " AND id_periodo = " + CSUtility.sqlmake(idPeriodo);
				// Type "Q" locks with the WITH (ROWLOCK) hint instead of FOR UPDATE; "M", "H2" and
				// "P" get plain FOR UPDATE, the rest add an OF column list and "F" also WITH LOCK.
				if( !dbt.equalsIgnoreCase("Q") ) {
					sql += " FOR UPDATE";
					if( !(dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) ) {
						sql += " OF id_event, stato, id_paziente, id_periodo, ora_inizio, ora_fine, desc_periodo, pre_pasto, dt_cancel";
						if( dbt.equalsIgnoreCase("F") ) {
							sql += " WITH LOCK";
						}
					}
				}
				updateSelect = CSUtility.getPS(con, sql);
				
				// These three types fall into the WHERE CURRENT OF branch below, which needs a
				// named cursor.
				if( dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q") ) {
					updateSelect.setCursorName(CSUtility.nextCursorName());
				}

				updateSelect_rs = updateSelect.executeQuery();

				String oracle_rowid = null;
				// next() is called for every type, which positions the cursor on the row for WHERE
				// CURRENT OF; the ROWID is read only for type "O".
				if (updateSelect_rs.next() && dbt.equalsIgnoreCase("O"))
				{
					oracle_rowid = updateSelect_rs.getString("ROWID");
				}
				String upd = "UPDATE t_periodo";
				if( dbt.equalsIgnoreCase("Q") ) {
					upd += " WITH (ROWLOCK)";
				}
				upd += " SET id_event =?, stato =?, id_paziente =?, id_periodo =?, ora_inizio =?, ora_fine =?, desc_periodo =?, pre_pasto =?, dt_cancel =?";
				boolean setWhere = false;
				if (dbt.equalsIgnoreCase("O"))
				{
					upd += " WHERE ROWID='" + oracle_rowid + "'";
				}
				else if (
					dbt.equalsIgnoreCase("F") 
					|| dbt.equalsIgnoreCase("M") 
					|| dbt.equalsIgnoreCase("H2")
					|| dbt.equalsIgnoreCase("P"))
				{
					upd += " WHERE id_paziente=? AND id_periodo=?";
					setWhere = true;
				}
				else
				{
					upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
				}
				// setData binds parameters 1 to 9; the key parameters 10 and 11 exist only in the
				// key-based WHERE and take the current id fields.
				cursorUpdate = con.prepareStatement(upd);
				if (setWhere)
				{
					cursorUpdate.setInt(10, id_paziente);
					cursorUpdate.setInt(11, id_periodo);
				}

			}
		}
		catch (SQLException ex)
		{
			close();
			CSFintoServerSelect.checkSQLException(ex);
		}
	}
	
	public void setData(PreparedStatement st) throws SQLException
	{
		String logKey = "";
		
		logKey += CSLog.toNullString(id_paziente);
		logKey += '#';
		logKey += CSLog.toNullString(id_periodo);
		
		//assegnare id_event: data e ora seguite dall'id utente su 11 cifre
		int userId = (session == null) ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId();
		// The padded id is quoted in the pattern, so it is copied as is: userId 42 yields 14
		// timestamp digits followed by 00000000042.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMddHHmmss'" + CSString.right("00000000000" + userId, 11) + "'");
	 	// id_event is regenerated on every write, replacing the value loaded by init.
	 	id_event = sdf.format(new java.util.Date());
		st.setString(1, id_event);
		st.setShort(2, stato);
		// An id_paziente of 0 is written as NULL, while id_periodo is always written as a number,
		// 0 included.
		if (id_paziente != 0)
		{
			st.setInt(3, id_paziente);
		}
		else
		{
			st.setNull(3, java.sql.Types.INTEGER);
		}
		st.setInt(4, id_periodo);
		// Each text column is right-trimmed, and a blank result is written as NULL.
		String tmp1 = CSString.rtrim(ora_inizio);
		if (!tmp1.equals(""))
		{
			st.setString(5, (tmp1));
		}
		else
		{
			st.setNull(5, java.sql.Types.CHAR);
		}
		String tmp2 = CSString.rtrim(ora_fine);
		if (!tmp2.equals(""))
		{
			st.setString(6, (tmp2));
		}
		else
		{
			st.setNull(6, java.sql.Types.CHAR);
		}
		String tmp3 = CSString.rtrim(desc_periodo);
		if (!tmp3.equals(""))
		{
			st.setString(7, (tmp3));
		}
		else
		{
			st.setNull(7, java.sql.Types.CHAR);
		}
		String tmp4 = CSString.rtrim(pre_pasto);
		if (!tmp4.equals(""))
		{
			st.setString(8, (tmp4));
		}
		else
		{
			st.setNull(8, java.sql.Types.CHAR);
		}
		if( dt_cancel != null) {
			st.setDate(9, dt_cancel);
		} else {
			st.setNull(9, java.sql.Types.DATE);
		}
	}

	/**
	 * Both binders use parameters 1 and 2 in the order of the singleSelect WHERE clause.
	 */
	public void setDeleteKey(PreparedStatement st) throws SQLException
	{
		st.setInt(1, id_paziente);
		st.setInt(2, id_periodo);
	}

	public void setSelectKey(PreparedStatement st) throws SQLException
	{
		st.setInt(1, id_paziente);
		st.setInt(2, id_periodo);
	}
	
	/**
	 * Each call replaces the table entries, and nd_stati_ammissibili ends up holding the
	 * p_canc_periodo vector.
	 */
	public static void setState()
	{
		nomi_stati.put(new Integer(1), "insersci");
		nomi_stati.put(new Integer(2), "modifica");
		nomi_stati.put(new Integer(3), "cancella");
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(-1));
		nd_stati_ammissibili.addElement(new Integer(3));
		hash_stati_ammissibili.put("p_def_periodo", nd_stati_ammissibili);

		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		nd_stati_ammissibili.addElement(new Integer(2));
		hash_stati_ammissibili.put("p_mod_periodo", nd_stati_ammissibili);

		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		nd_stati_ammissibili.addElement(new Integer(2));
		hash_stati_ammissibili.put("p_canc_periodo", nd_stati_ammissibili);

	}
	
	static {
		setState();
	}
	
	/**
	 * inserted_flag takes precedence; with neither flag set reset still runs its query but nothing
	 * is written, and the cleared flags mean a second call writes nothing.
	 */
	public void write_db()
	{
		try
		{
			reset(inserted_flag, id_paziente, id_periodo);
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
		catch (SQLException ex)
		{
			close();
			CSFintoServerSelect.checkSQLException(ex);
		}
		// Releases the row locked by the SELECT ... FOR UPDATE; when the write fails, close() in the
		// catch does it.
		CSUtility.close(updateSelect_rs,null);
	}
}
