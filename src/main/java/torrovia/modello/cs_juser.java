/*
 * Loads one t_juser row by user_id into instance fields and checks event messages against
 * per-message tables of allowed stato values. It applies each message through its om007_xx handler
 * and sets the new stato. init must run first, because it sets inserted_flag when no row exists or
 * updated_flag when one does. write_db reads those flags to choose between an INSERT and a locked
 * positioned UPDATE. The UPDATE SQL is built to fit the database type code of the provider. The
 * static tables are filled once when the class loads and are shared by every instance.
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
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

public class cs_juser extends CSModelProcess {

  /**
   * JDBC connection used for every statement; both constructors set it, one of them from the
   * session.
   */
  Connection con = null;

  /**
   * Stays null when the object is built from a bare Connection; setData and reset then read the
   * user id and the database provider from static or project-level settings instead.
   */
  CSSession  session = null;

  /**
   * Prepared and run by init to load the row; close() releases it.
   */
  java.sql.PreparedStatement singleSelect = null;

  /**
   * Prepared only by reset(true, ...), and bound by setData in write_db.
   */
  java.sql.PreparedStatement singleInsert = null;

  /**
   * UPDATE statement built by reset(false, ...); its WHERE clause depends on the database type
   * code.
   */
  PreparedStatement cursorUpdate;

  static ResultSet srs;

  static CSModelProcess current;

  java.sql.Statement cursorSelect;

  /**
   * Row-locking SELECT that reset runs before building the UPDATE, so the target row is held while
   * it is rewritten.
   */
  PreparedStatement updateSelect;

  /**
   * Kept open after reset so a "WHERE CURRENT OF" update can name its cursor; write_db closes it
   * at the end.
   */
  ResultSet updateSelect_rs;

  /**
   * Set by init when the key is 0; in the msg checks it overrides the error code to 0.
   */
  boolean key_null = false;

  /**
   * Grows by "0 " each time init sees a zero key, and is passed as the key text to
   * CSJsdEventException.
   */
  String values_key_null = "";

  //variabili fisiche entita'
  String _prev_id_event;

  /**
   * Each _prev_ field gets the same value as its current field in getData, so it keeps the row as
   * loaded.
   */
  short _prev_stato;

  int _prev_user_id;

  String _prev_user_name;

  String _prev_user_desc;

  String _prev_user_passwd;

  String _prev_user_type;

  String _prev_user_locale;

  Date   _prev_dt_ult_accesso;

  Date   _prev_dt_pwd;

  Date   _prev_dt_cancel;

  String  msgName; //nome del messaggio che ha eseguito l'ultima modifica

  String id_event;

  /**
   * -1 means no row has been loaded; only p_def_cs_juser lists -1 as an allowed state.
   */
  short stato = -1;

  int user_id;

  String user_name;

  String user_desc;

  String user_passwd;

  String user_type;

  String user_locale;

  Date   dt_ult_accesso;

  Date   dt_pwd;

  Date   dt_cancel;

  /**
   * Filled by getKey from the user_id column; getData copies it into user_id, and equalKey
   * compares the two.
   */
  int key_0;

  /**
   * Maps a message name to the Vector of stato values from which that message may be applied.
   */
  static Hashtable hash_stati_ammissibili = new Hashtable();

  static Vector nd_stati_ammissibili;

  /**
   * Maps stato to the label given to the exception; -1 has no entry, so a rejected new row reports
   * a null label.
   */
  static Hashtable nomi_stati = new Hashtable();

 //inizializza le tabelle della macchina a stati

  static {
    // Runs once per class load, so the state tables exist before any msg check.
    setState();
  }


  public cs_juser(CSSession session) {
    this.session = session;
    this.con = session.getConnection();
  }

  public cs_juser(Connection con) {
    this.con = con;
  }

  /**
   * Builds an instance and loads the row; after the call the flags tell whether the key already
   * exists.
   */
  public static cs_juser awake(CSSession session, int userId) {
    cs_juser o = new cs_juser(session);
    o.init(userId);
    return o;
  }

  public static cs_juser awake(Connection c, int userId) {
    cs_juser o = new cs_juser(c);
    o.init(userId);
    return o;
  }

  /**
   * A failure closing one statement skips the later closes and is only logged at debug level, not
   * rethrown.
   */
  public void close() {
    try {
      if (singleSelect != null)
        singleSelect.close();
      if (singleInsert != null)
        singleInsert.close();
      if (cursorUpdate != null) {
        cursorUpdate.close();
      }
      if (updateSelect != null)
        updateSelect.close();
    }
    catch (SQLException e) {
      Log.debug("errore nella chiusura del cursore " + e);
    }
  }

  /**
   * Acts only while the static current is set, and clears it before closing srs.
   */
  public static void closeCursor() {
    if (current != null) {
      current = null;
      try {
         srs.close();
      }
      catch(SQLException ex) {
         CSFintoServerSelect.checkSQLException(ex);
      }
    }
  }

  public boolean equalKey() {
    if (this.user_id != key_0)
      return false;
    else
      return true;
  }

//legge i dati dell'entita dal result set
  public void getData(ResultSet rs) throws SQLException {
    this.user_id = _prev_user_id = key_0;
    this.id_event = _prev_id_event = rs.getString("id_event");
    this.stato = _prev_stato = rs.getShort("stato");
    this.user_name = _prev_user_name = rs.getString("user_name");
    this.user_desc = _prev_user_desc = rs.getString("user_desc");
    this.user_passwd = _prev_user_passwd = rs.getString("user_passwd");
    this.user_type = _prev_user_type = rs.getString("user_type");
    this.user_locale = _prev_user_locale = rs.getString("user_locale");
    this.dt_ult_accesso = _prev_dt_ult_accesso = rs.getDate("dt_ult_accesso");
    this.dt_pwd = _prev_dt_pwd = rs.getDate("dt_pwd");
    this.dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
  }

  public void getKey(ResultSet rs) throws SQLException {
    key_0 = rs.getInt("user_id");
  }

  /**
   * Example: init(0) sets key_null and appends "0 " to values_key_null. With no matching row,
   * inserted_flag is set and stato stays -1. With a matching row, updated_flag is set and stato
   * comes from the row.
   */
  public void init(int userId) {
    singleSelect = null;
    cursorUpdate = null;
    singleInsert = null;
    try {
      singleSelect = this.con.prepareStatement("SELECT * FROM t_juser WHERE user_id = ? ");
    }
    catch(SQLException ex) {
      CSFintoServerSelect.checkSQLException(ex);
    }
    // If preparing singleSelect failed above, the calls below throw, and the catch blocks handle
    // them.
    try {
      this.user_id = userId;
      if (userId == 0) {
        this.key_null = true;
        values_key_null += user_id + " ";
      }
      setSelectKey(this.singleSelect);
      ResultSet rs = this.singleSelect.executeQuery();
      // No matching row means the entity must be inserted on write.
      if (!rs.next())
        inserted_flag = true;
      else {
        getKey(rs);
        getData(rs);
        this.updated_flag = true;
      }
      CSUtility.close(rs, null);
    }
    catch(SQLException ex) {
      // Statements are released before the exception is passed on.
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
    catch(Exception ex) {
      Log.error(ex);
    }
  }

  public void msg(p_canc_cd_juser message, boolean apply) throws CSJsdEventException {
    // With apply true the event is applied and the new stato set. With apply false the method
    // only checks that the current stato allows the event.
    if (apply)
    {
      // The handler runs before stato changes, so it still sees the previous stato.
      new om007_03(message, this);
      this.stato = 3;
      this.msgName = "p_canc_cd_juser";
    }
    else if (! (CSUtility.IN(this.stato, (Vector)hash_stati_ammissibili.get("p_canc_cd_juser")))) {
      int error_code = 0;
      // Code 1 is a positive state on a row marked for update, code 2 is state -1 on a row
      // marked for insert, and a null key overrides both to 0.
      if ( (this.stato > 0) && (this.updated_flag))
        error_code = 1;
      if ( (this.stato == -1) && (this.inserted_flag))
        error_code = 2;
      if (this.key_null)
        error_code = 0;
      Log.debug("Violazione di pertinenza di stato in cs_juser (p_canc_cd_juser) : stato=" +this.stato );
      this.close();
      throw new CSJsdEventException("p_canc_cd_juser", "cs_juser", error_code, values_key_null,
                                    this.stato, (String) nomi_stati.get(new Integer(this.stato)));
    }
  }

  /**
   * Allowed from -1 or 3. Example: on a new row, stato is -1 and the message passes. On a row with
   * stato 3 and updated_flag set, p_mod_cs_juser fails instead: 3 is not in {1,2,4,5,6}, so the
   * error code is 1 and the label is "cancella".
   */
  public void msg(p_def_cs_juser message, boolean apply) throws CSJsdEventException {
    if (apply)
    {
      new om007_01(message, this);
      this.stato = 1;
      this.msgName = "p_def_cs_juser";
    }
    else if (! (CSUtility.IN(this.stato, (Vector)hash_stati_ammissibili.get("p_def_cs_juser")))) {
      int error_code = 0;
      if ( (this.stato > 0) && (this.updated_flag))
        error_code = 1;
      if ( (this.stato == -1) && (this.inserted_flag))
        error_code = 2;
      if (this.key_null)
        error_code = 0;
      Log.debug("Violazione di pertinenza di stato in cs_juser (p_def_cs_juser) : stato=" +this.stato );
      this.close();
      throw new CSJsdEventException("p_def_cs_juser", "cs_juser", error_code, values_key_null,
                                    this.stato, (String) nomi_stati.get(new Integer(this.stato)));
    }
  }

  /**
   * Allowed from 1, 2, 4, 5 and 6. Example: on a new row, stato -1 with inserted_flag gives error
   * code 2, or 0 if the key was 0.
   */
  public void msg(p_mod_cs_juser message, boolean apply) throws CSJsdEventException {
    if (apply)
    {
      new om007_02(message, this);
      this.stato = 2;
      this.msgName = "p_mod_cs_juser";
    }
    else if (! (CSUtility.IN(this.stato, (Vector)hash_stati_ammissibili.get("p_mod_cs_juser")))) {
      int error_code = 0;
      if ( (this.stato > 0) && (this.updated_flag))
        error_code = 1;
      if ( (this.stato == -1) && (this.inserted_flag))
        error_code = 2;
      if (this.key_null)
        error_code = 0;
      Log.debug("Violazione di pertinenza di stato in cs_juser (p_mod_cs_juser) : stato=" +this.stato );
      this.close();
      throw new CSJsdEventException("p_mod_cs_juser", "cs_juser", error_code, values_key_null,
                                    this.stato, (String) nomi_stati.get(new Integer(this.stato)));
    }
  }

  /**
   * Same check as the other modification messages; applying it sets stato 4.
   */
  public void msg(p_mod_pwd message, boolean apply) throws CSJsdEventException {
    if (apply)
    {
      new om007_04(message, this);
      this.stato = 4;
      this.msgName = "p_mod_pwd";
    }
    else if (! (CSUtility.IN(this.stato, (Vector)hash_stati_ammissibili.get("p_mod_pwd")))) {
      int error_code = 0;
      if ( (this.stato > 0) && (this.updated_flag))
        error_code = 1;
      if ( (this.stato == -1) && (this.inserted_flag))
        error_code = 2;
      if (this.key_null)
        error_code = 0;
      Log.debug("Violazione di pertinenza di stato in cs_juser (p_mod_pwd) : stato=" +this.stato );
      this.close();
      throw new CSJsdEventException("p_mod_pwd", "cs_juser", error_code, values_key_null,
                                    this.stato, (String) nomi_stati.get(new Integer(this.stato)));
    }
  }

  /**
   * Same allowed states; applying it sets stato 5.
   */
  public void msg(p_mod_ult_accesso message, boolean apply) throws CSJsdEventException {
    if (apply)
    {
      new om007_05(message, this);
      this.stato = 5;
      this.msgName = "p_mod_ult_accesso";
    }
    else if (! (CSUtility.IN(this.stato, (Vector)hash_stati_ammissibili.get("p_mod_ult_accesso")))) {
      int error_code = 0;
      if ( (this.stato > 0) && (this.updated_flag))
        error_code = 1;
      if ( (this.stato == -1) && (this.inserted_flag))
        error_code = 2;
      if (this.key_null)
        error_code = 0;
      Log.debug("Violazione di pertinenza di stato in cs_juser (p_mod_ult_accesso) : stato=" +this.stato );
      this.close();
      throw new CSJsdEventException("p_mod_ult_accesso", "cs_juser", error_code, values_key_null,
                                    this.stato, (String) nomi_stati.get(new Integer(this.stato)));
    }
  }

  /**
   * Same allowed states; applying it sets stato 6.
   */
  public void msg(p_reset_pwd message, boolean apply) throws CSJsdEventException {
    if (apply)
    {
      new om007_06(message, this);
      this.stato = 6;
      this.msgName = "p_reset_pwd";
    }
    else if (! (CSUtility.IN(this.stato, (Vector)hash_stati_ammissibili.get("p_reset_pwd")))) {
      int error_code = 0;
      if ( (this.stato > 0) && (this.updated_flag))
        error_code = 1;
      if ( (this.stato == -1) && (this.inserted_flag))
        error_code = 2;
      if (this.key_null)
        error_code = 0;
      Log.debug("Violazione di pertinenza di stato in cs_juser (p_reset_pwd) : stato=" +this.stato );
      this.close();
      throw new CSJsdEventException("p_reset_pwd", "cs_juser", error_code, values_key_null,
                                    this.stato, (String) nomi_stati.get(new Integer(this.stato)));
    }
  }

 /**
  Resetta gli  statement prepared per i metodi di insert e update
  @param inserting se true viene creato lo statement di insert altrimenti quello di update
  @param userId chiave del record da aggiornare
  */

  public void reset(boolean inserting, int userId) {
    // Example with type "O": the select is "SELECT t1.*, ROWID ... FOR UPDATE OF <columns>" and
    // the update targets that ROWID. With "M", "H2" or "P", plain FOR UPDATE is used and the
    // update filters on user_id. With "Q", the select carries WITH (ROWLOCK) and no FOR UPDATE,
    // and the update uses the named cursor.
    try {
      if (inserting)
        this.singleInsert = con.prepareStatement("INSERT INTO t_juser " +
                                                 "(id_event, stato, user_id, user_name, user_desc, user_passwd, user_type, " +
                                                 "user_locale, dt_ult_accesso, dt_pwd, dt_cancel) "
                                                 + "VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ," +
                                                 "? ,?)");
      else {
        // Without a session, the provider comes from the static CSFintoServerSelect.dbProvider.
        CSDbProvider dbProvider = (session == null)?CSFintoServerSelect.dbProvider:session.getContext().getDbProvider();
        String dbt = dbProvider.getDbType();
        String sql = "SELECT t1.*"+(dbt.equalsIgnoreCase("O")?", ROWID":"")+" FROM t_juser t1"+
                           (dbt.equalsIgnoreCase("Q")?" WITH (ROWLOCK)":"")+
                           " WHERE user_id = "+CSUtility.sqlmake(userId);
        if (!dbt.equalsIgnoreCase("Q")) {
           sql += " FOR UPDATE";
           // The column list after FOR UPDATE OF is added for every type except "M", "H2" and "P";
           // "F" also gets WITH LOCK.
           if (!dbt.equalsIgnoreCase("M") && !dbt.equalsIgnoreCase("H2") && !dbt.equalsIgnoreCase("P")) {
              sql += " OF id_event, stato, user_id, user_name, user_desc, user_passwd, user_type, user_locale, dt_ult_accesso, dt_pwd, dt_cancel";
              if (dbt.equalsIgnoreCase("F"))
                sql += " WITH LOCK";
           }
        }
        this.updateSelect = CSUtility.getPS(con, sql);
        // These types get an explicit cursor name, which the WHERE CURRENT OF clause below reads
        // back from the result set.
        if (dbt.equalsIgnoreCase("S")||dbt.equalsIgnoreCase("S6")||dbt.equalsIgnoreCase("Q"))
           this.updateSelect.setCursorName(CSUtility.nextCursorName());

        this.updateSelect_rs = this.updateSelect.executeQuery();

        String oracle_rowid = null;
        // The row must be fetched so the cursor sits on it before a positioned update, and so the
        // ROWID can be read.
        if (this.updateSelect_rs.next()) {
          if (dbt.equalsIgnoreCase("O"))
            oracle_rowid = this.updateSelect_rs.getString("ROWID");
        }

        String upd = "UPDATE t_juser";
        if (dbt.equalsIgnoreCase("Q"))
           upd += " WITH (ROWLOCK)";
        upd += " SET id_event =?, stato =?, user_id =?, user_name =?, user_desc =?, " +
           "user_passwd =?, user_type =?, user_locale =?, dt_ult_accesso =?, dt_pwd " +
           "=?, dt_cancel =?";
        boolean setWhere=false;
        if (dbt.equalsIgnoreCase("O")) {
          upd += " WHERE ROWID='"+oracle_rowid+"'";
        } else if(dbt.equalsIgnoreCase("F")||dbt.equalsIgnoreCase("M")||dbt.equalsIgnoreCase("H2")||dbt.equalsIgnoreCase("P")){
          upd += " WHERE user_id=?";
          setWhere=true;
        } else
          upd += " WHERE CURRENT OF " + this.updateSelect_rs.getCursorName();
        this.cursorUpdate = this.con.prepareStatement(upd);
        // Parameter 12 is bound here with the instance's user_id because setData fills only 1 to
        // 11, so this binding stays in place when setData runs.
        if (setWhere)
          cursorUpdate.setInt(12, this.user_id);
      }
    }
    catch(SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
  }

  /**
   * Binds parameters 1 to 11 in the column order shared by the INSERT and UPDATE statements. Text
   * fields that are empty after right-trimming are stored as NULL, and null dates are stored as
   * NULL.
   */
  public void setData(java.sql.PreparedStatement st) throws SQLException {
    String logKey = "";
    logKey += CSLog.toNullString(this.user_id);
    // Without a session, the user id comes from the project option session.userid, defaulting to
    // 0.
    int userId = (session == null)?DBUtils.intValue(CSUtility.getProjectOption("session.userid"),0):session.getUserId();
    // id_event is regenerated on every write: a 14-digit timestamp followed by the user id
    // left-padded to 11 digits. Example: user 42 adds 00000000042.
    this.id_event = new SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000"+userId,11)+
                                         "'").format(new java.util.Date());
    st.setString(1, this.id_event);
    st.setShort(2, this.stato);
    st.setInt(3, this.user_id);
    String tmp = CSString.rtrim(this.user_name);
    if (tmp.length() != 0)
        st.setString(4, tmp);
    else
        st.setNull(4, Types.CHAR);
    tmp = CSString.rtrim(this.user_desc);
    if (tmp.length() != 0)
        st.setString(5, tmp);
    else
        st.setNull(5, Types.CHAR);
    tmp = CSString.rtrim(this.user_passwd);
    if (tmp.length() != 0)
        st.setString(6, tmp);
    else
        st.setNull(6, Types.CHAR);
    tmp = CSString.rtrim(this.user_type);
    if (tmp.length() != 0)
        st.setString(7, tmp);
    else
        st.setNull(7, Types.CHAR);
    tmp = CSString.rtrim(this.user_locale);
    if (tmp.length() != 0)
        st.setString(8, tmp);
    else
        st.setNull(8, Types.CHAR);
    if (this.dt_ult_accesso != null)
        st.setDate(9, this.dt_ult_accesso);
    else
        st.setNull(9, Types.DATE);
    if (this.dt_pwd != null)
        st.setDate(10, this.dt_pwd);
    else
        st.setNull(10, Types.DATE);
    if (this.dt_cancel != null)
        st.setDate(11, this.dt_cancel);
    else
        st.setNull(11, Types.DATE);
  }

  /**
   * Binds only the key, as parameter 1.
   */
  public void setDeleteKey(java.sql.PreparedStatement st) throws SQLException {
    st.setInt(1, this.user_id);
  }

  /**
   * Binds the key used by init's SELECT, as parameter 1.
   */
  public void setSelectKey(java.sql.PreparedStatement st) throws SQLException {
    st.setInt(1, this.user_id);
  }

 /**
  inizializza l'hashtable contenene gli stati della macchina a stati
  */

  public static void setState() {
    // States 2, 4, 5 and 6 all share the label "modifica"; 3 is "cancella" and 1 is "insersci".
    nomi_stati.put(new Integer(1), "insersci");
    nomi_stati.put(new Integer(2), "modifica");
    nomi_stati.put(new Integer(4), "modifica");
    nomi_stati.put(new Integer(5), "modifica");
    nomi_stati.put(new Integer(6), "modifica");
    nomi_stati.put(new Integer(3), "cancella");
    // A fresh Vector is created before each put, so each message keeps its own list even though
    // the variable is reused.
    nd_stati_ammissibili = new Vector();
    nd_stati_ammissibili.addElement(new Integer( -1));
    nd_stati_ammissibili.addElement(new Integer(3));
    hash_stati_ammissibili.put("p_def_cs_juser", nd_stati_ammissibili);
    nd_stati_ammissibili = new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    nd_stati_ammissibili.addElement(new Integer(4));
    nd_stati_ammissibili.addElement(new Integer(5));
    nd_stati_ammissibili.addElement(new Integer(6));
    hash_stati_ammissibili.put("p_mod_cs_juser", nd_stati_ammissibili);
    nd_stati_ammissibili = new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    nd_stati_ammissibili.addElement(new Integer(4));
    nd_stati_ammissibili.addElement(new Integer(5));
    nd_stati_ammissibili.addElement(new Integer(6));
    hash_stati_ammissibili.put("p_mod_pwd", nd_stati_ammissibili);
    nd_stati_ammissibili = new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    nd_stati_ammissibili.addElement(new Integer(4));
    nd_stati_ammissibili.addElement(new Integer(5));
    nd_stati_ammissibili.addElement(new Integer(6));
    hash_stati_ammissibili.put("p_mod_ult_accesso", nd_stati_ammissibili);
    nd_stati_ammissibili = new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    nd_stati_ammissibili.addElement(new Integer(4));
    nd_stati_ammissibili.addElement(new Integer(5));
    nd_stati_ammissibili.addElement(new Integer(6));
    hash_stati_ammissibili.put("p_reset_pwd", nd_stati_ammissibili);
    nd_stati_ammissibili = new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    nd_stati_ammissibili.addElement(new Integer(4));
    nd_stati_ammissibili.addElement(new Integer(5));
    nd_stati_ammissibili.addElement(new Integer(6));
    hash_stati_ammissibili.put("p_canc_cd_juser", nd_stati_ammissibili);
  }

/**
 * scrive l'entita s stessa sul db a seconda delle variabile inserted_flag e updated_flag
 */
  public void write_db() {
    // reset receives inserted_flag, so an INSERT is prepared for a new row and the locking SELECT
    // plus UPDATE otherwise. If both flags are false, reset(false) still runs the locking SELECT
    // but nothing is written. The flags are cleared only after a write that did not throw, so a
    // failed write leaves them set.
    try {
      reset(this.inserted_flag, this.user_id);
      if (this.inserted_flag) {
        setData(singleInsert);
        singleInsert.executeUpdate();
      }
      else if (this.updated_flag) {
        setData(cursorUpdate);
        cursorUpdate.executeUpdate();
      }
      // Closes the prepared statements before the flags reset.
      this.close();
      this.inserted_flag = false;
      this.updated_flag = false;
    }
    catch(SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
    // Runs on both success and failure, releasing the result set opened by reset.
    CSUtility.close(updateSelect_rs, null);
  }


}
