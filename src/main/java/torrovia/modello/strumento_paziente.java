/*
 * Maps one row of t_strumento_paziente, keyed by id_paz_stru, onto a state-checked process object.
 * awake loads the row through init, which sets the inherited inserted_flag when the row is absent
 * and updated_flag when it exists. Each msg overload is called first with apply=false to check the
 * current stato against the static table built by setState, then with apply=true to run the
 * matching handler and set the new stato. write_db then either inserts the row or locks it and
 * updates it, using SQL that varies with the connection's database type.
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

/* Process Class */
public class strumento_paziente extends CSModelProcess {
   /**
    * Supplied directly by one constructor, or taken from the session by the other; every statement
    * in this class is prepared on it.
    */
   Connection con;
   /**
    * Stays null when the Connection constructor is used; reset and setData then fall back to
    * CSFintoServerSelect.dbProvider and the session.userid project option.
    */
   CSSession session;
   /**
    * singleSelect is prepared by init, and singleInsert and cursorUpdate by reset; close releases
    * all four.
    */
   PreparedStatement singleSelect,singleInsert, cursorUpdate, updateSelect;
   static ResultSet srs;
   static CSModelProcess current;
   Statement cursorSelect;
   /**
    * Set by init when the key is 0; it forces the error code thrown by each msg overload to 0.
    */
   boolean key_null = false;
   /**
    * Gains the key followed by a space (for example "0 ") each time init sees a zero key, and is
    * passed into CSJsdEventException.
    */
   String values_key_null = "";
   ResultSet updateSelect_rs;

   /**
    * Each column has a current value and a _prev_ copy; getData fills both from the loaded row,
    * while setData writes only the current values.
    */
   String id_event, _prev_id_event;
   /**
    * -1 means no row was loaded; no other code in this class assigns -1, so it survives only when
    * init finds nothing.
    */
   short stato = -1, _prev_stato;
   int id_paz_stru, _prev_id_paz_stru;
   int id_paziente, _prev_id_paziente;
   int id_strumento, _prev_id_strumento;
   String num_seriale, _prev_num_seriale;
   Date dt_inizio, _prev_dt_inizio;
   Date dt_fine, _prev_dt_fine;
   Date dt_cancel, _prev_dt_cancel;

   String msgName ;

   /**
    * Maps each message name to the Vector of stato values from which that message is accepted.
    */
   static Hashtable hash_stati_ammissibili =new Hashtable();
   static Vector nd_stati_ammissibili;
   /**
    * Maps stato to the name passed in the state-violation exception; -1 has no entry, so the
    * lookup yields null for a row that was never loaded.
    */
   static Hashtable nomi_stati =new Hashtable();

   static {
      // Fills both static tables once, at class load, before any msg call can read them.
      setState();
   }

   public strumento_paziente (CSSession session) {
      this.session=session;
      con=session.getConnection();
   }

   public strumento_paziente (Connection con) {
      this.con=con;
   }

   // compila il process allo stato di SQLSelect.
   public static strumento_paziente awake (CSSession session,int id_paz_stru) {
      // Builds the process and loads the row, so the caller can read the inserted/updated flags
      // right away.
      strumento_paziente p = new strumento_paziente(session);
      p.init(id_paz_stru);
      return p;
   }

   public static strumento_paziente awake (Connection con,int id_paz_stru) {
      strumento_paziente p = new strumento_paziente(con);
      p.init(id_paz_stru);
      return p;
   }

   /**
    * Closes whichever prepared statements exist; an SQLException here is only logged at debug
    * level, not rethrown.
    */
   public void close () {
      try{
         if (singleSelect!=null)
            singleSelect.close();
         if (singleInsert!=null)
            singleInsert.close();
         if (cursorUpdate!=null)
            cursorUpdate.close();
         if (updateSelect!=null)
            updateSelect.close();
      } catch (SQLException e) {

         Log.debug("errore nella chiusura del cursore "+e);

      }
   }

   /**
    * Acts only while current is non-null, clears it, and then closes the shared static srs.
    */
   public static void closeCursor() {
      if(current!=null) {
         current=null;
         try{
            srs.close();
         } catch (SQLException ex){
            CSFintoServerSelect.checkSQLException(ex);
         }
      }
   }

   /**
    * Compares the loaded key with the one last read by getKey.
    */
   public boolean equalKey() {
      if(id_paz_stru!= keyPazStru)
         return false;
      return true;
   }


   /**
    * Takes the key from keyPazStru rather than from rs, so getKey must run first on the same row.
    */
   public void getData (ResultSet rs)
               throws SQLException {
      id_paz_stru=_prev_id_paz_stru=keyPazStru;
      id_event=_prev_id_event=rs.getString("id_event");
      stato=_prev_stato=rs.getShort("stato");
      id_paziente=_prev_id_paziente=rs.getInt("id_paziente");
      id_strumento=_prev_id_strumento=rs.getInt("id_strumento");
      num_seriale=_prev_num_seriale=rs.getString("num_seriale");
      dt_inizio=_prev_dt_inizio=rs.getDate("dt_inizio");
      dt_fine=_prev_dt_fine=rs.getDate("dt_fine");
      dt_cancel=_prev_dt_cancel=rs.getDate("dt_cancel");
   }

   public void getKey (ResultSet rs)
               throws SQLException {
      // Holds the key read by getKey until getData copies it into id_paz_stru.
      keyPazStru= rs.getInt("id_paz_stru");
   }


   int keyPazStru;


   /**
    * Prepares the select by key, runs it once and closes its result set; singleSelect stays open
    * until close.
    */
   public void init (int id_paz_stru) {
      singleSelect = null;
      cursorUpdate = null;
      singleInsert = null;
      ResultSet rs;
   // recupero statement e select
   try {singleSelect = con.prepareStatement("SELECT * FROM t_strumento_paziente WHERE id_paz_stru = ? ");} catch (SQLException ex) { CSFintoServerSelect.checkSQLException(ex);	}

      rs=null;
      try	{
      this.id_paz_stru=id_paz_stru;
      // A key of 0 is still queried, but it is also recorded in key_null and values_key_null for
      // later error reports.
      if(id_paz_stru==0) {
         key_null=true;
      values_key_null+=this.id_paz_stru+" ";
      }
      setSelectKey(singleSelect);
      rs=singleSelect.executeQuery();
      // An absent row marks the process for INSERT in write_db; a found row marks it for UPDATE.
      if (!rs.next())  inserted_flag = true;
      else	{
         getKey(rs);
         getData(rs);
         updated_flag = true;
      }
      CSUtility.close(rs, null);
   }catch (SQLException ex) {
      close();
      CSFintoServerSelect.checkSQLException(ex);
   } catch (Exception ex) {
      Log.error(ex);
   }
   }

   /**
    * Accepted from stato 1, 2 or 4 (see setState); apply sets stato 3. Example: a loaded row with
    * stato 3 gets error code 1 and an exception.
    */
   public void msg(p_canc_strumento_paziente message,boolean apply) throws CSJsdEventException {
      if (apply) {
         new of013_03 (message, this);
         stato = 3;
         msgName="p_canc_strumento_paziente";
      } else if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_canc_strumento_paziente"))){
         int error_code= 0;
         // error_code adds 1 when the row exists and stato is set, and 2 when the row is absent
         // and stato is still -1. A null key always resets it to 0.
         if (stato > 0 && updated_flag) error_code += 1;
         if (stato == -1 && inserted_flag) error_code += 2;
         if (key_null) error_code = 0;
         Log.debug("Violazione di pertinenza di stato in strumento_paziente (p_canc_strumento_paziente) : stato=" + stato);
         close();
         throw new CSJsdEventException("p_canc_strumento_paziente","strumento_paziente",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
      }
   }

   /**
    * Accepted only from stato -1, so it is valid only for a row init did not find; apply sets
    * stato 1. Example: an existing row with stato 1 fails with error code 1.
    */
   public void msg(p_def_strumento_paziente message,boolean apply) throws CSJsdEventException {
      if (apply) {
         new of013_01 (message, this);
         stato = 1;
         msgName="p_def_strumento_paziente";
      } else if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_def_strumento_paziente"))){
         int error_code= 0;
         if (stato > 0 && updated_flag) error_code += 1;
         if (stato == -1 && inserted_flag) error_code += 2;
         if (key_null) error_code = 0;
         Log.debug("Violazione di pertinenza di stato in strumento_paziente (p_def_strumento_paziente) : stato=" + stato);
         close();
         throw new CSJsdEventException("p_def_strumento_paziente","strumento_paziente",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
      }
   }

   /**
    * Accepted from stato 1 or 4; apply sets stato 4. Example: a missing row (stato -1) fails with
    * error code 2.
    */
   public void msg(p_mod_strumento_paziente message,boolean apply) throws CSJsdEventException {
      if (apply) {
         new of013_04 (message, this);
         stato = 4;
         msgName="p_mod_strumento_paziente";
      } else if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_strumento_paziente"))){
         int error_code= 0;
         if (stato > 0 && updated_flag) error_code += 1;
         if (stato == -1 && inserted_flag) error_code += 2;
         if (key_null) error_code = 0;
         Log.debug("Violazione di pertinenza di stato in strumento_paziente (p_mod_strumento_paziente) : stato=" + stato);
         close();
         throw new CSJsdEventException("p_mod_strumento_paziente","strumento_paziente",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
      }
   }

   /**
    * Accepted from stato 1 or 4; apply sets stato 2, which only p_canc_strumento_paziente accepts
    * afterward.
    */
   public void msg(p_ric_strumento_paziente message,boolean apply) throws CSJsdEventException {
      if (apply) {
         new of013_02 (message, this);
         stato = 2;
         msgName="p_ric_strumento_paziente";
      } else if (!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_ric_strumento_paziente"))){
         int error_code= 0;
         if (stato > 0 && updated_flag) error_code += 1;
         if (stato == -1 && inserted_flag) error_code += 2;
         if (key_null) error_code = 0;
         Log.debug("Violazione di pertinenza di stato in strumento_paziente (p_ric_strumento_paziente) : stato=" + stato);
         close();
         throw new CSJsdEventException("p_ric_strumento_paziente","strumento_paziente",error_code,values_key_null,stato,(String)nomi_stati.get(new Integer(stato)));
      }
   }



   /**
    * For an insert it prepares only the INSERT; otherwise it first runs a locking select of the
    * row and then prepares an UPDATE whose WHERE clause depends on the database type.
    */
   public void reset (boolean insert,int id_paz_stru) {
     String upd;
     String dbt;
     try {
         if (insert)
            singleInsert =con.prepareStatement("INSERT INTO t_strumento_paziente (id_event, stato, id_paz_stru, id_paziente, id_strumento, num_seriale, dt_inizio, dt_fine, dt_cancel) VALUES(? ,? ,? ,? ,? ,? ,? ,? ,?)");
         else {
            // The type code comes from the session context's provider when a session exists, and
            // from CSFintoServerSelect.dbProvider otherwise.
            CSDbProvider dbProvider = (session==null)?CSFintoServerSelect.dbProvider:
                  session.getContext().getDbProvider();
            dbt=dbProvider.getDbType();

            // Type O also selects ROWID so that the UPDATE can target that exact row; type Q asks
            // for a row lock in the FROM clause.
            String sql="SELECT t1.*"
                +((dbt.equalsIgnoreCase("O"))?", ROWID":"")
                +" FROM t_strumento_paziente t1"
                +((dbt.equalsIgnoreCase("Q"))?" WITH (ROWLOCK)":"")
                +" WHERE id_paz_stru = "+CSUtility.sqlmake(id_paz_stru);


            // Type Q gets no FOR UPDATE; M, H2 and P lock without a column list; the others add OF
            // with all nine columns, and F also appends WITH LOCK.
            if(!dbt.equalsIgnoreCase("Q")) {
               sql+=" FOR UPDATE";
               if(!(dbt.equalsIgnoreCase("M")||dbt.equalsIgnoreCase("H2")||dbt.equalsIgnoreCase("P"))) {
                  sql+=" OF id_event, stato, id_paz_stru, id_paziente, id_strumento, num_seriale, dt_inizio, dt_fine, dt_cancel";
                  if(dbt.equalsIgnoreCase("F"))
                     sql+=" WITH LOCK";
               }
            }
            updateSelect= CSUtility.getPS(con,sql);
            // A named cursor is needed for the WHERE CURRENT OF form that these types use.
            if(dbt.equalsIgnoreCase("S")||dbt.equalsIgnoreCase("S6")||dbt.equalsIgnoreCase("Q"))
               updateSelect.setCursorName(CSUtility.nextCursorName());
            updateSelect_rs=updateSelect.executeQuery();
            String oracle_rowid=null;
            // The row is advanced here for every type, which positions the cursor for CURRENT OF;
            // the ROWID is read only for type O.
            if(updateSelect_rs.next() && dbt.equalsIgnoreCase("O"))
               oracle_rowid=updateSelect_rs.getString("ROWID");
            upd="UPDATE t_strumento_paziente";
            if(dbt.equalsIgnoreCase("Q"))
               upd+=" WITH (ROWLOCK)";
            upd+=" SET id_event =?, stato =?, id_paz_stru =?, id_paziente =?,"
                   +" id_strumento =?, num_seriale =?, dt_inizio =?, dt_fine =?, dt_cancel =?";
            boolean setWhere=false;
            // O uses the ROWID read above; F, M, H2 and P use a key parameter; every other type
            // updates through the select's cursor name.
            if(dbt.equalsIgnoreCase("O")) upd+=" WHERE ROWID='"+oracle_rowid+"'";
            else if((dbt.equalsIgnoreCase("F")
                  || dbt.equalsIgnoreCase("M")
                  || dbt.equalsIgnoreCase("H2")||dbt.equalsIgnoreCase("P"))) {
               upd+=" WHERE id_paz_stru=?";
               setWhere=true;
            }
            else upd+=" WHERE CURRENT OF "+updateSelect_rs.getCursorName();
               cursorUpdate=con.prepareStatement(upd);
            // Parameter 10 is bound here, before setData fills 1 to 9, so write_db must call reset
            // before setData.
            if(setWhere)
               cursorUpdate.setInt(10,id_paz_stru);
         }
      } catch (SQLException ex) {
         close();
         CSFintoServerSelect.checkSQLException(ex);
      }
   }


   /**
    * Binds the nine columns in the same order as the INSERT and UPDATE column lists.
    */
   public void setData (PreparedStatement ps) throws SQLException {
       String logKey="";
       logKey+=CSLog.toNullString(id_paz_stru);
       // Without a session, the user id comes from the session.userid project option, defaulting
       // to 0.
       int userId=(session==null)?
             DBUtils.intValue(CSUtility.getProjectOption("session.userid"),0)
             :session.getUserId();
       // Builds a new id_event on every write: the quoted part is a literal, so user 42 yields the
       // 14-digit timestamp followed by 00000000042.
       id_event=new SimpleDateFormat("yyyyMMddHHmmss'"+
                                     CSString.right(("00000000000"+userId),11)+"'")
                                     .format(new java.util.Date());
       ps.setString(1,id_event);
       ps.setShort(2,stato);
       ps.setInt(3,id_paz_stru);
      // A zero id is stored as SQL NULL, not as 0.
      if (id_paziente!=0)
         ps.setInt(4,id_paziente);
      else
         ps.setNull(4,Types.INTEGER);
      if (id_strumento!=0)
         ps.setInt(5,id_strumento);
      else
         ps.setNull(5,Types.INTEGER);
      // Trailing spaces are trimmed, and a serial that becomes empty is stored as NULL.
      String tmp = CSString.rtrim(num_seriale);
      if (tmp.length() != 0)
         ps.setString(6,tmp);
      else
         ps.setNull(6,Types.CHAR);
      if (dt_inizio!=null)
         ps.setDate(7,dt_inizio);
      else
         ps.setNull(7,Types.DATE);
      if (dt_fine!=null)
         ps.setDate(8,dt_fine);
      else
         ps.setNull(8,Types.DATE);
      if (dt_cancel!=null)
         ps.setDate(9,dt_cancel);
      else
         ps.setNull(9,Types.DATE);
    }

    public void setDeleteKey(PreparedStatement ps) throws SQLException {
       ps.setInt(1,id_paz_stru);
    }

    public void setSelectKey(PreparedStatement ps) throws SQLException {
       ps.setInt(1,id_paz_stru);
    }

    /**
     * The stato values set by the apply branches are def 1, ric 2, canc 3 and mod 4; the Vectors
     * below list the states from which each message may be applied.
     */
    public static void setState() {
       nomi_stati.put(new Integer(1),"insersci");
       nomi_stati.put(new Integer(4),"modifica");
       nomi_stati.put(new Integer(2),"modifica");
       nomi_stati.put(new Integer(3),"cancella");

      // One Vector variable is reused, but a new Vector is created for each message, so the
      // entries do not share lists.
      nd_stati_ammissibili = new Vector();
      nd_stati_ammissibili.addElement(new Integer(-1));
      hash_stati_ammissibili.put("p_def_strumento_paziente",nd_stati_ammissibili);
      nd_stati_ammissibili = new Vector();
      nd_stati_ammissibili.addElement(new Integer(1));
      nd_stati_ammissibili.addElement(new Integer(4));
      hash_stati_ammissibili.put("p_mod_strumento_paziente",nd_stati_ammissibili);
      nd_stati_ammissibili = new Vector();
      nd_stati_ammissibili.addElement(new Integer(1));
      nd_stati_ammissibili.addElement(new Integer(4));
      hash_stati_ammissibili.put("p_ric_strumento_paziente",nd_stati_ammissibili);
      nd_stati_ammissibili = new Vector();
      nd_stati_ammissibili.addElement(new Integer(1));
      nd_stati_ammissibili.addElement(new Integer(2));
      nd_stati_ammissibili.addElement(new Integer(4));
      hash_stati_ammissibili.put("p_canc_strumento_paziente",nd_stati_ammissibili);
   }

   /**
    * Writes the row once, according to the flags set by init, then clears both flags so a repeated
    * call writes nothing.
    */
   public void write_db() {
      try{
         // Even when neither flag is set, the non-insert path still prepares and runs the locking
         // select.
         reset(inserted_flag,id_paz_stru);
         if (inserted_flag) {
            setData(singleInsert);
            singleInsert.executeUpdate();
         } else if (updated_flag) {
            setData(cursorUpdate);
            cursorUpdate.executeUpdate();
         }
         close();
         inserted_flag = false;
         updated_flag = false;
      } catch (SQLException ex) {
         close();
         CSFintoServerSelect.checkSQLException(ex);
      }
      // Runs after both success and failure; on the insert path updateSelect_rs is not set by
      // reset.
      CSUtility.close(updateSelect_rs, null);
   }

}
