/*
 * Loads, checks and saves one row of t_strumento_host, identified by id_strumento and host. A
 * constructor or awake followed by init reads the row and sets inserted_flag when it is absent or
 * updated_flag when it exists. Each msg overload with apply false checks stato against the
 * admissible-state tables that setState builds once per class. With apply true it constructs the
 * matching om024_ object with the message and this instance, then sets stato. write_db then calls
 * reset to prepare an INSERT, or a locking SELECT plus UPDATE chosen by database type, binds the
 * fields through setData and executes.
 */
package torrovia.modello;

import centrosistemi.db.client.CSDbProvider;

import java.text.SimpleDateFormat;

/**
 * Each instance holds the current column values of one row and the _prev_ copies taken when the
 * row was loaded. The static fields are shared by every instance.
 */
public class strumento_host extends centrosistemi.generatore.utility.CSModelProcess
{
    java.sql.Connection con = null;
    centrosistemi.utility.CSSession session = null;
    java.sql.PreparedStatement singleSelect = null;
    java.sql.PreparedStatement singleInsert = null;
    java.sql.PreparedStatement cursorUpdate;
    /**
     * closeCursor closes srs only while current is non-null, and it clears current first.
     */
    static java.sql.ResultSet srs;
    static centrosistemi.generatore.utility.CSModelProcess current;
    java.sql.Statement cursorSelect;
    java.sql.PreparedStatement updateSelect;
    java.sql.ResultSet updateSelect_rs;
    /**
     * init sets key_null when id_strumento is 0 or host is empty. values_key_null collects those
     * values, each followed by a space, for the exception built in msg. For id 0 and host "abc" it
     * holds "0 ".
     */
    boolean key_null = false;
    String values_key_null = "";
    /**
     * getData sets the _prev_ fields to the values as loaded.
     */
    String _prev_id_event;
    short _prev_stato;
    int _prev_id_strumento;
    String _prev_host;
    String _prev_ultima_porta;
    java.sql.Date _prev_dt_cancel;
    String msgName;

    	String id_event;
	/**
	 * -1 is kept only when init finds no row. Among the admissible lists, only
	 * p_def_strumento_host accepts -1.
	 */
	short stato = -1;
	int id_strumento;
	String host;
	String ultima_porta;
	java.sql.Date dt_cancel;
	
    /**
     * getKey fills these from the loaded row, and equalKey compares the current id_strumento and
     * host with them.
     */
    int key_0;
	String key_1;
	/**
	 * Maps each event name to the Vector of stato values in which that event may be applied.
	 */
	static java.util.Hashtable hash_stati_ammissibili = new java.util.Hashtable();
    static java.util.Vector nd_stati_ammissibili;
	/**
	 * Maps stato to a label for the exception message. -1 has no entry.
	 */
	static java.util.Hashtable nomi_stati = new java.util.Hashtable();
    /**
     * Runs setState once when the class loads, so the tables are filled before any msg check.
     */
    static
    {
        setState();
    }
    public strumento_host(centrosistemi.utility.CSSession session)
    {
        this.session = session;
        con = session.getConnection();
    }
    public strumento_host(java.sql.Connection con_db)
    {
        con = con_db;
    }
    public static strumento_host awake(centrosistemi.utility.CSSession session, int id_strumento_key, String host_key)
    {
        // Rejecting a null or empty host here means that the host branch of key_null in init is
        // reached only when init is called after a constructor.
        if(host_key == null || host_key.length() == 0)
            throw new NullPointerException("Chiave nulla nell'entità strumento_host");
        strumento_host istanza = new strumento_host(session);
        istanza.init(id_strumento_key, host_key);
        return istanza;
    }
    public static strumento_host awake(java.sql.Connection con_db, int id_strumento_key, String host_key)
    {
        if(host_key == null || host_key.length() == 0)
            throw new NullPointerException("Chiave nulla nell'entità strumento_host");
        strumento_host istanza = new strumento_host(con_db);
        istanza.init(id_strumento_key, host_key);
        return istanza;
    }
    /**
     * JDBC treats closing an already closed statement as a no-op, so close can run after write_db
     * and again after a failed event. Result sets are closed separately.
     */
    public void close()
    {
        try
        {
            if(singleSelect != null)
                singleSelect.close();
            if(singleInsert != null)
                singleInsert.close();
            if(cursorUpdate != null)
                cursorUpdate.close();
            if(updateSelect != null)
                updateSelect.close();
        }
        catch(java.sql.SQLException e)
        {
            System.out.println("errore nella chiusura del cursore " + e);
        }
    }
    public static void closeCursor()
    {
        if(current != null)
        {
            current = null;
            try
            {
                srs.close();
            }
            catch(java.sql.SQLException ex)
            {
                centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
            }
        }
    }
    /**
     * Host is compared with equals, so a null host throws NullPointerException.
     */
    public boolean equalKey()
    {
        if(id_strumento != key_0)
        	return false;
        if(!host.equals(key_1))
        	return false;
        return true;
    }
    public void getData(java.sql.ResultSet rs)
        throws java.sql.SQLException
    {
        // The key columns are taken from key_0 and key_1, not from rs, so getKey must run before
        // getData, as init does.
        id_strumento = _prev_id_strumento = key_0;
        host = _prev_host = key_1;
    	id_event = _prev_id_event = rs.getString("id_event");
	stato = _prev_stato = rs.getShort("stato");
	ultima_porta = _prev_ultima_porta = rs.getString("ultima_porta");
	dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
	
    }
    public void getKey(java.sql.ResultSet rs)
        throws java.sql.SQLException
    {
        key_0 = rs.getInt("id_strumento");
        key_1 = rs.getString("host");
    }
    public void init(int id_strumento_key, String host_key)
    {
        singleSelect = null;
        cursorUpdate = null;
        singleInsert = null;
        try
        {
            // If preparing the statement fails, checkSQLException reports the exception and hands
            // it on to the caller, so init does not go on with a null singleSelect.
            singleSelect = con.prepareStatement("SELECT * FROM t_strumento_host WHERE id_strumento = ?  AND host = ? ");
        }
        catch(java.sql.SQLException ex)
        {
            centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
        }
        try
        {
            id_strumento = id_strumento_key;
            // A zero id counts as a missing key, but the query still runs with that value.
            if(id_strumento_key == 0)
            {
                key_null = true;
                values_key_null += id_strumento + " ";
            }
            host = host_key;
            if(host_key == null || host_key.length() == 0)
            {
                key_null = true;
                values_key_null += host + " ";
            }
            setSelectKey(singleSelect);
            java.sql.ResultSet rs = singleSelect.executeQuery();
            // With no row, stato stays -1 and inserted_flag makes write_db insert. With a row,
            // updated_flag makes write_db update it.
            if(!rs.next())
            {
                super.inserted_flag = true;
            } else
            {
                getKey(rs);
                getData(rs);
                super.updated_flag = true;
            }
            centrosistemi.utility.CSUtility.close(rs, null);
        }
        catch(java.sql.SQLException ex)
        {
            close();
            centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
        }
        catch(Exception ex)
        {
            // Other exceptions, such as a NullPointerException from a missing singleSelect, are
            // printed and swallowed, so init returns with neither flag set.
            ex.printStackTrace();
        }
    }
    public void msg(p_can_strumento_host message, boolean apply)
        throws centrosistemi.generatore.utility.CSJsdEventException
    {
        // When apply is true, the event is applied without checking state, and stato becomes the
        // event's resulting state: 1 for definition, 2 for modification, 3 for cancellation. When
        // apply is false, only the admissibility check runs.
        if(apply)
        {
            // stato is assigned only after the constructor returns, so if it throws, stato keeps
            // its previous value.
            new om024_03(message, this);
			stato = 3;
            msgName = "p_can_strumento_host";
        } else
        if(!centrosistemi.utility.CSUtility.IN(stato, (java.util.Vector)hash_stati_ammissibili.get("p_can_strumento_host")))
        {
            // Worked case: for an existing row in state 3, p_can allows only 1 and 2, and stato >
            // 0 with updated_flag gives code 1. A new instance at -1 gives code 2.
            int error_code = 0;
            // Error code 1 means an existing row is in a positive state. Code 2 means a new
            // instance is in state -1. A missing key overrides both with 0.
            if(stato > 0 && super.updated_flag)
                error_code = 1;
            if(stato == -1 && super.inserted_flag)
                error_code = 2;
            if(key_null)
                error_code = 0;
            System.out.println("Violazione di pertinenza di stato in strumento_host (p_can_strumento_host) : stato=" + stato);
            close();
            // For stato -1 the nomi_stati lookup finds nothing, so the state name passed is null.
            throw new centrosistemi.generatore.utility.CSJsdEventException("p_can_strumento_host", "strumento_host", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }
    public void msg(p_def_strumento_host message, boolean apply)
        throws centrosistemi.generatore.utility.CSJsdEventException
    {
        if(apply)
        {
            // Because p_def is admissible from -1 or 3, a row that has been cancelled can be
            // defined again.
            new om024_01(message, this);
			stato = 1;
            msgName = "p_def_strumento_host";
        } else
        if(!centrosistemi.utility.CSUtility.IN(stato, (java.util.Vector)hash_stati_ammissibili.get("p_def_strumento_host")))
        {
            int error_code = 0;
            if(stato > 0 && super.updated_flag)
                error_code = 1;
            if(stato == -1 && super.inserted_flag)
                error_code = 2;
            if(key_null)
                error_code = 0;
            System.out.println("Violazione di pertinenza di stato in strumento_host (p_def_strumento_host) : stato=" + stato);
            close();
            throw new centrosistemi.generatore.utility.CSJsdEventException("p_def_strumento_host", "strumento_host", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }
    public void msg(p_mod_strumento_host message, boolean apply)
        throws centrosistemi.generatore.utility.CSJsdEventException
    {
        if(apply)
        {
            // p_mod is admissible only from 1 or 2, so a new instance or a cancelled row is
            // rejected.
            new om024_02(message, this);
			stato = 2;
            msgName = "p_mod_strumento_host";
        } else
        if(!centrosistemi.utility.CSUtility.IN(stato, (java.util.Vector)hash_stati_ammissibili.get("p_mod_strumento_host")))
        {
            int error_code = 0;
            if(stato > 0 && super.updated_flag)
                error_code = 1;
            if(stato == -1 && super.inserted_flag)
                error_code = 2;
            if(key_null)
                error_code = 0;
            System.out.println("Violazione di pertinenza di stato in strumento_host (p_mod_strumento_host) : stato=" + stato);
            close();
            throw new centrosistemi.generatore.utility.CSJsdEventException("p_mod_strumento_host", "strumento_host", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));
        }
    }
    /**
     * With insert true, this only prepares the INSERT. Otherwise it opens a locking SELECT on the
     * row and prepares the UPDATE that write_db executes, so updateSelect_rs stays open until
     * write_db closes it.
     */
    public void reset(boolean insert, int id_strumento_key, String host_key)
    {
        try
        {
            if(insert)
            {
                singleInsert = con.prepareStatement("INSERT INTO t_strumento_host (id_event, stato, id_strumento, host, ultima_porta, dt_cancel) VALUES(? ,? ,? ,? ,? ,?)");
            } else
            {
                CSDbProvider dbProvider = session == null ? centrosistemi.db.client.CSFintoServerSelect.dbProvider : session.getContext().getDbProvider();
                String dbt = dbProvider.getDbType();
                // The key values are written into the SQL text through sqlmake rather than bound
                // as parameters.
                String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "") + " FROM t_strumento_host t1" + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "") + " WHERE id_strumento = " + centrosistemi.utility.CSUtility.sqlmake(id_strumento_key) + " AND host = " + centrosistemi.utility.CSUtility.sqlmake(host_key);
                // Traced: "Q" gets WITH (ROWLOCK) and no FOR UPDATE. "M" and "H2" get a bare FOR
                // UPDATE. "F" gets FOR UPDATE OF the columns WITH LOCK. Other types get FOR UPDATE
                // OF the columns, with "O" also selecting ROWID.
                if(!dbt.equalsIgnoreCase("Q"))
                {
                    sql += " FOR UPDATE";
                    if(!dbt.equalsIgnoreCase("M") && !dbt.equalsIgnoreCase("H2"))
                    {
                        sql += " OF id_event, stato, id_strumento, host, ultima_porta, dt_cancel";
                        if(dbt.equalsIgnoreCase("F"))
                            sql += " WITH LOCK";
                    }
                }
                updateSelect = centrosistemi.utility.CSUtility.getPS(con, sql);
                // "S", "S6" and "Q" get an explicit cursor name, and the UPDATE below refers to it
                // through WHERE CURRENT OF.
                if(dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q"))
                    updateSelect.setCursorName(centrosistemi.utility.CSUtility.nextCursorName());
                updateSelect_rs = updateSelect.executeQuery();
                String oracle_rowid = null;
                // ROWID is read only when a row is found. Otherwise oracle_rowid stays null and
                // the WHERE clause becomes ROWID='null'.
                if(updateSelect_rs.next() && dbt.equalsIgnoreCase("O"))
                    oracle_rowid = updateSelect_rs.getString("ROWID");
                String upd = "UPDATE t_strumento_host";
                if(dbt.equalsIgnoreCase("Q"))
                    upd += " WITH (ROWLOCK)";
                upd += " SET id_event =?, stato =?, id_strumento =?, host =?, ultima_porta =?, dt_cancel =?";
                // Only "F", "M" and "H2" bind the key as parameters 7 and 8. setData fills 1 to 6,
                // and here the instance fields are used, not the reset arguments.
                boolean setWhere = false;
                if(dbt.equalsIgnoreCase("O"))
                    upd += " WHERE ROWID='" + oracle_rowid + "'";
                else
                if(dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2"))
                {
                    upd += " WHERE id_strumento=? AND host=?";
                    setWhere = true;
                } else
                {
                    // Every type other than "O", "F", "M" and "H2" updates through the SELECT's
                    // cursor name.
                    upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
                }
                cursorUpdate = con.prepareStatement(upd);
                if(setWhere)
                {
                    cursorUpdate.setInt(7, id_strumento);
                    cursorUpdate.setString(8, host);
                }
            }
        }
        catch(java.sql.SQLException ex)
        {
            close();
            centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
        }
    }
    /**
     * Parameters 1 to 6 follow the same column order in both the INSERT and the UPDATE SET, so
     * this one method binds both statements.
     */
    public void setData(java.sql.PreparedStatement st)
        throws java.sql.SQLException
    {
        String logKey = "";
        logKey += centrosistemi.log.CSLog.toNullString(id_strumento);
        logKey += '#';
        logKey += centrosistemi.log.CSLog.toNullString(host);
        // Without a session, the user id comes from the project option session.userid, with 0
        // passed as the default.
        int userId = session == null ? centrosistemi.db.DBUtils.intValue(centrosistemi.utility.CSUtility.getProjectOption("session.userid"), 0) : session.getUserId();

 	// event id: current timestamp followed by the user id padded to 11 digits
 	id_event = new SimpleDateFormat ("yyyyMMddHHmmss'" + centrosistemi.lang.CSString.right("00000000000" + userId, 11) + "'").format (new java.util.Date());
	// The quotes make SimpleDateFormat copy the padded id literally. For user 42 the result is 14
	// timestamp digits followed by 00000000042. id_event is regenerated on every write, so the
	// loaded value is never written back.
	st.setString(1, id_event);
        st.setShort(2, stato);
        st.setInt(3, id_strumento);
        String tmp = centrosistemi.lang.CSString.rtrim(host);
        // Host and ultima_porta are right-trimmed. A value that is empty after trimming is stored
        // as NULL of type CHAR.
        if(tmp.length() != 0)
            st.setString(4, tmp);
        else
            st.setNull(4, java.sql.Types.CHAR);
        String tmp1 = centrosistemi.lang.CSString.rtrim(ultima_porta);
        if(tmp1.length() != 0)
            st.setString(5, tmp1);
        else
            st.setNull(5, java.sql.Types.CHAR);
	// A null date is bound as NULL of type DATE.
	if(dt_cancel != null)
	    st.setDate(6, dt_cancel);
	else
	    st.setNull(6, java.sql.Types.DATE);
	
    }
    /**
     * Binds the key the same way as setSelectKey, as parameters 1 and 2.
     */
    public void setDeleteKey(java.sql.PreparedStatement st)
        throws java.sql.SQLException
    {
        st.setInt(1, id_strumento);
        st.setString(2, host);
    }
    public void setSelectKey(java.sql.PreparedStatement st)
        throws java.sql.SQLException
    {
        st.setInt(1, id_strumento);
        st.setString(2, host);
    }
    /**
     * p_def is admissible from -1 or 3, and p_mod and p_can from 1 or 2. Each event gets its own
     * new Vector, and nd_stati_ammissibili ends up pointing at the p_can list.
     */
    public static void setState()
    {
        nomi_stati.put(new Integer(1), "inserito");
        nomi_stati.put(new Integer(2), "modificato");
        nomi_stati.put(new Integer(3), "cancellato");
        nd_stati_ammissibili = new java.util.Vector();
        nd_stati_ammissibili.addElement(new Integer(-1));
        nd_stati_ammissibili.addElement(new Integer(3));
        hash_stati_ammissibili.put("p_def_strumento_host", nd_stati_ammissibili);
        nd_stati_ammissibili = new java.util.Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));
        hash_stati_ammissibili.put("p_mod_strumento_host", nd_stati_ammissibili);
        nd_stati_ammissibili = new java.util.Vector();
        nd_stati_ammissibili.addElement(new Integer(1));
        nd_stati_ammissibili.addElement(new Integer(2));
        hash_stati_ammissibili.put("p_can_strumento_host", nd_stati_ammissibili);
    }
    /**
     * If neither flag is set, reset still opens the locking SELECT, but nothing is executed. If an
     * SQLException occurs, the flags stay set.
     */
    public void write_db()
    {
        try
        {
            reset(super.inserted_flag, id_strumento, host);
            if(super.inserted_flag)
            {
                setData(singleInsert);
                singleInsert.executeUpdate();
            } else
            if(super.updated_flag)
            {
                setData(cursorUpdate);
                cursorUpdate.executeUpdate();
            }
            close();
            // Clearing both flags makes a repeated write_db execute neither statement until init
            // sets a flag again.
            super.inserted_flag = false;
            super.updated_flag = false;
        }
        catch(java.sql.SQLException ex)
        {
            close();
            centrosistemi.db.client.CSFintoServerSelect.checkSQLException(ex);
		}
		// This releases the locking select's result set that reset opened; after an SQLException,
		// close() in the catch does it.
		centrosistemi.utility.CSUtility.close(updateSelect_rs,null);
    }
	

}
