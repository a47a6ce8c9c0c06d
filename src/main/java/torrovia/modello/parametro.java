/*
 * Loads one t_parametro row by id_parametro and moves it through the states defined by setState
 * under p_def, p_mod and p_canc events. awake calls init, which reads the row. It sets
 * inserted_flag when the row is absent and updated_flag when it is found. The event sender calls
 * msg(evento, false) to check stato against the allowed list, then msg(evento, true) to run the
 * om011 handler and set the new stato. write_db then calls reset to prepare an INSERT, or a
 * locking SELECT followed by an UPDATE. setData binds the twelve columns, and the flags are
 * cleared after the write.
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
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

public class parametro extends CSModelProcess {

  /**
   * Every statement in this class is prepared on this connection, which comes either from the
   * session or from the constructor.
   */
  Connection con = null;

  /**
   * Stays null with the Connection constructor; reset and setData then fall back to
   * CSFintoServerSelect.dbProvider and the session.userid project option.
   */
  CSSession session = null;

  PreparedStatement singleSelect = null;

  PreparedStatement singleInsert = null;

  /**
   * The UPDATE built by reset; its WHERE clause depends on the database type.
   */
  java.sql.PreparedStatement cursorUpdate;

  /**
   * Static and shared by all instances: closeCursor closes srs only while current is non-null, and
   * clears current first.
   */
  static java.sql.ResultSet srs;

  static CSModelProcess current;

  Statement cursorSelect;

  /**
   * Locking SELECT from reset; its result set is kept in updateSelect_rs so the selected row stays
   * positioned for a WHERE CURRENT OF update until write_db closes it.
   */
  PreparedStatement updateSelect;

  java.sql.ResultSet updateSelect_rs;

  /**
   * Set by init for an empty key, which forces every state error code to 0; awake rejects empty
   * keys, so only a direct init call can set it.
   */
  boolean key_null = false;

  /**
   * Accumulates the key text passed into CSJsdEventException as the key of the failing row.
   */
  String values_key_null = "";

  /**
   * The _prev_ fields hold the column values exactly as getData read them, alongside the working
   * fields that events may change.
   */
  String _prev_id_event;

  short _prev_stato;

  String _prev_id_parametro;

  String _prev_label;

  String _prev_valore_str;

  String _prev_tipo_parametro;

  short _prev_lunghezza;

  String _prev_tab_decod;

  String _prev_key_decod;

  String _prev_ele_decod;

  String _prev_field_name;

  java.sql.Date _prev_dt_cancel;

  /**
   * Name of the last applied event, set only by the apply branch of msg.
   */
  String msgName;

  /**
   * The column property.
   */
  String id_event;

  /**
   * The column property.
   */
  short stato = -1;

  /**
   * The column property.
   */
  String id_parametro;

  /**
   * The column property.
   */
  String label;

  /**
   * The column property.
   */
  String valore_str;

  /**
   * The column property.
   */
  String tipo_parametro;

  /**
   * The column property.
   */
  short lunghezza;

  /**
   * The column property.
   */
  String tab_decod;

  /**
   * The column property.
   */
  String key_decod;

  /**
   * The column property.
   */
  String ele_decod;

  /**
   * The column property.
   */
  String field_name;

  /**
   * The column property.
   */
  java.sql.Date dt_cancel;

  /**
   * id_parametro as read back from the database row by getKey; getData copies it into
   * id_parametro.
   */
  String key_0;

  /**
   * Maps an event name to a Vector of the stato values from which that event is allowed.
   */
  static Hashtable hash_stati_ammissibili = new Hashtable();

  /**
   * Scratch reference reused by setState for each list it builds; after setState it points at the
   * p_canc_parametro list.
   */
  static java.util.Vector nd_stati_ammissibili;

  /**
   * Maps stato to a label used in the state error; -1 has no entry, so the label is null for a row
   * not yet stored.
   */
  static Hashtable nomi_stati = new Hashtable();

  static {
    // Builds the state tables once, when the class loads, before any msg check can run.
    setState();
  }

  public parametro(CSSession session) {
    this.session = session;
    this.con = session.getConnection();
  }

  public parametro(Connection con) {
    this.con = con;
  }

  /**
   * Rejects a null or empty key with a NullPointerException before any query, then loads the row
   * through init.
   */
  public static parametro awake(CSSession session, String key) {
    if ((key == null) || (key.length() == 0)) {
      throw new NullPointerException("Chiave nulla nell'entit\u00e0 parametro");
    }
    parametro obj = new parametro(session);
    obj.init(key);
    return obj;
  }

  public static parametro awake(Connection connection, String key) {
    if ((key == null) || (key.length() == 0)) {
      throw new NullPointerException("Chiave nulla nell'entit\u00e0 parametro");
    }
    parametro obj = new parametro(connection);
    obj.init(key);
    return obj;
  }

  /**
   * All four closes share one try block, so an exception from one skips those after it; the error
   * is only logged.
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
    }
    catch (SQLException e) {
      Log.debug("errore nella chiusura del cursore " + e);
    }
  }

  /**
   * Static: it acts on the shared srs and current, not on this instance's statements.
   */
  public static void closeCursor() {
    if (current != null) {
      current = null;
      try {
        srs.close();
      }
      catch (SQLException ex) {
        CSFintoServerSelect.checkSQLException(ex);
      }
    }
  }

  /**
   * Compares the working key with the one read from the row; this throws if id_parametro is null.
   */
  public boolean equalKey() {
    if (!id_parametro.equals(key_0)) {
      return false;
    }
    return true;
  }

  /**
   * Takes id_parametro from key_0 rather than from rs, so getKey must run first, as it does in
   * init; every column lands in both the working field and its _prev_ copy.
   */
  public void getData(java.sql.ResultSet rs) throws SQLException {
    id_parametro = (_prev_id_parametro = key_0);
    id_event = (_prev_id_event = rs.getString("id_event"));
    stato = (_prev_stato = rs.getShort("stato"));
    label = (_prev_label = rs.getString("label"));
    valore_str = (_prev_valore_str = rs.getString("valore_str"));
    tipo_parametro = (_prev_tipo_parametro = rs.getString("tipo_parametro"));
    lunghezza = (_prev_lunghezza = rs.getShort("lunghezza"));
    tab_decod = (_prev_tab_decod = rs.getString("tab_decod"));
    key_decod = (_prev_key_decod = rs.getString("key_decod"));
    ele_decod = (_prev_ele_decod = rs.getString("ele_decod"));
    field_name = (_prev_field_name = rs.getString("field_name"));
    dt_cancel = (_prev_dt_cancel = rs.getDate("dt_cancel"));
  }

  public void getKey(java.sql.ResultSet rs) throws SQLException {
    key_0 = rs.getString("id_parametro");
  }

  public void init(String key) {
    // Drops references from any earlier call, so that close() afterwards touches only statements
    // prepared from here on.
    singleSelect = null;
    cursorUpdate = null;
    singleInsert = null;

    try {
      singleSelect = con
          .prepareStatement("SELECT * FROM t_parametro WHERE id_parametro = ? ");
    }
    catch (SQLException ex) {
      CSFintoServerSelect.checkSQLException(ex);
    }

    try {

      java.sql.ResultSet rs;
      // Assigned before setSelectKey, because setSelectKey binds this field as the only query
      // parameter.
      id_parametro = key;
      if ((key == null) || (key.length() == 0)) {
        key_null = true;
        values_key_null += id_parametro + " ";
      }
      setSelectKey(singleSelect);
      rs = singleSelect.executeQuery();
      // No row makes this a new entity, so write_db will insert. A found row loads key and data
      // and marks it for update. stato keeps its initial -1 only in the first case.
      if (!rs.next()) {
        super.inserted_flag = true;
      }
      else {
        getKey(rs);
        getData(rs);
        super.updated_flag = true;
      }
      CSUtility.close(rs, null);

    }
    catch (SQLException ex) {
      // SQL failures release the statements before being handed to checkSQLException; other
      // exceptions are only logged and leave the flags as they were.
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
    catch (Exception ex) {
      Log.error(ex);
    }
  }

  /**
   * Cancel event: with apply false it only checks that stato is 1 or 2; with apply true it
   * applies the event and sets stato to 3.
   */
  public void msg(p_canc_parametro evento, boolean apply)
      throws CSJsdEventException {
    // The handler is constructed with this entity before stato changes, so it sees the state the
    // row had before the event.
    if (apply) {
      new om011_03(evento, this);
      stato = 3;
      msgName = "p_canc_parametro";
    }
    else {
      // Allowed from states 1 and 2. A key with no row keeps stato -1 with inserted_flag set,
      // giving error code 2. An existing row already at 3 gives code 1.
      if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili
          .get("p_canc_parametro"))) {
        int error_code = 0;
        // Error code 1: a positive state on an existing row. Code 2: state -1 on a row flagged
        // as new. An empty key forces 0.
        if ( (stato > 0) && super.updated_flag) {
          error_code = 1;
        }
        if ( (stato == -1) && super.inserted_flag) {
          error_code = 2;
        }
        if (key_null) {
          error_code = 0;
        }
        Log.debug("Violazione di pertinenza di stato in parametro (p_canc_parametro) : stato=" + stato);
        // Releases the statements prepared by init before the exception leaves the entity.
        close();
        throw new CSJsdEventException("p_canc_parametro", "parametro",
                                      error_code, values_key_null, stato,
                                      (String) nomi_stati.get(new Integer(
            stato)));
      }
    }
  }

  public void msg(p_def_parametro evento, boolean apply)
      throws CSJsdEventException {
    // Apply branch: runs om011_01 on this entity, then marks it as defined with stato 1.
    if (apply) {
      new om011_01(evento, this);
      stato = 1;
      msgName = "p_def_parametro";
    }
    else {
      // Allowed from -1 and 3, so a new key or a cancelled row can be defined. A row at 1 or 2
      // with updated_flag fails with code 1. Code 2 cannot arise here, since -1 is allowed.
      if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili
          .get("p_def_parametro"))) {
        int error_code = 0;
        if ( (stato > 0) && super.updated_flag) {
          error_code = 1;
        }
        if ( (stato == -1) && super.inserted_flag) {
          error_code = 2;
        }
        if (key_null) {
          error_code = 0;
        }
        Log.debug("Violazione di pertinenza di stato in parametro (p_def_parametro) : stato=" + stato);
        close();
        throw new CSJsdEventException("p_def_parametro", "parametro",
                                      error_code, values_key_null, stato,
                                      (String) nomi_stati.get(new Integer(
            stato)));
      }
    }
  }

  public void msg(p_mod_parametro evento, boolean apply)
      throws CSJsdEventException {
    // Apply branch: runs om011_02 on this entity, then sets stato to 2.
    if (apply) {
      new om011_02(evento, this);
      stato = 2;
      msgName = "p_mod_parametro";
    }
    else {
      // Allowed from 1 and 2. A new key at -1 fails with code 2. A cancelled row at 3 fails with
      // code 1.
      if (!CSUtility.IN(stato, (Vector) hash_stati_ammissibili
          .get("p_mod_parametro"))) {
        int error_code = 0;
        if ( (stato > 0) && super.updated_flag) {
          error_code = 1;
        }
        if ( (stato == -1) && super.inserted_flag) {
          error_code = 2;
        }
        if (key_null) {
          error_code = 0;
        }
        Log.debug("Violazione di pertinenza di stato in parametro (p_mod_parametro) : stato=" + stato);
        close();
        throw new CSJsdEventException("p_mod_parametro", "parametro",
                                      error_code, values_key_null, stato,
                                      (String) nomi_stati.get(new Integer(
            stato)));
      }
    }
  }

  /**
   * Prepares only the statement that write_db will run: the INSERT when insert is true, otherwise
   * a locking read of the row followed by a matching UPDATE.
   */
  public void reset(boolean insert, String key) {
    try {
      if (insert) {
        // The twelve placeholders follow the column order that setData binds, 1 to 12.
        singleInsert = con
            .prepareStatement("INSERT INTO t_parametro (id_event, stato, id_parametro, label, valore_str, " +
                              "tipo_parametro, lunghezza, tab_decod, key_decod, ele_decod, field_name, dt_cancel) " +
                              "VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)");
      }
      else {

        // Without a session, the database type comes from the static CSFintoServerSelect provider.
        CSDbProvider dbProvider = session == null ? CSFintoServerSelect.
            dbProvider
            : session.getContext().getDbProvider();
        String dbt = dbProvider.getDbType();

        // The key is inlined through CSUtility.sqlmake rather than bound. Type O also selects
        // ROWID for the update, and type Q gets a row lock hint.
        String sql = "SELECT t1.*"
            + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "")
            + " FROM t_parametro t1"
            + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "")
            + " WHERE id_parametro = "
            + CSUtility.sqlmake(key);
        // Worked cases: type F ends with FOR UPDATE OF the twelve columns WITH LOCK. Types M, H2
        // and P end with a bare FOR UPDATE. Type Q gets no FOR UPDATE at all.
        if (!dbt.equalsIgnoreCase("Q")) {
          sql += " FOR UPDATE";
          if (! (dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") ||
              dbt.equalsIgnoreCase("P"))) {
            sql +=
                " OF id_event, stato, id_parametro, label, valore_str, tipo_parametro, lunghezza, tab_decod, key_decod, ele_decod, field_name, dt_cancel";
            if (dbt.equalsIgnoreCase("F")) {
              sql += " WITH LOCK";
            }
          }
        }

        updateSelect = CSUtility.getPS(con, sql);
        // These types fall into the WHERE CURRENT OF branch below, which needs a named cursor to
        // read back through getCursorName.
        if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") ||
            dbt.equalsIgnoreCase("Q")) {
          updateSelect.setCursorName(CSUtility.nextCursorName());
        }
        updateSelect_rs = updateSelect.executeQuery();
        String oracle_rowid = null;
        // oracle_rowid is read only for type O and stays null when the select returns no row.
        if (updateSelect_rs.next()) {
          if (dbt.equalsIgnoreCase("O")) {
            oracle_rowid = updateSelect_rs.getString("ROWID");
          }
        }
        String upd = "UPDATE t_parametro";
        if (dbt.equalsIgnoreCase("Q")) {
          upd += " WITH (ROWLOCK)";
        }
        upd +=
            " SET id_event =?, stato =?, id_parametro =?, label =?, valore_str =?, tipo_parametro =?, lunghezza =?, tab_decod =?, key_decod =?, " +
            "ele_decod =?, field_name =?, dt_cancel =?";
        // True only when the key must be bound as a thirteenth parameter instead of being
        // addressed by ROWID or cursor.
        boolean setWhere = false;
        if (dbt.equalsIgnoreCase("O")) {
          upd += " WHERE ROWID='" + oracle_rowid + "'";
        }
        else
        if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") ||
            dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) {
          upd += " WHERE id_parametro=?";
          setWhere = true;
        }
        else {
          upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
        }

        cursorUpdate = con.prepareStatement(upd);
        if (setWhere) {
          // Position 13 follows the twelve SET columns; setData binds 1 to 12 afterwards and
          // leaves this binding in place.
          cursorUpdate.setString(13, id_parametro);
        }
      }
    }
    catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
  }

  /**
   * Binds the twelve INSERT or UPDATE columns in table order. Right-trimmed strings that come out
   * empty are stored as NULL. lunghezza and stato are always bound as numbers.
   */
  public void setData(PreparedStatement statement) throws SQLException {
    String logKey = "";
    logKey += CSLog.toNullString(id_parametro);
    // Without a session, the user id comes from the session.userid project option, defaulting to
    // 0.
    int userId = session == null ?
        DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) :
        session.getUserId();
    // The id is fourteen timestamp digits followed by CSString.right of the zero-prefixed user id,
    // at length 11, quoted as literal pattern text; for user 42 the tail is 00000000042. It
    // replaces any id_event read from the row.
    id_event =
        new SimpleDateFormat("yyyyMMddHHmmss'" + CSString.right("00000000000" + userId, 11) + "'").format(new java.util.Date());
    statement.setString(1, id_event);
    statement.setShort(2, stato);

    String trimmedIdParametro = CSString.rtrim(id_parametro);
    if (trimmedIdParametro.length() != 0) {
      statement.setString(3, trimmedIdParametro);
    }
    else {
      statement.setNull(3, Types.CHAR);
    }

    String trimmedLabel = CSString.rtrim(label);
    if (trimmedLabel.length() != 0) {
      statement.setString(4, trimmedLabel);
    }
    else {
      statement.setNull(4, Types.CHAR);
    }

    String trimmedValoreStr = CSString.rtrim(valore_str);
    if (trimmedValoreStr.length() != 0) {
      statement.setString(5, trimmedValoreStr);
    }
    else {
      statement.setNull(5, Types.CHAR);
    }

    String trimmedTipoParametro = CSString.rtrim(tipo_parametro);
    if (trimmedTipoParametro.length() != 0) {
      statement.setString(6, trimmedTipoParametro);
    }
    else {
      statement.setNull(6, Types.CHAR);
    }


    // Always bound, so a row never stores NULL here; an unset value writes 0.
    statement.setShort(7, lunghezza);

    String trimmedTabDecod = CSString.rtrim(tab_decod);
    if (trimmedTabDecod.length() != 0) {
      statement.setString(8, trimmedTabDecod);
    }
    else {
      statement.setNull(8, Types.CHAR);
    }

    String trimmedKeyDecod = CSString.rtrim(key_decod);
    if (trimmedKeyDecod.length() != 0) {
      statement.setString(9, trimmedKeyDecod);
    }
    else {
      statement.setNull(9, Types.CHAR);
    }

    String trimmedEleDecod = CSString.rtrim(ele_decod);
    if (trimmedEleDecod.length() != 0) {
      statement.setString(10, trimmedEleDecod);
    }
    else {
      statement.setNull(10, Types.CHAR);
    }

    String trimmedFieldName = CSString.rtrim(field_name);
    if (trimmedFieldName.length() != 0) {
      statement.setString(11, trimmedFieldName);
    }
    else {
      statement.setNull(11, Types.CHAR);
    }

    // A missing cancellation date is written as SQL NULL of type DATE.
    if (dt_cancel != null) {
      statement.setDate(12, dt_cancel);
    }
    else {
      statement.setNull(12, Types.DATE);
    }

  }

  /**
   * Delete and select both bind the single key column at position 1.
   */
  public void setDeleteKey(PreparedStatement statement) throws SQLException {
    statement.setString(1, id_parametro);
  }

  public void setSelectKey(PreparedStatement statement) throws SQLException {
    statement.setString(1, id_parametro);
  }

  /**
   * Labels states 1 to 3 and builds one allowed list per event. Define accepts -1 and 3; modify
   * and cancel accept 1 and 2.
   */
  public static void setState() {
    nomi_stati.put(new Integer(1), "insersci");
    nomi_stati.put(new Integer(2), "modifica");
    nomi_stati.put(new Integer(3), "cancella");

    nd_stati_ammissibili = new java.util.Vector();
    nd_stati_ammissibili.addElement(new Integer( -1));
    nd_stati_ammissibili.addElement(new Integer(3));
    hash_stati_ammissibili.put("p_def_parametro", nd_stati_ammissibili);

    nd_stati_ammissibili = new java.util.Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    hash_stati_ammissibili.put("p_mod_parametro", nd_stati_ammissibili);

    nd_stati_ammissibili = new java.util.Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    hash_stati_ammissibili.put("p_canc_parametro", nd_stati_ammissibili);
  }

  public void write_db() {
    try {

      // The key passed is the current id_parametro, which also selects the row locked for update.
      reset(super.inserted_flag, id_parametro);

      // Insert takes precedence. When neither flag is set, nothing is executed and the statements
      // are simply closed.
      if (super.inserted_flag) {
        setData(singleInsert);
        singleInsert.executeUpdate();
      }
      else
      if (super.updated_flag) {
        setData(cursorUpdate);
        cursorUpdate.executeUpdate();
      }
      close();
      // Flags are cleared only on success, so a second write_db without a new init writes nothing.
      super.inserted_flag = false;
      super.updated_flag = false;
    }
    catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
    // After an SQLException, close() in the catch has closed the locking result set instead.
    CSUtility.close(updateSelect_rs, null);
  }
}
