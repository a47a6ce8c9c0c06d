/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 */
package centrosistemi.lang;

public class CSDate {
    /** Today. */
    public static java.sql.Date getDate() {
        return java.sql.Date.valueOf(java.time.LocalDate.now());
    }
}
