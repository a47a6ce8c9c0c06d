/*
 * Fills a static column dictionary once, when this class is initialized. The static block creates
 * one Infoddele per column, sets its length, type code, key flag, name, definition, label and, for
 * some columns, a code list or decoding source. It then puts the object into the inherited ht
 * under the same string it set as field_name. The ten entries that set tab_decodifica also go into
 * list_decod, so list_decod holds a subset of ht's keys, each bound to the same object as in ht.
 */
package torrovia.modello;

import centrosistemi.generatore.utility.Infoddele;
import centrosistemi.generatore.utility.ListDdeleParent;

/**
 * Declares no fields or methods of its own. Its only behaviour is the static block below, which
 * writes into two static containers, ht and list_decod, that it uses without declaring.
 */
public class ListDdele extends ListDdeleParent {

	/**
	 * Does nothing itself, but constructing the first instance initializes the class, and that
	 * runs the static block. Because ht and list_decod are declared outside this class, reading
	 * them only through the class that declares them does not run this block. The entries
	 * therefore exist only once ListDdele itself has been initialized, for example by calling this
	 * constructor.
	 */
	public ListDdele() {
	}

	// Field dictionary: metadata of each column goes into ht, decoded columns also into list_decod
	static {
		// One local variable serves each section in turn, and every section assigns it a fresh
		// Infoddele before setting any field. If a section reused the previous object, one
		// instance would be handed to two put calls, and the two column names could end up sharing
		// one set of values. Column names must also stay distinct across sections, because each
		// name is the key the entry is put under.
		Infoddele infoddele;
		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		// ele_type 7 with length 10 recurs on most identifier key columns (id_terapia, id_periodo,
		// id_medico, id_lettura, id_cq and others). id_parametro, however, is a key with type 1
		// and length 190, so type and length are chosen per column rather than by a rule.
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		infoddele.field_name = "id_paziente";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		// Setting tab_decodifica is what separates a decoded column from the rest. Each entry in
		// this block that sets it is also put into list_decod, and no other entry is; here the
		// source is v_paziente. A new decoded column needs both the tab_decodifica assignment and
		// the list_decod put.
		infoddele.tab_decodifica = "v_paziente";
		ht.put("id_paziente", infoddele);
		list_decod.put("id_paziente", infoddele);
		ht.put("id_paziente", infoddele);
        infoddele = new Infoddele();
		infoddele.ele_length = 10;
		// ele_type 12 appears on eight columns in this block, each with length 10: stato,
		// livello_avviso, lunghezza, cod_table, nome_entita, tp_strip, meal_level and
		// meal_elapsed_time. cod_table is the only one of them flagged as a key.
		infoddele.ele_type = 12;
		infoddele.field_name = "stato";

		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("stato", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 25;
		// Unlike most identifier columns here, id_event is not flagged as a key and does not use
		// type 7. It is stored as ele_type 1 with length 25.
		infoddele.ele_type = 1;
		infoddele.field_name = "id_event";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("id_event", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 40;
		infoddele.ele_type = 1;
		infoddele.field_name = "cognome";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("cognome", infoddele);


		infoddele = new Infoddele();
		// cd_paziente and cd_fiscale further down both use ele_type 1 with length 16, so the two
		// entries describe values of the same width.
		infoddele.ele_length = 16;
		infoddele.ele_type = 1;
		infoddele.field_name = "cd_paziente";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("cd_paziente", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 40;
		infoddele.ele_type = 1;
		infoddele.field_name = "nome";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("nome", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		// ele_type 2 is always paired with length 10 in this block, and none of those columns is a
		// key. Examples are dt_nascita, dt_registrazione, dt_diabete, dt_inizio, dt_fine,
		// data_evento, dt_cq, dt_scadenza, dt_import and dt_ult_scarico.
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_nascita";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("dt_nascita", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "sesso";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		// ele_desc holds the allowed codes inline as code=text pairs separated by '#', with a '#'
		// at both ends. This string yields two codes, F and M, each one character long, which
		// matches the ele_length of 1 set above.
		infoddele.ele_desc = "#F=Femmina#M=Maschio#";

		ht.put("sesso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_registrazione";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("dt_registrazione", infoddele);

		infoddele = new Infoddele();
		// telefono and cellulare just below share type 1 and length 20, as does tel_strumento
		// later, so all three entries carry the same width.
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "telefono";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("telefono", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "cellulare";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("cellulare", infoddele);

		infoddele = new Infoddele();
		// indirizzo, citta, provincia and email are plain type 1 columns of length 50, while cap
		// between them has length 10. None sets a code list or a decoding source.
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "indirizzo";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("indirizzo", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 1;
		infoddele.field_name = "cap";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("cap", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "citta";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("citta", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "provincia";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("provincia", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "email";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("email", infoddele);

		infoddele = new Infoddele();
		// mod_glucosio shares the three-character width of diabete and trattamento below, but it
		// sets no tab_decodifica, so it stays out of list_decod.
		infoddele.ele_length = 3;
		infoddele.ele_type = 1;
		infoddele.field_name = "mod_glucosio";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("mod_glucosio", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "num_seriale";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("num_seriale", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 3;
		infoddele.ele_type = 1;
		infoddele.field_name = "diabete";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		// diabete, trattamento, tp_insulina, unita_misura, evento and unita_misura_old all name
		// v_decodifica as tab_decodifica and set no key_decodifica or mapping. Within this block,
		// field_name is the only thing that tells these entries apart apart from their lengths (3,
		// 3, 3, 10, 20 and 10).
		infoddele.tab_decodifica = "v_decodifica";
    	ht.put("diabete", infoddele);            
		list_decod.put("diabete", infoddele);            
	    ht.put("diabete", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_diabete";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("dt_diabete", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 3;
		infoddele.ele_type = 1;
		infoddele.field_name = "trattamento";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		// trattamento is built exactly like diabete: three characters, ele_type 1, source
		// v_decodifica. It therefore goes into both ht and list_decod.
		infoddele.tab_decodifica = "v_decodifica";
    	ht.put("trattamento", infoddele);       
        list_decod.put("trattamento", infoddele);            
	    ht.put("trattamento", infoddele);         

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		// Twelve entries use ele_type 3, and each sets ele_length 9 together with
		// ele_length_decimal 3. They are livello_alto, livello_basso, livello_pre_pasto,
		// obb_hba1c, peso, altezza, dose, ob_hba1c, risposta, val_min, val_max and carboidrati. No
		// entry of another type sets a decimal count, so a new type 3 column should set both
		// values to match the others.
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "livello_alto";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("livello_alto", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "livello_basso";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("livello_basso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "livello_pre_pasto";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("livello_pre_pasto", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		// obb_hba1c here and ob_hba1c near the end are two distinct keys with identical 9/3
		// settings. A lookup gets one or the other only by using the exact spelling.
		infoddele.field_name = "obb_hba1c";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("obb_hba1c", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "peso";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("peso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "altezza";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("altezza", infoddele);

		infoddele = new Infoddele();
		// note_medico and osservazioni are the 500-character text columns. nota is 200, and
		// nota_personali and nota_clinici later are 520, so these widths differ per column even
		// though all are ele_type 1.
		infoddele.ele_length = 500;
		infoddele.ele_type = 1;
		infoddele.field_name = "note_medico";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("note_medico", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_cancel";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("dt_cancel", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		// id_terapia is a key with the same 10/type 7 layout as id_paziente, but it has no
		// tab_decodifica, so it goes only into ht.
		infoddele.is_key = true;
		infoddele.field_name = "id_terapia";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("id_terapia", infoddele);

        infoddele = new Infoddele();
		infoddele.ele_length = 3;
		infoddele.ele_type = 1;
		infoddele.field_name = "tp_insulina";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		// tp_insulina joins the v_decodifica group and is therefore also put into list_decod, with
		// the same object it is stored under in ht.
		infoddele.tab_decodifica = "v_decodifica";
    	 ht.put("tp_insulina", infoddele);       
        list_decod.put("tp_insulina", infoddele);           
	    ht.put("tp_insulina", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		// dose follows the 9/3 layout of the other ele_type 3 columns, so its decimal count
		// matches livello_alto and peso.
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "dose";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("dose", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 8;
		infoddele.ele_type = 1;
		infoddele.field_name = "ora";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("ora", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		// This is an ordinary column whose name happens to be mapping. It is unrelated to the
		// mapping property that the id_strumento and id_analisi entries set on their own Infoddele
		// objects.
		infoddele.field_name = "mapping";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("mapping", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		// field_value and field_name are both flagged as keys with length 20. The column named
		// field_name is separate from the Infoddele.field_name property that every section
		// assigns.
		infoddele.is_key = true;
		infoddele.field_name = "field_value";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("field_value", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.is_key = true;
		infoddele.field_name = "field_name";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("field_name", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		// id_periodo is a key column. The ora_inizio, ora_fine, desc_periodo and pre_pasto entries
		// that follow are stored independently and have no link to it in this block.
		infoddele.is_key = true;
		infoddele.field_name = "id_periodo";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("id_periodo", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 8;
		infoddele.ele_type = 1;
		infoddele.field_name = "ora_inizio";
		infoddele.ele_defn = "";
		// Only some entries set a non-empty label, such as "Ora Inizio" here; the rest assign an
		// empty string. ele_defn is set to the empty string in every section.
		infoddele.label  =  "Ora Inizio";
		ht.put("ora_inizio", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 8;
		infoddele.ele_type = 1;
		infoddele.field_name = "ora_fine";
		infoddele.ele_defn = "";
		infoddele.label  =  "Ora Fine";
		ht.put("ora_fine", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 100;
		infoddele.ele_type = 1;
		infoddele.field_name = "desc_periodo";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("desc_periodo", infoddele);

       infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "pre_pasto";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		// pre_pasto uses the two-code list S and N, the same ele_desc string that most
		// one-character flag columns in this block share.
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("pre_pasto", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		infoddele.field_name = "user_id";
		infoddele.ele_defn = "";
                // user_id is a type 7 key with the label "ID Operatore". id_operatore later has
                // the same type and length but is not flagged as a key.
                infoddele.label  =  "ID Operatore";
		ht.put("user_id", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_inizio";
		infoddele.ele_defn = "";
                infoddele.label  =  "Data Inizio";
		ht.put("dt_inizio", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_fine";
		infoddele.ele_defn = "";
                infoddele.label  =  "Date Fine";
		ht.put("dt_fine", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		infoddele.field_name = "id_medico";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("id_medico", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "descrizione";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("descrizione", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 16;
		infoddele.ele_type = 1;
		infoddele.field_name = "cd_fiscale";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("cd_fiscale", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		// livello_avviso uses the ele_type 12 layout, while fl_avviso_cell and fl_avviso_mail
		// below are one-character type 1 entries that set no code list.
		infoddele.ele_type = 12;
		infoddele.field_name = "livello_avviso";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("livello_avviso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_avviso_cell";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("fl_avviso_cell", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_avviso_mail";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("fl_avviso_mail", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		infoddele.field_name = "id_strumento";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
        // Besides the view v_strumento, this entry sets key_decodifica to its own column name and
        // mapping to " desc_strumento", with a leading space. desc_strumento also has its own ht
        // entry just below, with length 30 and no decoding.
        infoddele.tab_decodifica = "v_strumento";
        infoddele.key_decodifica = "id_strumento";
        infoddele.mapping = " desc_strumento";
		ht.put("id_strumento", infoddele);  
        list_decod.put("id_strumento", infoddele);                    
	    ht.put("id_strumento", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "desc_strumento";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("desc_strumento", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_attivo";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("fl_attivo", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "driver";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("driver", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "tel_strumento";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("tel_strumento", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.is_key = true;
		// cod_num is a 20-character key, and u_numero next to it is a type 7 column that is not a
		// key. Neither is decoded.
		infoddele.field_name = "cod_num";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
    	ht.put("cod_num", infoddele);  
        
		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.field_name = "u_numero";
		infoddele.ele_defn = "";
		infoddele.label = "Ultimo  Numero";
		ht.put("u_numero", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 190;
		infoddele.ele_type = 1;
		// id_parametro is the only key whose length exceeds 100, at 190, and it uses ele_type 1
		// rather than 7.
		infoddele.is_key = true;
		infoddele.field_name = "id_parametro";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("id_parametro", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "label";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("label", infoddele);

		infoddele = new Infoddele();
		// valore_str is the widest value column among the parameter entries, at 225 characters.
		// tipo_parametro beside it is a single character with no code list.
		infoddele.ele_length = 225;
		infoddele.ele_type = 1;
		infoddele.field_name = "valore_str";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("valore_str", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "tipo_parametro";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("tipo_parametro", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 12;
		infoddele.field_name = "lunghezza";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("lunghezza", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 30;
		// Despite their names, tab_decod, key_decod and ele_decod are ordinary type 1 entries with
		// lengths 30, 50 and 255. They set no tab_decodifica, so none of them is added to
		// list_decod.
		infoddele.ele_type = 1;
		infoddele.field_name = "tab_decod";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("tab_decod", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "key_decod";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("key_decod", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 255;
		infoddele.ele_type = 1;
		infoddele.field_name = "ele_decod";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("ele_decod", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "user_name";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("user_name", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 50;
		infoddele.ele_type = 1;
		infoddele.field_name = "user_desc";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("user_desc", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "user_type";
		infoddele.ele_defn = "";
		infoddele.label = "tipo utente";
		// The two literals are joined at compile time into one string. The first ends with '#' and
		// the second begins with 'A=', so the result keeps a single '#' between pairs and one at
		// each end. It yields six one-character codes, X, Y, Z, A, M and I, which fit ele_length
		// 1.
		infoddele.ele_desc = "#X=Sysadm#Y=Medexa#Z=Superuser#" +
							 "A=Amministratore#M=Medico#I=Infermiere#";
		ht.put("user_type", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		// jprof_id is another 10/type 7 key. jprof_password and jprof_name below are plain
		// 20-character columns.
		infoddele.field_name = "jprof_id";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("jprof_id", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "jprof_password";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("jprof_password", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 5;
		infoddele.ele_type = 1;
		infoddele.field_name = "sigla";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("sigla", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "tipo_risultato";
		infoddele.ele_defn = "";
		infoddele.label = "";
		// Two codes, N and A, each one character long, as ele_length 1 requires.
		infoddele.ele_desc = "#N=Numerico#A=alfanumerico#";
		ht.put("tipo_risultato", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 1;
		infoddele.field_name = "unita_misura";
		infoddele.ele_defn = "";
		infoddele.label = "";
        // unita_misura joins the v_decodifica group. Its length of 10 matches unita_misura_old
        // near the end, which is also decoded through v_decodifica.
        infoddele.tab_decodifica = "v_decodifica";
    	ht.put("unita_misura", infoddele);
        list_decod.put("unita_misura", infoddele);            
	    ht.put("unita_misura", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 500;
		infoddele.ele_type = 1;
		infoddele.field_name = "osservazioni";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("osservazioni", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		infoddele.field_name = "id_lettura";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("id_lettura", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_confermato";
		infoddele.ele_defn = "";
		infoddele.label = "";
		// fl_confermato reuses the S/N code list, so its possible stored values are the two single
		// characters S and N.
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("fl_confermato", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_ricezione";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("dt_ricezione", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 8;
		infoddele.ele_type = 1;
		infoddele.field_name = "ora_ricezione";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("ora_ricezione", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "risultato";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("risultato", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 8;
		infoddele.ele_type = 1;
		infoddele.field_name = "ora_accesso";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("ora_accesso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "evento";
		infoddele.ele_defn = "";
		infoddele.label = "";
        // evento is the widest v_decodifica column at 20 characters and is likewise added to
        // list_decod.
        infoddele.tab_decodifica = "v_decodifica";
    	ht.put("evento", infoddele);
        list_decod.put("evento", infoddele);            
	    ht.put("evento", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "ignora";
		infoddele.ele_defn = "";
		infoddele.label = "";
		// ignora carries the same S/N code list as the one-character flags but is declared with
		// ele_length 20.
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("ignora", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 200;
		infoddele.ele_type = 1;
		infoddele.field_name = "nota";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("nota", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_analisi";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("dt_analisi", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 8;
		infoddele.ele_type = 1;
		infoddele.field_name = "ora_analisi";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("ora_analisi", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_accesso";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("dt_accesso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "risultato_old";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("risultato_old", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		infoddele.field_name = "id_analisi";
		infoddele.ele_defn = "";
		infoddele.label = "";
                // Like id_strumento, id_analisi sets key_decodifica to its own name and mapping to
                // a name with a leading space, here " descrizione". descrizione exists as its own
                // 50-character entry earlier in the block.
                infoddele.tab_decodifica = "v_analisi";
                infoddele.key_decodifica = "id_analisi";
                infoddele.mapping = " descrizione";
		ht.put("id_analisi", infoddele);
                
                list_decod.put("id_analisi", infoddele);                    
	            ht.put("id_analisi", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "data_evento";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("data_evento", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_ult_accesso";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("dt_ult_accesso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_pwd";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("dt_pwd", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "jprof_name";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("jprof_name", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_consenso";
		infoddele.ele_defn = "";
		infoddele.label =  "";
		// fl_consenso is a one-character S/N column like the other fl_ flags that carry a code
		// list.
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("fl_consenso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		infoddele.field_name = "id_accesso";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("id_accesso", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_modifica";
		infoddele.ele_defn = "";
		infoddele.label = "";
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("fl_modifica", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 12;
		// cod_table is the only ele_type 12 column flagged as a key. nome_tabella and
		// nome_vista_sel below are 32-character strings.
		infoddele.is_key = true;
		infoddele.field_name = "cod_table";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("cod_table", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 32;
		infoddele.ele_type = 1;
		infoddele.field_name = "nome_tabella";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("nome_tabella", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_log";
		infoddele.ele_defn = "";
		infoddele.label = "";
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("fl_log", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 32;
		infoddele.ele_type = 1;
		infoddele.field_name = "nome_vista_sel";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("nome_vista_sel", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 250;
		infoddele.ele_type = 1;
		infoddele.field_name = "campi_intestaz";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("campi_intestaz", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 8;
		infoddele.ele_type = 1;
		infoddele.field_name = "ora_evento";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("ora_evento", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.field_name = "id_operatore";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("id_operatore", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		// nome_entita, chiave, campo, tp_operazione, messaggio, valore_prec and valore_att are all
		// undecoded entries. valore_prec and valore_att share length 255.
		infoddele.ele_type = 12;
		infoddele.field_name = "nome_entita";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("nome_entita", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 200;
		infoddele.ele_type = 1;
		infoddele.field_name = "chiave";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("chiave", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "campo";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("campo", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "tp_operazione";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("tp_operazione", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 32;
		infoddele.ele_type = 1;
		infoddele.field_name = "messaggio";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("messaggio", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 255;
		infoddele.ele_type = 1;
		infoddele.field_name = "valore_prec";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("valore_prec", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 255;
		infoddele.ele_type = 1;
		infoddele.field_name = "valore_att";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("valore_att", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.field_name = "id_paz_stru";
		infoddele.ele_defn = "";
		// The label and is_key are assigned in a different order here than in most sections. The
		// order does not matter, because nothing in this block reads the object until the put
		// below.
		infoddele.label = "Paziente Strumento";
		infoddele.is_key = true;
        // v_strumento_paziente is the only decoding source used by a single column with no
        // key_decodifica and no mapping besides v_paziente on id_paziente.
        infoddele.tab_decodifica = "v_strumento_paziente";
		ht.put("id_paz_stru", infoddele);
        list_decod.put("id_paz_stru", infoddele);                    
	    ht.put("id_paz_stru", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.is_key = true;
		// opt_name is a 20-character key, and opt_value holds up to 150 characters.
		infoddele.field_name = "opt_name";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("opt_name", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 150;
		infoddele.ele_type = 1;
		infoddele.field_name = "opt_value";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("opt_value", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.field_name = "id_intervallo";
		infoddele.ele_defn = "";
		infoddele.label = "";
		// id_intervallo is a key, while n_settimane below has the same 10/type 7 layout without
		// the key flag. st_piccolo, st_grande and later st_extra are 30-character strings.
		infoddele.is_key = true;
		ht.put("id_intervallo", infoddele);

        infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.field_name = "n_settimane";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("n_settimane", infoddele);

        infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "st_piccolo";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("st_piccolo", infoddele);

        infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "st_grande";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("st_grande", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "user_passwd";
		infoddele.ele_defn = "";
		infoddele.label = "";
		// user_passwd is flagged as a key, with length 30, unlike jprof_password, which is 20
		// characters and not a key.
		infoddele.is_key = true;
		ht.put("user_passwd", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_modifica";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("dt_modifica", infoddele);
//personali
		infoddele = new Infoddele();
		// nota_personali and nota_clinici are the two widest text columns in the block, at 520
		// characters each.
		infoddele.ele_length = 520;
		infoddele.ele_type = 1;
		infoddele.field_name = "nota_personali";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("nota_personali", infoddele);
//clinici
		infoddele = new Infoddele();
		infoddele.ele_length = 520;
		infoddele.ele_type = 1;
		infoddele.field_name = "nota_clinici";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("nota_clinici", infoddele);


//medico referente
		infoddele = new Infoddele();
		infoddele.ele_length = 100;
		infoddele.ele_type = 1;
		infoddele.field_name = "medico_referente";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("medico_referente", infoddele);

//eta
		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		// eta uses type 7 with length 10, the same layout as the identifier columns, but it is not
		// a key.
		infoddele.field_name = "eta";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("eta", infoddele);

//obiettivo emoglobina glicata paziente
		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "ob_hba1c";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("ob_hba1c", infoddele);

//flag modifica tt risultati
		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_mod_consentita";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		// fl_mod_consentita is a single-character flag limited to S or N.
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("fl_mod_consentita", infoddele);


		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_autocalibrante";
		infoddele.ele_defn = "";
		// fl_autocalibrante is one of the few flags that sets both a label and the S/N code list.
		infoddele.label  =  "Autocalibrante";
		infoddele.ele_desc = "#S=Si#N=No#";
  		ht.put("fl_autocalibrante", infoddele);                  

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "risposta";
		infoddele.ele_defn = "";
		infoddele.label  =  "Risposta";
		ht.put("risposta", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "val_min";
		infoddele.ele_defn = "";
		// val_min and val_max share the 9/3 layout with risposta, so the three values carry the
		// same number of decimals.
		infoddele.label  =  "Valore Minimo";
  		ht.put("val_min", infoddele);      

		infoddele = new Infoddele();
		infoddele.ele_length = 9;
		infoddele.ele_length_decimal = 3;
		infoddele.ele_type = 3;
		infoddele.field_name = "val_max";
		infoddele.ele_defn = "";
		infoddele.label  =  "Valore Massimo";
		ht.put("val_max", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		// id_cq is a key with the label "Id. Cq". dt_cq and ora_cq below store the control's date
		// and time as separate columns of lengths 10 and 8.
		infoddele.field_name = "id_cq";
		infoddele.ele_defn = "";
		infoddele.label  =  "Id. Cq";
		ht.put("id_cq", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_cq";
		infoddele.ele_defn = "";
		infoddele.label  =  "Data Controllo";
		ht.put("dt_cq", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 8;
		infoddele.ele_type = 1;
		infoddele.field_name = "ora_cq";
		infoddele.ele_defn = "";
		infoddele.label  =  "Ora Controllo";
		ht.put("ora_cq", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "lotto";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("lotto", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "tp_cq";
		infoddele.ele_defn = "";
		infoddele.label  =  "Tipo Controllo";
		// Three one-character codes, H, L and N, fit the ele_length of 1.
		infoddele.ele_desc = "#H=High#L=Low#N=Normal#";
		ht.put("tp_cq", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 12;
		infoddele.field_name = "tp_strip";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("tp_strip", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_scadenza";
		infoddele.ele_defn = "";
		infoddele.label  =  "Data Scadenza";
		ht.put("dt_scadenza", infoddele);
                
		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		// decimale is an undecoded type 7 column with length 10 and is not a key.
		infoddele.field_name = "decimale";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("decimale", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 7;
		infoddele.is_key = true;
		infoddele.field_name = "id_storico_file";
		infoddele.ele_defn = "";
		// id_storico_file is a key with a label set. dt_import and tp_file follow it, and tp_file
		// allows the two codes R and S.
		infoddele.label  =  "Id. Storico File";
		ht.put("id_storico_file", infoddele);


		infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_import";
		infoddele.ele_defn = "";
		infoddele.label  =  "Data Importazione";
		ht.put("dt_import", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "tp_file";
		infoddele.ele_defn = "";
		infoddele.label  =  "Tipo File";
		infoddele.ele_desc = "#R=Report#S=Statistica#";
		ht.put("tp_file", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "user_locale";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		ht.put("user_locale", infoddele);

        infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 1;
		infoddele.field_name = "unita_misura_old";
		infoddele.ele_defn = "";
		infoddele.label  =  "";
		// unita_misura_old is the last column added to list_decod. With it, list_decod receives
		// ten entries in total.
		infoddele.tab_decodifica = "v_decodifica";
    	ht.put("unita_misura_old", infoddele);
        list_decod.put("unita_misura_old", infoddele);            
	    ht.put("unita_misura_old", infoddele);

        infoddele = new Infoddele();
		infoddele.ele_length = 30;
		infoddele.ele_type = 1;
		infoddele.field_name = "st_extra";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("st_extra", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_provenienza";
		infoddele.ele_defn = "";
		infoddele.label = "";
		// Five one-character codes, M, S, A, D and L, all within ele_length 1.
		infoddele.ele_desc = "#M=Manuale#S=Meter#A=AMD#D=Dialogue#L=Lite#";
		ht.put("fl_provenienza", infoddele);

		infoddele = new Infoddele();
		infoddele.ele_length = 20;
		infoddele.ele_type = 1;
		infoddele.field_name = "amd";
		infoddele.ele_defn = "";
		infoddele.label = "";
		ht.put("amd", infoddele);
        
        infoddele = new Infoddele();
		infoddele.ele_length = 10;
		infoddele.ele_type = 2;
		infoddele.field_name = "dt_ult_scarico";
		infoddele.ele_defn = "";
		infoddele.label  =  "Data Ultimo Scarico";
		ht.put("dt_ult_scarico", infoddele);
        
        infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_postmeal";
		infoddele.ele_defn = "";
		infoddele.label = "Post Prandiale";
		// fl_postmeal and fl_premeal carry the S/N code list, while fl_meal and fl_attivita below
		// set a label but no ele_desc.
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("fl_postmeal", infoddele);
        
        infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_premeal";
		infoddele.ele_defn = "";
		infoddele.label = "Pre Pasto";
		infoddele.ele_desc = "#S=Si#N=No#";
		ht.put("fl_premeal", infoddele);
        
        infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_meal";
		infoddele.ele_defn = "";
		infoddele.label = "Pasto";
		ht.put("fl_meal", infoddele);
        
 		infoddele = new Infoddele();
		infoddele.ele_length = 1;
		infoddele.ele_type = 1;
		infoddele.field_name = "fl_attivita";
		infoddele.ele_defn = "";
		infoddele.label = "Attività fisica";
		ht.put("fl_attivita", infoddele);

    infoddele = new Infoddele();
    infoddele.ele_length = 10;
    infoddele.ele_type = 12;
    // meal_level and meal_elapsed_time both use the ele_type 12 layout with length 10 and set a
    // label.
    infoddele.field_name = "meal_level";
    infoddele.ele_defn = "";
    infoddele.label = "Livello Pasto";
    ht.put("meal_level", infoddele); 
            
    infoddele = new Infoddele();
    infoddele.ele_length = 10;
    infoddele.ele_type = 12;
    infoddele.field_name = "meal_elapsed_time";
    infoddele.ele_defn = "";
    infoddele.label = "Tempo trascorso dal pasto";
    ht.put("meal_elapsed_time", infoddele);            

    infoddele = new Infoddele();
	infoddele.ele_length = 1;
	infoddele.ele_type = 1;
	infoddele.field_name = "fl_hypo";
	infoddele.ele_defn = "";
	infoddele.label = "Hypo";
	// fl_hypo, fl_check and fl_bedtime below each pair a label with the S/N code list.
	infoddele.ele_desc = "#S=Si#N=No#";
	ht.put("fl_hypo", infoddele);
   
    infoddele = new Infoddele();
	infoddele.ele_length = 1;
	infoddele.ele_type = 1;
	infoddele.field_name = "fl_check";
	infoddele.ele_defn = "";
	infoddele.label = "Check";
	infoddele.ele_desc = "#S=Si#N=No#";
	ht.put("fl_check", infoddele);   
    
    infoddele = new Infoddele();
	infoddele.ele_length = 9;
	infoddele.ele_length_decimal = 3;
	infoddele.ele_type = 3;
	// carboidrati uses the 9/3 layout. Its companion um_carboidrati is a 10-character type 1
	// column that, unlike unita_misura, sets no tab_decodifica and so is not in list_decod.
	infoddele.field_name = "carboidrati";
	infoddele.ele_defn = "";
	infoddele.label = "";
	ht.put("carboidrati", infoddele); 
    
    infoddele = new Infoddele();
    infoddele.ele_length = 10;
    infoddele.ele_type = 1;
    infoddele.field_name = "um_carboidrati";
    infoddele.ele_defn = "";
    infoddele.label = "";
    ht.put("um_carboidrati", infoddele);
    
    infoddele = new Infoddele();
	infoddele.ele_length = 1;
	infoddele.ele_type = 1;
	infoddele.field_name = "fl_bedtime";
	infoddele.ele_defn = "";
	infoddele.label = "Bedtime";
	infoddele.ele_desc = "#S=Si#N=No#";
	ht.put("fl_bedtime", infoddele);         

    infoddele = new Infoddele();
	infoddele.ele_length = 10;
	infoddele.ele_type = 7;
	// num_tentativi is a type 7 column with length 10 that is not a key.
	infoddele.field_name = "num_tentativi";
	infoddele.ele_defn = "";
	infoddele.label = "";
	ht.put("num_tentativi", infoddele);

    infoddele = new Infoddele();
	infoddele.ele_length = 10;
    // This key and field_name contain a space, which no other entry's key does, and the section
    // assigns no ele_type. The entry therefore keeps whatever ele_type a new Infoddele starts
    // with, and a lookup must use the spaced string exactly.
    infoddele.field_name = "reset password";
	infoddele.ele_defn = "";
	infoddele.label = "";
	ht.put("reset password", infoddele);
			}    
}
