/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * The maps that a column dictionary fills when its class is loaded.
 */
package centrosistemi.generatore.utility;

import java.util.Hashtable;

public class ListDdeleParent {
    public static Hashtable ht = new Hashtable();
    public static Hashtable list_decod = new Hashtable();
}
