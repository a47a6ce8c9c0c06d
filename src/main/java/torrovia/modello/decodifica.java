/*
 * Keeps one t_decodifica row, keyed by field_name and field_value, and moves it through a life
 * cycle that is checked against its state. awake rejects an empty key, builds the object on a
 * session or a bare connection and calls init. init looks the row up and sets inserted_flag or
 * updated_flag, loading any stored values. Each msg overload is meant to be called first with
 * apply false, which throws if the current stato does not admit that event, and then with apply
 * true, which runs the handler and sets the new stato. write_db finally prepares the insert or a
 * locked update through reset, binds the fields with setData and closes the statements.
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

public class decodifica extends CSModelProcess {

	// Oggetto preparato per la leggere il singolo record dal db
	PreparedStatement singleSelect = null;
	PreparedStatement singleInsert = null;
	/**
	 * Built by reset for the update path; its WHERE clause depends on the database type.
	 */
	PreparedStatement cursorUpdate;

	// Variabile opportunamente utilizzata dalla chiusura cursore
	static ResultSet srs;
	static CSModelProcess current;
	Statement cursorSelect;
	// EFFETTUO LA select sul CURSORE
	PreparedStatement updateSelect;
	ResultSet updateSelect_rs;

	boolean key_null = false;
	/**
	 * Collects the empty key parts, separated by spaces, so the state-violation exception can
	 * report them.
	 */
	String values_key_null = "";

	// Dichiarazione Campi
	String _prev_id_event, _prev_field_name, _prev_field_value, _prev_mapping;

	/**
	 * Snapshot of the values read by getData, kept apart from the working fields that the handlers
	 * may change.
	 */
	short _prev_stato;

	Date _prev_dt_cancel;

	String msgName;

	String id_event, field_name, field_value, mapping;

	Date dt_cancel;

	// Dichiarazione campi chiave
	String key_0, key_1;

	/**
	 * -1 means no row was found; getData overwrites it with the stored stato, and each applied msg
	 * sets 1, 2 or 3.
	 */
	short stato = -1;

	/** Oggetto connessione */
	Connection con = null;

	CSSession session = null;

	static Vector nd_stati_ammissibili;
	/**
	 * Maps each message name to the Vector of stato values in which that message is accepted;
	 * filled once by the static block.
	 */
	static Hashtable hash_stati_ammissibili = new Hashtable();
	/**
	 * Gives state names for the exception text; -1 has no entry, so a violation on a new record
	 * reports a null name.
	 */
	static Hashtable nomi_stati = new Hashtable();
	static {
		setState();
	}

	public static void closeCursor() {
		if (current != null) {
			current = null;
			try {
				srs.close();
			} catch (SQLException ex) {
				CSFintoServerSelect.checkSQLException(ex);
			}
		}
	}

	/**
	 * Builds the transition table: p_def_decodifica is accepted on a new record (-1) or a
	 * cancelled one (3), while p_mod_decodifica and p_canc_decodifica need stato 1 or 2. For
	 * example, a row stored with stato 3 accepts p_def_decodifica, but p_mod_decodifica throws.
	 */
	public static void setState() {

		nomi_stati.put(new Integer(1), "insersci");
		nomi_stati.put(new Integer(2), "modifica");
		nomi_stati.put(new Integer(3), "cancella");

		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(-1));
		nd_stati_ammissibili.addElement(new Integer(3));
		hash_stati_ammissibili.put("p_def_decodifica", nd_stati_ammissibili);
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		nd_stati_ammissibili.addElement(new Integer(2));
		hash_stati_ammissibili.put("p_mod_decodifica", nd_stati_ammissibili);
		nd_stati_ammissibili = new Vector();
		nd_stati_ammissibili.addElement(new Integer(1));
		nd_stati_ammissibili.addElement(new Integer(2));
		hash_stati_ammissibili.put("p_canc_decodifica", nd_stati_ammissibili);
	}

	public void msg(p_def_decodifica m, boolean apply) throws CSJsdEventException {
		String messaggio = "p_def_decodifica";
		if (apply) {
			new of009_01(m, this);
			stato = 1;
			msgName = messaggio;
		} else {
			// Check phase: if the table does not list the current stato for this message, the
			// statements are closed before the exception is thrown.
			if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get(messaggio))) {
				close();
				int error_code = 0;
				// Error code 0 for an empty key, 1 for an existing row with a positive state, 2
				// for a row not yet stored; any other case also keeps 0.
				if (key_null) error_code = 0;
				else if (stato > 0 && updated_flag) error_code = 1;
				else if (stato == -1 && inserted_flag) error_code = 2;
				Log.debug("Violazione di pertinenza di stato in decodifica (" + messaggio + ") : stato=" + stato);
				throw new CSJsdEventException(messaggio, "decodifica", error_code, values_key_null, stato, (String) nomi_stati
						.get(new Integer(stato)));
			}
		}
	}

	public void msg(p_mod_decodifica m, boolean apply) throws CSJsdEventException {
		String messaggio = "p_mod_decodifica";
		if (apply) {
			new of009_02(m, this);
			stato = 2;
			msgName = messaggio;
		} else {
			if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get(messaggio))) {
				close();
				int error_code = 0;
				if (key_null) error_code = 0;
				else if (stato > 0 && updated_flag) error_code = 1;
				else if (stato == -1 && inserted_flag) error_code = 2;
				Log.debug("Violazione di pertinenza di stato in decodifica (" + messaggio + ") : stato=" + stato);
				throw new CSJsdEventException(messaggio, "decodifica", error_code, values_key_null, stato, (String) nomi_stati
						.get(new Integer(stato)));
			}
		}
	}

	public void msg(p_canc_decodifica m, boolean apply) throws CSJsdEventException {
		String messaggio = "p_canc_decodifica";
		if (apply) {
			new of009_03(m, this);
			stato = 3;
			msgName = messaggio;
		} else {
			if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get(messaggio))) {
				close();
				int error_code = 0;
				if (key_null) error_code = 0;
				else if (stato > 0 && updated_flag) error_code = 1;
				else if (stato == -1 && inserted_flag) error_code = 2;
				Log.debug("Violazione di pertinenza di stato in decodifica (" + messaggio + ") : stato=" + stato);
				throw new CSJsdEventException(messaggio, "decodifica", error_code, values_key_null, stato, (String) nomi_stati
						.get(new Integer(stato)));
			}
		}
	}

	/**
	 * Rejects a null or empty key part before any statement is prepared, so init normally sees a
	 * full key.
	 */
	public static decodifica awake(CSSession session, String field_name, String field_value) {
		if ((field_name == null) || (field_name.length() == 0) || (field_value == null) || (field_value.length() == 0)) {
			throw new NullPointerException("Chiave nulla nell'entit\u00E0 decodifica");
		}
		decodifica element = new decodifica(session);
		element.init(field_name, field_value);
		return element;
	}

	public static decodifica awake(Connection dbConnection, String field_name, String field_value) {
		if ((field_name == null) || (field_name.length() == 0) || (field_value == null) || (field_value.length() == 0)) {
			throw new NullPointerException("Chiave nulla nell'entit\u00E0 decodifica");
		}
		decodifica element = new decodifica(dbConnection);
		element.init(field_name, field_value);
		return element;
	}

	/**
	 * Applies the pending change: an insert when init found no row, an update when it found one,
	 * and nothing if neither flag is set. Both flags are cleared only after a successful execute.
	 */
	public void write_db() {
		try {
			reset(inserted_flag, field_name, field_value);
			if (inserted_flag) {
				// setData binds parameters 1 to 6, which line up with both the INSERT column list
				// and the UPDATE SET list.
				setData(singleInsert);
				singleInsert.executeUpdate();
			} else if (updated_flag) {
				setData(cursorUpdate);
				cursorUpdate.executeUpdate();
			}
			// chiudo il cursore relativo al record
			close();

			inserted_flag = false;
			updated_flag = false;
		} catch (SQLException e) {
			close();
			CSFintoServerSelect.checkSQLException(e);
		}
		// The locking SELECT's result set stays open through the update, which WHERE CURRENT OF
		// relies on, and is closed only here.
		CSUtility.close(updateSelect_rs, null);

	}

	/**
	 * For an insert, only the statement is prepared. Otherwise, the row is first selected with a
	 * lock in the syntax of the current database type, and then an UPDATE is built that targets
	 * that same row.
	 */
	public void reset(boolean insert, String field_name, String field_value) {
		try {
			if (insert) {
				singleInsert = con
						.prepareStatement("INSERT INTO t_decodifica (id_event, stato, field_name, field_value, mapping, dt_cancel) VALUES(? ,? ,? ,? ,? ,?)");
			} else {

				// Prendo il riferimento al database
				CSDbProvider csdbp = (session == null) ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider();
				// Prendo la tipologia di database
				String dbType = csdbp.getDbType();

				// EFFETTUO LA select su t_decodifica
				// select
				String updSelect = "SELECT t1.*";
				// With type O the ROWID is fetched so that the later UPDATE can address the row
				// directly.
				if (dbType.equalsIgnoreCase("O")) {
					updSelect += ", ROWID";// utilizzando il rowid
				}
				updSelect += " FROM t_decodifica t1";

				// lock x sybase
				if (dbType.equalsIgnoreCase("Q")) {
					updSelect += " WITH (ROWLOCK)";
				}

				// where
				updSelect += " WHERE field_name = " + CSUtility.sqlmake(field_name) + " AND field_value = "
						+ CSUtility.sqlmake(field_value);

				// Type Q gets its lock from WITH (ROWLOCK) above, so it skips FOR UPDATE; types M,
				// H2 and P take a plain FOR UPDATE without a column list.
				if ((!(dbType.equalsIgnoreCase("Q")))) {
					// lock
					updSelect += " FOR UPDATE";
					if ((!(dbType.equalsIgnoreCase("M")))
							&& (!(dbType.equalsIgnoreCase("H2")))
							&& (!(dbType.equalsIgnoreCase("P")))) {
						updSelect += " OF id_event, stato, field_name, field_value, mapping, dt_cancel";
						if (dbType.equalsIgnoreCase("F")) {
							updSelect += " WITH LOCK";
						}
					}
				}

				// Preparo lo statement con il cursore
				updateSelect = CSUtility.getPS(con, updSelect);
				// These types update through WHERE CURRENT OF, which needs a named cursor;
				// nextCursorName supplies a distinct name for each statement.
				if ((dbType.equalsIgnoreCase("S"))
						|| (dbType.equalsIgnoreCase("S6"))
						|| (dbType.equalsIgnoreCase("Q"))) {
					// Nome cursore univoco
					updateSelect.setCursorName(CSUtility.nextCursorName());
				}
				updateSelect_rs = updateSelect.executeQuery();

				String oracle_rowid = null;
				// Moving to the first row positions the cursor for WHERE CURRENT OF; if no row
				// comes back, oracle_rowid stays null.
				if (updateSelect_rs.next()) {
					if (dbType.equalsIgnoreCase("O")) {
						oracle_rowid = updateSelect_rs.getString("ROWID");
					}
				}

				// update
				String updQuery = "UPDATE t_decodifica";

				// lock x sybase
				if (dbType.equalsIgnoreCase("Q")) {
					updQuery += " WITH (ROWLOCK)";
				}

				updQuery += " SET id_event =?, stato =?, field_name =?, field_value =?, mapping =?, dt_cancel =?";

				// where
				boolean setwhere = false;
				// Row targeting: ROWID for type O, the bound key for types F, M, H2 and P, and the
				// open cursor for every other type.
				if (dbType.equalsIgnoreCase("O")) {
					updQuery += " WHERE ROWID='" + oracle_rowid + "'";
				} else if ((dbType.equalsIgnoreCase("F"))
						|| (dbType.equalsIgnoreCase("M"))
						|| (dbType.equalsIgnoreCase("H2"))
						|| (dbType.equalsIgnoreCase("P"))) {
					updQuery += " WHERE field_name=? AND field_value=?";
					setwhere = true;
				} else {
					// where current of
					updQuery += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
				}

				// Preparo lo statement di update
				cursorUpdate = con.prepareStatement(updQuery);
				// Key parameters 7 and 8 are bound now; setData later fills only 1 to 6, so these
				// bindings stay in place until execution.
				if (setwhere) {
					cursorUpdate.setString(7, this.field_name);
					cursorUpdate.setString(8, this.field_value);
				}

			}

		} catch (SQLException e) {
			close();
			CSFintoServerSelect.checkSQLException(e);
		}
	}

	public void init(String field_name, String field_value) {
		// Dichiarzione per singlea select
		singleSelect = null;
		cursorUpdate = null;
		singleInsert = null;
		try {
			// The same key lookup serves to decide between insert and update.
			singleSelect = con
					.prepareStatement("SELECT * FROM t_decodifica WHERE field_name = ?  AND field_value = ? ");
		} catch (SQLException e) {
			CSFintoServerSelect.checkSQLException(e);
		}
		try {
			this.field_name = field_name;
			if ((field_name == null) || (field_name.length() == 0)) {
				key_null = true;
				values_key_null += this.field_name + " ";
			}
			this.field_value = field_value;
			if ((field_value == null) || (field_value.length() == 0)) {
				key_null = true;
				values_key_null += this.field_value + " ";
			}

			setSelectKey(singleSelect);
			ResultSet rsf = singleSelect.executeQuery();
			// No row means a new record and stato stays -1. A found row copies its key and data,
			// including the stored stato that the msg checks rely on.
			if (!rsf.next()) {
				inserted_flag = true;
			} else {
				getKey(rsf);
				getData(rsf);
				updated_flag = true;
			}
			CSUtility.close(rsf, null);
		} catch (SQLException e) {
			close();
			CSFintoServerSelect.checkSQLException(e);
		} catch (Exception ex) {
			Log.error(ex);
		}
	}

	/**
	 * Closes the four prepared statements in order; an exception from one skips the rest and is
	 * only logged.
	 */
	public void close() {
		try {
			if (singleSelect != null) singleSelect.close();
			if (singleInsert != null) singleInsert.close();
			if (cursorUpdate != null) cursorUpdate.close();
			if (updateSelect != null) updateSelect.close();
		} catch (SQLException e) {
			Log.debug("errore nella chiusura del cursore " + e);
		}
	}

	public void setSelectKey(PreparedStatement select) throws SQLException {
		select.setString(1, field_name);
		select.setString(2, field_value);
	}

	public void setDeleteKey(PreparedStatement pstmtDelete) throws SQLException {
		pstmtDelete.setString(1, field_name);
		pstmtDelete.setString(2, field_value);
	}

	/**
	 * Besides binding, regenerates id_event on every write. Values that are empty after
	 * right-trimming are stored as NULL.
	 */
	public void setData(PreparedStatement pstmt) throws SQLException {
		String log_key = "";
		log_key += CSLog.toNullString(field_name);
		log_key += '#';
		log_key += CSLog.toNullString(field_value);
		// Without a session, the user comes from the project option session.userid, or 0 when it
		// is absent.
		int id_user = (session == null) ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId();
		// The user id is left-padded with zeros to 11 digits and quoted as a literal, so id_event
		// is 14 timestamp digits followed by it; for example, user 42 yields a suffix of
		// 00000000042, for 25 characters in all.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'" + CSString.right("00000000000" + id_user, 11) + "'");
		id_event = sdf.format(new java.util.Date());

		pstmt.setString(1, id_event);
		pstmt.setShort(2, stato);
		String tmp = CSString.rtrim(field_name);
		if (tmp.length() != 0) {
			pstmt.setString(3, tmp);
		} else {
			pstmt.setNull(3, Types.CHAR);
		}
		tmp = CSString.rtrim(field_value);
		if (tmp.length() != 0) {
			pstmt.setString(4, tmp);
		} else {
			pstmt.setNull(4, Types.CHAR);
		}
		tmp = CSString.rtrim(mapping);
		if (tmp.length() != 0) {
			pstmt.setString(5, tmp);
		} else {
			pstmt.setNull(5, Types.CHAR);
		}
		if (dt_cancel != null) {
			pstmt.setDate(6, dt_cancel);
		} else {
			pstmt.setNull(6, Types.DATE);
		}
	}

	public void getData(ResultSet rs) throws SQLException {
		// The key comes from key_0 and key_1, so getKey must run first; each value goes both into
		// the working field and into its _prev_ copy.
		_prev_field_name = field_name = key_0;
		_prev_field_value = field_value = key_1;
		_prev_id_event = id_event = rs.getString("id_event");
		_prev_stato = stato = rs.getShort("stato");
		_prev_mapping = mapping = rs.getString("mapping");
		_prev_dt_cancel = dt_cancel = rs.getDate("dt_cancel");
	}

	public void getKey(ResultSet rs) throws SQLException {
		key_0 = rs.getString("field_name");
		key_1 = rs.getString("field_value");
	}

	/**
	 * Costruttore di classe aperta
	 */
	public decodifica(CSSession session) {
		super();
		this.session = session;
		this.con = session.getConnection();
	}

	/**
	 * Costruttore di classe chiusa
	 */
	public decodifica(Connection con) {
		super();
		this.con = con;
	}

	/**
	 * True when the working key still matches the key read from the database by getKey.
	 */
	public boolean equalKey() {
		if (!field_name.equals(key_0)) return false;
		if (!field_value.equals(key_1)) return false;
		return true;
	}

}
