/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * Base of every entity; the flags tell write_db whether its row is to be inserted or updated.
 */
package centrosistemi.generatore.utility;

public class CSModelProcess {
    public boolean inserted_flag = false;
    public boolean updated_flag = false;
}
