/*
 * Loads, checks and writes one row of t_medico keyed by id_medico. awake builds an instance and
 * runs init, which selects the row and sets inserted_flag when it is absent, or loads the fields
 * and sets updated_flag when it is present. With apply false each msg overload checks the current
 * stato against the admissible states filled by setState; with apply true it runs its om002
 * handler and sets the new stato. write_db then has reset prepare an INSERT, or a locking SELECT
 * followed by an UPDATE, binds all 14 columns through setData, executes the statement and clears
 * both flags.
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
import java.sql.SQLException;

public class medico extends centrosistemi.generatore.utility.CSModelProcess {
	Connection con=null;
	/**
	 * Stays null when the object is built from a bare Connection; reset then takes the static
	 * CSFintoServerSelect.dbProvider and setData reads the user id from the session.userid project
	 * option.
	 */
	CSSession session=null;
	PreparedStatement singleSelect=null;
	java.sql.PreparedStatement singleInsert=null;
	java.sql.PreparedStatement cursorUpdate;
	/**
	 * Static, so shared by every instance; in this class only closeCursor uses srs and current.
	 */
	static java.sql.ResultSet srs;
	static CSModelProcess current;
	java.sql.Statement cursorSelect;
	java.sql.PreparedStatement updateSelect;
	java.sql.ResultSet updateSelect_rs;
	/**
	 * Set by init when the key is 0; the msg checks then report error code 0, and values_key_null
	 * is passed in the exception.
	 */
	boolean key_null=false;
	String values_key_null="";
	/**
	 * The _prev_ fields keep the values exactly as getData loaded them, beside the working fields
	 * below that setData writes.
	 */
	String _prev_id_event;
	short _prev_stato;
	int _prev_id_medico;
	int _prev_user_id;
	String _prev_cognome;
	String _prev_nome;
	Date _prev_dt_nascita;
	String _prev_cd_fiscale;
	short _prev_livello_avviso;
	String _prev_cellulare;
	String _prev_fl_avviso_cell;
	String _prev_email;
	String _prev_fl_avviso_mail;
	Date _prev_dt_cancel;
	String msgName;
	String id_event;
	/**
	 * -1 means no row was loaded; besides 3 it is the only stato from which p_def_medico is
	 * admitted.
	 */
	short stato=-1;
	int id_medico;
	int user_id;
	String cognome;
	String nome;
	Date dt_nascita;
	String cd_fiscale;
	short livello_avviso;
	String cellulare;
	String fl_avviso_cell;
	String email;
	String fl_avviso_mail;
	Date dt_cancel;
	/**
	 * Filled by getKey from the result set; getData copies it into id_medico and equalKey compares
	 * the two.
	 */
	int key_medico; 
	/**
	 * Maps each message name to a Vector of admissible stato values.
	 */
	static java.util.Hashtable hash_stati_ammissibili = new java.util.Hashtable();
	static java.util.Vector nd_stati_ammissibili;
	/**
	 * Maps stato 1, 2 and 3 to the state name passed in CSJsdEventException.
	 */
	static java.util.Hashtable nomi_stati = new java.util.Hashtable();

	static {
		// Runs once at class load, so the state tables exist before any msg check.
		setState();
	}

	public medico(CSSession session) {
		super();
		this.session=session;
		con=session.getConnection();
	}
 
	public medico(Connection con) {
		super();
		this.con=con;
	}
    
	/**
	 * Both factories run init, so the returned object already knows whether the key exists.
	 */
	public static medico awake(CSSession session,int key) {
		medico obj = new medico(session);
		obj.init(key);
		return obj;
	}
	
	public static medico awake(java.sql.Connection con,int key) {
			medico obj = new medico(con);
			obj.init(key);
			return obj;
		}
		
/**
 * <B><FONT COLOR="#006600">Effetto</FONT></B><BR>
 * Chiude i cursori
 */
public void close()  {
    try {
        if (singleSelect != null)
            singleSelect.close();
        if (singleInsert != null)
            singleInsert.close();
        if (cursorUpdate != null)
            cursorUpdate.close();
        if (updateSelect != null)
            updateSelect.close();
    }
            catch (java.sql.SQLException e) {
               Log.debug("errore nella chiusura del cursore "+e); }

}
/**
 * Chiude e inizializza il cursore corrente
 */
public static void closeCursor()  {
    if (current != null) {
   		// current is cleared before srs is closed, so even a failing close leaves no cursor
   		// recorded as open.
   		current=null;
        try {
            srs.close();
        }
        catch (SQLException ex) {
           CSFintoServerSelect.checkSQLException(ex);
        }
    }

    }
	public boolean equalKey() {
		// After init finds a row, getData copies key_medico into id_medico, so this holds until
		// id_medico is changed.
		if (id_medico!=key_medico)
			return false;
		return true;
	}


public void getData(java.sql.ResultSet rs) throws SQLException  {
	// id_medico is taken from key_medico, not from rs, so getKey must run first on the same row,
	// as init does.
	id_medico=_prev_id_medico=key_medico;
	id_event=_prev_id_event=rs.getString("id_event");
	stato=_prev_stato=rs.getShort("stato");
	user_id=_prev_user_id=rs.getInt("user_id");
	cognome=_prev_cognome=rs.getString("cognome");
	nome=_prev_nome=rs.getString("nome");
	dt_nascita=_prev_dt_nascita=rs.getDate("dt_nascita");
	cd_fiscale=_prev_cd_fiscale=rs.getString("cd_fiscale");
	livello_avviso=_prev_livello_avviso=rs.getShort("livello_avviso");
	cellulare=_prev_cellulare=rs.getString("cellulare");
	fl_avviso_cell=_prev_fl_avviso_cell=rs.getString("fl_avviso_cell");
	email=_prev_email=rs.getString("email");
	fl_avviso_mail=_prev_fl_avviso_mail=rs.getString("fl_avviso_mail");
	dt_cancel=_prev_dt_cancel=rs.getDate("dt_cancel");
}

public void getKey(java.sql.ResultSet rs) throws SQLException  {
	key_medico=rs.getInt("id_medico");
}

	

	public void init(int key) {
		java.sql.ResultSet rs;
		singleSelect=null;
		cursorUpdate=null;
		singleInsert=null;
		try {
			
singleSelect=con.prepareStatement("SELECT * FROM t_medico WHERE id_medico = ? ");
		}
		catch (SQLException ex) {
			CSFintoServerSelect.checkSQLException(ex);
		}
		try {
		id_medico=key;
		// A zero key is still queried; values_key_null becomes "0 ".
		if (key==0) {
			key_null=true;
		    values_key_null+=id_medico+" ";
		}
		setSelectKey(singleSelect);
		rs = singleSelect.executeQuery();
		 	// No row: inserted_flag makes write_db insert, and stato stays -1, so only
		 	// p_def_medico passes its check.
		 	if (! rs.next()) {
		  		super.inserted_flag=true;
		 	 }
		else
		{
			
			getKey(rs);
			// getKey runs before getData because getData copies key_medico into id_medico.
			getData(rs);
			super.updated_flag=true;
		}
		CSUtility.close(rs,null);
		}
		catch (SQLException ex) { 
			close();
			CSFintoServerSelect.checkSQLException(ex);
		}
		catch (Exception ex) {
			Log.error(ex);
		}	
	}

	/**
	 * With apply false, checks that the current stato admits this message and throws otherwise;
	 * with apply true, applies the message through the handler and moves stato to 3.
	 */
	public void msg(p_canc_medico message,boolean apply) throws CSJsdEventException {
		if (apply) {
			// The handler receives this object before stato changes, so it still sees the earlier
			// stato.
			new om002_03(message,this);
		stato=3;
		msgName="p_canc_medico";
		}
		else { 
			if (!CSUtility.IN(stato,(java.util.Vector)hash_stati_ammissibili.get("p_canc_medico"))) {
		int error_code=0;
			// Error 1: the row exists and stato was set; error 2: the key was not found and stato
			// is still -1; a zero key always reports 0.
			if (stato>0 && super.updated_flag)
			error_code=1;
			if (stato==-1 && super.inserted_flag)
			error_code=2;
			if (key_null)
				error_code=0;
			Log.debug("Violazione di pertinenza di stato in medico (p_canc_medico) : stato="
			+stato);
		close();
		// nomi_stati has no entry for -1, so when the row was not found the state name passed is
		// null.
		throw new CSJsdEventException("p_canc_medico","medico",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
			}
		}
	}

	public void msg(p_def_medico message,boolean apply) throws CSJsdEventException {
		if (apply) {
			new om002_01(message,this);
		stato=1;
		msgName="p_def_medico";
		}
		else { 
			// Example: a loaded row with stato 1 is not in {-1, 3}; stato>0 with updated_flag
			// gives error code 1.
			if (!CSUtility.IN(stato,(java.util.Vector)hash_stati_ammissibili.get("p_def_medico"))) {
		int error_code=0;
			if (stato>0 && super.updated_flag)
			error_code=1;
			if (stato==-1 && super.inserted_flag)
			error_code=2;
			if (key_null)
				error_code=0;
			Log.debug("Violazione di pertinenza di stato in medico (p_def_medico) : stato="
			+stato);
		close();
		throw new CSJsdEventException("p_def_medico","medico",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
			}
		}
	}

	public void msg(p_mod_medico message,boolean apply) throws CSJsdEventException {
		if (apply) {
			new om002_02(message,this);
		stato=2;
		msgName="p_mod_medico";
		}
		else { 
			// Example: key 5 not found leaves stato -1, which is not in {1, 2}; inserted_flag
			// gives error code 2, while key 0 would give 0.
			if (!CSUtility.IN(stato,(java.util.Vector)hash_stati_ammissibili.get("p_mod_medico"))) {
		int error_code=0;
			if (stato>0 && super.updated_flag)
			error_code=1;
			if (stato==-1 && super.inserted_flag)
			error_code=2;
			if (key_null)
				error_code=0;
			Log.debug("Violazione di pertinenza di stato in medico (p_mod_medico) : stato="
			+stato);
		close();
		throw new CSJsdEventException("p_mod_medico","medico",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
			}
		}
	}

	/**
	 * Prepares the statement write_db will run: an INSERT of all 14 columns for a new row,
	 * otherwise a locking SELECT of the row with key followed by an UPDATE prepared against it.
	 */
	public void reset(boolean inserted,int key)  {

		CSDbProvider dbProvider;
	    String sql;
	    String upd;
	    boolean setWhere;
	    String dbt;
	    String oracle_rowid;
		try {
        if (inserted)
		singleInsert=con.prepareStatement("INSERT INTO t_medico (id_event, stato, id_medico, user_id, cognome, nome, dt_nascita, cd_fiscale, livello_avviso, cellulare, fl_avviso_cell, email, fl_avviso_mail, dt_cancel)"
+" VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)");
		else {
			setWhere=false;
			// The database type string from the provider picks every dialect branch below.
			dbProvider=(session==null)?CSFintoServerSelect.dbProvider:session.getContext().getDbProvider();
			dbt=dbProvider.getDbType();
	        // For type O the ROWID column is also selected so that the UPDATE can address the row
	        // by it.
	        sql="SELECT t1.*"+((dbt.equalsIgnoreCase("O"))?", ROWID":"")
				+" FROM t_medico t1"
				+((dbt.equalsIgnoreCase("Q"))?" WITH (ROWLOCK)":"")
				+" WHERE id_medico = "+CSUtility.sqlmake(key);
			// Q locks through the WITH (ROWLOCK) hint and gets no FOR UPDATE; M, H2 and P get a
			// plain FOR UPDATE, the others FOR UPDATE OF the column list, and F also WITH LOCK.
			if (!dbt.equalsIgnoreCase("Q")) {
				sql+=" FOR UPDATE";
				if (!(dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P"))) {
					sql+=" OF id_event, stato, id_medico, user_id, cognome, nome, dt_nascita, cd_fiscale, livello_avviso, cellulare, fl_avviso_cell, email, fl_avviso_mail, dt_cancel";
					if (dbt.equalsIgnoreCase("F"))
						sql+=" WITH LOCK";
					}
				}
			updateSelect=CSUtility.getPS(con,sql);
			// S, S6 and Q get an explicit cursor name so that WHERE CURRENT OF below can refer to
			// it.
			if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q"))
				updateSelect.setCursorName(CSUtility.nextCursorName());
			oracle_rowid=null;
			// This result set stays open through the UPDATE and is closed at the end of write_db.
			updateSelect_rs=updateSelect.executeQuery();
			if (updateSelect_rs.next()) {
				if (dbt.equalsIgnoreCase("O"))
					oracle_rowid=updateSelect_rs.getString("ROWID");
				}
		  	upd="UPDATE t_medico";
			if (dbt.equalsIgnoreCase("Q"))
				upd+=" WITH (ROWLOCK)";
			upd+=" SET id_event =?, stato =?, id_medico =?, user_id =?, cognome =?, nome =?, dt_nascita =?, cd_fiscale =?, livello_avviso =?, cellulare =?, fl_avviso_cell =?, email =?, fl_avviso_mail =?, dt_cancel =?";
			// The UPDATE targets the row by ROWID for O, by the id_medico parameter for F, M, H2
			// and P, and by the open cursor for every other type.
			if (dbt.equalsIgnoreCase("O"))
				upd+=" WHERE ROWID='"+oracle_rowid+"'";
			else if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) {
				upd+=" WHERE id_medico=?";
				setWhere=true;
				}
			else
				upd+=" WHERE CURRENT OF "+updateSelect_rs.getCursorName();
			cursorUpdate=con.prepareStatement(upd);
			// Parameter 15 is bound here, before setData fills 1 to 14; setData sets no higher
			// index, so this binding stays.
			if (setWhere)
			  cursorUpdate.setInt(15,id_medico);
			}
		}
		catch (SQLException ex) { close(); CSFintoServerSelect.checkSQLException(ex);}
		    
    }
    			
	public void setData(PreparedStatement s_statement) throws SQLException  {
		String logKey="";
		logKey+=CSLog.toNullString(id_medico);
		// With a session its user id is used; otherwise the project option, with 0 when it is
		// missing.
		int userId=(session==null)?DBUtils.intValue(CSUtility.getProjectOption("session.userid"),0):session.getUserId();
		// Example: user id 42 is padded to "0000000000042" and cut to "00000000042", which the
		// quoted pattern appends literally after the 14-digit timestamp, giving a 25-character
		// id_event.
		id_event=new java.text.SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000"+userId,11)+"'").format(new java.util.Date());
		s_statement.setString(1,id_event);
		s_statement.setShort(2,stato);
		s_statement.setInt(3,id_medico);
		s_statement.setInt(4,user_id);
		// Each string is right-trimmed, and one left empty is written as SQL NULL of type CHAR, so
		// blank text is stored as NULL.
		String _tmpString=CSString.rtrim(cognome);
		if (_tmpString.length()!=0 ) {
			s_statement.setString(5,_tmpString);
		}
		else
			s_statement.setNull(5,java.sql.Types.CHAR);
		_tmpString=CSString.rtrim(nome);
		if (_tmpString.length()!=0 ) {
			s_statement.setString(6,_tmpString);
		}
		else
			s_statement.setNull(6,java.sql.Types.CHAR);
		// A null date is written as SQL NULL of type DATE.
		if (dt_nascita!=null) {
			s_statement.setDate(7,dt_nascita);
		}
		else
			s_statement.setNull(7,java.sql.Types.DATE);
		_tmpString=CSString.rtrim(cd_fiscale);
		if (_tmpString.length()!=0 ) {
			s_statement.setString(8,_tmpString);
		}
		else
			s_statement.setNull(8,java.sql.Types.CHAR);
		// Primitive fields such as livello_avviso are always written as values, 0 when never set.
		s_statement.setShort(9,livello_avviso);
		_tmpString=CSString.rtrim(cellulare);
		if (_tmpString.length()!=0 ) {
			s_statement.setString(10,_tmpString);
		}
		else
			s_statement.setNull(10,java.sql.Types.CHAR);
		_tmpString=CSString.rtrim(fl_avviso_cell);
		if (_tmpString.length()!=0 ) {
			s_statement.setString(11,_tmpString);
		}
		else
			s_statement.setNull(11,java.sql.Types.CHAR);
		_tmpString=CSString.rtrim(email);
		if (_tmpString.length()!=0 ) {
			s_statement.setString(12,_tmpString);
		}
		else
			s_statement.setNull(12,java.sql.Types.CHAR);
		_tmpString=CSString.rtrim(fl_avviso_mail);
		if (_tmpString.length()!=0 ) {
			s_statement.setString(13,_tmpString);
		}
		else
			s_statement.setNull(13,java.sql.Types.CHAR);
		if (dt_cancel!=null) {
			s_statement.setDate(14,dt_cancel);
		}
		else
			s_statement.setNull(14,java.sql.Types.DATE);
	}

public void setDeleteKey(PreparedStatement s_statement) throws SQLException  {
	// Binds only parameter 1, the single placeholder of a key-only WHERE clause.
	s_statement.setInt(1,id_medico);
}


public void setSelectKey(PreparedStatement s_statement) throws SQLException  {
	s_statement.setInt(1,id_medico);
}

public static void setState()  {
nomi_stati.put(new Integer(1),"insersci");
nomi_stati.put(new Integer(2),"modifica");
nomi_stati.put(new Integer(3),"cancella");
// The variable is pointed at a fresh Vector for each message, so every map entry keeps its own
// list.
nd_stati_ammissibili = new java.util.Vector();
nd_stati_ammissibili.addElement(new Integer(-1));
nd_stati_ammissibili.addElement(new Integer(3));
hash_stati_ammissibili.put("p_def_medico",nd_stati_ammissibili);
nd_stati_ammissibili = new java.util.Vector();
// p_mod_medico and p_canc_medico are both admitted only from stato 1 or 2.
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
hash_stati_ammissibili.put("p_mod_medico",nd_stati_ammissibili);
nd_stati_ammissibili = new java.util.Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
hash_stati_ammissibili.put("p_canc_medico",nd_stati_ammissibili);
}


   public void write_db()  {

    try {
	// reset receives the flags as init left them, so the prepared statement matches whether the
	// row existed.
	reset(super.inserted_flag,id_medico);
      if (super.inserted_flag) {
		setData(singleInsert);
        singleInsert.executeUpdate();

      }
      else if (super.updated_flag) {
			setData(cursorUpdate);
			cursorUpdate.executeUpdate();

       }
     close();
     // With both flags cleared, a repeated write_db executes no insert or update.
     super.inserted_flag=false;
     super.updated_flag=false;
	}
	catch (SQLException ex) { close(); CSFintoServerSelect.checkSQLException(ex);}
	// Runs whether or not an SQLException occurred, closing the result set of the locking select.
	CSUtility.close(updateSelect_rs,null);
}
}
