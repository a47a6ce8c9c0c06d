/*
 * Maps one row of t_strumento, keyed by id_strumento, into fields and writes it back, checking
 * which messages may arrive in which state. A caller gets an instance through awake, which runs
 * init to select the row by key: init sets inserted_flag when no row exists, or loads the columns
 * and sets updated_flag when one does. Each msg overload, with apply false, checks that the
 * current stato is listed for that message in the static table built by setState; with apply true
 * it passes the message and this object to a handler and advances stato. write_db then calls reset
 * to prepare an INSERT, or a locking SELECT plus an UPDATE, suited to the database type, binds
 * every column through setData, executes it and clears both flags.
 */
package torrovia.modello;

import centrosistemi.db.DBUtils;
import centrosistemi.db.client.CSDbProvider;
import centrosistemi.db.client.CSFintoServerSelect;
import centrosistemi.generatore.utility.CSJsdEventException;
import centrosistemi.generatore.utility.CSModelProcess;
import centrosistemi.log.CSLog;
import centrosistemi.log.Log;
import centrosistemi.utility.CSSession;
import centrosistemi.utility.CSUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class strumento extends CSModelProcess {
    /**
     * Taken from the session or passed in directly; every statement of this instance is prepared
     * on it.
     */
    Connection con = null;
    CSSession session = null;
    /**
     * Key lookup prepared and run by init; close releases it together with the other statements.
     */
    PreparedStatement singleSelect = null;
    PreparedStatement singleInsert = null;
    /**
     * UPDATE statement built by reset, whose WHERE clause depends on the database type; write_db
     * executes it when updated_flag is set.
     */
    PreparedStatement cursorUpdate = null;
    /**
     * Static, so shared across all instances; closeCursor closes srs only when current is
     * non-null, and clears current first.
     */
    static java.sql.ResultSet srs = null;
    static CSModelProcess current = null;
    java.sql.Statement cursorSelect = null;
    /**
     * Locking SELECT from reset, and its result set. The result set must stay open until
     * cursorUpdate runs, because some database types update WHERE CURRENT OF its cursor.
     */
    java.sql.PreparedStatement updateSelect = null;
    java.sql.ResultSet updateSelect_rs = null;
    /**
     * Set by init when the key is 0; values_key_null then collects the key text, e.g. "0 ", for
     * the exception that msg throws.
     */
    boolean key_null = false;
    String values_key_null = "";
/**
 * The _prev_ fields keep the values as first loaded by getData, while the unprefixed fields below
 * hold the working values that setData writes.
 */
java.lang.String _prev_id_event;
short _prev_stato;
int _prev_id_strumento;
java.lang.String _prev_desc_strumento;
java.lang.String _prev_fl_attivo;
java.lang.String _prev_driver;
java.lang.String _prev_tel_strumento;
java.lang.String _prev_st_piccolo;
java.lang.String _prev_st_grande;
java.lang.String _prev_st_extra;
java.lang.String _prev_fl_autocalibrante;
java.sql.Date _prev_dt_cancel;
int _prev_num_tentativi;
java.lang.String _prev_ultima_porta;
java.lang.String msgName;
java.lang.String id_event;
/**
 * -1 means no state yet, which is the value kept when init finds no row; apply branches set it to
 * 1, 2 or 3, whose labels are in nomi_stati.
 */
short stato = -1;
int id_strumento;
java.lang.String desc_strumento;
java.lang.String fl_attivo;
java.lang.String driver;
java.lang.String tel_strumento;
java.lang.String st_piccolo;
java.lang.String st_grande;
java.lang.String st_extra;
java.lang.String fl_autocalibrante;
java.sql.Date dt_cancel;
int num_tentativi;
java.lang.String ultima_porta;
/**
 * Key read by getKey from the result set; getData copies it into id_strumento, so getKey must run
 * first.
 */
int keyId;
/**
 * Message name mapped to a Vector of Integer states; nd_stati_ammissibili is only a scratch
 * reference while setState fills it.
 */
static java.util.Hashtable hash_stati_ammissibili = new java.util.Hashtable();
static java.util.Vector nd_stati_ammissibili;
/**
 * State number to label, used as the last argument of CSJsdEventException; for -1 there is no
 * entry, so the label passed is null.
 */
static java.util.Hashtable nomi_stati = new java.util.Hashtable();
/**
 * Maps each message to the states in which it may arrive. p_def_strumento is allowed only at -1
 * (new instance) or 3; p_mod_strumento, p_mod_last_port and p_canc_strumento are allowed only at
 * 1 or 2.
 */
static public void setState() {
    // Each put and Vector below starts fresh, so the four messages never share one Vector
    // instance.
    nomi_stati.put(new Integer(1), "insersci");
    nomi_stati.put(new Integer(2), "modifica");
    nomi_stati.put(new Integer(3), "cancella");
    nd_stati_ammissibili = new java.util.Vector();
    nd_stati_ammissibili.addElement(new Integer(-1));
    nd_stati_ammissibili.addElement(new Integer(3));
    
    hash_stati_ammissibili.put("p_def_strumento", nd_stati_ammissibili);
    nd_stati_ammissibili = new java.util.Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    
    hash_stati_ammissibili.put("p_mod_strumento", nd_stati_ammissibili);
    nd_stati_ammissibili = new java.util.Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    
    hash_stati_ammissibili.put("p_canc_strumento", nd_stati_ammissibili);
    nd_stati_ammissibili = new java.util.Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    
    hash_stati_ammissibili.put("p_mod_last_port", nd_stati_ammissibili);
}

static {
    // Fills both static tables once, when the class loads, before any msg can consult them.
    setState();
}

public strumento(CSSession session) {
    this.session = session;
    this.con = session.getConnection();
}

public strumento(Connection con) {
    this.con = con;
}

/**
 * Both awake overloads differ only in where the connection comes from; with a session, reset and
 * setData can also read the database provider and user id from it.
 */
public static strumento awake(CSSession session, int idStrumento) {
    strumento obj = new strumento(session);
    obj.init(idStrumento);
    return obj;
}

public static strumento awake(Connection connection, int idStrumento) {
    strumento obj = new strumento(connection);
    obj.init(idStrumento);
    return obj;
}

/**
 * Method close.
 */
public void close() {
    // Each statement is checked for null, since init or reset may have failed before preparing it;
    // the first SQLException skips the remaining closes and is only logged.
    try {
        if (singleSelect != null)
            singleSelect.close();
        if (singleInsert != null)
            singleInsert.close();
        if (cursorUpdate != null)
            cursorUpdate.close();
        if (updateSelect != null)
            updateSelect.close();
    } catch (java.sql.SQLException e) {
        Log.debug("errore nella chiusura del cursore " + e);
    }
}

public static void closeCursor() {
    if (current != null) {
        current = null;
        try {
            srs.close();
        } catch (SQLException ex) {
            centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
        }
    }
}

/**
 * True only when the working key equals the key read from the database, e.g. false after
 * id_strumento was changed from the loaded value.
 */
public boolean equalKey() {
    if (id_strumento != keyId)
        return (false);
    return (true);
}

/**
 * Method getData.
 * @param rs ResultSet
 * @throws SQLException
 */
public void getData(java.sql.ResultSet rs) throws java.sql.SQLException {
    // Every column is stored twice, as the working value and as its _prev_ copy.
    this.id_strumento = _prev_id_strumento = keyId;
    this.id_event = _prev_id_event = rs.getString("id_event");
    this.stato = _prev_stato = rs.getShort("stato");
    this.desc_strumento = _prev_desc_strumento = rs.getString("desc_strumento");
    this.fl_attivo = _prev_fl_attivo = rs.getString("fl_attivo");
    this.driver = _prev_driver = rs.getString("driver");
    this.tel_strumento = _prev_tel_strumento = rs.getString("tel_strumento");
    this.st_piccolo = _prev_st_piccolo = rs.getString("st_piccolo");
    this.st_grande = _prev_st_grande = rs.getString("st_grande");
    this.st_extra = _prev_st_extra = rs.getString("st_extra");
    this.fl_autocalibrante = _prev_fl_autocalibrante = rs.getString("fl_autocalibrante");
    this.dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
    this.num_tentativi = _prev_num_tentativi = rs.getInt("num_tentativi");
    this.ultima_porta = _prev_ultima_porta = rs.getString("ultima_porta");
}

/**
 * Method getKey.
 * 
 * @param rs ResultSet
 * @throws SQLException
 */
public void getKey(java.sql.ResultSet rs) throws java.sql.SQLException {
    this.keyId = rs.getInt("id_strumento");
}

/**
 * Method init.
 * @param idStrumento int
 */
public void init(int idStrumento) {
    // Clears statement references so a failed prepare cannot leave an older statement in place.
    singleSelect = null;
    cursorUpdate = null;
    singleInsert = null;
    try {
        singleSelect = con.prepareStatement("SELECT * FROM t_strumento WHERE id_strumento = ? ");
    } catch (java.sql.SQLException ex) {
        centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
    }
    try {
        id_strumento = idStrumento;
        // A key of 0 counts as a null key: it is still queried, but it marks key_null and appends
        // "0 " to values_key_null.
        if (idStrumento == 0) {
            key_null = true;
            values_key_null += id_strumento + " ";
        }
        setSelectKey(singleSelect);
        ResultSet rs = singleSelect.executeQuery();
        // No matching row means the row must be inserted later; otherwise the row is loaded and
        // later updated.
        if (!rs.next()) {
            inserted_flag = true;
        } else {
            getKey(rs);
            getData(rs);
            updated_flag = true;
        }
        CSUtility.close(rs, null);
    } catch (java.sql.SQLException ex) {
        close();
        centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
    } catch (java.lang.Exception ex) {
        
        // Errors other than SQLException are logged only, leaving both flags as they were.
        Log.error(ex);
        
    }
}

/**
 * Method msg.
 * @param m p_canc_strumento
 * @param apply boolean
 * @throws CSJsdEventException
 */
public void msg(p_canc_strumento m, boolean apply) throws centrosistemi.generatore.utility.CSJsdEventException {
    // apply true runs the handler and moves to state 3; apply false only validates against the
    // allowed states.
    if (apply) {
        new om004_03(m, this);
        stato = 3;
        msgName = "p_canc_strumento";
    } else {
        if (!CSUtility.IN(stato, (java.util.Vector) hash_stati_ammissibili.get("p_canc_strumento"))) {
            // error_code is 1 for a state above 0 on a row that exists, 2 for state -1 on a row
            // not yet stored, and 0 when the key is null, which overrides both.
            int error_code = 0;
            if ((stato > 0) && updated_flag)
                error_code = 1;
            if ((stato == -1) && inserted_flag)
                error_code = 2;
            if (key_null)
                error_code = 0;
            Log.debug("Violazione di pertinenza di stato in strumento (p_canc_strumento) : stato=" + stato);
            // Statements are closed before throwing, so the caller gets the exception with no open
            // statements from this instance.
            close();
            throw new CSJsdEventException("p_canc_strumento", 
                                          "strumento", 
                                          error_code, 
                                          values_key_null, 
                                          stato, 
                                          (java.lang.String) nomi_stati.get(new Integer(stato)));
        }
    }
}

/**
 * Method msg.
 * @param m p_def_strumento
 * @param apply boolean
 * @throws CSJsdEventException
 */
public void msg(p_def_strumento m, boolean apply) throws centrosistemi.generatore.utility.CSJsdEventException {
    // Allowed only at -1 or 3; applying it sets state 1, which in turn allows modify, cancel and
    // last-port messages.
    if (apply) {
        new om004_01(m, this);
        stato = 1;
        msgName = "p_def_strumento";
    } else {
        if (!CSUtility.IN(stato, (java.util.Vector) hash_stati_ammissibili.get("p_def_strumento"))) {
            // Example: p_def_strumento arriving with stato 2 on a loaded row gives error_code 1;
            // stato -1 is allowed here, so code 2 cannot arise for this message.
            int error_code = 0;
            if ((stato > 0) && updated_flag)
                error_code = 1;
            if ((stato == -1) && inserted_flag)
                error_code = 2;
            if (key_null)
                error_code = 0;
            Log.debug("Violazione di pertinenza di stato in strumento (p_def_strumento) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_def_strumento", 
                                          "strumento", 
                                          error_code, 
                                          values_key_null, 
                                          stato, 
                                          (java.lang.String) nomi_stati.get(new Integer(stato)));
        }
    }
}

/**
 * Method msg.
 * @param m p_mod_strumento
 * @param apply boolean
 * @throws CSJsdEventException
 */
public void msg(p_mod_strumento m, boolean apply) throws centrosistemi.generatore.utility.CSJsdEventException {
    // Applying sets state 2, which is still within the allowed set 1 or 2, so repeated
    // modifications pass validation.
    if (apply) {
        new om004_02(m, this);
        stato = 2;
        msgName = "p_mod_strumento";
    } else {
        if (!CSUtility.IN(stato, (java.util.Vector) hash_stati_ammissibili.get("p_mod_strumento"))) {
            int error_code = 0;
            if ((stato > 0) && updated_flag)
                error_code = 1;
            if ((stato == -1) && inserted_flag)
                error_code = 2;
            if (key_null)
                error_code = 0;
            Log.debug("Violazione di pertinenza di stato in strumento (p_mod_strumento) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_mod_strumento", 
                                          "strumento", 
                                          error_code, 
                                          values_key_null, 
                                          stato, 
                                          (java.lang.String) nomi_stati.get(new Integer(stato)));
        }
    }
}

/**
 * Method msg.
 * @param m p_mod_last_port
 * @param apply boolean
 * @throws CSJsdEventException
 */
public void msg(p_mod_last_port m, boolean apply) throws centrosistemi.generatore.utility.CSJsdEventException {
    // Shares the allowed states and the resulting state 2 with p_mod_strumento; only the handler
    // and msgName differ.
    if (apply) {
        new om004_04(m, this);
        stato = 2;
        msgName = "p_mod_last_port";
    } else {
        if (!CSUtility.IN(stato, (java.util.Vector) hash_stati_ammissibili.get("p_mod_last_port"))) {
            int error_code = 0;
            if ((stato > 0) && updated_flag)
                error_code = 1;
            if ((stato == -1) && inserted_flag)
                error_code = 2;
            if (key_null)
                error_code = 0;
            Log.debug("Violazione di pertinenza di stato in strumento (p_mod_last_port) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_mod_last_port", 
                                          "strumento", 
                                          error_code, 
                                          values_key_null, 
                                          stato, 
                                          (java.lang.String) nomi_stati.get(new Integer(stato)));
        }
    }
}

public void reset(boolean insert, int idStrumento) {
    try {
        if (insert) {
            singleInsert = con.prepareStatement("INSERT INTO t_strumento (id_event, stato, id_strumento, desc_strumento, fl_attivo, driver, tel_strumento, st_piccolo, st_grande, st_extra, fl_autocalibrante, dt_cancel, num_tentativi, ultima_porta) VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)");
        } else {
            // Without a session the static provider of CSFintoServerSelect decides the database
            // type code.
            CSDbProvider dbProvider = (session == null) ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider();
            String dbt = dbProvider.getDbType();
            
            // Type O also selects ROWID, and type Q adds a ROWLOCK hint instead of FOR UPDATE.
            String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "") + " FROM t_strumento t1" + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "") + " WHERE id_strumento = " + CSUtility.sqlmake(idStrumento);
            if (!dbt.equalsIgnoreCase("Q")) {
                sql += " FOR UPDATE";
                // Types M, H2 and P get a plain FOR UPDATE; the others list the columns after OF,
                // and type F also appends WITH LOCK.
                if (!dbt.equalsIgnoreCase("M") && !dbt.equalsIgnoreCase("H2") && !dbt.equalsIgnoreCase("P")) {
                    sql += " OF id_event, stato, id_strumento, desc_strumento, fl_attivo, driver, tel_strumento, st_piccolo, st_grande, st_extra, fl_autocalibrante, dt_cancel, num_tentativi, ultima_porta";
                    if (dbt.equalsIgnoreCase("F")) {
                        sql += " WITH LOCK";
                    }
                }
            }
            updateSelect = CSUtility.getPS(con, sql);
            // Types S, S6 and Q need a named cursor, because their UPDATE below uses WHERE CURRENT
            // OF that cursor.
            if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q"))
                updateSelect.setCursorName(CSUtility.nextCursorName());
            updateSelect_rs = updateSelect.executeQuery();
            String oracle_rowid = null;
            // The cursor is advanced to the row so that the ROWID can be read and a positioned
            // update can refer to it.
            if (updateSelect_rs.next())
                if (dbt.equalsIgnoreCase("O"))
                    oracle_rowid = updateSelect_rs.getString("ROWID");
            String upd = "UPDATE t_strumento";
            if (dbt.equalsIgnoreCase("Q"))
                upd += " WITH (ROWLOCK)";
            upd += " SET id_event =?, stato =?, id_strumento =?, desc_strumento =?, fl_attivo =?, driver =?, tel_strumento =?, st_piccolo =?, st_grande =?, st_extra =?, fl_autocalibrante =?, dt_cancel =?, num_tentativi =?, ultima_porta =?";
            boolean setWhere = false;
            // Type O updates by ROWID; F, M, H2 and P update by key; all others update the current
            // cursor row.
            if (dbt.equalsIgnoreCase("O")) {
                upd += " WHERE ROWID='" + oracle_rowid + "'";
            } else if (!dbt.equalsIgnoreCase("F") && !dbt.equalsIgnoreCase("M") && !dbt.equalsIgnoreCase("H2") && !dbt.equalsIgnoreCase("P")) {
                upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
            } else {
                upd += " WHERE id_strumento=?";
                setWhere = true;
            }
            cursorUpdate = con.prepareStatement(upd);
            // The SET clause uses parameters 1 to 14, so the key goes in 15; setData binds only 1
            // to 14, so this value survives.
            if (setWhere)
                cursorUpdate.setInt(15, this.id_strumento);
        }
    } catch (SQLException ex) {
        close();
        centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
    }
}

/**
 * Method setData.
 * @param stmt PreparedStatement
 * @throws SQLException
 */
public void setData(java.sql.PreparedStatement stmt) throws java.sql.SQLException {
    String logKey = "";
    logKey += CSLog.toNullString(id_strumento);
    // Without a session the user id comes from the project option session.userid, defaulting to 0.
    int userId = session == null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId();
    // A fresh id_event is built on every write: a yyyyMMddHHmmss timestamp followed, as a quoted
    // literal, by the user id padded with zeros to 11 digits, e.g. 42 becomes 00000000042.
    id_event = new java.text.SimpleDateFormat("yyyyMMddHHmmss'" + centrosistemi.lang.CSString.right(("00000000000" + userId), 11) + "'").format(new java.util.Date());
    stmt.setString(1, id_event);
    stmt.setShort(2, stato);
    stmt.setInt(3, id_strumento);
    // Trailing blanks are trimmed, and a string that is then empty is stored as SQL NULL; the same
    // rule applies to every text column below.
    java.lang.String descValue = centrosistemi.lang.CSString.rtrim(desc_strumento);
    if (descValue.length() != 0)
        stmt.setString(4, descValue);
    else
        stmt.setNull(4, java.sql.Types.CHAR);
    java.lang.String flAttivoValue = centrosistemi.lang.CSString.rtrim(fl_attivo);
    if (flAttivoValue.length() != 0)
        stmt.setString(5, flAttivoValue);
    else
        stmt.setNull(5, java.sql.Types.CHAR);
    java.lang.String driverValue = centrosistemi.lang.CSString.rtrim(driver);
    if (driverValue.length() != 0)
        stmt.setString(6, driverValue);
    else
        stmt.setNull(6, java.sql.Types.CHAR);
    java.lang.String telValue = centrosistemi.lang.CSString.rtrim(tel_strumento);
    if (telValue.length() != 0)
        stmt.setString(7, telValue);
    else
        stmt.setNull(7, java.sql.Types.CHAR);
    java.lang.String stPiccoloValue = centrosistemi.lang.CSString.rtrim(st_piccolo);
    if (stPiccoloValue.length() != 0)
        stmt.setString(8, stPiccoloValue);
    else
        stmt.setNull(8, java.sql.Types.CHAR);
    java.lang.String stGrandeValue = centrosistemi.lang.CSString.rtrim(st_grande);
    if (stGrandeValue.length() != 0)
        stmt.setString(9, stGrandeValue);
    else
        stmt.setNull(9, java.sql.Types.CHAR);
    java.lang.String stExtraValue = centrosistemi.lang.CSString.rtrim(st_extra);
    if (stExtraValue.length() != 0)
        stmt.setString(10, stExtraValue);
    else
        stmt.setNull(10, java.sql.Types.CHAR);
    java.lang.String flAutocalibranteValue = centrosistemi.lang.CSString.rtrim(fl_autocalibrante);
    if (flAutocalibranteValue.length() != 0)
        stmt.setString(11, flAutocalibranteValue);
    else
        stmt.setNull(11, java.sql.Types.CHAR);
    // Only the date column is tested against null directly; num_tentativi is an int, so it is
    // always written as a number.
    if (dt_cancel != null)
        stmt.setDate(12, dt_cancel);
    else
        stmt.setNull(12, java.sql.Types.DATE);
    stmt.setInt(13, num_tentativi);
    java.lang.String ultimaPortaValue = centrosistemi.lang.CSString.rtrim(ultima_porta);
    if (ultimaPortaValue.length() != 0)
        stmt.setString(14, ultimaPortaValue);
    else
        stmt.setNull(14, java.sql.Types.CHAR);
}

/**
 * Method setDeleteKey.
 * @param stmt PreparedStatement
 * @throws SQLException
 */
public void setDeleteKey(java.sql.PreparedStatement stmt) throws java.sql.SQLException {
    stmt.setInt(1, id_strumento);
}

/**
 * Method setSelectKey.
 * @param stmt PreparedStatement
 * @throws SQLException
 */
public void setSelectKey(java.sql.PreparedStatement stmt) throws java.sql.SQLException {
    stmt.setInt(1, id_strumento);
}

/**
 * Method write_db.
 */
public void write_db() {
    try {
        // reset must run first, because it prepares the statement that the flag selects.
        reset(inserted_flag, id_strumento);
        // Insert takes priority over update; with neither flag set nothing is written, but reset
        // has still run its locking SELECT.
        if (inserted_flag) {
            setData(singleInsert);
            singleInsert.executeUpdate();
        } else if (updated_flag) {
            setData(cursorUpdate);
            cursorUpdate.executeUpdate();
        }
        close();
        // Both flags are cleared only after a successful write, so after an SQLException they stay
        // set.
        inserted_flag = false;
        updated_flag = false;
    } catch (java.sql.SQLException ex) {
        close();
        centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
    }
    // The locking result set is closed last, after close has released the statements, whether or
    // not the write succeeded.
    CSUtility.close(updateSelect_rs, null);
}

}
