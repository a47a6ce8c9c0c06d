/*
 * Loads one row of t_terapia by patient id and therapy id, and checks whether each of three
 * messages may act on the row given its stato. awake creates an instance and calls init. init
 * reads the row and sets inserted_flag or updated_flag in the base class. Each msg method either
 * checks stato against the static table built by setState, or applies the message and sets stato
 * to 1, 2 or 3. write_db then calls reset to prepare statements, binds the fields through setData,
 * and runs an INSERT or an UPDATE. The prepared statements live in fields and are released by
 * close.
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
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

public class terapia extends CSModelProcess {
 
 
  /**
   * Comes from the session or is passed in directly, and every statement below is prepared on it;
   * this class closes statements but never the connection itself.
   */
  Connection con = null;
  CSSession session = null;
  java.sql.PreparedStatement singleSelect = null;
  java.sql.PreparedStatement singleInsert = null;
  java.sql.PreparedStatement cursorUpdate;
  /**
   * srs and current are static, so every instance shares them; closeCursor is the only code here
   * that touches them.
   */
  static ResultSet srs;
  static CSModelProcess current;
  Statement cursorSelect;
  PreparedStatement updateSelect;
  ResultSet updateSelect_rs;
  /**
   * init sets key_null when either key part is 0, and values_key_null gains one "0 " per zero
   * part, so both parts zero gives "0 0 ". The msg methods put values_key_null into their
   * exception.
   */
  boolean key_null = false;
  String values_key_null = "";
  // saved field on read
  String _prev_id_event;
  short _prev_stato;
  int _prev_id_paziente;
  int _prev_id_terapia;
  String _prev_tp_insulina;
  BigDecimal _prev_dose;
  String _prev_ora;
  java.sql.Date _prev_dt_cancel;
  // internal message name
  String msgName; 
  // store fields
  String id_event;
  /**
   * -1 means no row has been read yet. init overwrites it with the stored stato when a row exists,
   * and applying a message sets 1, 2 or 3.
   */
  short stato=-1;
  int id_paziente;
  int id_terapia;
  String tp_insulina;
  BigDecimal dose;
  String ora;
  java.sql.Date dt_cancel;
  // used fields
  int key_0;
  int key_1;
  // static tables
  static Hashtable hash_stati_ammissibili = new Hashtable();
  static Vector nd_stati_ammissibili;
  static Hashtable nomi_stati = new Hashtable(); 
  static {
    setState();
  }
  public terapia(CSSession session){
      this.session = session;
      con = session.getConnection();
  }
  public terapia(Connection con){
      this.con = con;
  }
public static terapia awake(CSSession session,int idPaziente,int idTerapia) 
  {
	  terapia o = new terapia(session);
	  o.init(idPaziente,idTerapia);
  return o;
  }
public static terapia awake(Connection connection,int idPaziente,int idTerapia) 
  {
	  terapia o = new terapia(connection);
	  o.init(idPaziente,idTerapia);
  return o;
  }
public void close()
{
    try {
        if(singleSelect != null) singleSelect.close();
        if(singleInsert != null) singleInsert.close();
        if(cursorUpdate != null) cursorUpdate.close();
        if(updateSelect != null) updateSelect.close();
    }  catch ( SQLException e ) {
         Log.debug( "errore nella chiusura del cursore "  + e);
    }
}
  /**
   * current is cleared before srs is closed, so even a close that throws leaves current null; when
   * current is already null, srs is left alone.
   */
  public static void closeCursor() {
    if (current != null) {
      current = null;
      try {
        // close current result set
        srs.close();      
      } catch ( SQLException ex ) {
        CSFintoServerSelect.checkSQLException(ex);
      }
    }
  }
  /**
   * Returns true only while both id fields still match the key last read by getKey; right after
   * init reads a row they match, because getData copies the key into the id fields.
   */
  public boolean equalKey() {   
    if (id_paziente != key_0) {
        return false; 
    }
    if (id_terapia != key_1) {
        return false; 
    }
    return true; 
  }
  /**
   * Must run after getKey, because the key fields come from key_0 and key_1 rather than from rs.
   * Each column is stored twice, in the working field and in its _prev copy, so later changes to
   * the working fields leave the values as read.
   */
  public void getData(ResultSet rs) throws SQLException {
    id_paziente = _prev_id_paziente = key_0;
    id_terapia = _prev_id_terapia = key_1;
    id_event = _prev_id_event = rs.getString("id_event");
    stato = _prev_stato = rs.getShort("stato");
    tp_insulina = _prev_tp_insulina = rs.getString("tp_insulina");
    // The scale argument makes the returned dose carry 3 decimal places.
    dose = _prev_dose = rs.getBigDecimal("dose", 3);
    ora = _prev_ora = rs.getString("ora");
    dt_cancel = _prev_dt_cancel = rs.getDate("dt_cancel");
  }
  public void getKey(ResultSet rs) throws SQLException {
    key_0 = rs.getInt("id_paziente");
    key_1 = rs.getInt("id_terapia");
  }
  /**
   * Runs one keyed SELECT and sets one of the base-class flags: inserted_flag when no row exists,
   * so write_db inserts, or updated_flag when one does, so write_db updates.
   */
  public void init(int idPaziente,int idTerapia) {
    singleSelect = null;
    cursorUpdate = null;  
    singleInsert = null;  
    try {
      singleSelect = con.prepareStatement("SELECT * FROM t_terapia WHERE id_paziente = ?  AND id_terapia = ? ");
    }catch (SQLException ex ) {
      CSFintoServerSelect.checkSQLException(ex);
    }
    try {
       // A zero key part is still used in the query; it only marks key_null for the error reports
       // of the msg methods.
       id_paziente = idPaziente;
       if (id_paziente == 0) {
         key_null = true;
         values_key_null += id_paziente + " ";
       }
       id_terapia = idTerapia;
       if (id_terapia == 0) {
         key_null = true;
         values_key_null += id_terapia + " ";
       }
       setSelectKey(singleSelect);
       ResultSet rs = singleSelect.executeQuery();
       if (!rs.next()){
          super.inserted_flag = true;
      } else {
        getKey(rs);
        getData(rs);
        super.updated_flag = true;
      }
      CSUtility.close(rs, null);
    } catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    } catch (Exception ex) {
      Log.error(ex);
    }
  }
/**
 * With apply true, the message and this object are passed to om006_03, stato becomes 3 and msgName
 * records the message. With apply false nothing changes unless stato is not allowed; in that case
 * the statements are closed and a CSJsdEventException is thrown.
 */
public void msg( p_canc_terapia message  , boolean apply ) throws CSJsdEventException  {
      if (apply) {
          new om006_03(message,this);
          stato= 3;
          msgName =  "p_canc_terapia"; 
      } else {
        // Without apply, the call only checks that the current stato is allowed for the message;
        // the table built in setState gives -1 or 3 for p_def_terapia and 1 or 2 for modify and
        // cancel.
        if(!CSUtility.IN(stato,(Vector)this.hash_stati_ammissibili.get("p_canc_terapia"))) {
          int error_code = 0;
          // Code 1 means a row was read and its state is set, code 2 means no row was read
          // and stato is still -1; a zero key always gives 0.
          if (stato > 0 && super.updated_flag) error_code = 1;
          if (stato == -1 && super.inserted_flag) error_code = 2;
          if (key_null) error_code = 0;
          Log.debug("Violazione di pertinenza di stato in terapia (p_canc_terapia) : stato=" + stato);
          close();
          throw new CSJsdEventException("p_canc_terapia","terapia",error_code,values_key_null,stato, (String)nomi_stati.get(new Integer(stato)));
        }
      }
       
}
/**
 * Follows the same pattern as the cancel message, but applying sets stato to 1.
 */
public void msg( p_def_terapia message  , boolean apply ) throws CSJsdEventException  {
      if (apply) {
          new om006_01(message,this);
          stato= 1;
          msgName =  "p_def_terapia"; 
      } else {
        if(!CSUtility.IN(stato,(Vector)this.hash_stati_ammissibili.get("p_def_terapia"))) {
          int error_code = 0;
          // Example: a row read with stato 2 fails this check and gives error code 1, while with
          // no row read stato stays -1, which passes.
          if (stato > 0 && super.updated_flag) error_code = 1;
          if (stato == -1 && super.inserted_flag) error_code = 2;
          if (key_null) error_code = 0;
          Log.debug("Violazione di pertinenza di stato in terapia (p_def_terapia) : stato=" + stato);
          close();
          throw new CSJsdEventException("p_def_terapia","terapia",error_code,values_key_null,stato, (String)nomi_stati.get(new Integer(stato)));
        }
      }
       
}
/**
 * Follows the same pattern, with stato becoming 2. A key with no row read fails the check with
 * error code 2, unless a key part is 0.
 */
public void msg( p_mod_terapia message  , boolean apply ) throws CSJsdEventException  {
      if (apply) {
          new om006_02(message,this);
          stato= 2;
          msgName =  "p_mod_terapia"; 
      } else {
        if(!CSUtility.IN(stato,(Vector)this.hash_stati_ammissibili.get("p_mod_terapia"))) {
          int error_code = 0;
          if (stato > 0 && super.updated_flag) error_code = 1;
          if (stato == -1 && super.inserted_flag) error_code = 2;
          if (key_null) error_code = 0;
          Log.debug("Violazione di pertinenza di stato in terapia (p_mod_terapia) : stato=" + stato);
          close();
          throw new CSJsdEventException("p_mod_terapia","terapia",error_code,values_key_null,stato, (String)nomi_stati.get(new Integer(stato)));
        }
      }
       
}
  /**
   * Prepares what write_db needs. When insert is true it prepares only the INSERT; otherwise it
   * prepares a locking SELECT of the row and a matching UPDATE, whose WHERE form depends on the
   * database type code from the provider.
   */
  public void reset(boolean insert,int idPaziente,int idTerapia){
    try {  
      if (insert) {
        singleInsert = con.prepareStatement("INSERT INTO t_terapia (id_event, stato, id_paziente, id_terapia, tp_insulina, dose, ora, dt_cancel) VALUES(? ,? ,? ,? ,? ,? ,? ,?)");
      } else {
          // Without a session, the static provider of CSFintoServerSelect is used.
          CSDbProvider dbProvider = session == null ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider();
          String dbt = dbProvider.getDbType();
          // For type "Q" this gives "SELECT t1.* FROM t_terapia t1 WITH (ROWLOCK) WHERE
          // id_paziente = … AND id_terapia = …" with no FOR UPDATE; for "O" the select also
          // returns ROWID. The key values are written into the text by CSUtility.sqlmake instead
          // of being bound.
          String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "") + " FROM t_terapia t1" + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "" ) +

      " WHERE id_paziente = " + CSUtility.sqlmake(idPaziente) + " AND id_terapia = " + CSUtility.sqlmake(idTerapia);
      // Every other type appends FOR UPDATE. M, H2 and P stop there, the rest add the OF column
      // list, and F also adds WITH LOCK.
      if (!dbt.equalsIgnoreCase("Q")) {
            sql += " FOR UPDATE";
        if (!dbt.equalsIgnoreCase("M") && !dbt.equalsIgnoreCase("H2") && !dbt.equalsIgnoreCase("P")) {
                sql += " OF id_event, stato, id_paziente, id_terapia, tp_insulina, dose, ora, dt_cancel";
            if(dbt.equalsIgnoreCase("F")) sql += " WITH LOCK";
        }
      }
    	  updateSelect = CSUtility.getPS(con,sql);
      // S, S6 and Q get an explicit cursor name, so the UPDATE below can name this cursor in WHERE
      // CURRENT OF.
      if(dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q") ) updateSelect.setCursorName(CSUtility.nextCursorName());
    	  updateSelect_rs = updateSelect.executeQuery();
          String oracle_rowid = null;
          // Only the first row is fetched; this places the cursor for a positioned update and, for
          // type O, supplies the ROWID.
          if (updateSelect_rs.next()) {
            if(dbt.equalsIgnoreCase("O")) oracle_rowid = updateSelect_rs.getString("ROWID");
          }
          String upd = "UPDATE t_terapia";
          if (dbt.equalsIgnoreCase("Q")) upd += " WITH (ROWLOCK)";
          upd += " SET id_event =?, stato =?, id_paziente =?, id_terapia =?, tp_insulina =?, dose =?, ora =?, dt_cancel =?";
          boolean setWhere = false;
          // There are three WHERE forms. O updates by the ROWID literal; F, M, H2 and P update by
          // the key bound as parameters; every other type updates the row under the select's
          // cursor, so updateSelect_rs must stay open until write_db runs the UPDATE.
          if (dbt.equalsIgnoreCase("O")) { 
            upd += " WHERE ROWID='" +oracle_rowid+"'"; // oracle
          } else if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M")|| dbt.equalsIgnoreCase("H2")|| dbt.equalsIgnoreCase("P")) { // update by key, no positioned cursor
            upd += " WHERE id_paziente=? AND id_terapia=?";
            setWhere = true;
          } else upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
          cursorUpdate = con.prepareStatement(upd);
          if(setWhere) {
            // Parameters 1 to 8 are the SET values filled by setData; the key goes in 9 and 10,
            // and it is bound from the fields as they are now, not from idPaziente and idTerapia.
            cursorUpdate.setInt( 9, id_paziente);
            cursorUpdate.setInt( 10, id_terapia);
          } 
      }
    } catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
  } 
  /**
   * Binds the eight columns in the order shared by the INSERT and UPDATE lists, so it serves
   * either statement. It also replaces id_event, so each write stores a new value.
   */
  public void setData(java.sql.PreparedStatement statement) throws SQLException {
String logKey = "";
logKey += CSLog.toNullString(id_paziente);
logKey += '#';
logKey += CSLog.toNullString(id_terapia);
    //Retrieve the user id from the session or the project options
    int userId = session == null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"), 0) : session.getUserId();
    // Calculate the id_event from the current timestamp and the user id
    id_event = new SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000"+userId,11)+"'").format(new java.util.Date());
    statement.setString(1, id_event);
    statement.setShort(2, stato);
    // A patient id of 0 is stored as NULL, while a therapy id of 0 is stored as 0.
    if (id_paziente != 0) statement.setInt(3, id_paziente);
    else statement.setNull(3, Types.INTEGER);
    statement.setInt(4, id_terapia);
    {
      // Trailing blanks are trimmed, and a value that is empty after trimming is stored as NULL.
      String tmp = CSString.rtrim(tp_insulina);
      if (tmp.length() != 0) {statement.setString(5, tmp); } 
      else statement.setNull(5, Types.CHAR);
      }
    // The scale is the field's decimal length plus one, rounding half up: with a decimal length of
    // 2, a dose of 1.23456 is stored as 1.235.
    if (dose != null) statement.setBigDecimal(6, dose.setScale( (session == null ? CSUtility.getFieldInfo("dose").ele_length_decimal+1 : session.getContext().getFieldInfo("dose").ele_length_decimal+1), BigDecimal.ROUND_HALF_UP));
    else statement.setNull(6, Types.DECIMAL);
    {
      String tmp = CSString.rtrim(ora);
      if (tmp.length() != 0) { statement.setString(7, tmp); }
      else statement.setNull(7, Types.CHAR);
      }
    if (dt_cancel != null) statement.setDate(8, dt_cancel);
    else statement.setNull(8, Types.DATE);
  }
  /**
   * Binds the key in the same two positions as setSelectKey.
   */
  public void setDeleteKey(java.sql.PreparedStatement statement) throws SQLException {
    statement.setInt(1, id_paziente);
    statement.setInt(2, id_terapia);
  }
  public void setSelectKey(java.sql.PreparedStatement statement) throws SQLException {
    statement.setInt(1, id_paziente);
    statement.setInt(2, id_terapia);
  }
/**
 * Runs once, from the static initializer, and each message gets its own Vector. nomi_stati names
 * only 1, 2 and 3, so a stato of -1 reaches the exception with a null name.
 */
public static void setState() 
{ nomi_stati.put(new Integer(1), "insersci");
  nomi_stati.put(new Integer(2), "modifica");
  nomi_stati.put(new Integer(3), "cancella");
 
  nd_stati_ammissibili = new Vector();
  nd_stati_ammissibili.addElement(new Integer(-1));
  nd_stati_ammissibili.addElement(new Integer(3));
hash_stati_ammissibili.put("p_def_terapia",nd_stati_ammissibili);
  nd_stati_ammissibili = new Vector();
  nd_stati_ammissibili.addElement(new Integer(1));
  nd_stati_ammissibili.addElement(new Integer(2));
hash_stati_ammissibili.put("p_mod_terapia",nd_stati_ammissibili);
  nd_stati_ammissibili = new Vector();
  nd_stati_ammissibili.addElement(new Integer(1));
  nd_stati_ammissibili.addElement(new Integer(2));
hash_stati_ammissibili.put("p_canc_terapia",nd_stati_ammissibili);
}
  public void write_db(){
    try {
      // Passing inserted_flag means a new row gets only the INSERT prepared, while an existing one
      // gets the locking select and the UPDATE. When neither flag is set, the select and UPDATE
      // are still prepared but nothing is executed.
      reset(super.inserted_flag,id_paziente,id_terapia);
      if ( super.inserted_flag) {
        setData(singleInsert);
        singleInsert.executeUpdate();
      } else if ( super.updated_flag) {
        setData(cursorUpdate);
        cursorUpdate.executeUpdate();
      }
      close();
      // Both flags are cleared only after a successful run; after an SQLException they keep their
      // values, though the statements are closed either way.
      super.inserted_flag = false;
      super.updated_flag = false;
    } catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
    // The select's result set is closed last, after the positioned UPDATE that may depend on it
    // has run.
    CSUtility.close(updateSelect_rs,null);
  }
}
