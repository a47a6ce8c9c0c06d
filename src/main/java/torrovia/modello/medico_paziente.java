/*
 * Loads one t_medico_paziente row for an id_medico and id_paziente pair, lets messages change it
 * under a state table, and writes it back. awake builds an instance and calls init, which reads
 * the row and sets inserted_flag when none exists, or updated_flag and the loaded fields when one
 * does. Each msg overload checks stato against hash_stati_ammissibili or, with apply true, copies
 * the message through an of012 class and moves stato on. write_db then has reset prepare an insert
 * or a locking select and update for the database type, binds the fields with setData and clears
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

public class medico_paziente extends CSModelProcess {
  Connection con = null;
  /**
   * Null when the instance is built from a bare Connection; reset then takes the db provider from
   * CSFintoServerSelect, and setData reads the user id from the session.userid project option.
   */
  CSSession session = null;

  /** costruttore che utilizza la connessione */
  public medico_paziente(CSSession session) {
    this.session = session;
    con = session.getConnection();
  }

  public medico_paziente(Connection con) {
    this.con = con;
  }

  /* variabili di processo */
  PreparedStatement singleSelect = null;
  /**
   * Statements owned by this instance; close() releases whichever are non-null, and the SQL error
   * paths and the msg rejections call it.
   */
  PreparedStatement singleInsert = null;
  PreparedStatement cursorUpdate;
  static ResultSet srs;
  static CSModelProcess current;
  Statement cursorSelect;
  /**
   * Locking select prepared in reset and its result set, which stays open until the end of
   * write_db because the WHERE CURRENT OF form of the update needs its cursor.
   */
  PreparedStatement updateSelect;
  ResultSet updateSelect_rs;

/**
 * Set by init when either key id is 0; values_key_null collects each such value, so with both ids
 * 0 it holds "0 0 ".
 */
boolean key_null = false;
String values_key_null = "";

  /**
   * Snapshot of the row as getData loaded it, while the message classes and setData work on the
   * unprefixed copies.
   */
  String _prev_id_event;
  short _prev_stato;
  int _prev_id_medico;
  int _prev_id_paziente;
  java.sql.Date _prev_dt_inizio;
  java.sql.Date _prev_dt_fine;
  String _prev_fl_consenso;
  String _prev_note_medico;
  java.sql.Date _prev_dt_cancel;
  String msgName;
  String id_event;
  /**
   * -1 means no row was found yet; 1, 2, 3 and 4 are set by the definition, modification,
   * cancellation and note messages.
   */
  short stato = -1;
  int id_medico;
  int id_paziente;
  java.sql.Date dt_inizio;
  java.sql.Date dt_fine;
  String fl_consenso;
  String note_medico;
  java.sql.Date dt_cancel;
  /**
   * Key as read back from the row by getKey; getData copies it into id_medico and id_paziente, and
   * equalKey compares against it.
   */
  int key_medico;
  int key_paziente;

  /**
   * Messaggi
   */
  public static void setState(){
       // Keys 1 to 4 map a state to a name used in the exception text.
       nomi_stati.put(new Integer(1),"insersci");
       nomi_stati.put(new Integer(2),"modifica");
       nomi_stati.put(new Integer(4),"modifica");
       nomi_stati.put(new Integer(3),"cancella");
       // Each message name maps to the states it is allowed from: a definition only from -1 or 3,
       // the others from 1, 2 or 4.
       nd_stati_ammissibili = new Vector();
       nd_stati_ammissibili.addElement(new Integer(-1));
       nd_stati_ammissibili.addElement(new Integer(3));
       hash_stati_ammissibili.put("p_def_medico_paziente", nd_stati_ammissibili);       nd_stati_ammissibili = new Vector();
       nd_stati_ammissibili.addElement(new Integer(1));
       nd_stati_ammissibili.addElement(new Integer(2));
       nd_stati_ammissibili.addElement(new Integer(4));
       hash_stati_ammissibili.put("p_mod_medico_paziente", nd_stati_ammissibili);       nd_stati_ammissibili = new Vector();
       nd_stati_ammissibili.addElement(new Integer(1));
       nd_stati_ammissibili.addElement(new Integer(2));
       nd_stati_ammissibili.addElement(new Integer(4));
       hash_stati_ammissibili.put("p_mod_nota", nd_stati_ammissibili);       nd_stati_ammissibili = new Vector();
       nd_stati_ammissibili.addElement(new Integer(1));
       nd_stati_ammissibili.addElement(new Integer(2));
       nd_stati_ammissibili.addElement(new Integer(4));
       hash_stati_ammissibili.put("p_canc_medico_paziente", nd_stati_ammissibili);    }
  /**
   * These initialisers run before the static block below, which calls setState, so the block must
   * stay after them or setState would find null tables.
   */
  static Hashtable hash_stati_ammissibili= new Hashtable();
  static Vector nd_stati_ammissibili;
  static Hashtable nomi_stati = new Hashtable(); 
    static { setState();};
/**
 * costruttore di processo
 */
  public static medico_paziente awake(CSSession session, int idMedico, int idPaziente){
    medico_paziente result = new medico_paziente(session);
    result.init(idMedico,idPaziente);
    return result;
  }

  public static medico_paziente awake(Connection transConnection, int idMedico, int idPaziente){
    medico_paziente result = new medico_paziente(transConnection);
    result.init(idMedico,idPaziente);
    return result;
  }

  /**
  * metodo per la chiusura del cursore
  */
  public void close(){
    // All four closes share one try block: an exception on one is logged and the closes after it
    // are skipped.
    try{
      if (singleSelect!=null) singleSelect.close();
      if (singleInsert!=null) singleInsert.close();
      if (cursorUpdate!=null) cursorUpdate.close();
      if (updateSelect!=null) updateSelect.close();
    }
    catch (SQLException e){
      Log.debug("errore nella chiusura del cursore "+e);
    }
  }

  public static void closeCursor() {
    // current is cleared before srs is closed, so current is null even when the close fails and
    // the error goes to checkSQLException.
    if (current != null) {
      current = null;
      try {
        srs.close();
      } catch (SQLException ex) {
        CSFintoServerSelect.checkSQLException(ex);
      }
    }
  }

  public boolean equalKey(){
    if (id_medico != key_medico) return false;
    if (id_paziente != key_paziente) return false;
    return true;
  }

  public void getData(ResultSet rs) throws SQLException{
    // The key comes from key_medico and key_paziente, not from the result set, so getKey must run
    // first on the same row, as init does; otherwise the ids take whatever the key fields hold, 0
    // on a fresh instance.
    id_medico = _prev_id_medico = key_medico;
    id_paziente = _prev_id_paziente = key_paziente;
    id_event = _prev_id_event = rs.getString( "id_event" );
    stato = _prev_stato = rs.getShort( "stato" );
    dt_inizio = _prev_dt_inizio = rs.getDate( "dt_inizio" );
    dt_fine = _prev_dt_fine = rs.getDate( "dt_fine" );
    fl_consenso = _prev_fl_consenso = rs.getString( "fl_consenso" );
    note_medico = _prev_note_medico = rs.getString( "note_medico" );
    dt_cancel = _prev_dt_cancel = rs.getDate( "dt_cancel" );
  }

  public void getKey(ResultSet rs) throws SQLException{
    key_medico = rs.getInt( "id_medico" );
    key_paziente = rs.getInt( "id_paziente" );
  }
  /*
  * costruttore di processo
  */
  public void init(int idMedico, int idPaziente){
    singleSelect = null;
    cursorUpdate = null;
    singleInsert = null;
    try{
      singleSelect =  con.prepareStatement("SELECT * FROM t_medico_paziente WHERE id_medico = ?  AND id_paziente = ? ");
    }
    catch (SQLException e){
      CSFintoServerSelect.checkSQLException(e);
    }
    try{
      id_medico = idMedico;
      // A 0 id marks the key as null: with idMedico 0 and idPaziente 7, key_null becomes true and
      // values_key_null becomes "0 ".
      if (idMedico == 0){
        key_null = true;
        values_key_null = values_key_null+id_medico+" ";
      }
      id_paziente = idPaziente;
      if (idPaziente == 0){
        key_null = true;
        values_key_null = values_key_null+id_paziente+" ";
      }
      // The id fields are assigned above because setSelectKey binds those fields, not the
      // parameters.
      setSelectKey(singleSelect);
      ResultSet rs = singleSelect.executeQuery();
      // With no row, inserted_flag makes write_db insert and stato stays -1, so only
      // p_def_medico_paziente passes the check; with a row, the loaded stato decides which
      // messages pass.
      if (!rs.next()) {
        super.inserted_flag = true;
      }
      else{
        getKey(rs);
        getData(rs);
        super.updated_flag = true;
      }
      CSUtility.close(rs,null);
    }
    catch (SQLException e){
      // SQL errors close every statement before checkSQLException handles them; any other
      // exception is only logged in the next branch.
      close();
      CSFintoServerSelect.checkSQLException(e);
    }
    catch (Exception e){
      Log.error(e);
    }
  }

  /**
   * With apply false this only checks that the current state allows the message; with apply true
   * it applies the message and moves the state on.
   */
  public void msg (p_canc_medico_paziente messaggio, boolean apply) throws CSJsdEventException{
    // apply true runs no state check, so the state rule holds only if a call with apply false came
    // first.
    if (apply){
      new of012_03(messaggio,this);
      // State 3 admits only a new p_def_medico_paziente.
      stato = 3;
      msgName = "p_canc_medico_paziente";
    }    else if  (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_canc_medico_paziente"))){      int error_code = 0;      if (stato > 0 ) if (super.updated_flag) error_code = 1;      if (stato == -1) if (super.inserted_flag) error_code = 2;
      // error_code is 1 when stato is positive and updated_flag is set, 2 when stato is -1 and
      // inserted_flag is set, and forced back to 0 when a key id was 0; p_canc on a missing row
      // gives 2.
      if (key_null) error_code = 0;
      // Statements are closed before the throw; the state name comes from nomi_stati, which has no
      // key -1, so it is null for a missing row.
      Log.debug("Violazione di pertinenza di stato in medico_paziente (p_canc_medico_paziente) : stato="+stato);      close();      throw new CSJsdEventException("p_canc_medico_paziente","medico_paziente",error_code,values_key_null,stato,(String)(nomi_stati.get(new Integer(stato))));    }
  }
  public void msg (p_def_medico_paziente messaggio, boolean apply) throws CSJsdEventException{
    if (apply){
      new of012_01(messaggio,this);
      stato = 1;
      msgName = "p_def_medico_paziente";
    }    else if  (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_def_medico_paziente"))){      int error_code = 0;      if (stato > 0 ) if (super.updated_flag) error_code = 1;      if (stato == -1) if (super.inserted_flag) error_code = 2;
      // p_def on a row with stato 2 and updated_flag set fails the list of -1 and 3, giving
      // error_code 1 and the name modifica.
      if (key_null) error_code = 0;
      Log.debug("Violazione di pertinenza di stato in medico_paziente (p_def_medico_paziente) : stato="+stato);      close();      throw new CSJsdEventException("p_def_medico_paziente","medico_paziente",error_code,values_key_null,stato,(String)(nomi_stati.get(new Integer(stato))));    }
  }
  public void msg (p_mod_medico_paziente messaggio, boolean apply) throws CSJsdEventException{
    if (apply){
      new of012_02(messaggio,this);
      stato = 2;
      msgName = "p_mod_medico_paziente";
    }    else if  (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_mod_medico_paziente"))){      int error_code = 0;      if (stato > 0 ) if (super.updated_flag) error_code = 1;      if (stato == -1) if (super.inserted_flag) error_code = 2;
      if (key_null) error_code = 0;
      Log.debug("Violazione di pertinenza di stato in medico_paziente (p_mod_medico_paziente) : stato="+stato);      close();      throw new CSJsdEventException("p_mod_medico_paziente","medico_paziente",error_code,values_key_null,stato,(String)(nomi_stati.get(new Integer(stato))));    }
  }
  public void msg (p_mod_nota messaggio, boolean apply) throws CSJsdEventException{
    if (apply){
      new of012_04(messaggio,this);
      stato = 4;
      msgName = "p_mod_nota";
    }    else if  (!CSUtility.IN(stato, (Vector)hash_stati_ammissibili.get("p_mod_nota"))){      int error_code = 0;      if (stato > 0 ) if (super.updated_flag) error_code = 1;      if (stato == -1) if (super.inserted_flag) error_code = 2;
      if (key_null) error_code = 0;
      Log.debug("Violazione di pertinenza di stato in medico_paziente (p_mod_nota) : stato="+stato);      close();      throw new CSJsdEventException("p_mod_nota","medico_paziente",error_code,values_key_null,stato,(String)(nomi_stati.get(new Integer(stato))));    }
  }

  /* gestione dell'aggiornamento su DB */
public void reset (boolean insert, int idMedico, int idPaziente){
  try{
    if (insert){
      // Nine placeholders in the same column order that setData binds to positions 1 to 9.
      singleInsert = con.prepareStatement(
              "INSERT INTO t_medico_paziente (id_event," +
              " stato," +
              " id_medico," +
              " id_paziente," +
              " dt_inizio," +
              " dt_fine," +
              " fl_consenso," +
              " note_medico," +
              " dt_cancel) " +
              "VALUES(?"+
              " ,?"+
              " ,?"+
              " ,?"+
              " ,?"+
              " ,?"+
              " ,?"+
              " ,?"+
              " ,?)");
    }
    else{
      String upd;
        // The type code from this provider drives every SQL variant below.
        CSDbProvider dbProvider = session==null ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider();
            String dbt = dbProvider.getDbType();
            // Type Q gets WITH (ROWLOCK) and no FOR UPDATE; every other type gets FOR UPDATE, with
            // an OF column list except for M, H2 and P, plus WITH LOCK for F, and O also selects
            // ROWID. For M this gives SELECT t1.* FROM t_medico_paziente t1 WHERE id_medico = ...
            // AND id_paziente = ... FOR UPDATE.
            String sql = "SELECT t1.*"+
            (dbt.equalsIgnoreCase("O") ? ", ROWID" : "") +
            " FROM t_medico_paziente t1" +
            (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "") +
            " WHERE" + 
            " id_medico = " + CSUtility.sqlmake(idMedico) +             " AND id_paziente = " + CSUtility.sqlmake(idPaziente);            if (!dbt.equalsIgnoreCase("Q")){              sql += " FOR UPDATE";              if (!dbt.equalsIgnoreCase("M") && !dbt.equalsIgnoreCase("H2") && !dbt.equalsIgnoreCase("P")){                sql += " OF id_event, stato, id_medico, id_paziente, dt_inizio, dt_fine, fl_consenso, note_medico, dt_cancel";                if (dbt.equalsIgnoreCase("F")) sql += " WITH LOCK";              }            }            updateSelect = CSUtility.getPS(con, sql);
         // Types S, S6 and Q get a named cursor, which their update then refers to with WHERE
         // CURRENT OF.
         if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q"))
             updateSelect.setCursorName(CSUtility.nextCursorName());
            updateSelect_rs = updateSelect.executeQuery();            String oracle_rowid=null;
            // next() is evaluated for every type, positioning the cursor on the row; only for type
            // O is the ROWID kept to target the update.
            if (updateSelect_rs.next() && dbt.equalsIgnoreCase("O")) oracle_rowid = updateSelect_rs.getString("ROWID");            upd = "UPDATE t_medico_paziente";
            if (dbt.equalsIgnoreCase("Q")) upd += " WITH (ROWLOCK)";
            // SET order matches setData's positions 1 to 9; the row is then targeted by ROWID for
            // O, by key placeholders 10 and 11 for F, M, H2 and P, and by the open cursor for the
            // rest.
            upd +=" SET id_event =?"+            ", stato =?"+            ", id_medico =?"+            ", id_paziente =?"+            ", dt_inizio =?"+            ", dt_fine =?"+            ", fl_consenso =?"+            ", note_medico =?"+            ", dt_cancel =?";            boolean setWhere = false;            if (dbt.equalsIgnoreCase("O"))              upd +=" WHERE ROWID='"+oracle_rowid+"'";            else
      if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")){        upd +=" WHERE id_medico=? AND id_paziente=?";        setWhere = true;      }      else              upd +=" WHERE CURRENT OF "+updateSelect_rs.getCursorName();
      cursorUpdate =  con.prepareStatement(upd);
      // Positions 10 and 11 are bound from the id fields here, and setData binds only 1 to 9, so
      // they stay set for the update.
      if (setWhere){
         cursorUpdate.setInt(10,this.id_medico);
         cursorUpdate.setInt(11,this.id_paziente);
      }
    }
   }
    catch (SQLException e){
       close();
       CSFintoServerSelect.checkSQLException(e);
    }
}

public void setData(PreparedStatement st) throws SQLException{
              String logKey = "";
      logKey +=  CSLog.toNullString (id_medico);      logKey +=  '#';      logKey +=  CSLog.toNullString (id_paziente);
    // The event id is regenerated on every write, replacing any id copied from a message: the
    // current time as yyyyMMddHHmmss followed by the user id zero-padded to 11 characters, so user
    // 42 gives the suffix 00000000042.
    int userId = session == null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId();    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000" + userId, 11)+"'");    id_event = sdf.format(new java.util.Date());    
    st.setString(1,id_event);
    st.setShort(2,stato);
    // A 0 id or a null date is written as SQL NULL; the strings are right-trimmed and written as
    // NULL when that leaves them empty.
    if (id_medico!=0) st.setInt(3,id_medico); else st.setNull(3,Types.INTEGER);
    if (id_paziente!=0) st.setInt(4,id_paziente); else st.setNull(4,Types.INTEGER);
    if (dt_inizio!=null) st.setDate(5,dt_inizio); else st.setNull(5,Types.DATE);
    if (dt_fine!=null) st.setDate(6,dt_fine); else st.setNull(6,Types.DATE);
    String tmpfl_consenso = CSString.rtrim(fl_consenso);
    if (tmpfl_consenso.length()!=0) st.setString(7,tmpfl_consenso); else st.setNull(7,Types.CHAR);
    String tmpnote_medico = CSString.rtrim(note_medico);
    if (tmpnote_medico.length()!=0) st.setString(8,tmpnote_medico); else st.setNull(8,Types.CHAR);
    if (dt_cancel!=null) st.setDate(9,dt_cancel); else st.setNull(9,Types.DATE);
}
/**
 * imposta la chiave (id_medico, id_paziente) sullo statement di cancellazione
 */
public void setDeleteKey(PreparedStatement st) throws SQLException{
    st.setInt(1,this.id_medico);
    st.setInt(2,this.id_paziente);
}
  /**
  * imposta la chiave (id_medico, id_paziente) sullo statement di ricerca
  */
public void setSelectKey(PreparedStatement st) throws SQLException{
    st.setInt(1,this.id_medico);
    st.setInt(2,this.id_paziente);
}

  public void write_db(){
    try{
       // reset prepares the insert when inserted_flag is set, otherwise the locking select and
       // update, before either is bound.
       reset(super.inserted_flag, id_medico, id_paziente);      if (super.inserted_flag){
        setData(singleInsert);
        singleInsert.executeUpdate();
      }
      else if (super.updated_flag){
        setData(cursorUpdate);
        cursorUpdate.executeUpdate();
      }
      close();
      // Clearing both flags means a second call executes neither statement; after an SQL error the
      // flags keep their values.
      super.inserted_flag=false;
      super.updated_flag=false;
    }
   catch (SQLException e){
        close();
        CSFintoServerSelect.checkSQLException(e);
      }
      // The locking select's result set is closed last, on both the success and the error path.
      CSUtility.close(updateSelect_rs,null);
   }
}
