/*
 * Maps one row of t_cq_paziente, keyed by id_cq, to an object that message handlers change and
 * then write back. awake or init loads the row by key, filling the working fields and their _prev_
 * copies and setting the inherited insert or update flag. Each msg overload with apply false
 * checks that the current stato allows that message; with apply true it runs a handler and moves
 * stato. write_db then calls reset to prepare an INSERT, or a locking SELECT with a matching
 * UPDATE, binds the fields through setData, executes, and closes the statements. The allowed
 * states per message and the state names live in static tables built when the class loads.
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

public class controllo_qualita extends CSModelProcess {

  /**
   * Connection used for every statement, taken from the session or passed in directly; this class
   * never closes it.
   */
  Connection con=null;
  /**
   * Stays null when built from a bare Connection; setData and reset then fall back to the
   * session.userid project option, CSUtility field info and the shared CSFintoServerSelect
   * provider.
   */
  CSSession session=null;
  PreparedStatement singleSelect = null, singleInsert=null,
    cursorUpdate;
  /**
   * srs and current are static, so they are shared by all instances; closeCursor clears current
   * and closes srs.
   */
  static ResultSet srs;
  static CSModelProcess current;
  Statement cursorSelect;
  PreparedStatement updateSelect;
  ResultSet updateSelect_rs;
  /**
   * Set by init when called with id 0; values_key_null collects each such key followed by a space
   * and is passed to the state-violation exception.
   */
  boolean key_null=false;
  String values_key_null="";

  //VARIABILI DI APPOGGIO X VICI (i valori precedenti presenti nel db)
  String _prev_id_event;
  short _prev_stato;
  int _prev_id_cq;
  int _prev_id_paz_stru;
  Date _prev_dt_cq;
  String _prev_ora_cq;
  java.math.BigDecimal _prev_risposta;
  short _prev_tp_strip;
  String _prev_lotto;
  String _prev_tp_cq;
  java.math.BigDecimal _prev_val_min;
  java.math.BigDecimal _prev_val_max;
  String _prev_nota;
  Date _prev_dt_scadenza;
  Date _prev_dt_cancel;
  String _prev_unita_misura;

  String  msgName;

  String  id_event;
  /**
   * -1 marks an object with no stored row: p_def_cq_paziente is allowed from it, while
   * p_mod_cq_paziente and p_can_cq_paziente are not.
   */
  short  stato=-1;
  int  id_cq;
  int  id_paz_stru;
  Date  dt_cq;
  String  ora_cq;
  java.math.BigDecimal  risposta;
  short  tp_strip;
  String  lotto;
  String  tp_cq;
  java.math.BigDecimal  val_min;
  java.math.BigDecimal  val_max;
  String  nota;
  Date  dt_scadenza;
  Date  dt_cancel;
  String  unita_misura;

  /**
   * The id_cq read from the current row by getKey; getData copies it into id_cq, and equalKey
   * compares the two.
   */
  int key_cq;

  //valori ammissibili di "stato" in funzione del messaggio
  static Hashtable hash_stati_ammissibili=new Hashtable();
  static Vector nd_stati_ammissibili;
  //nomi degli stati esistenti
  static Hashtable nomi_stati= new Hashtable();

  //inizializzazione dell'ht dei nomi-stati esistenti
  static {
    // Runs once when the class loads, so the state tables are filled before any msg check reads
    // them.
    setState();
  }

  public controllo_qualita(CSSession ses) {
    session=ses;
    con=ses.getConnection();
  }


  public controllo_qualita(Connection mycon) {
    con=mycon;
  }

  /**
   * The returned object has already queried the row and set its insert or update flag.
   */
  public static controllo_qualita awake(CSSession session, int id) {
    controllo_qualita ins = new controllo_qualita(session);
    ins.init(id);
    return ins;
  }

  public static controllo_qualita awake(Connection con, int id) {
    controllo_qualita ins = new controllo_qualita(con);
    ins.init(id);
    return ins;
  }

  /**
   * The closes share one try, so if one close fails, the failure is only logged and the statements
   * after it stay open.
   */
  public void close() {
    try {
      if (singleSelect!=null) singleSelect.close();
      if (singleInsert!=null) singleInsert.close();
      if (cursorUpdate!=null) cursorUpdate.close();
      if (updateSelect != null) updateSelect.close();
    }
    catch (SQLException e) {
      Log.debug("errore nella chiusura del cursore "+e);
    }
  }

  /**
   * Acts only while current is set; current is cleared before srs is closed, so the cursor counts
   * as closed even if that close fails.
   */
  public static void closeCursor() {
    if (current!=null) {
      current=null;
      try {
        srs.close();
      }
      catch(SQLException ex) {
        CSFintoServerSelect.checkSQLException(ex);
      }
    }
  }

  /**
   * For example, if id_cq is changed from 5 to 6 after loading, this returns false.
   */
  public boolean equalKey() {
    if (id_cq!=key_cq) return false;
    return true;
  }

  public void getData(ResultSet rs) throws SQLException {
    // id_cq is taken from key_cq rather than from the row, so getKey must run on the same row
    // first, as init does.
    id_cq=_prev_id_cq=key_cq;
    id_event=_prev_id_event=rs.getString("id_event");
    stato=_prev_stato=rs.getShort("stato");
    id_paz_stru=_prev_id_paz_stru=rs.getInt("id_paz_stru");
    dt_cq=_prev_dt_cq=rs.getDate("dt_cq");
    ora_cq=_prev_ora_cq=rs.getString("ora_cq");
    // The scale argument of 3 yields three decimal places, e.g. a stored 1.5 comes back as 1.500.
    risposta=_prev_risposta=rs.getBigDecimal("risposta", 3);
    tp_strip=_prev_tp_strip=rs.getShort("tp_strip");
    lotto=_prev_lotto=rs.getString("lotto");
    tp_cq=_prev_tp_cq=rs.getString("tp_cq");
    val_min=_prev_val_min=rs.getBigDecimal("val_min", 3);
    val_max=_prev_val_max=rs.getBigDecimal("val_max", 3);
    nota=_prev_nota=rs.getString("nota");
    dt_scadenza=_prev_dt_scadenza=rs.getDate("dt_scadenza");
    dt_cancel=_prev_dt_cancel=rs.getDate("dt_cancel");
    unita_misura=_prev_unita_misura=rs.getString("unita_misura");
  }

  public void getKey(ResultSet rs) throws SQLException {
    key_cq=rs.getInt("id_cq");
  }

  /**
   * This loads the row with key id. If none exists, the object is flagged for insert;
   * otherwise it is flagged for update and both the current and _prev_ values are filled. A key of
   * 0 is recorded as a null key for error reporting.
   */
  public void init(int id) {
    // Clears the references so a reused object does not keep statements from an earlier load.
    singleSelect=singleInsert=cursorUpdate=null;
    try {
      singleSelect= con.prepareStatement("SELECT * FROM t_cq_paziente "+
                                         "WHERE id_cq = ? ");
    }
    catch(SQLException ex) {
      CSFintoServerSelect.checkSQLException(ex);
    }
    try {
      id_cq=id;
      // For example, init(0) sets key_null and makes values_key_null "0 ".
      if (id==0) {
        key_null=true;
        values_key_null+=id_cq+" ";
      }
      setSelectKey(singleSelect);
      ResultSet rs=singleSelect.executeQuery();
      // With no row, stato keeps its current value (-1 on a new object) and only inserted_flag is
      // set.
      if (!rs.next()) {
        inserted_flag=true;
      }
      else {
        getKey(rs);
        getData(rs);
        updated_flag=true;
      }
      CSUtility.close(rs,null);
    }
    catch(SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
    catch(Exception ex) {
      Log.error(ex);
    }
  }

  /**
   * With apply set, the om023_03 handler is applied and the state moves to 3 (cancelled).
   * Otherwise the method only checks that the current state allows this message.
   */
  public void msg(p_can_cq_paziente message, boolean apply) throws
      CSJsdEventException {
    if (apply) {
      // stato and msgName are set only after the handler constructor returns, so if it throws they
      // keep their old values.
      new om023_03(message,this);
      stato=3;
      msgName="p_can_cq_paziente";
    } else {
      //verifica di pertinenza del messaggio
      if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_can_cq_paziente"))) {
        int error_code=0;
        // Error code 1 means a stored record carries a positive state, and 2 means a fresh
        // record still shows -1. A null key overrides both with 0.
        if (stato>0&&updated_flag) error_code=1;
        if (stato==-1&&inserted_flag) error_code=2;
        // Example: a stored row in state 3 receiving this message gives code 1; the same row
        // loaded through init(0) gives 0.
        if (key_null) error_code=0;
        Log.debug("Violazione di pertinenza di stato in controllo_qualita (p_can_cq_paziente) : stato="+stato);
        // The statements are released before the exception leaves the object.
        close();
        throw new CSJsdEventException("p_can_cq_paziente","controllo_qualita",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
      }
    }
  }

  /**
   * With apply set, the om023_01 handler is applied and the state moves to 1 (inserted). Otherwise
   * the method only checks that the current state allows this message.
   */
  public void msg(p_def_cq_paziente message, boolean apply) throws
      CSJsdEventException {
    if (apply) {
      new om023_01(message,this);
      stato=1;
      msgName="p_def_cq_paziente";
    } else {
      //verifica di pertinenza del messaggio
      if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_def_cq_paziente"))) {
        int error_code=0;
        if (stato>0&&updated_flag) error_code=1;
        if (stato==-1&&inserted_flag) error_code=2;
        if (key_null) error_code=0;
        Log.debug("Violazione di pertinenza di stato in controllo_qualita (p_def_cq_paziente) : stato="+stato);
        close();
        throw new CSJsdEventException("p_def_cq_paziente","controllo_qualita",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
      }
    }
  }

  /**
   * With apply set, the om023_02 handler is applied and the state moves to 2 (modified). Otherwise
   * the method only checks that the current state allows this message.
   */
  public void msg(p_mod_cq_paziente message, boolean apply) throws
      CSJsdEventException {
    if (apply) {
      new om023_02(message,this);
      stato=2;
      msgName="p_mod_cq_paziente";
    } else {
      //verifica di pertinenza del messaggio
      if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_cq_paziente"))) {
        int error_code=0;
        if (stato>0&&updated_flag) error_code=1;
        if (stato==-1&&inserted_flag) error_code=2;
        if (key_null) error_code=0;
        Log.debug("Violazione di pertinenza di stato in controllo_qualita (p_mod_cq_paziente) : stato="+stato);
        close();
        throw new CSJsdEventException("p_mod_cq_paziente","controllo_qualita",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
      }
    }
  }

  /**
   * With ins true only the INSERT is prepared; otherwise the row with key id is selected with a
   * lock and an UPDATE aimed at it is prepared. Either way, parameters 1 to 16 are left for
   * setData.
   */
  public void reset(boolean ins, int id) {
    try {
      if (ins) {
        // The 16 placeholders follow the column order that setData binds.
        singleInsert = con.prepareStatement(
        "INSERT INTO t_cq_paziente (id_event, "+
          "stato, "+
          "id_cq, "+
          "id_paz_stru, "+
          "dt_cq, "+
          "ora_cq, "+
          "risposta, "+
          "tp_strip, "+
          "lotto, "+
          "tp_cq, "+
          "val_min, "+
          "val_max, "+
          "nota, "+
          "dt_scadenza, "+
          "dt_cancel, "+
          "unita_misura) "+
        "VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)");
      } else {
        // The database type code chosen here decides the lock syntax and how the UPDATE finds its
        // row.
        CSDbProvider dbProvider=(session==null ? CSFintoServerSelect.dbProvider : session.getContext().getDbProvider());
        String dbt=dbProvider.getDbType();
        // Type O also selects ROWID; type Q uses the ROWLOCK hint instead of FOR UPDATE.
        String sSql="SELECT t1.*"+(dbt.equalsIgnoreCase("O") ? ", ROWID" : "")+
          " FROM t_cq_paziente t1"+
          (dbt.equalsIgnoreCase("Q")? " WITH (ROWLOCK)" : "")+
          " WHERE id_cq = "+CSUtility.sqlmake(id);
        if (!dbt.equalsIgnoreCase("Q")) {
          sSql+=" FOR UPDATE";
          // M, H2 and P get a plain FOR UPDATE; every other non-Q type lists all 16 columns, and F
          // also adds WITH LOCK.
          if (!(dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2")|| dbt.equalsIgnoreCase("P"))) {
            sSql+=" OF id_event, "+
               "stato, "+
               "id_cq, "+
               "id_paz_stru, "+
               "dt_cq, "+
               "ora_cq, "+
               "risposta, "+
               "tp_strip, "+
               "lotto, "+
               "tp_cq, "+
               "val_min, "+
               "val_max, "+
               "nota, "+
               "dt_scadenza, "+
               "dt_cancel, "+
               "unita_misura";
              if (dbt.equalsIgnoreCase("F")) sSql+=" WITH LOCK";
            }
          }
        updateSelect =CSUtility.getPS(con, sSql);
        // S, S6 and Q get a generated cursor name, which the UPDATE below can target with WHERE
        // CURRENT OF.
        if (dbt.equalsIgnoreCase("S") ||
            dbt.equalsIgnoreCase("S6")||
            dbt.equalsIgnoreCase("Q")) updateSelect.setCursorName(CSUtility.nextCursorName());
        updateSelect_rs = updateSelect.executeQuery();
        String oracle_rowid=null;
        // The row id is read only for type O, and only when the select returned a row.
        if (updateSelect_rs.next() && dbt.equalsIgnoreCase("O")) {
          oracle_rowid=updateSelect_rs.getString("ROWID");
        }
        sSql="UPDATE t_cq_paziente";
       if (dbt.equalsIgnoreCase("Q")) sSql+=" WITH (ROWLOCK)";
        sSql+=" SET id_event =?, "+
          "stato =?, "+
          "id_cq =?, "+
          "id_paz_stru =?, "+
          "dt_cq =?, "+
          "ora_cq =?, "+
          "risposta =?, "+
          "tp_strip =?, "+
          "lotto =?, "+
          "tp_cq =?, "+
          "val_min =?, "+
          "val_max =?, "+
          "nota =?, "+
          "dt_scadenza =?, "+
          "dt_cancel =?, "+
          "unita_misura =?";
        // F, M, H2 and P find the row by id_cq as parameter 17, O uses the fetched ROWID, and
        // every other type uses the select's cursor.
        boolean use_key=false;
        if (dbt.equalsIgnoreCase("O")) sSql+=" WHERE ROWID='"+  oracle_rowid + "'";
        else if (dbt.equalsIgnoreCase("F")||
                 dbt.equalsIgnoreCase("M") ||
                 dbt.equalsIgnoreCase("H2") ||
                 dbt.equalsIgnoreCase("P")) {
          sSql+=" WHERE id_cq=?";
          use_key=true;
        }
        else sSql+=" WHERE CURRENT OF "+
            updateSelect_rs.getCursorName();
        cursorUpdate = con.prepareStatement(sSql);
        // Parameter 17 is bound here, before setData; setData sets only 1 to 16, so this value is
        // kept.
        if (use_key) cursorUpdate.setInt(17,id_cq);
      }
    }
    catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
    }
  }

  /**
   * Binds all 16 columns in INSERT and SET order: an int of 0, a null object or a string that is
   * empty after right-trimming becomes SQL NULL, while stato and tp_strip are always written as
   * they are.
   */
  public void setData(PreparedStatement stmt) throws SQLException{
    //impostazione della lastkey
    String logKey="";
    logKey+=CSLog.toNullString(id_cq);
    int userId=session==null ? DBUtils.intValue(CSUtility.getProjectOption("session.userid"),0): session.getUserId();
    // id_event is rebuilt on every write as a 14-digit timestamp followed by the user id
    // zero-padded to 11 digits, e.g. user 42 gives the suffix 00000000042; longer ids keep only
    // their last 11 digits.
    id_event=new SimpleDateFormat("yyyyMMddHHmmss'"+CSString.right("00000000000"+userId,11)+"'").format(new java.util.Date()) ;
    stmt.setString( 1, id_event);
    stmt.setShort( 2, stato);
    stmt.setInt( 3, id_cq);
    // An id_paz_stru of 0 is stored as NULL.
    if ( id_paz_stru!=0 ) stmt.setInt( 4, id_paz_stru);
    else stmt.setNull(4, Types.INTEGER);
    if ( dt_cq!=null ) stmt.setDate( 5, dt_cq);
    else stmt.setNull(5, Types.DATE);
    String tmp=CSString.rtrim(ora_cq);
    if (tmp.length()!=0) stmt.setString( 6, tmp);
    else stmt.setNull(6, Types.CHAR);
    // The scale is the field's ele_length_decimal plus one, rounded half up; e.g. if that length
    // is 2, 1.23456 is written as 1.235.
    if ( risposta!=null ) stmt.setBigDecimal( 7, risposta.setScale((session==null ? CSUtility.getFieldInfo("risposta") : session.getContext().getFieldInfo("risposta")).ele_length_decimal+1,BigDecimal.ROUND_HALF_UP));
    else stmt.setNull(7,  Types.DECIMAL);
    stmt.setShort( 8, tp_strip);
    tmp=CSString.rtrim(lotto);
    if (tmp.length()!=0) stmt.setString( 9, tmp);
    else stmt.setNull(9, Types.CHAR);
    tmp=CSString.rtrim(tp_cq);
    if (tmp.length()!=0) stmt.setString( 10, tmp);
    else stmt.setNull(10, Types.CHAR);
    if ( val_min!=null ) stmt.setBigDecimal( 11, val_min.setScale((session==null ? CSUtility.getFieldInfo("val_min") : session.getContext().getFieldInfo("val_min")).ele_length_decimal+1,BigDecimal.ROUND_HALF_UP));
    else stmt.setNull(11,  Types.DECIMAL);
    if ( val_max!=null ) stmt.setBigDecimal( 12, val_max.setScale((session==null ? CSUtility.getFieldInfo("val_max") : session.getContext().getFieldInfo("val_max")).ele_length_decimal+1,BigDecimal.ROUND_HALF_UP));
    else stmt.setNull(12,  Types.DECIMAL);
    tmp=CSString.rtrim(nota);
    if (tmp.length()!=0) stmt.setString( 13, tmp);
    else stmt.setNull(13, Types.CHAR);
    if ( dt_scadenza!=null ) stmt.setDate( 14, dt_scadenza);
    else stmt.setNull(14, Types.DATE);
    if ( dt_cancel!=null ) stmt.setDate( 15, dt_cancel);
    else stmt.setNull(15, Types.DATE);
    tmp=CSString.rtrim(unita_misura);
    if (tmp.length()!=0) stmt.setString( 16, tmp);
    else stmt.setNull(16, Types.CHAR);
  }

  /**
   * Binds id_cq as the only key parameter, in the same way as setSelectKey.
   */
  public void setDeleteKey(PreparedStatement stmt) throws SQLException{
    stmt.setInt( 1, id_cq);
  }

  public void setSelectKey(PreparedStatement stmt) throws SQLException{
    stmt.setInt( 1, id_cq);
  }

  /**
   * p_def_cq_paziente is allowed from -1 and 3, and p_mod_cq_paziente and p_can_cq_paziente from 1
   * and 2. Names exist only for 1, 2 and 3, so a violation at -1 reports a null name. Each call
   * replaces the vectors with new ones.
   */
  public static void setState() {
    nomi_stati.put(new Integer(1),"inserito");
    nomi_stati.put(new Integer(2),"modificato");
    nomi_stati.put(new Integer(3),"cancellato");
    nd_stati_ammissibili=new Vector();
    nd_stati_ammissibili.addElement(new Integer(-1));
    nd_stati_ammissibili.addElement(new Integer(3));
    hash_stati_ammissibili.put("p_def_cq_paziente",nd_stati_ammissibili);
    nd_stati_ammissibili=new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    hash_stati_ammissibili.put("p_mod_cq_paziente",nd_stati_ammissibili);
    nd_stati_ammissibili=new Vector();
    nd_stati_ammissibili.addElement(new Integer(1));
    nd_stati_ammissibili.addElement(new Integer(2));
    hash_stati_ammissibili.put("p_can_cq_paziente",nd_stati_ammissibili);
  }

  /**
   * inserted_flag takes precedence over updated_flag; with neither set, reset still runs the
   * locking select, but no row is written.
   */
  public void write_db() {
    try {
      //setta il cursore (lock della tabella)
      reset(inserted_flag,id_cq);
      if (inserted_flag) {
        setData(singleInsert);
        singleInsert.executeUpdate();
      }
      else if (updated_flag) {
        setData(cursorUpdate);
        cursorUpdate.executeUpdate();
      }

      //fine del lock sulla tabella
      close();
      // The flags are cleared only after a successful write; an SQL error leaves them set.
      inserted_flag=false;
      updated_flag=false;
    }
    catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);

    }
    // The select's result set is closed here; after a failed write, close() in the catch has
    // closed it with its statement.
    CSUtility.close(updateSelect_rs, null);
  }

}
