/*
 * Persists one patient row of table t_paziente, keyed by id_paziente, through a JDBC connection
 * taken from a CSSession or passed in directly. A caller gets an instance from awake, which runs
 * init to load the row or mark it as new. The caller then feeds it messages through the msg
 * overloads. Each overload either checks the current stato against that message's allowed states
 * or hands the message and this object to an om001_xx handler and records the new stato. write_db
 * then inserts or updates the row via reset and setData. Afterwards it releases the statements and
 * clears the inserted and updated flags, which the class inherits from CSModelProcess.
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
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance holds the row twice: once in the working fields and once in the _prev_ snapshot.
 * The static tables built by setState are shared by every instance.
 */
public class paziente extends CSModelProcess {
    /**
     * Used by every statement of the instance. When the Connection constructor is used, session
     * stays null and reset and setData fall back to non-session sources.
     */
    Connection con = null;
    CSSession session = null;
    PreparedStatement singleSelect = null;
    PreparedStatement singleInsert = null;
    PreparedStatement cursorUpdate;
    /**
     * Static, so shared across all instances; closeCursor closes it only while current is
     * non-null.
     */
    static ResultSet srs;
    static CSModelProcess current;
    Statement cursorSelect;
    PreparedStatement updateSelect;
    ResultSet updateSelect_rs;
    /**
     * Set by init when the requested id is 0. The msg overloads then force the error code to 0
     * regardless of the flags.
     */
    boolean key_null = false;
    /**
     * Grows by the id and a space on each init call with id 0, for example "0 ". It is passed to
     * every CSJsdEventException as the key text.
     */
    String values_key_null = "";

    /**
     * Snapshot of the row as read by getData; setData compares _prev_dt_cancel with dt_cancel when
     * writing the change log.
     */
    String _prev_id_event;
    short _prev_stato;
    int _prev_id_paziente;
    int _prev_user_id;
    String _prev_cd_paziente;
    String _prev_cognome;
    String _prev_nome;
    java.sql.Date _prev_dt_nascita;
    int _prev_eta;
    String _prev_sesso;
    java.sql.Date _prev_dt_registrazione;
    java.sql.Date _prev_dt_modifica;
    String _prev_telefono;
    String _prev_cellulare;
    String _prev_indirizzo;
    String _prev_cap;
    String _prev_citta;
    String _prev_provincia;
    String _prev_email;
    String _prev_mod_glucosio;
    String _prev_num_seriale;
    String _prev_nota_personali;
    String _prev_medico_referente;
    String _prev_diabete;
    java.sql.Date _prev_dt_diabete;
    String _prev_trattamento;
    java.math.BigDecimal _prev_ob_hba1c;
    java.math.BigDecimal _prev_peso;
    java.math.BigDecimal _prev_altezza;
    String _prev_nota_clinici;
    java.sql.Date _prev_dt_cancel;
    java.sql.Date _prev_dt_ult_scarico;

    /**
     * Name of the last applied message. setData passes it to the change log.
     */
    String msgName;
    String id_event;
    /**
     * Starts at -1, meaning no row was loaded. getData overwrites it with the stored value, and
     * each applied message sets it to its own code from 1 to 7.
     */
    short stato = -1;
    int id_paziente;
    int user_id;
    String cd_paziente;
    String cognome;
    String nome;
    java.sql.Date dt_nascita;
    int eta;
    String sesso;
    java.sql.Date dt_registrazione;
    java.sql.Date dt_modifica;
    String telefono;
    String cellulare;
    String indirizzo;
    String cap;
    String citta;
    String provincia;
    String email;
    String mod_glucosio;
    String num_seriale;
    String nota_personali;
    String medico_referente;
    String diabete;
    java.sql.Date dt_diabete;
    String trattamento;
    java.math.BigDecimal ob_hba1c;
    java.math.BigDecimal peso;
    java.math.BigDecimal altezza;
    String nota_clinici;
    java.sql.Date dt_cancel;
    java.sql.Date dt_ult_scarico;

    /**
     * Id read from the result set by getKey. getData copies it into id_paziente, so getKey must
     * run first.
     */
    int key;
    /**
     * Maps each message name to the Vector of stato values in which that message may arrive,
     * filled once by setState.
     */
    static Hashtable hash_stati_ammissibili = new Hashtable();
    /**
     * Only a scratch reference while setState builds each list; after the static block it points
     * to the last list built.
     */
    static Vector nd_stati_ammissibili;
    /**
     * Maps stato codes to labels for exception messages. The value -1 has no entry, so a violation
     * from a new record carries a null label.
     */
    static Hashtable nomi_stati = new Hashtable();

    static {
        // Runs once when the class loads, so the state tables are ready before any msg check.
        setState();
    }

    /**
     * The connection comes from the session, and the session is kept so reset and setData can read
     * the db provider, user id and field info from its context.
     */
    public paziente (CSSession session) {
        this.session = session;
        this.con = session.getConnection();
    }
    /**
     * No session is stored, so later calls use CSFintoServerSelect.dbProvider, the session.userid
     * project option and CSUtility.getFieldInfo instead.
     */
    public paziente (Connection c) {con = c;}

    /**
     * Builds the instance and loads or marks the row in one call; the result is ready for msg and
     * write_db.
     */
    public static paziente awake(CSSession session, int id) {
        paziente o = new paziente( session);
        o.init(id);
        return o;
    }

    public static paziente awake(Connection c, int id) {
        paziente o = new paziente(c);
        o.init(id);
        return o;
    }

    /**
     * All four statements are closed inside one try, so an SQLException on one skips the ones
     * after it and is only logged.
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

    /**
     * Acts on the static srs and current, not on this instance. When current is already null,
     * nothing is closed.
     */
    public static void closeCursor(){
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
     * Returns true only when the working id still matches the id last read by getKey.
     */
    public boolean equalKey() {
        if (id_paziente != key)return false;
        return true;
    }

    /**
     * Requires getKey to have run on the same row, because id_paziente is taken from key, not from
     * the result set. Every other column is copied into both the working field and its _prev_
     * twin, so the snapshot starts equal to the loaded values.
     */
    public void getData(ResultSet rs) throws SQLException {
        id_paziente = _prev_id_paziente = key;
        id_event = _prev_id_event = rs.getString("id_event");
        stato = _prev_stato = rs.getShort("stato");
        user_id = _prev_user_id = rs.getInt("user_id");
        cd_paziente = _prev_cd_paziente = rs.getString("cd_paziente");
        cognome = _prev_cognome = rs.getString("cognome");
        nome = _prev_nome = rs.getString("nome");
        dt_nascita = _prev_dt_nascita = rs.getDate("dt_nascita");
        eta = _prev_eta = rs.getInt("eta");
        sesso = _prev_sesso = rs.getString("sesso");
        dt_registrazione = _prev_dt_registrazione = rs.getDate("dt_registrazione");
        dt_modifica = _prev_dt_modifica = rs.getDate("dt_modifica");
        telefono = _prev_telefono = rs.getString("telefono");
        cellulare = _prev_cellulare = rs.getString("cellulare");
        indirizzo = _prev_indirizzo = rs.getString("indirizzo");
        cap = _prev_cap = rs.getString("cap");
        citta = _prev_citta = rs.getString("citta");
        provincia = _prev_provincia = rs.getString("provincia");
        email = _prev_email = rs.getString("email");
        mod_glucosio = _prev_mod_glucosio = rs.getString("mod_glucosio");
        num_seriale = _prev_num_seriale = rs.getString("num_seriale");
        nota_personali = _prev_nota_personali = rs.getString("nota_personali");
        medico_referente = _prev_medico_referente = rs.getString("medico_referente");
        diabete = _prev_diabete = rs.getString("diabete");
        dt_diabete = _prev_dt_diabete = rs.getDate("dt_diabete");
        trattamento = _prev_trattamento = rs.getString("trattamento");
        // The three decimal columns are read with scale 3.
        ob_hba1c = _prev_ob_hba1c = rs.getBigDecimal("ob_hba1c", 3);
        peso = _prev_peso = rs.getBigDecimal("peso", 3);
        altezza = _prev_altezza = rs.getBigDecimal("altezza", 3);
        nota_clinici = _prev_nota_clinici = rs.getString("nota_clinici");
        dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
        dt_ult_scarico = _prev_dt_ult_scarico = rs.getDate("dt_ult_scarico");
    }

    /**
     * Reads only the key column; getData depends on this value.
     */
    public void getKey(ResultSet rs) throws SQLException {
        key = rs.getInt("id_paziente");
    }

    /**
     * Clears the statement references first, so close only touches statements prepared by this
     * call or later ones.
     */
    public void init(int id) {
        singleSelect = null;
        cursorUpdate = null;
        singleInsert = null;
        try {
            singleSelect = con.prepareStatement("SELECT * FROM t_paziente WHERE id_paziente = ? ");
        } catch (SQLException ex) {
            CSFintoServerSelect.checkSQLException( ex);
        }
        try {
            id_paziente = id;
            // An id of 0 is still looked up, but it is remembered as a null key for the error
            // reporting in the msg overloads.
            if (id == 0) {
                key_null = true;
                values_key_null += id_paziente + " ";
            }
            setSelectKey(singleSelect);
            ResultSet rs = singleSelect.executeQuery();

            // No row means the record will be created: inserted_flag routes write_db to the INSERT
            // path. A found row is loaded and flagged as updated instead.
            if (!rs.next()) {
                inserted_flag = true;
            } else {
                getKey(rs);
                getData(rs);
                updated_flag = true;
            }
            CSUtility.close( rs, null);
        } catch (SQLException ex) {
            close();
            CSFintoServerSelect.checkSQLException( ex);
        } catch (Exception ex) {
            Log.error( ex);
        }
    }

    /**
     * With apply true, the om001_03 handler receives the message and this object, and then stato
     * becomes 3. With apply false, only the state check runs. Allowed states are 1, 2 and 4 to 7,
     * so a new record (-1) or an already cancelled one (3) is rejected.
     */
    public void msg(p_canc_paziente message, boolean apply) throws CSJsdEventException {
        if (apply) {
            new om001_03(message, this);
            stato = 3;
            msgName = "p_canc_paziente";

        } else if (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_canc_paziente"))) {
            // Error code 1 when a loaded row is in a disallowed state, 2 when the row does not
            // exist yet, and 0 when the key was null. Example: init(7) finds nothing, so stato is
            // -1 and inserted_flag is true, giving code 2.
            int error_code = 0;
            if (stato > 0 && updated_flag) error_code = 1;
            if (stato == -1 && inserted_flag) error_code = 2;
            if (key_null) error_code = 0;
            Log.debug("Violazione di pertinenza di stato in paziente (p_canc_paziente) : stato=" + stato);
            // Statements are closed before throwing, so the caller must not call write_db on this
            // instance after the exception.
            close();
            throw new CSJsdEventException("p_canc_paziente", "paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }

    /**
     * Allowed only in states -1 and 3, so a definition can create a missing row or re-define a
     * cancelled one. Any other state raises the exception, for example a row in stato 2 gives
     * error code 1. Applying sets stato to 1.
     */
    public void msg(p_def_paziente message, boolean apply) throws CSJsdEventException {
        if (apply) {
            new om001_01(message, this);
            stato = 1;
            msgName = "p_def_paziente";

        } else if (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_def_paziente"))) {
            int error_code = 0;
            if (stato > 0 && updated_flag) error_code = 1;
            if (stato == -1 && inserted_flag) error_code = 2;
            if (key_null) error_code = 0;
            Log.debug("Violazione di pertinenza di stato in paziente (p_def_paziente) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_def_paziente", "paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }

    /**
     * Same check as the other modification messages, allowed in states 1, 2 and 4 to 7. Applying
     * runs om001_04 and sets stato to 4.
     */
    public void msg(p_mod_dati_base message, boolean apply) throws CSJsdEventException {
        if (apply) {
            new om001_04(message, this);
            stato = 4;
            msgName = "p_mod_dati_base";

        } else if (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_mod_dati_base"))) {
            int error_code = 0;
            if (stato > 0 && updated_flag) error_code = 1;
            if (stato == -1 && inserted_flag) error_code = 2;
            if (key_null) error_code = 0;
            Log.debug("Violazione di pertinenza di stato in paziente (p_mod_dati_base) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_mod_dati_base", "paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }

    /**
     * Allowed in states 1, 2 and 4 to 7; applying runs om001_06 and sets stato to 6.
     */
    public void msg(p_mod_dati_clinici message, boolean apply) throws CSJsdEventException {
        if (apply) {
            new om001_06(message, this);
            stato = 6;
            msgName = "p_mod_dati_clinici";

        } else if (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_mod_dati_clinici"))) {
            int error_code = 0;
            if (stato > 0 && updated_flag) error_code = 1;
            if (stato == -1 && inserted_flag) error_code = 2;
            if (key_null) error_code = 0;
            Log.debug("Violazione di pertinenza di stato in paziente (p_mod_dati_clinici) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_mod_dati_clinici", "paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }

    /**
     * Allowed in states 1, 2 and 4 to 7; applying runs om001_05 and sets stato to 5.
     */
    public void msg(p_mod_dati_personali message, boolean apply) throws CSJsdEventException {
        if (apply) {
            new om001_05(message, this);
            stato = 5;
            msgName = "p_mod_dati_personali";

        } else if (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_mod_dati_personali"))) {
            int error_code = 0;
            if (stato > 0 && updated_flag) error_code = 1;
            if (stato == -1 && inserted_flag) error_code = 2;
            if (key_null) error_code = 0;
            Log.debug("Violazione di pertinenza di stato in paziente (p_mod_dati_personali) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_mod_dati_personali", "paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }

    /**
     * Allowed in states 1, 2 and 4 to 7; applying runs om001_02 and sets stato to 2.
     */
    public void msg(p_mod_paziente message, boolean apply) throws CSJsdEventException {
        if (apply) {
            new om001_02(message, this);
            stato = 2;
            msgName = "p_mod_paziente";

        } else if (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_mod_paziente"))) {
            int error_code = 0;
            if (stato > 0 && updated_flag) error_code = 1;
            if (stato == -1 && inserted_flag) error_code = 2;
            if (key_null) error_code = 0;
            Log.debug("Violazione di pertinenza di stato in paziente (p_mod_paziente) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_mod_paziente", "paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }

    /**
     * Allowed in states 1, 2 and 4 to 7; applying runs om001_07 and sets stato to 7.
     */
    public void msg(p_mod_ult_scarico message, boolean apply) throws CSJsdEventException {
        if (apply) {
            new om001_07(message, this);
            stato = 7;
            msgName = "p_mod_ult_scarico";

        } else if (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_mod_ult_scarico"))) {
            int error_code = 0;
            if (stato > 0 && updated_flag) error_code = 1;
            if (stato == -1 && inserted_flag) error_code = 2;
            if (key_null) error_code = 0;
            Log.debug("Violazione di pertinenza di stato in paziente (p_mod_ult_scarico) : stato=" + stato);
            close();
            throw new CSJsdEventException("p_mod_ult_scarico", "paziente", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }

    /**
     * When inserted is false, this builds the UPDATE whether or not a row was found. It first runs
     * a locking select on the row so the update targets a locked, positioned row. The SQL text
     * depends on the db type code of the provider.
     */
    public void reset(boolean inserted, int id) {
        try {
            if (inserted) {
                // The 32 placeholders follow the same column order that setData binds as indexes 1
                // to 32.
                singleInsert = con.prepareStatement("INSERT INTO t_paziente (id_event, stato, id_paziente, user_id, cd_paziente, cognome, nome, dt_nascita, eta, sesso, dt_registrazione, dt_modifica, telefono, cellulare, indirizzo, cap, citta, provincia, email, mod_glucosio, num_seriale, nota_personali, medico_referente, diabete, dt_diabete, trattamento, ob_hba1c, peso, altezza, nota_clinici, dt_cancel, dt_ult_scarico) VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)");

            } else {
                // Without a session, the static provider of CSFintoServerSelect supplies the db
                // type.
                CSDbProvider dbProvider = ( session == null) ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider();
                String dbt = dbProvider.getDbType();

                // Type O also selects ROWID for the later WHERE clause, and type Q adds a row-lock
                // hint in place of FOR UPDATE. For type M and id 42 this yields SELECT t1.* FROM
                // t_paziente t1 WHERE id_paziente = followed by the sqlmake form of 42, then FOR
                // UPDATE.
                String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "") + " FROM t_paziente t1" + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "") + " WHERE id_paziente = " + CSUtility.sqlmake(id);
                if (!dbt.equalsIgnoreCase("Q")) {
                    sql += " FOR UPDATE";

                    // Types M, H2 and P end at plain FOR UPDATE. The others list every column
                    // after OF, and type F also appends WITH LOCK.
                    if (!(dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P"))) {
                        sql += " OF id_event, stato, id_paziente, user_id, cd_paziente, cognome, nome, dt_nascita, eta, sesso, dt_registrazione, dt_modifica, telefono, cellulare, indirizzo, cap, citta, provincia, email, mod_glucosio, num_seriale, nota_personali, medico_referente, diabete, dt_diabete, trattamento, ob_hba1c, peso, altezza, nota_clinici, dt_cancel, dt_ult_scarico";
                        if (dbt.equalsIgnoreCase("F")) {
                            sql += " WITH LOCK";
                        }
                    }
                }

                updateSelect = CSUtility.getPS(con, sql);

                // Types S, S6 and Q get an explicit cursor name, so the WHERE CURRENT OF form
                // below can refer to this cursor.
                if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q") ) {
                    updateSelect.setCursorName( CSUtility.nextCursorName());
                }

                // The result set stays open until the end of write_db, because the
                // cursor-positioned update needs it.
                updateSelect_rs = updateSelect.executeQuery();

                String oracle_rowid = null;
                // next() is the left operand, so it runs for every db type and positions the
                // cursor on the row. If there is no row, oracle_rowid stays null and is
                // concatenated as is.
                if (updateSelect_rs.next() && dbt.equalsIgnoreCase("O")) {
                    oracle_rowid = updateSelect_rs.getString("ROWID");
                }

                String upd = "UPDATE t_paziente";
                if (dbt.equalsIgnoreCase("Q")) upd += " WITH (ROWLOCK)";
                upd += " SET id_event =?, stato =?, id_paziente =?, user_id =?, cd_paziente =?, cognome =?, nome =?, dt_nascita =?, eta =?, sesso =?, dt_registrazione =?, dt_modifica =?, telefono =?, cellulare =?, indirizzo =?, cap =?, citta =?, provincia =?, email =?, mod_glucosio =?, num_seriale =?, nota_personali =?, medico_referente =?, diabete =?, dt_diabete =?, trattamento =?, ob_hba1c =?, peso =?, altezza =?, nota_clinici =?, dt_cancel =?, dt_ult_scarico =?";

                boolean setWhere = false;
                // Type O updates by the ROWID read above. Types F, M, H2 and P update by key
                // through a placeholder. All other types update the row under the select's cursor.
                if (dbt.equalsIgnoreCase("O")) {
                    upd += " WHERE ROWID='" + oracle_rowid + "'";
                } else if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) {
                    upd += " WHERE id_paziente=?";
                    setWhere = true;
                } else {
                    upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
                }

                cursorUpdate = con.prepareStatement(upd);
                if (setWhere) {
                    // Index 33 is the WHERE placeholder, following the 32 SET placeholders. It
                    // binds the field id_paziente rather than the id argument.
                    cursorUpdate.setInt(33, id_paziente);
                }
            }
        } catch (SQLException ex) {
            close();
            CSFintoServerSelect.checkSQLException( ex);
        }
    }

    /**
     * Binds all 32 columns in the INSERT and UPDATE order. It also generates a fresh id_event and,
     * when enabled, writes a change-log entry for dt_cancel. It runs before the caller executes
     * the statement.
     */
    public void setData(PreparedStatement st) throws SQLException {
        String rtrim = "";

        //chiave del log
        String logKey = "";
        // The log key is just the id, as text from CSLog.toNullString.
        logKey += CSLog.toNullString( id_paziente);

        //creazione ID_EVENT
        int userId = this.session == null ? DBUtils.intValue( CSUtility.getProjectOption( "session.userid"), 0) : this.session.getUserId();
        // The user id is placed inside the quoted literal of the pattern, padded to 11 digits.
        // User 42 gives a 14-digit timestamp followed by 00000000042. The field is overwritten
        // too, so the object keeps the stored value.
        this.id_event = new SimpleDateFormat( "yyyyMMddHHmmss'" + CSString.right( "00000000000" + userId, 11) + "'").format(new java.util.Date());
        st.setString(1, id_event);
        st.setShort(2, stato);
        st.setInt(3, id_paziente);
        st.setInt(4, user_id);
        // Text columns are right-trimmed. A value that is empty after trimming is stored as SQL
        // NULL, so "   " and "" both become NULL.
        rtrim = CSString.rtrim(cd_paziente);
        if (rtrim.length() != 0) {
            st.setString(5, rtrim);
        } else {
            st.setNull(5, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(cognome);
        if (rtrim.length() != 0) {
            st.setString(6, rtrim);
        } else {
            st.setNull(6, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(nome);
        if (rtrim.length() != 0) {
            st.setString(7, rtrim);
        } else {
            st.setNull(7, java.sql.Types.CHAR);
        }
        // Date columns are written as NULL when the field is null.
        if (dt_nascita != null) {
            st.setDate(8, dt_nascita);;
        } else {
            st.setNull(8, java.sql.Types.DATE);
        }
        // Integer columns are always bound, so an unset eta is stored as 0, not NULL.
        st.setInt(9, eta);
        rtrim = CSString.rtrim(sesso);
        if (rtrim.length() != 0) {
            st.setString(10, rtrim);
        } else {
            st.setNull(10, java.sql.Types.CHAR);
        }
        if (dt_registrazione != null) {
            st.setDate(11, dt_registrazione);;
        } else {
            st.setNull(11, java.sql.Types.DATE);
        }
        if (dt_modifica != null) {
            st.setDate(12, dt_modifica);;
        } else {
            st.setNull(12, java.sql.Types.DATE);
        }
        rtrim = CSString.rtrim(telefono);
        if (rtrim.length() != 0) {
            st.setString(13, rtrim);
        } else {
            st.setNull(13, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(cellulare);
        if (rtrim.length() != 0) {
            st.setString(14, rtrim);
        } else {
            st.setNull(14, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(indirizzo);
        if (rtrim.length() != 0) {
            st.setString(15, rtrim);
        } else {
            st.setNull(15, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(cap);
        if (rtrim.length() != 0) {
            st.setString(16, rtrim);
        } else {
            st.setNull(16, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(citta);
        if (rtrim.length() != 0) {
            st.setString(17, rtrim);
        } else {
            st.setNull(17, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(provincia);
        if (rtrim.length() != 0) {
            st.setString(18, rtrim);
        } else {
            st.setNull(18, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(email);
        if (rtrim.length() != 0) {
            st.setString(19, rtrim);
        } else {
            st.setNull(19, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(mod_glucosio);
        if (rtrim.length() != 0) {
            st.setString(20, rtrim);
        } else {
            st.setNull(20, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(num_seriale);
        if (rtrim.length() != 0) {
            st.setString(21, rtrim);
        } else {
            st.setNull(21, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(nota_personali);
        if (rtrim.length() != 0) {
            st.setString(22, rtrim);
        } else {
            st.setNull(22, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(medico_referente);
        if (rtrim.length() != 0) {
            st.setString(23, rtrim);
        } else {
            st.setNull(23, java.sql.Types.CHAR);
        }
        rtrim = CSString.rtrim(diabete);
        if (rtrim.length() != 0) {
            st.setString(24, rtrim);
        } else {
            st.setNull(24, java.sql.Types.CHAR);
        }
        if (dt_diabete != null) {
            st.setDate(25, dt_diabete);;
        } else {
            st.setNull(25, java.sql.Types.DATE);
        }
        rtrim = CSString.rtrim(trattamento);
        if (rtrim.length() != 0) {
            st.setString(26, rtrim);
        } else {
            st.setNull(26, java.sql.Types.CHAR);
        }
        if (ob_hba1c != null) {
            // Scale is the field's ele_length_decimal plus one, rounding half up. If
            // ele_length_decimal were 2, 72.4567 would be written as 72.457.
            st.setBigDecimal(27, ob_hba1c.setScale((session == null ? CSUtility.getFieldInfo("ob_hba1c") : session.getContext().getFieldInfo("ob_hba1c")).ele_length_decimal+1, BigDecimal.ROUND_HALF_UP));
        } else {
            st.setNull(27, java.sql.Types.DECIMAL);
        }
        if (peso != null) {
            st.setBigDecimal(28, peso.setScale((session == null ? CSUtility.getFieldInfo("peso") : session.getContext().getFieldInfo("peso")).ele_length_decimal+1, BigDecimal.ROUND_HALF_UP));
        } else {
            st.setNull(28, java.sql.Types.DECIMAL);
        }
        if (altezza != null) {
            st.setBigDecimal(29, altezza.setScale((session == null ? CSUtility.getFieldInfo("altezza") : session.getContext().getFieldInfo("altezza")).ele_length_decimal+1, BigDecimal.ROUND_HALF_UP));
        } else {
            st.setNull(29, java.sql.Types.DECIMAL);
        }
        rtrim = CSString.rtrim(nota_clinici);
        if (rtrim.length() != 0) {
            st.setString(30, rtrim);
        } else {
            st.setNull(30, java.sql.Types.CHAR);
        }
        if (dt_cancel != null) {
            st.setDate(31, dt_cancel);;
        } else {
            st.setNull(31, java.sql.Types.DATE);
        }
        if (dt_ult_scarico != null) {
            st.setDate(32, dt_ult_scarico);;
        } else {
            st.setNull(32, java.sql.Types.DATE);
        }

        //loggo se attivo
        try {
            // Logging runs only if cs_option holds log set to y; otherwise setData returns with
            // all parameters already bound.
            if (DBUtils.getSingleValue( this.con, "SELECT opt_value FROM cs_option WHERE opt_name='log' AND opt_value='y'", 1) == null)
                return;

            String period = CSString.trim( DBUtils.getSingleValue( this.con, "SELECT opt_value FROM cs_option WHERE opt_name='log_period'", 1));
            // Only a t_paziente entry in cs_table flagged for logging gives a table code. Without
            // one, nothing is logged.
            Number entId = (Number) DBUtils.getSingleValue( this.con, "SELECT cod_table FROM cs_table WHERE fl_log='y' AND nome_tabella='t_paziente'", 1);
            if (entId != null) {
                int cod_table = entId.intValue();
                CSLog.logField( this.con, userId, cod_table, logKey, "dt_cancel", inserted_flag ? "I" : "M", msgName,
                        CSLog.toNullString(_prev_dt_cancel),
                        CSLog.toNullString(dt_cancel), period);
            }
        }
        catch( Exception ex) {
            // Logging failures are only logged, so the caller's insert or update still proceeds.
            Log.error( ex);
        }

    }

    /**
     * Binds the key as the only parameter of a delete statement.
     */
    public void setDeleteKey(PreparedStatement st) throws SQLException {
        st.setInt(1, id_paziente);
    }

    /**
     * Binds the key as the only parameter of the select that init prepares.
     */
    public void setSelectKey(PreparedStatement st) throws SQLException {
        st.setInt(1, id_paziente);
    }

    /**
     * Called from the static block. Labels cover states 1 to 7: 1 is insersci, 3 is cancella and
     * the rest are modifica.
     */
    public static void setState() {
        nomi_stati.put(new Integer(1),"insersci");
        nomi_stati.put(new Integer(2),"modifica");
        nomi_stati.put(new Integer(4),"modifica");
        nomi_stati.put(new Integer(5),"modifica");
        nomi_stati.put(new Integer(6),"modifica");
        nomi_stati.put(new Integer(7),"modifica");
        nomi_stati.put(new Integer(3),"cancella");

        // A definition may arrive only when the row is missing (-1) or cancelled (3).
        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(-1));
        nd_stati_ammissibili.addElement(new Integer(3));
        hash_stati_ammissibili.put("p_def_paziente", nd_stati_ammissibili);

        // Each list below is a separate Vector with the same six states, so changing one message's
        // states does not affect the others.
        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));
        nd_stati_ammissibili.addElement(new Integer(4));
        nd_stati_ammissibili.addElement(new Integer(5));
        nd_stati_ammissibili.addElement(new Integer(6));
        nd_stati_ammissibili.addElement(new Integer(7));
        hash_stati_ammissibili.put("p_mod_paziente", nd_stati_ammissibili);

        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));
        nd_stati_ammissibili.addElement(new Integer(4));
        nd_stati_ammissibili.addElement(new Integer(5));
        nd_stati_ammissibili.addElement(new Integer(6));
        nd_stati_ammissibili.addElement(new Integer(7));
        hash_stati_ammissibili.put("p_mod_dati_base", nd_stati_ammissibili);

        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));
        nd_stati_ammissibili.addElement(new Integer(4));
        nd_stati_ammissibili.addElement(new Integer(5));
        nd_stati_ammissibili.addElement(new Integer(6));
        nd_stati_ammissibili.addElement(new Integer(7));
        hash_stati_ammissibili.put("p_mod_dati_personali", nd_stati_ammissibili);

        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));
        nd_stati_ammissibili.addElement(new Integer(4));
        nd_stati_ammissibili.addElement(new Integer(5));
        nd_stati_ammissibili.addElement(new Integer(6));
        nd_stati_ammissibili.addElement(new Integer(7));
        hash_stati_ammissibili.put("p_mod_dati_clinici", nd_stati_ammissibili);

        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));
        nd_stati_ammissibili.addElement(new Integer(4));
        nd_stati_ammissibili.addElement(new Integer(5));
        nd_stati_ammissibili.addElement(new Integer(6));
        nd_stati_ammissibili.addElement(new Integer(7));
        hash_stati_ammissibili.put("p_mod_ult_scarico", nd_stati_ammissibili);

        // Cancellation shares the modification states, so a row already at 3 cannot be cancelled
        // again.
        nd_stati_ammissibili = new Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));
        nd_stati_ammissibili.addElement(new Integer(4));
        nd_stati_ammissibili.addElement(new Integer(5));
        nd_stati_ammissibili.addElement(new Integer(6));
        nd_stati_ammissibili.addElement(new Integer(7));
        hash_stati_ammissibili.put("p_canc_paziente", nd_stati_ammissibili);
    }

    /**
     * Expects init, and any applied messages, to have run first. Exactly one statement is
     * executed, chosen by the flags, and statements and flags are released on success.
     */
    public void write_db() {
        try {
            // Reset runs before the flag test. A row flagged as neither inserted nor updated still
            // gets the locking select, but no write is executed.
            reset( super.inserted_flag, id_paziente);
            if (inserted_flag) {
                setData(singleInsert);
                singleInsert.executeUpdate();
            } else if (updated_flag) {
                setData(cursorUpdate);
                cursorUpdate.executeUpdate();
            }
            close();
            // Flags are cleared only on success. After an SQLException they stay set, and the
            // exception goes to checkSQLException.
            inserted_flag = false;
            updated_flag = false;
        } catch (SQLException ex) {
            close();
            CSFintoServerSelect.checkSQLException( ex);
        }
        // Runs on both success and failure, closing the result set that reset kept open for the
        // cursor update.
        CSUtility.close( updateSelect_rs, null);
    }
}
