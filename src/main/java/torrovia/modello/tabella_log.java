/*
 * Loads, checks and saves one row of t_tabella_log identified by cod_table. awake builds an
 * instance and calls init, which reads the row and sets inserted_flag when it is absent, or copies
 * its columns into the fields and sets updated_flag when it exists. Each msg overload either
 * checks that the current stato admits the message, using the static tables filled by setState, or
 * applies it through an om018 object and moves stato to 1, 2 or 3. write_db then has reset prepare
 * an INSERT or a locking SELECT plus UPDATE for the connection's database type, binds the fields
 * with setData, executes, and closes the statements.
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

public class tabella_log extends CSModelProcess {

    Connection con = null;

    CSSession session = null;

    PreparedStatement singleSelect = null;

    PreparedStatement singleInsert = null;

    PreparedStatement cursorUpdate;

    /**
     * Shared by every instance; closeCursor closes srs only while current is non-null, and clears
     * current before closing.
     */
    static ResultSet srs;

    static CSModelProcess current;

    Statement cursorSelect;

    PreparedStatement updateSelect;

    ResultSet updateSelect_rs;

    /**
     * When key_null is true every state violation is reported with error_code 0, and
     * values_key_null is handed unchanged to the exception.
     */
    boolean key_null = false;

    String values_key_null = "";

    /**
     * The _prev_ fields get the same values as the working fields in getData; setData writes only
     * the working fields.
     */
    String _prev_id_event;

    short _prev_stato;

    short _prev_cod_table;

    String _prev_descrizione;

    String _prev_nome_tabella;

    String _prev_fl_log;

    String _prev_nome_vista_sel;

    String _prev_campi_intestaz;

    Date _prev_dt_cancel;

    String msgName;

    //<Attributi>

    String id_event;

    /**
     * -1 marks a record with no state yet; it is admitted only for p_def_tabella_log.
     */
    short stato = -1;

    short cod_table;

    String descrizione;

    String nome_tabella;

    String fl_log;

    String nome_vista_sel;

    String campi_intestaz;

    Date dt_cancel;

    //</Attributi>

    short keyCodTable;//valore della chiave

    /**
     * Maps each message name to the Vector of Integer states from which that message is accepted.
     */
    static Hashtable hash_stati_ammissibili = new Hashtable();

    static Vector nd_stati_ammissibili;

    /**
     * Maps a state number to its logical name for the exception; -1 has no entry, so its name
     * comes back null.
     */
    static Hashtable nomi_stati = new Hashtable();

    static {

        setState();

    }

    public tabella_log(CSSession session) {

        this.session = session;

        con = session.getConnection();

    }

    /**
     * With no session, reset takes the provider from CSFintoServerSelect.dbProvider and setData
     * reads the user id from the project option session.userid, falling back to 0.
     */
    public tabella_log(Connection con) {

        this.con = con;

    }

    public static tabella_log awake(CSSession session, short codTable) {

        tabella_log table = new tabella_log(session);

        table.init(codTable);

        return table;

    }

    public static tabella_log awake(Connection connection, short codTable) {

        tabella_log table = new tabella_log(connection);

        table.init(codTable);

        return table;

    }

    /**
     * All four closes share one try, so an SQLException from one is only logged and the statements
     * after it stay open.
     */
    public void close() {

        try {

            if (singleSelect != null)

                singleSelect.close();

            if (singleInsert != null)

                singleInsert.close();

            if (cursorUpdate != null)

                cursorUpdate.close();

            if (updateSelect != null)

                updateSelect.close();

        } catch (SQLException e) {

            Log.debug("errore nella chiusura del cursore " + e);

        }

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

    // relativi alla chiave

    public boolean equalKey() {

        if (cod_table != keyCodTable)

            return false;
		else
		    return true;

    }

    /**
     * cod_table is taken from keyCodTable rather than from the row, so getKey must run on the same
     * row first, as init does.
     */
    public void getData(ResultSet rs) throws SQLException {

        cod_table = _prev_cod_table = keyCodTable;

        id_event = _prev_id_event = rs.getString("id_event");

        stato = _prev_stato = rs.getShort("stato");

        descrizione = _prev_descrizione = rs.getString("descrizione");

        nome_tabella = _prev_nome_tabella = rs.getString("nome_tabella");

        fl_log = _prev_fl_log = rs.getString("fl_log");

        nome_vista_sel = _prev_nome_vista_sel = rs.getString("nome_vista_sel");

        campi_intestaz = _prev_campi_intestaz = rs.getString("campi_intestaz");

        dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");

    }

    public void getKey(ResultSet rs) throws SQLException {

        keyCodTable = rs.getShort("cod_table");

    }

    /**
     * cod_table must be set before setSelectKey, which binds it as the query's only parameter.
     */
    public void init(short codTable) {

        singleSelect = null;

        cursorUpdate = null;

        singleInsert = null;

        try {

            singleSelect = con.prepareStatement("SELECT * FROM t_tabella_log WHERE cod_table = ? ");

        } catch (SQLException ex) {

            CSFintoServerSelect.checkSQLException(ex);

        }

        try {

            cod_table = codTable;

            setSelectKey(singleSelect);

            ResultSet rs = singleSelect.executeQuery();

            // No row for the key marks a new record for write_db to insert; a found row marks it
            // for update. For example codTable 7 with no matching row leaves stato at -1 and sets
            // inserted_flag.
            if (!rs.next()) {

                inserted_flag = true;

            } else {

                getKey(rs);

                getData(rs);

                updated_flag = true;

            }

            CSUtility.close(rs, null);

        } catch (SQLException ex) {

            close();
            CSFintoServerSelect.checkSQLException(ex);

        } catch (Exception ex) {

            Log.error(ex);

        }

    }

    // relativi alle assegnazioni

    public void msg(p_canc_tabella_log m, boolean apply) throws CSJsdEventException {

        // stato is changed only after om018_03 is constructed, so it still holds the previous
        // value during that call.
        if (apply) {

            new om018_03(m, this);

            stato = 3;

            msgName = "p_canc_tabella_log";

        } else {

            // Without apply, this only checks that the current stato allows the message. With
            // apply, the state moves to the message's target.
            if ((!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("p_canc_tabella_log")))) {

                int error_code = 0;

                // error_code 1 means the record exists and has a state already; 2 means it is new
                // and has no state (-1). key_null overrides both to 0.
                if (stato > 0 && updated_flag)

                    error_code = 1;

                // For example a new record (stato -1, inserted_flag) receiving p_canc_tabella_log
                // fails, since only 1 and 2 are admitted, and gets error_code 2.
                if (stato == -1 && inserted_flag)

                    error_code = 2;

                if (key_null)

                    error_code = 0;

                Log.debug("Violazione di pertinenza di stato in tabella_log (p_canc_tabella_log) : stato=" + stato);

                // The prepared statements are closed before the exception leaves the method.
                close();

                throw new CSJsdEventException("p_canc_tabella_log", "tabella_log", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));

            }

        }

    }

    public void msg(p_def_tabella_log m, boolean apply) throws CSJsdEventException {

        if (apply) {

            new om018_01(m, this);

            stato = 1;

            msgName = "p_def_tabella_log";

        } else {

            // Admitted states here are -1 and 3, so a record can be defined when new or after it
            // has been cancelled.
            if ((!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("p_def_tabella_log")))) {

                int error_code = 0;

                if (stato > 0 && updated_flag)

                    error_code = 1;

                if (stato == -1 && inserted_flag)

                    error_code = 2;

                if (key_null)

                    error_code = 0;

                Log.debug("Violazione di pertinenza di stato in tabella_log (p_def_tabella_log) : stato=" + stato);

                close();

                throw new CSJsdEventException("p_def_tabella_log", "tabella_log", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));

            }

        }

    }

    public void msg(t_mod_tabella_log m, boolean apply) throws CSJsdEventException {

        if (apply) {

            new om018_02(m, this);

            stato = 2;

            msgName = "t_mod_tabella_log";

        } else {

            // Admitted states are 1 and 2; for example stato 3 on an existing row gives error_code
            // 1.
            if ((!CSUtility.IN(stato, (Vector) hash_stati_ammissibili.get("t_mod_tabella_log")))) {

                int error_code = 0;

                if (stato > 0 && updated_flag)

                    error_code = 1;

                if (stato == -1 && inserted_flag)

                    error_code = 2;

                if (key_null)

                    error_code = 0;

                Log.debug("Violazione di pertinenza di stato in tabella_log (t_mod_tabella_log) : stato=" + stato);

                close();

                throw new CSJsdEventException("t_mod_tabella_log", "tabella_log", error_code, values_key_null, stato, (String) nomi_stati.get(new Integer(stato)));

            }

        }

    }

    // relativi all'update

    public void reset(boolean insert, short codTable) {

        // With insert true only the INSERT is prepared; otherwise the row is selected again with a
        // lock so the UPDATE can target it, and the SQL depends on the provider's getDbType code.
        try {

            if (insert) {

                singleInsert = con.prepareStatement("INSERT INTO t_tabella_log (id_event, stato, cod_table, descrizione, nome_tabella, fl_log, nome_vista_sel, campi_intestaz, dt_cancel) VALUES(? ,? ,? ,? ,? ,? ,? ,? ,?)");

            } else {

                CSDbProvider dbProvider = (session == null ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider());

                String dbt = dbProvider.getDbType();

                // Type O adds the ROWID column and type Q uses a WITH (ROWLOCK) table hint instead
                // of FOR UPDATE. For example type P ends with the key condition and FOR UPDATE
                // only; the OF column list is added for every type except M, H2 and P, and type F
                // also gets WITH LOCK.
                String sql = ("SELECT t1.*"+ (dbt.equalsIgnoreCase("O") ? (", ROWID") : (""))	+ " FROM t_tabella_log t1" + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "") + " WHERE cod_table = " + CSUtility.sqlmake(codTable));

                if(!dbt.equalsIgnoreCase("Q"))
                {

					sql += " FOR UPDATE";

					if ( !(dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P") ))
					{
						sql += " OF id_event, stato, cod_table, descrizione, nome_tabella, fl_log, nome_vista_sel, campi_intestaz, dt_cancel";

						if(dbt.equalsIgnoreCase("F"))
							sql += " WITH LOCK";
					}
                }
                updateSelect = CSUtility.getPS(con, sql);

                // Types S, S6 and Q get a generated cursor name, which the WHERE CURRENT OF form
                // below refers to.
                if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q")) {

                    updateSelect.setCursorName(CSUtility.nextCursorName());

                }

                updateSelect_rs = updateSelect.executeQuery();

                String oracle_rowid = null;

                // next() positions the cursor on the row for every type; only type O reads the
                // ROWID, and if no row is found oracle_rowid stays null.
                if (updateSelect_rs.next() && dbt.equalsIgnoreCase("O"))

                    oracle_rowid = updateSelect_rs.getString("ROWID");
				String upd = "UPDATE t_tabella_log";
				
				if (dbt.equalsIgnoreCase("Q"))
					upd += " WITH (ROWLOCK)";
					
				upd += " SET id_event =?, stato =?, cod_table =?, descrizione =?, nome_tabella =?, fl_log =?, nome_vista_sel =?, campi_intestaz =?, dt_cancel =?";

                boolean setWhere = false;

				// The row is targeted by ROWID for O, by key at parameter 10 for F, M, H2 and P,
				// and by the select cursor's current position for every other type.
				if ( dbt.equalsIgnoreCase("O") )
				{

					upd += " WHERE ROWID='" + oracle_rowid + "'";

				} else if(	dbt.equalsIgnoreCase("F") ||
							dbt.equalsIgnoreCase("M") ||
							dbt.equalsIgnoreCase("H2") || 
							dbt.equalsIgnoreCase("P"))
				{

					upd += " WHERE cod_table=?";

					setWhere = true;

				} else
				{

					upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();

				}

                cursorUpdate = con.prepareStatement(upd);

                // Parameter 10 is bound here and setData later fills 1 to 9, so all are set before
                // executeUpdate.
                if (setWhere)

                    cursorUpdate.setShort(10, cod_table);

            }

        } catch (SQLException ex) {

            close();
            CSFintoServerSelect.checkSQLException(ex);

        }

    }

    /**
     * Binds parameters 1 to 9 in the column order shared by the INSERT and the UPDATE SET list;
     * id_event is regenerated on every write.
     */
    public void setData(PreparedStatement st) throws SQLException {

        // crea la chiave per il controller

        String logKey = "";

        logKey += CSLog.toNullString(cod_table);

        //tracciatura

		int userId = (session == null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId());

		// id_event is the current time as yyyyMMddHHmmss followed by the user id zero-padded to 11
		// digits as a quoted literal; user id 42 gives 14 timestamp digits then 00000000042.
		id_event = new SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000"+userId,11)+"'").format(new java.util.Date());

        st.setString(1, id_event);

        st.setShort(2, stato);

        st.setShort(3, cod_table);

        // Text that is empty after right-trimming is stored as NULL of type CHAR; the four text
        // columns below follow the same rule.
        String tmp = CSString.rtrim(descrizione);

        if (tmp.length() != 0) {

            st.setString(4, tmp);

        } else {

            st.setNull(4, Types.CHAR);

        }

        String tmp1 = CSString.rtrim(nome_tabella);

        if (tmp1.length() != 0) {

            st.setString(5, tmp1);

        } else {

            st.setNull(5, Types.CHAR);

        }

        String tmp2 = CSString.rtrim(fl_log);

        if (tmp2.length() != 0) {

            st.setString(6, tmp2);

        } else {

            st.setNull(6, Types.CHAR);

        }

        String tmp3 = CSString.rtrim(nome_vista_sel);

        if (tmp3.length() != 0) {

            st.setString(7, tmp3);

        } else {

            st.setNull(7, Types.CHAR);

        }

        String tmp4 = CSString.rtrim(campi_intestaz);

        if (tmp4.length() != 0) {

            st.setString(8, tmp4);

        } else {

            st.setNull(8, Types.CHAR);

        }

        // A null dt_cancel is written as SQL NULL of type DATE.
        if (dt_cancel != null) {

            st.setDate(9, dt_cancel);

        } else {

            st.setNull(9, Types.DATE);

        }

    }

    /**
     * Binds cod_table as parameter 1 of a statement whose only parameter is the key.
     */
    public void setDeleteKey(PreparedStatement st) throws SQLException {

        st.setShort(1, cod_table);

    }

    public void setSelectKey(PreparedStatement st) throws SQLException {

        st.setShort(1, cod_table);

    }

    /**
     * p_def_tabella_log leads to state 1, t_mod_tabella_log to 2 and p_canc_tabella_log to 3;
     * defining is accepted from -1 or 3, modifying and cancelling from 1 or 2.
     */
    public static void setState() {

        // creo un mapping stato --> nome logico stato

        nomi_stati.put(new Integer(1), "insersci");

        nomi_stati.put(new Integer(2), "modifica");

        nomi_stati.put(new Integer(3), "cancella");

        //01

        nd_stati_ammissibili = new Vector();

        nd_stati_ammissibili.addElement(new Integer(-1));

        nd_stati_ammissibili.addElement(new Integer(3));

        hash_stati_ammissibili.put("p_def_tabella_log", nd_stati_ammissibili);

        //02

        nd_stati_ammissibili = new Vector();

        nd_stati_ammissibili.addElement(new Integer(1));

        nd_stati_ammissibili.addElement(new Integer(2));

        hash_stati_ammissibili.put("t_mod_tabella_log", nd_stati_ammissibili);

        //03

        nd_stati_ammissibili = new Vector();

        nd_stati_ammissibili.addElement(new Integer(1));

        nd_stati_ammissibili.addElement(new Integer(2));

        hash_stati_ammissibili.put("p_canc_tabella_log", nd_stati_ammissibili);

    }

    //PROCESSING DELL'OGGETTO

    // SCRITTURA DEL VALORE PRESSO IL DATABASE

    public void write_db() {

        try {

            // reset receives inserted_flag, so a record with neither flag set still gets the
            // locking select but no statement is executed.
            reset(inserted_flag, cod_table);

            if (inserted_flag) {

                setData(singleInsert);

                singleInsert.executeUpdate();

            } else if (updated_flag) {

                setData(cursorUpdate);

                cursorUpdate.executeUpdate();

            }

            close();

            // Flags are cleared only after a successful write; on SQLException they stay set and
            // the catch closes the statements.
            inserted_flag = false;

            updated_flag = false;

        } catch (SQLException ex) {

            close();
            CSFintoServerSelect.checkSQLException(ex);

        }

        // Runs whether or not the write failed, after the statements have been closed.
        CSUtility.close(updateSelect_rs, null);

    }

}
