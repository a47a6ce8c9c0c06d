/*
 * Reads and writes one row of table t_juser_pwd, keyed by user_id and user_passwd, as an entity
 * for event processing. init loads the row by key and sets the inherited inserted_flag when no row
 * exists or updated_flag when one does, copying its columns into fields. Each msg handler either
 * checks the current stato against the states allowed for its event, throwing CSJsdEventException
 * on a mismatch, or applies the event by running an om022 class and setting stato. write_db then
 * prepares an insert or a locking select plus update through reset, binds the columns with
 * setData, executes, and clears both flags.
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

public class cs_juser_pwd extends CSModelProcess {
	Connection con = null;
	CSSession session = null;
	PreparedStatement singleSelect = null;
	PreparedStatement singleInsert = null;
	PreparedStatement cursorUpdate;
	/**
	 * Static, so shared by every instance; closeCursor clears current and closes srs only when
	 * current is non-null.
	 */
	static ResultSet srs;
	static CSModelProcess current;

	Statement cursorSelect;
	PreparedStatement updateSelect; //statement usato per un cursor update,tipicamente con for update
	ResultSet updateSelect_rs;
	/*
	*variabili per chiave
	*/
	boolean key_null = false;
	/**
	 * Collects the text of each empty key part found by init, followed by a space, and is passed
	 * to CSJsdEventException on a state violation.
	 */
	String values_key_null = "";
	/*
	*valori precedenti delle colonne
	*/ 
	String _prev_id_event;
	/**
	 * Set by getData to the same values as the current columns when the row is read.
	 */
	short _prev_stato;
	int _prev_user_id;
	String _prev_user_passwd;
	Date _prev_dt_cancel;
	/*
	*messaggio attuale	su tabella
	*/
	String msgName;
	/*
	*colonne tabella
	*/
	String id_event;
	/**
	 * -1 means no row was loaded: init leaves it at -1 when the select finds nothing, and -1 is
	 * one of the states p_def_juser_pwd accepts.
	 */
	short stato = -1;
	int user_id;
	String user_passwd;
	Date dt_cancel;
	/*
	*colonne tabella che fanno parte della chiave
	*/    
	int key_0;
	String key_1;
	/*
	*hash degli stati  possibili e significativi per un'entità
	*/
	static Hashtable hash_stati_ammissibili = new Hashtable();
	/*
	*vector degli stati  possibili e significativi per un'entità
	*/

	static Vector nd_stati_ammissibili;
	/*
	*nomi degli stati possibili e significativi
	*/
	static Hashtable nomi_stati = new Hashtable();      
	static {
		// Runs once at class load, so the state tables are filled before any msg check reads them.
		setState();
	}	
	
public cs_juser_pwd(CSSession session) {
	this.session = session;
	con = session.getConnection();
}

public cs_juser_pwd(Connection con) {
	this.con = con;
}
/**
 * A null or empty password throws NullPointerException here; a user_id of 0 is accepted and only
 * marks key_null in init.
 */
public static cs_juser_pwd awake(CSSession session, int user_id, String user_passwd) {
        if (user_passwd != null && user_passwd.length() != 0) {
            cs_juser_pwd entity = new cs_juser_pwd(session);
            entity.init(user_id, user_passwd);
            return entity;
        } else {
            throw new NullPointerException("Chiave nulla nell'entità cs_juser_pwd");
        }
    }
public static cs_juser_pwd awake(Connection connection, int user_id, String user_passwd) {        
        if (user_passwd != null && user_passwd.length() != 0) {
            cs_juser_pwd entity = new cs_juser_pwd(connection);
            entity.init(user_id, user_passwd);
            return entity;
        } else {
            throw new NullPointerException("Chiave nulla nell'entità cs_juser_pwd");
        }
    }
public void close(){
	try {
	if(singleSelect != null)singleSelect.close();
	if(singleInsert != null) singleInsert.close();
	if(cursorUpdate != null) cursorUpdate.close();
	if(updateSelect != null)updateSelect.close();
	}  catch (SQLException e){ Log.debug("errore nella chiusura del cursore "+e);}
}
public static void closeCursor()
{
	if(current != null)
	{
		current = null;
		try{
		srs.close();
	}
	catch(SQLException ex)
	{
		CSFintoServerSelect.checkSQLException(ex);
	}
}	
}
public boolean equalKey()
{
	if(user_id != key_0)
	return false;
	// Throws NullPointerException if user_passwd is null.
	if(!user_passwd.equals(key_1))
	return false;
	return true;
}
	/**
	*pone i dati della chiave e del database negli apposite variabili
	*/
	public void getData(ResultSet rs)throws SQLException {
	// Key fields come from key_0 and key_1, not from rs, so getKey must run before getData, as
	// init does.
	user_id = _prev_user_id = key_0;
	user_passwd = _prev_user_passwd = key_1;
	id_event = _prev_id_event = rs.getString("id_event");
	stato = _prev_stato = rs.getShort("stato");
	dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
}
	public void getKey(ResultSet rs)throws SQLException {
	key_0 = rs.getInt("user_id");
	key_1 = rs.getString("user_passwd");
}
	/**
	Inizializza i dati dell'entità  appellandosi al CursoreSelect
	*/
	public void init(int paramkey_0, String paramkey_1) {
		singleSelect = null;		
		cursorUpdate = null;		
		singleInsert = null;		
		try {
		singleSelect = con.prepareStatement("SELECT * FROM t_juser_pwd WHERE user_id = ? "+
						" AND user_passwd = ? ");
		} catch(SQLException ex){
			CSFintoServerSelect.checkSQLException(ex);		
		}
		ResultSet rs=null;
		try {
		user_id = paramkey_0;
		// A zero user_id counts as an empty key part, matching setData, which stores 0 as SQL
		// NULL.
		if(paramkey_0 == 0){
			key_null = true;
			values_key_null = values_key_null+user_id+" ";
			
		} 
		user_passwd = paramkey_1;
		if(paramkey_1 == null || paramkey_1.length()==0){
			key_null = true;
			values_key_null = values_key_null+user_passwd+" ";
			
		} 
		setSelectKey(singleSelect);
			rs = singleSelect.executeQuery();		
		// No matching row means the entity will be inserted by write_db; a match loads its data
		// and marks it for update.
		if(!rs.next())
		{
			super.inserted_flag = true;
		}		
		else
		{		
			getKey(rs);
			getData(rs);			
			super.updated_flag = true;
		}
		// The result set is closed only on success; singleSelect stays open until close() is
		// called.
		CSUtility.close(rs,null);
		} catch(SQLException ex){
			close();
			CSFintoServerSelect.checkSQLException(ex);		
		}
			catch(Exception ex){
			// Other exceptions are only logged, leaving the entity with whatever flags and fields
			// were set before the failure.
			Log.error(ex); 
		}
}
	/**
	*esegue la transazione p_canc_user_pwd.
	*/
	public void msg(p_canc_user_pwd evento,boolean apply)
	 throws CSJsdEventException { 
		if (apply) {
		/***** omega "OM022" *****/
		new om022_03(evento,this);  
		//fine omega
		stato = 3;
		msgName="p_canc_user_pwd";
	} else {
	 // Check mode: for example, a loaded row with stato 1 passes; a missing row (stato -1) fails,
	 // and because inserted_flag is set it gets error_code 2.
	 if( !CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_canc_user_pwd")))
	 {
		// Later assignments override earlier ones, and a null key part forces the code back to 0.
		int error_code = 0; //nessun errore di dup
		if(stato > 0 && super.updated_flag)//dovrei insersire un nuovo valore,ma ce gia'
			error_code = 1;
		if(stato == -1 && super.inserted_flag)//dove aggiornare,ma il valore iniziale non c'e'
			error_code = 2;
		if(key_null)	
			error_code = 0;
		Log.debug("Violazione di pertinenza di stato in cs_juser_pwd (p_canc_user_pwd) : stato="+stato);
		close();
		// nomi_stati has names only for 1 and 3, so for stato -1 the state name passed is null.
		throw new CSJsdEventException("p_canc_user_pwd","cs_juser_pwd",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
	}
}
}
	/**
	*esegue la transazione p_def_juser_pwd.
	*/
	public void msg(p_def_juser_pwd evento,boolean apply)
	 throws CSJsdEventException { 
		if (apply) {
		/***** omega "OM022" *****/
		new om022_01(evento,this);  
		//fine omega
		stato = 1;
		msgName="p_def_juser_pwd";
	} else {
	 // Allowed states are -1 and 3; an existing row with stato 1 fails here with error_code 1,
	 // since updated_flag is set.
	 if( !CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_def_juser_pwd")))
	 {
		int error_code = 0; //nessun errore di dup
		if(stato > 0 && super.updated_flag)//dovrei insersire un nuovo valore,ma ce gia'
			error_code = 1;
		if(stato == -1 && super.inserted_flag)//dove aggiornare,ma il valore iniziale non c'e'
			error_code = 2;
		if(key_null)	
			error_code = 0;
		Log.debug("Violazione di pertinenza di stato in cs_juser_pwd (p_def_juser_pwd) : stato="+stato);
		close();
		throw new CSJsdEventException("p_def_juser_pwd","cs_juser_pwd",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
	}
}
}
	/**
	*li prepara per valori nuovi oppure per quelli aggiornabili dal cursore.
	*/	
	public void reset(boolean is_insert,int paramkey_0,String paramkey_1)
	{
		try {
		// Insert path only prepares the statement; the update path below also runs a locking
		// select and positions its cursor.
		if(is_insert){//preparare lo statement per l'inserimento
		singleInsert = con.prepareStatement("INSERT INTO t_juser_pwd (id_event, stato, user_id, user_passwd, dt_cancel) VALUES(? ,? ,? ,? ,?)");
		} else {//preparare lo statement parametrico per update su cursore,devo farla sulla corrispondente select
						
		// Without a session the provider comes from the static default on CSFintoServerSelect.
		CSDbProvider dbProvider = (session==null)?CSFintoServerSelect.dbProvider:session.getContext().getDbProvider();
		String dbms_name = dbProvider.getDbType();
		// Trace for provider type "M": the final text is "SELECT t1.* FROM t_juser_pwd t1 WHERE
		// user_id = ... AND user_passwd = ... FOR UPDATE"; type "Q" instead gets WITH (ROWLOCK)
		// and no FOR UPDATE.
		String sql = "SELECT t1.*"+((dbms_name.equalsIgnoreCase("O"))?", ROWID":"")+
				" FROM t_juser_pwd t1"+((dbms_name.equalsIgnoreCase("Q"))?" WITH (ROWLOCK)":"")+
				" WHERE user_id = " + CSUtility.sqlmake(paramkey_0)+
				" AND user_passwd = " + CSUtility.sqlmake(paramkey_1);
		if (!dbms_name.equalsIgnoreCase("Q")){
			sql=sql+" FOR UPDATE";
			if ((!dbms_name.equalsIgnoreCase("M")) && (!dbms_name.equalsIgnoreCase("H2")) && (!dbms_name.equalsIgnoreCase("P"))) {
				sql=sql+" OF id_event, stato, user_id, user_passwd, dt_cancel";		
				if (dbms_name.equalsIgnoreCase("F")) sql=sql+" WITH LOCK";
			}
		}
		updateSelect = CSUtility.getPS(con,sql);
		// The cursor name must be set before executeQuery so the update can use WHERE CURRENT OF
		// for these types.
		if ((dbms_name.equalsIgnoreCase("S")) || (dbms_name.equalsIgnoreCase("S6")) || (dbms_name.equalsIgnoreCase("Q"))) updateSelect.setCursorName(CSUtility.nextCursorName());
		updateSelect_rs = updateSelect.executeQuery();
		String oracle_rowid = null;
		// next() positions the cursor on the row; the ROWID is read only for type "O" and is used
		// to target the update.
		if(updateSelect_rs.next() && dbms_name.equalsIgnoreCase("O")) oracle_rowid = updateSelect_rs.getString("ROWID");		
		String upd = "UPDATE t_juser_pwd";
		if (dbms_name.equalsIgnoreCase("Q")) upd=upd+" WITH (ROWLOCK)";
		upd=upd+" SET id_event =?, stato =?, user_id =?, user_passwd =?, dt_cancel =?";
		boolean setWhere=false;
		// Three ways to target the row: ROWID for "O", explicit key parameters for F, M, H2 and P,
		// and the named cursor otherwise.
		if(dbms_name.equalsIgnoreCase("O")) upd+=" WHERE ROWID='"+oracle_rowid+"'";
		else 
		  if((dbms_name.equalsIgnoreCase("F")) || (dbms_name.equalsIgnoreCase("M")) || (dbms_name.equalsIgnoreCase("H2")) || (dbms_name.equalsIgnoreCase("P"))){
			  upd=upd+" WHERE user_id=? AND user_passwd=?";
			  setWhere=true;
		  } else upd=upd+" WHERE CURRENT OF "+updateSelect_rs.getCursorName();
		cursorUpdate = con.prepareStatement(upd);
		if (setWhere) {
			// Parameters 6 and 7 are bound now with the current key; setData later fills 1 to 5 on
			// the same statement.
			cursorUpdate.setInt(6,user_id);
			cursorUpdate.setString(7,user_passwd);
		}
		}
		}catch(SQLException ex)
		{
			close();
			CSFintoServerSelect.checkSQLException(ex);		
		}	
	}
	/**
	*porta i dati dell'entità nei variabili passate.
	*/
public void setData(PreparedStatement st)
throws SQLException{
	String logKey="";
	logKey+=CSLog.toNullString(user_id);
	logKey+='#';
	logKey+=CSLog.toNullString(user_passwd);	
	String tmp;
	int userId;
// Without a session the user id comes from project option session.userid, defaulting to 0.
if (session != null) userId=session.getUserId(); else userId=DBUtils.intValue(CSUtility.getProjectOption("session.userid"),0);
    // Quoted text in the pattern is copied literally, so id_event is a 14-digit timestamp followed
    // by the user id left-padded to 11 digits; user id 42 gives the suffix 00000000042.
    id_event=(new SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000"+userId,11)+"'")).format(new java.util.Date());
	st.setString(1,id_event);
	st.setShort(2,stato);
	if(user_id != 0)	st.setInt(3,user_id) ;
	else	st.setNull(3,java.sql.Types.INTEGER) ;
	// Trailing blanks are trimmed, and a password that is empty after trimming is stored as NULL.
	tmp = CSString.rtrim(user_passwd);
	if(tmp.length() != 0)
	st.setString(4,tmp) ;
	else
	st.setNull(4,java.sql.Types.CHAR) ;
if(dt_cancel != null)	st.setDate(5,dt_cancel) ;
	else	st.setNull(5,java.sql.Types.DATE) ;	
}
public void setDeleteKey(PreparedStatement st)throws SQLException{
	// Binds the two key parameters in the same order as setSelectKey.
	st.setInt(1,user_id);
	st.setString(2,user_passwd);
}
public void setSelectKey(PreparedStatement st)throws SQLException{
	st.setInt(1,user_id);
	st.setString(2,user_passwd);
}
/******* metodo utilizzato per la decodifica del numero degli stati in caratteri *******/
	 public static void setState() { 
		// These names fill the state-name argument of CSJsdEventException.
		nomi_stati.put(new Integer(1), "insersci");
		nomi_stati.put(new Integer(3), "cancella");

		/*LEGENDA stati_ammissibili PER I DIVERSI EVENTI*****
		p_def_juser_pwd
		 (CREA) -1 #
		 (INIT) #
		 (INSE) 1 #
		 (CANC) -1,3 p_canc_user_pwd#
		p_canc_user_pwd
		 (CREA) 3 #
		 (INIT) #
		 (INSE) 1 p_def_juser_pwd#
		 (CANC) #
			************************************************/
		nd_stati_ammissibili = new Vector();
		// p_def_juser_pwd is allowed when no row exists (-1) or the row is cancelled (3).
		nd_stati_ammissibili.addElement(new Integer(-1));
		nd_stati_ammissibili.addElement(new Integer(3));
		hash_stati_ammissibili.put("p_def_juser_pwd", nd_stati_ammissibili); 
		nd_stati_ammissibili = new Vector();
		// p_canc_user_pwd is allowed only on a defined row (stato 1).
		nd_stati_ammissibili.addElement(new Integer(1));
		hash_stati_ammissibili.put("p_canc_user_pwd", nd_stati_ammissibili); 
	}
public void write_db() {
try {		
		// When inserted_flag is false, reset runs the locking select even if updated_flag is also
		// false, and then nothing is written.
		reset(super.inserted_flag,user_id,user_passwd);
	if (super.inserted_flag){
		setData(singleInsert);
		singleInsert.executeUpdate();
	}
	else if (super.updated_flag){
		setData(cursorUpdate);
		cursorUpdate.executeUpdate();
	}
	close();
	// Clearing both flags means a second write_db without a new init writes nothing.
	super.inserted_flag = false;
	super.updated_flag = false;
}
catch(SQLException ex){
	close();
	CSFintoServerSelect.checkSQLException(ex);
	}
	// Runs after both success and an SQLException, releasing the select used to lock the row.
	CSUtility.close(updateSelect_rs,null);
}	
}
