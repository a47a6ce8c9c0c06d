/*
 * Carries one parametro's label, valore_str, tipo_parametro, lunghezza and decoding fields and
 * sends them to the parametro process looked up by the string id_parametro. Each overload fills a
 * null data_evento from CSDate.getDate(), calls msg with false and then true, and then calls
 * write_db.
 */
package torrovia.modello;

public class p_def_parametro {
    public String id_event;
    public java.sql.Date data_evento;
    public String id_parametro;
    public String label;
    public String valore_str;
    public String tipo_parametro;
    public short lunghezza;
    public String tab_decod;
    public String key_decod;
    public String ele_decod;
    public String field_name;

    public void sendMsg() throws centrosistemi.generatore.utility.CSJsdEventException {
        sendMsg(centrosistemi.db.client.CSFintoServerSelect.getConnection());
    }

    public void sendMsg(centrosistemi.utility.CSSession session) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // The key is a String here, so an unset id_parametro reaches awake as null rather than 0.
        torrovia.modello.parametro process = torrovia.modello.parametro.awake(session, id_parametro);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }

    public void sendMsg(java.sql.Connection connection) throws centrosistemi.generatore.utility.CSJsdEventException {
        if (data_evento == null)
            data_evento = centrosistemi.lang.CSDate.getDate();
        // Repeats the session path with a connection instead.
        torrovia.modello.parametro process = torrovia.modello.parametro.awake(connection, id_parametro);
        process.msg(this, false);
        process.msg(this, true);
        process.write_db();
    }
}
