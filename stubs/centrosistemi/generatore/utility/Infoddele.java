/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * One column of the column dictionary.
 */
package centrosistemi.generatore.utility;

public class Infoddele {
    public int ele_length;
    public int ele_type;
    public int ele_length_decimal;
    public boolean is_key;
    public String field_name;
    public String ele_defn;
    public String label;
    public String ele_desc;
    public String tab_decodifica;
    public String key_decodifica;
    public String mapping;
}
