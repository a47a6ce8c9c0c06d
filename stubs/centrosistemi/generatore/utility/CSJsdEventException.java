/*
 * Replaces the missing centrosistemi framework: written from its callers in torrovia/modello.
 * Thrown when a message reaches an entity in a state that does not allow it.
 */
package centrosistemi.generatore.utility;

public class CSJsdEventException extends Exception {
    public CSJsdEventException(String message, String process, int errorCode, String keyValues, int stato, String statoName) {
        super("Violazione di stato: messaggio " + message + " su " + process + ", chiave [" + keyValues.trim()
                + "], stato " + stato + " (" + statoName + "), errore " + errorCode);
    }
}
