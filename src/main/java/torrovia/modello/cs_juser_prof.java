/*
 * Loads, holds and writes back one row of t_juser_profilo keyed by user_id and jprof_id, and
 * guards three messages with a state machine on the stato column. awake builds the object and runs
 * init, which reads the row and sets the insert flag when none matches or the update flag when one
 * does. Each msg call is made with apply false to check that the current state allows it, then
 * with apply true to run the matching operation object and set the new state. write_db uses the
 * flags to choose between an insert and a locked update, stamps a fresh id_event and writes the
 * fields. The allowed states for each message are static tables filled once when the class loads.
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

public class cs_juser_prof extends CSModelProcess {

  Connection con = null;
  CSSession session = null;
  PreparedStatement singleSelect = null;
  PreparedStatement singleInsert = null;
  PreparedStatement cursorUpdate;
  /**
   * Both fields are static, so they are shared by every instance; closeCursor closes srs only
   * while current is set.
   */
  static ResultSet srs;
  static CSModelProcess current;
  Statement cursorSelect;
  PreparedStatement updateSelect;
  ResultSet updateSelect_rs;
  boolean key_null = false;
  String values_key_null = "";
  /**
   * The _prev_ fields receive the same values as the live fields in getData, so they keep the row
   * as it was read.
   */
  String _prev_id_event;
  short _prev_stato;
  int _prev_user_id;
  int _prev_jprof_id;
  java.sql.Date _prev_dt_cancel;
  String msgName;
  String id_event;
  /**
   * The value -1 means no row has been loaded; only p_def_juser_prof accepts it.
   */
  short stato = -1;
  int user_id;
  int jprof_id;
  java.sql.Date dt_cancel;
  /**
   * getKey fills these from a result row, and equalKey compares them with user_id and jprof_id.
   */
  int key_0;
  int key_1;
  /**
   * Maps a message name to a Vector of Integer states that allow it, while nomi_stati maps a state
   * number to the name reported in the exception.
   */
  static Hashtable hash_stati_ammissibili = new Hashtable();
  static Vector nd_stati_ammissibili;
  static Hashtable nomi_stati = new Hashtable();

  static {
    // Runs once at class load, so the tables are ready before any msg check.
    setState();
  }

  public cs_juser_prof(CSSession session) {
    this.session = session;
    // The session also supplies the database provider in reset and the user id in setData.
    this.con = session.getConnection();
  }
  // attivazione oggetto con connessione

  public cs_juser_prof(Connection _con) {
    // session stays null here, so reset reads CSFintoServerSelect.dbProvider and setData takes the
    // user id from the project option.
    this.con = _con;
  }

  public static cs_juser_prof awake(CSSession session, int user_id, int jprof_id) {
    cs_juser_prof o = new cs_juser_prof(session);
    o.init(user_id, jprof_id);
    return o;
  }
  // attivazione oggetto senza sessione

  public static cs_juser_prof awake(Connection _con, int user_id, int jprof_id) {
    cs_juser_prof o = new cs_juser_prof(_con);
    o.init(user_id, jprof_id);
    return o;
  }

  /**
   * The statements share one try, so a failure closing one is logged and the statements after it
   * stay open.
   */
  public void close() {
    try {
      if (singleSelect != null) {
        singleSelect.close();
      }
      if (singleInsert != null) {
        singleInsert.close();
      }
      if (cursorUpdate != null) {
        cursorUpdate.close();
      }
      if (updateSelect != null) {
        updateSelect.close();
      }
    } catch (SQLException e) {
      Log.debug("errore nella chiusura del cursore " + e);
    }
  }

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
   * Returns true only when both key fields match the key last read by getKey.
   */
  public boolean equalKey() {
    if (user_id != key_0) {
      return false;
    }
    if (jprof_id != key_1) {
      return false;
    }
    return true;
  }

  public void getData(ResultSet rs) throws SQLException {
    // The key comes from key_0 and key_1, not from rs, so getKey must run on the same row first,
    // as init does.
    user_id = _prev_user_id = key_0;
    jprof_id = _prev_jprof_id = key_1;
    id_event = _prev_id_event = rs.getString("id_event");
    stato = _prev_stato = rs.getShort("stato");
    dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
  }

  public void getKey(ResultSet rs) throws SQLException {
    key_0 = rs.getInt("user_id");
    key_1 = rs.getInt("jprof_id");
  }

  public void init(int _user_id, int _jprof_id) {
    singleSelect = null;
    cursorUpdate = null;
    singleInsert = null;
    try {
      this.singleSelect = con.prepareStatement("SELECT * FROM t_juser_profilo WHERE user_id = ?  AND jprof_id = ? ");
    } catch (SQLException ex) {
      CSFintoServerSelect.checkSQLException(ex);
    }
    try {
      this.user_id = _user_id;
      // A zero key part counts as missing: it sets key_null, which forces error code 0 in msg, and
      // appends the value to values_key_null, so user_id 0 with jprof_id 5 gives "0 ".
      if (_user_id == 0) {
        key_null = true;
        values_key_null += user_id + " ";
      }
      this.jprof_id = _jprof_id;
      if (_jprof_id == 0) {
        key_null = true;
        values_key_null += jprof_id + " ";
      }
      setSelectKey(singleSelect);
      ResultSet rs = singleSelect.executeQuery();
      // The two flags set here decide what write_db does: insert when no row was found, update
      // when one was.
      if (!rs.next()) {
        inserted_flag = true;
      } else {
        getKey(rs);
        getData(rs);
        updated_flag = true;
      }
      CSUtility.close(rs, null);
    } catch (SQLException ex) {
      // Statements are closed before the SQL error is reported, while any other exception is only
      // logged.
      close();
      CSFintoServerSelect.checkSQLException(ex);
    } catch (Exception ex) {
      Log.error(ex);
    }
  }
  // DEFINIZIONE METODI di MESSAGGIO AL PROCESSO

  public void msg(p_canc_juser_prof m, boolean apply) throws CSJsdEventException {
    // With apply false the call only checks that the current state allows this message; with
    // apply true it runs the operation and moves to state 3.
    if (apply) {
      // stato changes only after the operation object has been built, so if its constructor
      // throws, the state stays as it was.
      new of016_03(m, this);
      stato = 3;
      msgName = "p_canc_juser_prof";
    } else if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("p_canc_juser_prof"))) // errore
    {
      int error_code = 0;
      // Error code 1: a state is set and the row was found. Error code 2: no state (-1)
      // and no row existed when loaded. A missing key overrides both with 0.
      if (stato > 0 && super.updated_flag) {
        error_code = 1;
      }
      if (stato == -1 && super.inserted_flag) {
        error_code = 2;
      }
      if (key_null) {
        error_code = 0;
      }
      Log.debug("Violazione di pertinenza di stato in cs_juser_prof (p_canc_juser_prof) : stato=" + stato);
      close();
      // The exception carries the message and class names, the error code, the zero key values,
      // the state and its name; for a state missing from nomi_stati, such as -1, the name is null.
      throw new CSJsdEventException("p_canc_juser_prof", "cs_juser_prof", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));
    }
  }

  public void msg(p_def_juser_prof m, boolean apply) throws CSJsdEventException {
    if (apply) {
      // The define message moves to state 1 and is accepted only from -1 (no row) or 3.
      new of016_01(m, this);
      stato = 1;
      msgName = "p_def_juser_prof";
    } else if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("p_def_juser_prof"))) // errore
    {
      int error_code = 0;
      if (stato > 0 && super.updated_flag) {
        error_code = 1;
      }
      if (stato == -1 && super.inserted_flag) {
        error_code = 2;
      }
      if (key_null) {
        error_code = 0;
      }
      Log.debug("Violazione di pertinenza di stato in cs_juser_prof (p_def_juser_prof) : stato=" + stato);
      close();
      throw new CSJsdEventException("p_def_juser_prof", "cs_juser_prof", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));
    }
  }

  public void msg(p_mod_juser_prof m, boolean apply) throws CSJsdEventException {
    if (apply) {
      // The modify message moves to state 2 and is accepted only from 1 or 2.
      new of016_02(m, this);
      stato = 2;
      msgName = "p_mod_juser_prof";
    } else if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("p_mod_juser_prof"))) // errore
    {
      int error_code = 0;
      if (stato > 0 && super.updated_flag) {
        error_code = 1;
      }
      if (stato == -1 && super.inserted_flag) {
        error_code = 2;
      }
      if (key_null) {
        error_code = 0;
      }
      Log.debug("Violazione di pertinenza di stato in cs_juser_prof (p_mod_juser_prof) : stato=" + stato);
      close();
      throw new CSJsdEventException("p_mod_juser_prof", "cs_juser_prof", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));
    }
  }

  /**
   * With _insert true only the INSERT is prepared; otherwise the row is read with a lock and an
   * UPDATE aimed at that same row is prepared.
   */
  public void reset(boolean _insert, int _user_id, int _jprof_id) {
    try {
      if (_insert) {
        singleInsert = con.prepareStatement("INSERT INTO t_juser_profilo (id_event, stato, user_id, jprof_id, dt_cancel) VALUES(? ,? ,? ,? ,?)");
      } else {
        // The database type code comes from the session context, or from the static provider when
        // there is no session.
        CSDbProvider dbProvider = (session == null ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider());
        String dbt = dbProvider.getDbType();
        String sql = "SELECT t1.*";
        // With type O the select also returns ROWID, which later targets the update.
        if (dbt.equalsIgnoreCase("O")) {
          sql = sql + ", ROWID";
        }
        sql = sql + " FROM t_juser_profilo t1";
        if (dbt.equalsIgnoreCase("Q")) {
          sql = sql + " WITH (ROWLOCK)";
        }
        // Key values are written into the SQL text with sqlmake rather than bound as parameters.
        sql = sql + " WHERE user_id = " + CSUtility.sqlmake(_user_id) + " AND jprof_id = " + CSUtility.sqlmake(_jprof_id);
        // blocco del record letto, con la sintassi propria di ciascun database
        if (!dbt.equalsIgnoreCase("Q")) {
          sql = sql + " FOR UPDATE";
          // Types M, H2 and P get a plain FOR UPDATE; the others list the columns, and type F also
          // appends WITH LOCK.
          if (!dbt.equalsIgnoreCase("M") && !dbt.equalsIgnoreCase("H2") && !dbt.equalsIgnoreCase("P")) {
            sql = sql + " OF id_event, stato, user_id, jprof_id, dt_cancel";
            if (dbt.equalsIgnoreCase("F")) {
              sql = sql + " WITH LOCK";
            }
          }
        }
        updateSelect = CSUtility.getPS(con, sql);
        // For S, S6 and Q a cursor name is set so that the WHERE CURRENT OF form can refer to this
        // cursor.
        if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q")) {
          updateSelect.setCursorName(CSUtility.nextCursorName());
        }
        updateSelect_rs = updateSelect.executeQuery();
        String oracle_rowid = null;
        // When no row matches, oracle_rowid stays null and is written into the ROWID condition as
        // the text null.
        if (updateSelect_rs.next()) {
          if (dbt.equalsIgnoreCase("O")) // leggiamo il ROWID...
          {
            oracle_rowid = updateSelect_rs.getString("ROWID");
          }
        }
        String upd = "UPDATE t_juser_profilo";
        if (dbt.equalsIgnoreCase("Q"))
        {
          upd = upd + " WITH (ROWLOCK)";
        }
        upd = upd + " SET id_event =?, stato =?, user_id =?, jprof_id =?, dt_cancel =?";
        boolean setWhere = false;
        // The row is targeted by ROWID for O, by key parameters for F, M, H2 and P, and by the
        // open cursor for all other types.
        if (dbt.equalsIgnoreCase("O")) {
          upd = upd + " WHERE ROWID='" + oracle_rowid + "'";
        } else if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) {
          upd = upd + " WHERE user_id=? AND jprof_id=?";
          setWhere = true;
        } else {
          upd = upd + " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
        }
        cursorUpdate = con.prepareStatement(upd);
        if (setWhere) {
          // Indexes 6 and 7 follow the five SET parameters that setData fills; they use the
          // current key fields, which equal the arguments when called from write_db.
          cursorUpdate.setInt(6, user_id);
          cursorUpdate.setInt(7, jprof_id);
        }
      }
    } catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
  }

  public void setData(PreparedStatement st) throws SQLException {
    String logKey = "";
    logKey += CSLog.toNullString(user_id);
    logKey += '#';
    logKey += CSLog.toNullString(jprof_id);
    // ID_EVENT è una chiave univoca di evento ...fino al secondo
    // Without a session the user id comes from the project option, falling back to 0.
    int userId = (session == null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId());
    // The user id is padded to eleven digits and quoted so that SimpleDateFormat prints it as
    // literal text, so user 42 gives the 14-digit timestamp followed by 00000000042.
    id_event = new SimpleDateFormat("yyyyMMddHHmmss'" + CSString.right("00000000000" + userId, 11) + "'").format(new java.util.Date());
    st.setString(1, id_event);

    st.setShort(2, stato);

    // As in init, a zero key part is stored as SQL NULL.
    if (user_id != 0) {
      st.setInt(3, user_id);

    } else {
      st.setNull(3, java.sql.Types.INTEGER);

    }
    if (jprof_id != 0) {
      st.setInt(4, jprof_id);

    } else {
      st.setNull(4, java.sql.Types.INTEGER);

    }
    if (dt_cancel != null) {
      st.setDate(5, dt_cancel);

    } else {
      st.setNull(5, java.sql.Types.DATE);

    }
  }

  /**
   * Binds the key in the same order as setSelectKey: user_id first, then jprof_id.
   */
  public void setDeleteKey(java.sql.PreparedStatement st) throws java.sql.SQLException {
    st.setInt(1, user_id);
    st.setInt(2, jprof_id);
  }

  public void setSelectKey(java.sql.PreparedStatement st) throws java.sql.SQLException {
    st.setInt(1, user_id);
    st.setInt(2, jprof_id);
  }

  /**
   * Names states 1 to 3, then builds a new Vector for each message so that no two messages share a
   * list.
   */
  public static void setState() {
    nomi_stati.put(new Integer(1), "insersci");
    nomi_stati.put(new Integer(2), "modifica");
    nomi_stati.put(new Integer(3), "cancella");

    nd_stati_ammissibili = new Vector();
    // Gli stati che non hanno 'pre' sono protetti dalla creazione involontaria di più record
    nd_stati_ammissibili.addElement(new Integer(-1));
    nd_stati_ammissibili.addElement(new Integer(3));
    hash_stati_ammissibili.put("p_def_juser_prof", nd_stati_ammissibili);

    nd_stati_ammissibili = new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    hash_stati_ammissibili.put("p_mod_juser_prof", nd_stati_ammissibili);

    nd_stati_ammissibili = new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    hash_stati_ammissibili.put("p_canc_juser_prof", nd_stati_ammissibili);

  }

  public void write_db() {
    try {
      // The insert branch is checked first, so it wins if both flags are set.
      reset(super.inserted_flag, user_id, jprof_id);
      if (super.inserted_flag) {
        setData(singleInsert);
        singleInsert.executeUpdate();
      } else if (super.updated_flag) {
        setData(cursorUpdate);
        cursorUpdate.executeUpdate();
      }
      close();
      // Flags are cleared only after a successful write, so a repeated call runs no insert or
      // update until init sets a flag again.
      inserted_flag = false;
      updated_flag = false;
    } catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
    // The update cursor's result set is closed on both the success path and the failure path.
    CSUtility.close(updateSelect_rs, null);
  }
}
