/*
 * Loads one t_intervallo row by id_intervallo, tracks its lifecycle state and writes it back.
 * awake builds an instance and calls init, which selects the row and sets inserted_flag when the
 * row is absent, or loads the values and sets updated_flag when it is present. Each msg overload
 * either checks that the current stato admits the message, using the static tables filled by
 * setState, or applies it through its handler and moves stato to 1, 2 or 3. write_db then calls
 * reset to prepare an INSERT, or a locking SELECT with a matching UPDATE, binds the values with
 * setData, executes the statement and closes the statements.
 */
package torrovia.modello;

import centrosistemi.db.DBUtils;
import centrosistemi.db.client.CSDbProvider;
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

/**
 * inserted_flag and updated_flag are not declared in this class; they come from CSModelProcess and
 * choose the write path in write_db.
 */
public class intervallo extends CSModelProcess {
    Connection con = null;
    CSSession session = null;
    PreparedStatement singleSelect = null;
    PreparedStatement singleInsert = null;
    PreparedStatement cursorUpdate;
    static ResultSet srs;
    static CSModelProcess current;

    Statement cursorSelect;
    PreparedStatement updateSelect;
    ResultSet updateSelect_rs;
    /**
     * Set by init when the id is 0. values_key_null collects the key text passed to
     * CSJsdEventException, and it grows again if init runs a second time on the same object.
     */
    boolean key_null = false;
    String values_key_null = "";

    /**
     * The _prev_ fields hold the values as read by getData, and only getData assigns them.
     */
    String _prev_id_event;
    short _prev_stato;
    int _prev_id_intervallo;
    int _prev_n_settimane;
    Date _prev_dt_cancel;

    // Fields of process state
    String msgName;
    String id_event;
    /**
     * stato starts at -1 and stays there when init finds no row; -1 is an admissible state only
     * for p_def_intervallo.
     */
    short stato = -1;
    int id_intervallo;
    int n_settimane;
    Date dt_cancel;
    /**
     * Holds the key as read by getKey. getData copies it into id_intervallo, and equalKey compares
     * the two.
     */
    int keyIntervallo;

    /**
     * These static tables are shared by every instance and filled once by the static block. The
     * first maps a message name to a Vector of allowed stato values, and nomi_stati maps a stato
     * to a state name.
     */
    static Hashtable hash_stati_ammissibili = new Hashtable();
    /**
     * Scratch reference used while the tables are built; after setState it points at the
     * p_canc_intervallo vector.
     */
    static Vector nd_stati_ammissibili;
    static Hashtable nomi_stati = new Hashtable();
    static {
        setState();
    }

    public intervallo(CSSession session) {
        this.session = session;
        // The session is also kept, because reset takes the db provider from it and setData takes
        // the user id from it.
        this.con = session.getConnection();
    }

    public intervallo(Connection con) {
        // With only a Connection, session stays null, so reset uses the static
        // CSFintoServerSelect.dbProvider and setData reads session.userid from the project
        // options.
        this.con = con;
    }

    /**
     * The returned object has already run init, so its flags and, if the row was found, its data
     * are set.
     */
    public static intervallo awake(CSSession session, int IDintervallo) {
        intervallo i = new intervallo(session);
        i.init(IDintervallo);
        return i;
    }

    public static intervallo awake(Connection con, int IDintervallo) {
        intervallo i = new intervallo(con);
        i.init(IDintervallo);
        return i;
    }

    /**
     * Each statement is null-checked because init and reset do not always create all four; the
     * connection itself is not closed here.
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

    /**
     * Acts only while current is set, and current is cleared before srs is closed, so a second
     * call does nothing.
     */
    public static void closeCursor() {
        if (current != null) {
            current = null;
            try {
                srs.close();
            } catch (SQLException sqlexception) {
                centrosistemi.db.client.CSFintoServerSelect.checkSQLException(sqlexception);
            }
        }
    }

    /**
     * After init loads a row, getData copies keyIntervallo into id_intervallo, so this returns
     * true.
     */
    public boolean equalKey() {
        if (this.id_intervallo != this.keyIntervallo) {
            return false;
        }
        return true;
    }

    public void getData(ResultSet rs) throws SQLException {
        // Must run after getKey, since id_intervallo takes keyIntervallo rather than a column of
        // rs.
        id_intervallo = keyIntervallo;
        _prev_id_intervallo = id_intervallo;
        id_event = rs.getString("id_event");
        _prev_id_event = id_event;
        stato = rs.getShort("stato");
        _prev_stato = stato;
        n_settimane = rs.getInt("n_settimane");
        _prev_n_settimane = n_settimane;
        dt_cancel = rs.getDate("dt_cancel");
        _prev_dt_cancel = dt_cancel;
    }

    public void getKey(ResultSet rs) throws SQLException {
        this.keyIntervallo = rs.getInt("id_intervallo");
    }

    public void init(int IDintervallo) {
        ResultSet rs;
        singleSelect = null;
        cursorUpdate = null;
        singleInsert = null;

        try {
            singleSelect = con
                    .prepareStatement("SELECT * FROM t_intervallo WHERE id_intervallo = ? ");
        } catch (SQLException ex) {
            centrosistemi.db.client.CSFintoServerSelect
                    .checkSQLException(ex);
        }
        try {
            // id_intervallo is assigned before setSelectKey because that method binds the field,
            // not the argument.
            id_intervallo = IDintervallo;
            // An id of 0 counts as a null key; with key_null set, any state violation reported by
            // msg carries error code 0.
            if (IDintervallo == 0) {
                key_null = true;
                values_key_null = values_key_null + id_intervallo + " ";
            }
            setSelectKey(singleSelect);
            rs = singleSelect.executeQuery();
            // With no row, the object keeps stato -1 and inserted_flag, so write_db will INSERT;
            // with a row, the key and data are loaded and updated_flag makes write_db UPDATE.
            if (!rs.next()) {
                inserted_flag = true;
            } else {
                getKey(rs);
                getData(rs);
                updated_flag = true;
            }
            CSUtility.close(rs, null);
        } catch (SQLException sqlexception) {
            // The statements are closed before the error goes to checkSQLException.
            close();
            centrosistemi.db.client.CSFintoServerSelect
                    .checkSQLException(sqlexception);
        } catch (Exception e) {
            Log.error(e);
        }
    }

    /**
     * With apply true, the om021_03 handler runs and stato becomes 3. With apply false,
     * the call only checks that the current stato allows this message and throws if it does not.
     */
    public void msg(p_canc_intervallo messaggio, boolean apply)
            throws centrosistemi.generatore.utility.CSJsdEventException {
        if (apply) {
            // The handler gets this object, and stato is set to 3 after it returns, replacing any
            // value the handler left there.
            new om021_03(messaggio, this);
            stato = 3;
            msgName = "p_canc_intervallo";
        } else {
            if (!centrosistemi.utility.CSUtility.IN(this.stato,
                    (Vector) this.hash_stati_ammissibili.get("p_canc_intervallo"))) {
                // Error code 1: a state is set and the row exists. Error code 2: no state is set
                // and the row was not found. A null key forces 0 and overrides both.
                int error_code = 0;
                if (this.stato > 0 && this.updated_flag) {
                    error_code = 1;
                }
                if (this.stato == -1 && this.inserted_flag) {
                    error_code = 2;
                }
                if (key_null) {
                    error_code = 0;
                }
                Log.debug("Violazione di pertinenza di stato in intervallo (p_canc_intervallo) : stato=" + this.stato);
                close();
                // The state name is looked up by stato; nomi_stati has no entry for -1, so that
                // case passes a null name.
                throw new CSJsdEventException("p_canc_intervallo", "intervallo", error_code, this.values_key_null, this.stato, (String) nomi_stati.get(new Integer(this.stato)));
            }
        }
    }

    public void msg(p_def_intervallo messaggio, boolean apply)
            throws centrosistemi.generatore.utility.CSJsdEventException {
        if (apply) {
            // Worked case: a new id leaves stato at -1 after init, and -1 is in the
            // p_def_intervallo list {-1, 3}, so the check passes and applying the message sets
            // stato to 1.
            new om021_01(messaggio, this);
            stato = 1;
            msgName = "p_def_intervallo";
        } else {
            if (!centrosistemi.utility.CSUtility.IN(this.stato,
                    (Vector) this.hash_stati_ammissibili.get("p_def_intervallo"))) {
                int error_code = 0;
                if (this.stato > 0 && this.updated_flag) {
                    error_code = 1;
                }
                if (this.stato == -1 && this.inserted_flag) {
                    error_code = 2;
                }
                if (key_null) {
                    error_code = 0;
                }
                Log.debug("Violazione di pertinenza di stato in intervallo (p_def_intervallo) : stato=" + this.stato);
                close();
                throw new CSJsdEventException("p_def_intervallo", "intervallo", error_code, this.values_key_null, this.stato, (String) nomi_stati.get(new Integer(this.stato)));
            }
        }
    }

    public void msg(p_mod_intervallo messaggio, boolean apply)
            throws centrosistemi.generatore.utility.CSJsdEventException {
        if (apply) {
            new om021_02(messaggio, this);
            stato = 2;
            msgName = "p_mod_intervallo";
        } else {
            if (!centrosistemi.utility.CSUtility.IN(this.stato,
                    (Vector) this.hash_stati_ammissibili.get("p_mod_intervallo"))) {
                int error_code = 0;
                if (this.stato > 0 && this.updated_flag) {
                    error_code = 1;
                }
                if (this.stato == -1 && this.inserted_flag) {
                    error_code = 2;
                }
                if (key_null) {
                    error_code = 0;
                }
                Log.debug("Violazione di pertinenza di stato in intervallo (p_mod_intervallo) : stato=" + this.stato);
                close();
                throw new CSJsdEventException("p_mod_intervallo", "intervallo", error_code, this.values_key_null, this.stato, (String) nomi_stati.get(new Integer(this.stato)));
            }
        }
    }

    public void reset(boolean insFlag, int IDintervallo) {
        try {
            // On this path only the INSERT is prepared and no SELECT runs.
            if (insFlag) {
                singleInsert = con
                        .prepareStatement("INSERT INTO t_intervallo (id_event, stato, id_intervallo, n_settimane, dt_cancel) VALUES(? ,? ,? ,? ,?)");
            } else {
                CSDbProvider dbProv = null;
                if (session == null) {
                    dbProv = centrosistemi.db.client.CSFintoServerSelect.dbProvider;
                } else {
                    dbProv = session.getContext().getDbProvider();
                }

                // Row-locking select and update syntax depend on the database type
                String dbt = dbProv.getDbType();
                String sqlSelect = "";
                sqlSelect += "SELECT t1.*";
                sqlSelect += dbt.equalsIgnoreCase("O") ? ", ROWID" : "";
                sqlSelect += " FROM t_intervallo t1";
                sqlSelect += dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "";
                // The key is rendered through CSUtility.sqlmake. For type M this gives SELECT t1.*
                // FROM t_intervallo t1 WHERE id_intervallo = key FOR UPDATE. Type F adds OF with
                // the five columns and WITH LOCK. Type Q gets WITH (ROWLOCK) and no FOR UPDATE.
                sqlSelect += " WHERE id_intervallo = "
                        + CSUtility.sqlmake(IDintervallo);
                if (!dbt.equalsIgnoreCase("Q")) {
                    sqlSelect += " FOR UPDATE";
                    if (!(dbt.equalsIgnoreCase("M")
                            || dbt.equalsIgnoreCase("H2")
                            || dbt.equalsIgnoreCase("P"))) {
                        sqlSelect += " OF id_event, stato, id_intervallo, n_settimane, dt_cancel";
                        if (dbt.equalsIgnoreCase("F")) {
                            sqlSelect += " WITH LOCK";
                        }
                    }
                }
                updateSelect = CSUtility.getPS(con, sqlSelect);
                // The UPDATE built below names this cursor with WHERE CURRENT OF for types outside
                // O, F, M, H2 and P, so types S, S6 and Q get a cursor name before the query runs.
                if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6")
                        || dbt.equalsIgnoreCase("Q")) {
                    updateSelect.setCursorName(CSUtility.nextCursorName());
                }
                updateSelect_rs = updateSelect.executeQuery();

                String oracle_rowid = null;
                // Advancing to the row positions the result set for WHERE CURRENT OF; for type O
                // the ROWID is also read from it.
                if (updateSelect_rs.next()) {
                    if (dbt.equalsIgnoreCase("O")) {
                        oracle_rowid = updateSelect_rs.getString("ROWID");
                    }
                }
                String sqlUpdate = "UPDATE t_intervallo";
                sqlUpdate += dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)"
                        : "";
                sqlUpdate += " SET id_event =?, stato =?, id_intervallo =?, n_settimane =?, dt_cancel =?";
                // Marks the variant whose WHERE clause has a sixth placeholder for the key.
                boolean _setWhere = false;
                if (dbt.equalsIgnoreCase("O")) {
                    sqlUpdate += " WHERE ROWID='" + oracle_rowid + "'";
                } else if (dbt.equalsIgnoreCase("F")
                        || dbt.equalsIgnoreCase("M")
                        || dbt.equalsIgnoreCase("H2")
                        || dbt.equalsIgnoreCase("P")) {
                    sqlUpdate += " WHERE id_intervallo=?";
                    _setWhere = true;
                } else {
                    sqlUpdate += " WHERE CURRENT OF "
                            + updateSelect_rs.getCursorName();
                }

                cursorUpdate = con.prepareStatement(sqlUpdate);

                if (_setWhere) {
                    // Parameter 6 is bound here and setData later fills parameters 1 to 5; JDBC
                    // keeps a bound value until the parameters are cleared or the statement is
                    // closed.
                    cursorUpdate.setInt(6, id_intervallo);
                }

            }
        } catch (SQLException ex) {
            close();
            centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
        }

    }

    /**
     * Binds the five columns in the order both the INSERT and the UPDATE list them, so one method
     * serves both statements.
     */
    public void setData(PreparedStatement stm) throws SQLException {
        String logKey = "";
        logKey += CSLog.toNullString(id_intervallo);
        int userId;
        if (session == null) {
            // Without a session, the user id comes from the project option session.userid, with 0
            // given to DBUtils.intValue as the fallback.
            userId = DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0);
        } else {
            userId = session.getUserId();
        }
        java.util.Date now = new java.util.Date();
        // id_event is rebuilt on every write. It is the 14-digit yyyyMMddHHmmss timestamp followed
        // by the user id written after eleven zeros and passed through CSString.right with length
        // 11. That text is quoted in the pattern, so it is copied as literal text.
        id_event = new SimpleDateFormat("yyyyMMddHHmmss'" + CSString.right("00000000000" + userId, 11) + "'").format(now);

        stm.setString(1, id_event);
        stm.setShort(2, stato);
        stm.setInt(3, id_intervallo);
        stm.setInt(4, n_settimane);
        // A null dt_cancel is written as an SQL NULL of type DATE.
        if (dt_cancel != null) {
            stm.setDate(5, dt_cancel);
        } else {
            stm.setNull(5, java.sql.Types.DATE);
        }
    }

    /**
     * Binds only the key, as parameter 1.
     */
    public void setDeleteKey(PreparedStatement stm) throws SQLException {
        stm.setInt(1, id_intervallo);
    }

    public void setSelectKey(PreparedStatement stm) throws SQLException {
        stm.setInt(1, this.id_intervallo);
    }

    /**
     * Allowed transitions: p_def_intervallo from -1 or 3, and p_mod_intervallo and
     * p_canc_intervallo from 1 or 2. A new Vector is created before each later put, so every
     * message keeps its own list.
     */
    public static void setState() {
        nomi_stati.put(new Integer(1), "insersci");
        nomi_stati.put(new Integer(2), "modifica");
        nomi_stati.put(new Integer(3), "cancella");

        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(-1));
        nd_stati_ammissibili.addElement(new Integer(3));

        hash_stati_ammissibili.put("p_def_intervallo", nd_stati_ammissibili);
        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));

        hash_stati_ammissibili.put("p_mod_intervallo", nd_stati_ammissibili);
        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));

        hash_stati_ammissibili.put("p_canc_intervallo", nd_stati_ammissibili);
    }

    public void write_db() {
        try {
            // reset runs even when neither flag is set; for an existing id it then runs the
            // locking SELECT, but no UPDATE is executed.
            reset(inserted_flag, id_intervallo);
            // inserted_flag is tested first, so the INSERT is chosen if both flags are set.
            if (inserted_flag) {
                setData(singleInsert);
                singleInsert.executeUpdate();
            } else if (updated_flag) {
                setData(cursorUpdate);
                cursorUpdate.executeUpdate();
            }
            close();
            // The flags are cleared only after a successful write, so a later write_db call with
            // no new message repeats neither the INSERT nor the UPDATE.
            inserted_flag = false;
            updated_flag = false;
        } catch (SQLException ex) {
            // When an SQLException occurs, the flags stay set and the statements are closed
            // before the error is reported.
            close();
            centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
        }
        // The locking result set is closed after the try block, once the UPDATE that may use its
        // cursor has already run.
        CSUtility.close(updateSelect_rs, null);
    }

}
