/*
 * Loads, checks and saves one row of table t_accesso, keyed by id_accesso, through JDBC
 * statements. A caller builds the object, directly or with awake, and then calls init, which looks
 * the key up and sets the inherited inserted_flag if no row exists or updated_flag if one does.
 * Each request type has a msg overload: with apply false it tests the current stato against the
 * static table of allowed states and throws CSJsdEventException on a mismatch; with apply true it
 * runs the request's of015_xx handler and moves stato to that request's code. write_db then
 * inserts, or locks and updates, the row using the flags set by init, and setData binds all 34
 * columns, optionally logging the dt_cancel change.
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

public class accesso extends CSModelProcess{
    /**
     * Every statement in this class is prepared on this connection. It comes from the session or
     * is passed in directly; nothing here opens or closes it.
     */
    Connection con=null;
    CSSession session=null;
    /**
     * Of the four statements, only close() releases them. init and reset overwrite these fields
     * without closing any earlier values.
     */
    PreparedStatement singleSelect=null;
    PreparedStatement singleInsert=null;
    PreparedStatement cursorUpdate;
    /**
     * Static, so these are shared by every instance. In this class only closeCursor reads or
     * clears them.
     */
    static ResultSet srs;
    static CSModelProcess current;
    Statement cursorSelect;
    PreparedStatement updateSelect;
    ResultSet updateSelect_rs;
    /**
     * Set by init when it is given id 0. From then on every state violation is reported with error
     * code 0.
     */
    boolean key_null=false;
    /**
     * Gains "0 " each time init receives a zero key. It is passed as the key text of every
     * CSJsdEventException this class throws.
     */
    String values_key_null="";

    /**
     * The _prev_ fields keep a copy of the values getData last read, so they can be compared with
     * the current fields. Only _prev_dt_cancel is read back here, as the old value in the change
     * log.
     */
    String  _prev_id_event;
    short   _prev_stato;
    int   _prev_id_accesso;
    Date  _prev_dt_accesso;
    String  _prev_ora_accesso;
    int   _prev_id_lettura;
    int   _prev_id_analisi;
    int   _prev_id_paziente;
    Date  _prev_dt_analisi;
    String  _prev_ora_analisi;
    String  _prev_risultato;
    String  _prev_risultato_old;
    String  _prev_unita_misura;
    String  _prev_unita_misura_old;
    BigDecimal  _prev_dose;
    String  _prev_fl_modifica;
    String  _prev_fl_provenienza;
    String  _prev_evento;
    String  _prev_ignora;
    String  _prev_nota;
    int   _prev_id_periodo;
    Date  _prev_dt_cancel;
    String  _prev_fl_meal;
    String  _prev_fl_premeal;
    String  _prev_fl_postmeal;
    String  _prev_fl_attivita;
    short   _prev_meal_level;
    short   _prev_meal_elapsed_time;
    String  _prev_fl_hypo;
    String  _prev_fl_check;
    String  _prev_tp_insulina;
    BigDecimal  _prev_carboidrati;
    String  _prev_um_carboidrati;
    String  _prev_fl_bedtime;

    /**
     * Holds the name of the last request applied through msg. It is written to the change log, and
     * stays null if no msg ran with apply true.
     */
    String msgName;
    String  id_event;
    /**
     * A value of -1 means no row was loaded. getData replaces it with the stored state, and -1 is
     * one of the states from which p_def_accesso is allowed.
     */
    short   stato= -1;
    int   id_accesso;
    Date  dt_accesso;
    String  ora_accesso;
    int   id_lettura;
    int   id_analisi;
    int   id_paziente;
    Date  dt_analisi;
    String  ora_analisi;
    String  risultato;
    String  risultato_old;
    String  unita_misura;
    String  unita_misura_old;
    BigDecimal  dose;
    String  fl_modifica;
    String  fl_provenienza;
    String  evento;
    String  ignora;
    String  nota;
    int   id_periodo;
    Date  dt_cancel;
    String  fl_meal;
    String  fl_premeal;
    String  fl_postmeal;
    String  fl_attivita;
    short   meal_level;
    short   meal_elapsed_time;
    String  fl_hypo;
    String  fl_check;
    String  tp_insulina;
    BigDecimal  carboidrati;
    String  um_carboidrati;
    String  fl_bedtime;

    /**
     * The key as read from the result set by getKey. getData copies it into id_accesso, and
     * equalKey compares the two.
     */
    int key_accesso;

    /**
     * Maps each request name to a Vector of the state codes allowed before it. The static
     * initializer fills it once, and all instances share it.
     */
    static Hashtable hash_stati_ammissibili=new Hashtable();
    static Vector nd_stati_ammissibili;
    /**
     * Maps a state code to the name passed to CSJsdEventException. Code -1 has no entry.
     */
    static Hashtable nomi_stati=new Hashtable();
    static {
      // Runs once at class load, so the state tables are filled before any msg check can run.
      setState();
    }

    /**
     * With this constructor, setData takes the user id, field info and database provider from the
     * session.
     */
    public accesso(CSSession session) {
      this.session=session;
      con = session.getConnection();
    }
    /**
     * Leaves session null, so reset, setData and the scaling code fall back to
     * CSFintoServerSelect.dbProvider, CSUtility.getFieldInfo and the "session.userid" project
     * option.
     */
    public accesso(Connection con) {
      this.con = con;
    }

    /**
     * Builds the object and loads the row in one call. The result has inserted_flag or
     * updated_flag set, ready for msg checks and write_db.
     */
    public static accesso awake(CSSession session, int id) {
      accesso result = new accesso(session);
      result.init(id);
      return result;
    }

    public static accesso awake(Connection connection, int id) {
      accesso result = new accesso(connection);
      result.init(id);
      return result;
    }

    /**
     * Closes each of the four statements that is non-null. One SQLException stops the remaining
     * closes; it is only logged and never rethrown.
     */
    public void close() {
      try {
      if (singleSelect != null) singleSelect.close();
          if (singleInsert != null) singleInsert.close();
          if (cursorUpdate != null) cursorUpdate.close();
          if (updateSelect != null) updateSelect.close();
      } catch (SQLException e) {
          Log.debug("errore nella chiusura del cursore "+e);
      }
    }

    /**
     * Acts only while the static current is set. It clears current before closing srs, so a
     * failing close still leaves current null.
     */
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
    /**
     * True when the key read from the last result set matches the key this object holds.
     */
    public boolean equalKey() {
    if(id_accesso!=key_accesso) return false;
    return true;
    }
    /**
     * getKey must run first, because id_accesso is taken from key_accesso and not from rs. Each
     * column is stored twice, as the working value and as its _prev_ snapshot, and stato loses its
     * -1 default here.
     */
    public void getData(ResultSet rs) throws SQLException {
    id_accesso=_prev_id_accesso=key_accesso;
    id_event=_prev_id_event=rs.getString("id_event");
    stato=_prev_stato = rs.getShort("stato");
    dt_accesso=_prev_dt_accesso = rs.getDate("dt_accesso");
    ora_accesso=_prev_ora_accesso = rs.getString("ora_accesso");
    id_lettura=_prev_id_lettura = rs.getInt("id_lettura");
    id_analisi=_prev_id_analisi = rs.getInt("id_analisi");
    id_paziente=_prev_id_paziente = rs.getInt("id_paziente");
    dt_analisi=_prev_dt_analisi = rs.getDate("dt_analisi");
    ora_analisi=_prev_ora_analisi = rs.getString("ora_analisi");
    risultato=_prev_risultato = rs.getString("risultato");
    risultato_old=_prev_risultato_old = rs.getString("risultato_old");
    unita_misura=_prev_unita_misura = rs.getString("unita_misura");
    unita_misura_old=_prev_unita_misura_old = rs.getString("unita_misura_old");
    // Read with scale 3. setData later rescales dose to the field's configured number of decimals
    // plus one.
    dose=_prev_dose = rs.getBigDecimal("dose",3);
    fl_modifica=_prev_fl_modifica = rs.getString("fl_modifica");
    fl_provenienza=_prev_fl_provenienza = rs.getString("fl_provenienza");
    evento=_prev_evento = rs.getString("evento");
    ignora=_prev_ignora = rs.getString("ignora");
    nota=_prev_nota = rs.getString("nota");
    id_periodo=_prev_id_periodo = rs.getInt("id_periodo");
    dt_cancel=_prev_dt_cancel = rs.getDate("dt_cancel");
    fl_meal=_prev_fl_meal = rs.getString("fl_meal");
    fl_premeal=_prev_fl_premeal = rs.getString("fl_premeal");
    fl_postmeal=_prev_fl_postmeal = rs.getString("fl_postmeal");
    fl_attivita=_prev_fl_attivita = rs.getString("fl_attivita");
    meal_level=_prev_meal_level = rs.getShort("meal_level");
    meal_elapsed_time=_prev_meal_elapsed_time = rs.getShort("meal_elapsed_time");
    fl_hypo=_prev_fl_hypo = rs.getString("fl_hypo");
    fl_check=_prev_fl_check = rs.getString("fl_check");
    tp_insulina=_prev_tp_insulina = rs.getString("tp_insulina");
    carboidrati=_prev_carboidrati = rs.getBigDecimal("carboidrati",3);
    um_carboidrati=_prev_um_carboidrati = rs.getString("um_carboidrati");
    fl_bedtime=_prev_fl_bedtime = rs.getString("fl_bedtime");
    }
    /**
     * Reads only the id_accesso column. getData relies on this value.
     */
    public void getKey(ResultSet rs) throws SQLException {
    key_accesso= rs.getInt("id_accesso");

    }

    /**
     * Runs a single-row SELECT by key. If the row is missing, the fields keep their defaults and
     * inserted_flag is set; if it exists, it is copied into the fields and updated_flag is set.
     */
    public void init(int id) {
      // The statement fields are cleared so that close() and write_db do not reuse statements from
      // an earlier load.
      singleSelect = null;
      cursorUpdate = null;
      singleInsert = null;
      ResultSet rs = null;
      try{
        // If prepare fails, checkSQLException handles it and execution still reaches the query
        // below.
        singleSelect = con.prepareStatement(
          "SELECT * " +
          "FROM t_accesso " +
          "WHERE id_accesso = ? ");
      }catch (SQLException ex){
          CSFintoServerSelect.checkSQLException(ex);
      }
      try {

   // The key must be in place before setSelectKey binds it as parameter 1.
   id_accesso=id;
   // A zero id is treated as a null key. For example, init(0) sets key_null and makes
   // values_key_null "0 ", so any later state violation carries error code 0.
   if(id==0)
   {key_null=true;
    values_key_null=values_key_null+id_accesso+" ";
   }
        setSelectKey(singleSelect);
        rs = singleSelect.executeQuery();
        // With no matching row, stato stays -1, which only p_def_accesso accepts.
        if (!rs.next())
        super.inserted_flag=true;
        else{
      getKey(rs);
      getData(rs);
        super.updated_flag=true;
    }
     // Closes only the result set. singleSelect stays open until close() runs.
     CSUtility.close(rs, null);
      }catch (SQLException ex){
          // A failed query releases all statements before the SQL error is passed on. Other
          // exceptions are only logged, so the flags may be left unset.
          close();
          CSFintoServerSelect.checkSQLException(ex);
      }catch (Exception ex){
          Log.error(ex);
      }
}

     /**
      * Each msg overload uses one pattern: apply false validates, apply true changes state.
      * Callers validate first, because the apply branch checks nothing. This overload moves the
      * row to state 3.
      */
     public void msg(p_canc_accesso request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 // The handler is built before stato changes, so it still sees the state that
                 // existed before the request.
                 new of015_03(request, this);

                 // Only the field changes here. The new state reaches the database when write_db
                 // binds it as parameter 2.
                 stato = 3;
                 msgName = "p_canc_accesso";
       } else {
         // The state must be one of the codes listed for this request in hash_stati_ammissibili,
         // that is 1, 2 or 4 through 9.
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_canc_accesso"))) {
           // Error code 1 is used when a state is set and the row exists, 2 when no state is set
           // and there is no row, and 0 when the key is null or in any other case.
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           // Example: if p_canc_accesso is checked on a missing row, stato is -1 and inserted_flag
           // is true, so error_code becomes 2.
           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           // This test runs last so that a zero key overrides whichever code was chosen above.
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_canc_accesso) : stato="+stato);
           close();
           // close() runs first, so the statements are released before the exception leaves. For
           // stato -1 the state-name lookup finds no entry and passes null.
           throw new CSJsdEventException("p_canc_accesso", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

     /**
      * Moves the row to state 1. It is allowed only on a missing row (stato -1) or after state 3.
      */
     public void msg(p_def_accesso request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 // The request's handler is constructed with this object while stato still holds
                 // the old value.
                 new of015_01(request, this);

                 stato = 1;
                 msgName = "p_def_accesso";
       } else {
         // Example: on an existing row loaded with stato 2, 2 is not in {-1, 3}. Since stato > 0
         // and updated_flag is true, the exception carries error code 1.
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_def_accesso"))) {
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_def_accesso) : stato="+stato);
           close();
           throw new CSJsdEventException("p_def_accesso", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

     /**
      * Moves the row to state 6. It is allowed from states 1, 2 and 4 through 9.
      */
     public void msg(p_mod_acc_dosi request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 // The handler runs before stato and msgName are updated.
                 new of015_06(request, this);

                 stato = 6;
                 msgName = "p_mod_acc_dosi";
       } else {
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_acc_dosi"))) {
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_mod_acc_dosi) : stato="+stato);
           close();
           throw new CSJsdEventException("p_mod_acc_dosi", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

     /**
      * Moves the row to state 7, under the same allowed states as the other modify requests.
      */
     public void msg(p_mod_acc_evento request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 new of015_07(request, this);

                 stato = 7;
                 msgName = "p_mod_acc_evento";
       } else {
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_acc_evento"))) {
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_mod_acc_evento) : stato="+stato);
           close();
           throw new CSJsdEventException("p_mod_acc_evento", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

     /**
      * Moves the row to state 8. A cancelled row (state 3) or a missing one (-1) is rejected.
      */
     public void msg(p_mod_acc_nota request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 new of015_08(request, this);

                 stato = 8;
                 msgName = "p_mod_acc_nota";
       } else {
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_acc_nota"))) {
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_mod_acc_nota) : stato="+stato);
           close();
           throw new CSJsdEventException("p_mod_acc_nota", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

     /**
      * Moves the row to state 9, under the same allowed states as the other modify requests.
      */
     public void msg(p_mod_acc_ris_rid request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 new of015_09(request, this);

                 stato = 9;
                 msgName = "p_mod_acc_ris_rid";
       } else {
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_acc_ris_rid"))) {
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_mod_acc_ris_rid) : stato="+stato);
           close();
           throw new CSJsdEventException("p_mod_acc_ris_rid", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

     /**
      * Moves the row to state 2. It is allowed from 1, 2 and 4 through 9, so a row can be modified
      * again.
      */
     public void msg(p_mod_accesso request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 new of015_02(request, this);

                 stato = 2;
                 msgName = "p_mod_accesso";
       } else {
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_accesso"))) {
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_mod_accesso) : stato="+stato);
           close();
           throw new CSJsdEventException("p_mod_accesso", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

     /**
      * Moves the row to state 5, under the same allowed states as the other modify requests.
      */
     public void msg(p_mod_parziale_accesso request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 new of015_05(request, this);

                 stato = 5;
                 msgName = "p_mod_parziale_accesso";
       } else {
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_parziale_accesso"))) {
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_mod_parziale_accesso) : stato="+stato);
           close();
           throw new CSJsdEventException("p_mod_parziale_accesso", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

     /**
      * Moves the row to state 4, under the same allowed states as the other modify requests.
      */
     public void msg(p_mod_risultato request, boolean apply) throws CSJsdEventException {
       if (apply) {

                 new of015_04(request, this);

                 stato = 4;
                 msgName = "p_mod_risultato";
       } else {
         if(!CSUtility.IN(stato,(Vector)hash_stati_ammissibili.get("p_mod_risultato"))) {
           int error_code=0;
           if(stato>0)
           if(super.updated_flag)
           error_code=1;

           if(stato==-1)
           if(super.inserted_flag)
           error_code=2;
           if(key_null)  //forzo errore di violazione stato perche' la chiave e' nulla
           error_code=0;
           Log.debug("Violazione di pertinenza di stato in accesso (p_mod_risultato) : stato="+stato);
           close();
           throw new CSJsdEventException("p_mod_risultato", "accesso", error_code, values_key_null, stato, (String)nomi_stati.get(new Integer(stato)));

         }
       }
     }

   /**
    * Prepares the statement write_db will run. When inserting, that is a plain INSERT. Otherwise
    * reset first selects the row with a lock, in a form that depends on the provider's database
    * type code, and then builds an UPDATE aimed at that same row.
    */
   public void reset(boolean inserting, int id) {
    try {
    if(inserting) {
        // The column order here must match the parameter indexes 1 to 34 that setData binds.
        singleInsert= con.prepareStatement(
         "INSERT INTO t_accesso (id_event, stato, id_accesso, dt_accesso, ora_accesso, id_lettura, id_analisi, id_paziente, dt_analisi, ora_analisi, risultato, risultato_old, unita_misura, unita_misura_old, dose, fl_modifica, fl_provenienza, evento, ignora, nota, id_periodo, dt_cancel, fl_meal, fl_premeal, fl_postmeal, fl_attivita, meal_level, meal_elapsed_time, fl_hypo, fl_check, tp_insulina, carboidrati, um_carboidrati, fl_bedtime) VALUES(? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)");
    }else{

        // The database type comes from the session context when there is one, and from the static
        // CSFintoServerSelect provider otherwise.
        CSDbProvider dbProvider = session==null ? CSFintoServerSelect.dbProvider: session.getContext().getDbProvider();
        String dbt=dbProvider.getDbType();
        // Example: for type "M" and id 42, this produces "SELECT t1.* FROM t_accesso t1 WHERE
        // id_accesso = " followed by CSUtility.sqlmake(42), and the next step appends " FOR
        // UPDATE". Type "O" also selects ROWID, and type "Q" adds WITH (ROWLOCK) instead.
        String sql = "SELECT t1.*" + (dbt.equalsIgnoreCase("O") ? ", ROWID" : "") + " FROM t_accesso t1" + (dbt.equalsIgnoreCase("Q") ? " WITH (ROWLOCK)" : "") + " WHERE id_accesso = " + CSUtility.sqlmake(id);
        // Type "Q" takes its lock through the table hint above, so it gets no FOR UPDATE clause.
        if (!dbt.equalsIgnoreCase("Q")) {
          sql += " FOR UPDATE";
          // Types "M", "H2" and "P" stop at a bare FOR UPDATE. Every other type except "Q" lists
          // the 34 columns after FOR UPDATE OF.
          if (!(dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P"))) {
            sql += " OF id_event, stato, id_accesso, dt_accesso, ora_accesso, id_lettura, id_analisi, id_paziente, dt_analisi, ora_analisi, risultato, risultato_old, unita_misura, unita_misura_old, dose, fl_modifica, fl_provenienza, evento, ignora, nota, id_periodo, dt_cancel, fl_meal, fl_premeal, fl_postmeal, fl_attivita, meal_level, meal_elapsed_time, fl_hypo, fl_check, tp_insulina, carboidrati, um_carboidrati, fl_bedtime";
            // For type "F", " WITH LOCK" is appended after the column list.
            if (dbt.equalsIgnoreCase("F")) {
              sql += " WITH LOCK";
            }
          }
        }
        // This statement and its result set are kept in fields so that the lock, and the cursor
        // used by WHERE CURRENT OF, stay open until write_db finishes the update.
        updateSelect = CSUtility.getPS(con, sql);

        // These types get an explicit cursor name, which the WHERE CURRENT OF clause below reads
        // back through getCursorName.
        if (dbt.equalsIgnoreCase("S") || dbt.equalsIgnoreCase("S6") || dbt.equalsIgnoreCase("Q")) {
          updateSelect.setCursorName(CSUtility.nextCursorName());
        }
        updateSelect_rs = updateSelect.executeQuery();
        String oracle_rowid = null;
        // The row is always advanced once, which positions the cursor for WHERE CURRENT OF. The
        // ROWID is read only for type "O".
        if (updateSelect_rs.next() && dbt.equalsIgnoreCase("O")) {
          oracle_rowid = updateSelect_rs.getString("ROWID");
        }

        // Type "Q" repeats the row-lock hint on the UPDATE.
        String upd = "UPDATE t_accesso";
        if (dbt.equalsIgnoreCase("Q")) {
          upd += " WITH (ROWLOCK)";
        }
        upd += " SET id_event =?, stato =?, id_accesso =?, dt_accesso =?, ora_accesso =?, id_lettura =?, id_analisi =?, id_paziente =?, dt_analisi =?, ora_analisi =?, risultato =?, risultato_old =?, unita_misura =?, unita_misura_old =?, dose =?, fl_modifica =?, fl_provenienza =?, evento =?, ignora =?, nota =?, id_periodo =?, dt_cancel =?, fl_meal =?, fl_premeal =?, fl_postmeal =?, fl_attivita =?, meal_level =?, meal_elapsed_time =?, fl_hypo =?, fl_check =?, tp_insulina =?, carboidrati =?, um_carboidrati =?, fl_bedtime =?";
        boolean setWhere = false;
        // Type "O" targets the row by the ROWID fetched above, written into the SQL text.
        if (dbt.equalsIgnoreCase("O")) {
          upd += " WHERE ROWID='" + oracle_rowid + "'";
        } else {
          // These types match the row by key through a 35th parameter, bound once just below.
          if (dbt.equalsIgnoreCase("F") || dbt.equalsIgnoreCase("M") || dbt.equalsIgnoreCase("H2") || dbt.equalsIgnoreCase("P")) {
            upd += " WHERE id_accesso=?";
            setWhere = true;
          } else {
            // Every remaining type updates the row under the open select cursor. The select must
            // therefore still be open when cursorUpdate runs.
            upd += " WHERE CURRENT OF " + updateSelect_rs.getCursorName();
          }
        }
        cursorUpdate = con.prepareStatement(upd);
        // The key is bound here, using id_accesso as it is when reset is called. setData only
        // fills parameters 1 to 34, so it leaves this one alone.
        if(setWhere)
        cursorUpdate.setInt(35, id_accesso);
    }
    }catch (SQLException ex){
        close();
        CSFintoServerSelect.checkSQLException(ex);
    }
   }

   /**
    * Binds the 34 columns in the INSERT and UPDATE order and regenerates id_event on every write.
    * If logging is enabled, it also writes one change-log entry for dt_cancel. Logging failures
    * are logged and swallowed once the parameters are bound, so the write goes ahead.
    */
   public void setData(PreparedStatement st) throws SQLException {
    String userLogin="";
     String logKey="";
     Number entId;
     int userId;
     String period;
    // The log key is the row key as text. It is passed to CSLog.logField below.
    logKey+=CSLog.toNullString(id_accesso);

  // Without a session, the user id comes from the "session.userid" project option, with 0 as the
  // default.
  userId= (session==null)? DBUtils.intValue( CSUtility.getProjectOption("session.userid"), 0):session.getUserId();
  // The id is left-padded with zeros to 11 characters. For example, user 1234 gives "00000000000"
  // + "1234", whose rightmost 11 characters are "00000001234".
  userLogin = CSString.right("00000000000"+userId,11);
  // The login is quoted inside the pattern, so it is copied literally after the 14-digit
  // timestamp. id_event therefore comes out as 25 characters.
  java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMddHHmmss'"+userLogin+"'");
  id_event = sdf.format(new java.util.Date());
    st.setString(1, id_event);
    st.setShort(2, stato);
    st.setInt(3, id_accesso);
    // A null date is stored as SQL NULL.
    if(dt_accesso!=null)
    st.setDate(4, dt_accesso);
    else st.setNull(4, Types.DATE);
    // Text columns are trimmed on the right. An empty result is written as SQL NULL, so a value of
    // spaces only is never stored as such.
    String ora_accesso_trim=CSString.rtrim(ora_accesso);
    if(ora_accesso_trim.length()!=0)
    st.setString(5, ora_accesso_trim);
    else st.setNull(5, Types.CHAR);
    // For these int columns, 0 means no value and is written as NULL. stato, id_accesso,
    // meal_level and meal_elapsed_time, by contrast, are always bound as they are.
    if(id_lettura!=0)
    st.setInt(6, id_lettura);
    else st.setNull(6, Types.INTEGER);
    if(id_analisi!=0)
    st.setInt(7, id_analisi);
    else st.setNull(7, Types.INTEGER);
    if(id_paziente!=0)
    st.setInt(8, id_paziente);
    else st.setNull(8, Types.INTEGER);
    if(dt_analisi!=null)
    st.setDate(9, dt_analisi);
    else st.setNull(9, Types.DATE);
    String ora_analisi_trim=CSString.rtrim(ora_analisi);
    if(ora_analisi_trim.length()!=0)
    st.setString(10, ora_analisi_trim);
    else st.setNull(10, Types.CHAR);
    String risultato_trim=CSString.rtrim(risultato);
    if(risultato_trim.length()!=0)
    st.setString(11, risultato_trim);
    else st.setNull(11, Types.CHAR);
    String risultato_old_trim=CSString.rtrim(risultato_old);
    if(risultato_old_trim.length()!=0)
    st.setString(12, risultato_old_trim);
    else st.setNull(12, Types.CHAR);
    String unita_misura_trim=CSString.rtrim(unita_misura);
    if(unita_misura_trim.length()!=0)
    st.setString(13, unita_misura_trim);
    else st.setNull(13, Types.CHAR);
    String unita_misura_old_trim=CSString.rtrim(unita_misura_old);
    if(unita_misura_old_trim.length()!=0)
    st.setString(14, unita_misura_old_trim);
    else st.setNull(14, Types.CHAR);
    // The scale is the configured decimals of field "dose" plus one, with half-up rounding.
    // Example: with 2 configured decimals, 1.23456 is sent as 1.235.
    if(dose!=null)
    st.setBigDecimal(15, dose.setScale(((session==null) ? CSUtility.getFieldInfo("dose") : session.getContext().getFieldInfo("dose")).ele_length_decimal+1,BigDecimal.ROUND_HALF_UP));
    else st.setNull(15, Types.DECIMAL);
    String fl_modifica_trim=CSString.rtrim(fl_modifica);
    if(fl_modifica_trim.length()!=0)
    st.setString(16, fl_modifica_trim);
    else st.setNull(16, Types.CHAR);
    String fl_provenienza_trim=CSString.rtrim(fl_provenienza);
    if(fl_provenienza_trim.length()!=0)
    st.setString(17, fl_provenienza_trim);
    else st.setNull(17, Types.CHAR);
    String evento_trim=CSString.rtrim(evento);
    if(evento_trim.length()!=0)
    st.setString(18, evento_trim);
    else st.setNull(18, Types.CHAR);
    String ignora_trim=CSString.rtrim(ignora);
    if(ignora_trim.length()!=0)
    st.setString(19, ignora_trim);
    else st.setNull(19, Types.CHAR);
    String nota_trim=CSString.rtrim(nota);
    if(nota_trim.length()!=0)
    st.setString(20, nota_trim);
    else st.setNull(20, Types.CHAR);
    if(id_periodo!=0)
    st.setInt(21, id_periodo);
    else st.setNull(21, Types.INTEGER);
    if(dt_cancel!=null)
    st.setDate(22, dt_cancel);
    else st.setNull(22, Types.DATE);
    String fl_meal_trim=CSString.rtrim(fl_meal);
    if(fl_meal_trim.length()!=0)
    st.setString(23, fl_meal_trim);
    else st.setNull(23, Types.CHAR);
    String fl_premeal_trim=CSString.rtrim(fl_premeal);
    if(fl_premeal_trim.length()!=0)
    st.setString(24, fl_premeal_trim);
    else st.setNull(24, Types.CHAR);
    String fl_postmeal_trim=CSString.rtrim(fl_postmeal);
    if(fl_postmeal_trim.length()!=0)
    st.setString(25, fl_postmeal_trim);
    else st.setNull(25, Types.CHAR);
    String fl_attivita_trim=CSString.rtrim(fl_attivita);
    if(fl_attivita_trim.length()!=0)
    st.setString(26, fl_attivita_trim);
    else st.setNull(26, Types.CHAR);
    // The two shorts have no NULL mapping, so 0 is stored as 0.
    st.setShort(27, meal_level);
    st.setShort(28, meal_elapsed_time);
    String fl_hypo_trim=CSString.rtrim(fl_hypo);
    if(fl_hypo_trim.length()!=0)
    st.setString(29, fl_hypo_trim);
    else st.setNull(29, Types.CHAR);
    String fl_check_trim=CSString.rtrim(fl_check);
    if(fl_check_trim.length()!=0)
    st.setString(30, fl_check_trim);
    else st.setNull(30, Types.CHAR);
    String tp_insulina_trim=CSString.rtrim(tp_insulina);
    if(tp_insulina_trim.length()!=0)
    st.setString(31, tp_insulina_trim);
    else st.setNull(31, Types.CHAR);
    // Same rescaling as dose, using the field info for "carboidrati".
    if(carboidrati!=null)
    st.setBigDecimal(32, carboidrati.setScale(((session==null) ? CSUtility.getFieldInfo("carboidrati") : session.getContext().getFieldInfo("carboidrati")).ele_length_decimal+1,BigDecimal.ROUND_HALF_UP));
    else st.setNull(32, Types.DECIMAL);
    String um_carboidrati_trim=CSString.rtrim(um_carboidrati);
    if(um_carboidrati_trim.length()!=0)
    st.setString(33, um_carboidrati_trim);
    else st.setNull(33, Types.CHAR);
    String fl_bedtime_trim=CSString.rtrim(fl_bedtime);
    if(fl_bedtime_trim.length()!=0)
    st.setString(34, fl_bedtime_trim);
    else st.setNull(34, Types.CHAR);
        // field change log, only when enabled in cs_option and cs_table
        try{
          // If no cs_option row enables logging with 'y', setData returns here. All 34 parameters
          // are already bound at this point.
          if ( DBUtils.getSingleValue(con,"SELECT opt_value FROM cs_option WHERE opt_name='log' AND opt_value='y'",1)==null) return;
          // The trimmed log_period option is passed unchanged to CSLog.logField.
          period= CSString.trim( DBUtils.getSingleValue(con,"SELECT opt_value FROM cs_option WHERE opt_name='log_period'",1));

          // Logging also needs t_accesso to be flagged in cs_table. Its cod_table identifies the
          // table in the log.
          entId=(Number)DBUtils.getSingleValue(con,"SELECT cod_table FROM cs_table WHERE fl_log='y' AND nome_tabella='t_accesso'",1);
          if( entId==null) return;
          int cod_table=entId.intValue();

          // Only dt_cancel is logged. The entry is marked "I" for a new row and "M" otherwise, and
          // records the request name, the value loaded by getData and the value being written.
          CSLog.logField(con, userId, cod_table, logKey, "dt_cancel", (super.inserted_flag)?"I":"M",
                    msgName, CSLog.toNullString(_prev_dt_cancel), CSLog.toNullString(dt_cancel),period);
        }
        catch (Exception e)
        {	Log.error(e);
        	// Any failure here is logged and dropped, so the caller still executes the statement
        	// with the bound values.
        	return;    }
    }

    /**
     * The key is the only parameter, at index 1.
     */
    public void setDeleteKey(PreparedStatement st) throws SQLException {
    st.setInt(1, id_accesso);
}

    /**
     * init uses this to fill the single placeholder of its SELECT.
     */
    public void setSelectKey(PreparedStatement st) throws SQLException {
    st.setInt(1, id_accesso);
}

    /**
     * Fills the static tables read by the msg checks. Code 3 is the only state that p_def_accesso
     * accepts besides -1. Every other request accepts exactly codes 1, 2 and 4 through 9, which
     * excludes a cancelled or missing row.
     */
    public static void setState()
{
// These are the names passed to CSJsdEventException. Every modify code shares the name "modifica".
nomi_stati.put(new Integer(1),"insersci");
nomi_stati.put(new Integer(2),"modifica");
nomi_stati.put(new Integer(4),"modifica");
nomi_stati.put(new Integer(5),"modifica");
nomi_stati.put(new Integer(6),"modifica");
nomi_stati.put(new Integer(7),"modifica");
nomi_stati.put(new Integer(8),"modifica");
nomi_stati.put(new Integer(9),"modifica");
nomi_stati.put(new Integer(3),"cancella");

// A new Vector is created for each request before it is stored. The static field ends up referring
// to the last list, the one for p_canc_accesso.
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(-1));
nd_stati_ammissibili.addElement(new Integer(3));
hash_stati_ammissibili.put("p_def_accesso",nd_stati_ammissibili);
// From here on, every request gets the same eight allowed codes.
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
nd_stati_ammissibili.addElement(new Integer(4));
nd_stati_ammissibili.addElement(new Integer(5));
nd_stati_ammissibili.addElement(new Integer(6));
nd_stati_ammissibili.addElement(new Integer(7));
nd_stati_ammissibili.addElement(new Integer(8));
nd_stati_ammissibili.addElement(new Integer(9));
hash_stati_ammissibili.put("p_mod_accesso",nd_stati_ammissibili);
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
nd_stati_ammissibili.addElement(new Integer(4));
nd_stati_ammissibili.addElement(new Integer(5));
nd_stati_ammissibili.addElement(new Integer(6));
nd_stati_ammissibili.addElement(new Integer(7));
nd_stati_ammissibili.addElement(new Integer(8));
nd_stati_ammissibili.addElement(new Integer(9));
hash_stati_ammissibili.put("p_mod_risultato",nd_stati_ammissibili);
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
nd_stati_ammissibili.addElement(new Integer(4));
nd_stati_ammissibili.addElement(new Integer(5));
nd_stati_ammissibili.addElement(new Integer(6));
nd_stati_ammissibili.addElement(new Integer(7));
nd_stati_ammissibili.addElement(new Integer(8));
nd_stati_ammissibili.addElement(new Integer(9));
hash_stati_ammissibili.put("p_mod_parziale_accesso",nd_stati_ammissibili);
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
nd_stati_ammissibili.addElement(new Integer(4));
nd_stati_ammissibili.addElement(new Integer(5));
nd_stati_ammissibili.addElement(new Integer(6));
nd_stati_ammissibili.addElement(new Integer(7));
nd_stati_ammissibili.addElement(new Integer(8));
nd_stati_ammissibili.addElement(new Integer(9));
hash_stati_ammissibili.put("p_mod_acc_dosi",nd_stati_ammissibili);
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
nd_stati_ammissibili.addElement(new Integer(4));
nd_stati_ammissibili.addElement(new Integer(5));
nd_stati_ammissibili.addElement(new Integer(6));
nd_stati_ammissibili.addElement(new Integer(7));
nd_stati_ammissibili.addElement(new Integer(8));
nd_stati_ammissibili.addElement(new Integer(9));
hash_stati_ammissibili.put("p_mod_acc_evento",nd_stati_ammissibili);
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
nd_stati_ammissibili.addElement(new Integer(4));
nd_stati_ammissibili.addElement(new Integer(5));
nd_stati_ammissibili.addElement(new Integer(6));
nd_stati_ammissibili.addElement(new Integer(7));
nd_stati_ammissibili.addElement(new Integer(8));
nd_stati_ammissibili.addElement(new Integer(9));
hash_stati_ammissibili.put("p_mod_acc_nota",nd_stati_ammissibili);
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
nd_stati_ammissibili.addElement(new Integer(4));
nd_stati_ammissibili.addElement(new Integer(5));
nd_stati_ammissibili.addElement(new Integer(6));
nd_stati_ammissibili.addElement(new Integer(7));
nd_stati_ammissibili.addElement(new Integer(8));
nd_stati_ammissibili.addElement(new Integer(9));
hash_stati_ammissibili.put("p_mod_acc_ris_rid",nd_stati_ammissibili);
nd_stati_ammissibili=new Vector();
nd_stati_ammissibili.addElement(new Integer(1));
nd_stati_ammissibili.addElement(new Integer(2));
nd_stati_ammissibili.addElement(new Integer(4));
nd_stati_ammissibili.addElement(new Integer(5));
nd_stati_ammissibili.addElement(new Integer(6));
nd_stati_ammissibili.addElement(new Integer(7));
nd_stati_ammissibili.addElement(new Integer(8));
nd_stati_ammissibili.addElement(new Integer(9));
hash_stati_ammissibili.put("p_canc_accesso",nd_stati_ammissibili);
}

/**
 * Saves the row according to the flags set by init, then clears both flags. If init found neither
 * case, reset still runs the locking select, but no statement is executed.
 */
public void write_db() {
try{
      // reset must run before setData: it creates the statement that setData fills, and for
      // key-matched types it binds parameter 35.
      reset(super.inserted_flag,id_accesso);
      // Insert takes precedence over update when both flags are set.
      if (super.inserted_flag) {
        setData(singleInsert);
        singleInsert.executeUpdate();
      }
      else if (super.updated_flag) {
        setData(cursorUpdate);
        cursorUpdate.executeUpdate();
      }
      // The statements are released before the flags are cleared. A second write_db without a new
      // init therefore executes nothing.
      close();
      super.inserted_flag = false;
      super.updated_flag = false;
      }catch(SQLException ex){
          // On failure the flags stay set, and the error goes to checkSQLException after the
          // statements are closed.
          close();
          CSFintoServerSelect.checkSQLException(ex);
      }
       // The locked select's result set is closed last, after the update and close() have run.
       CSUtility.close(updateSelect_rs, null);
    }
}
