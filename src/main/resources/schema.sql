-- Schema of the modello library for H2: one table for each entity, with the columns that its
-- INSERT, setData and getData use, lengths from the column dictionary ListDdele.

CREATE TABLE t_accesso (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_accesso INTEGER NOT NULL,
    dt_accesso DATE,
    ora_accesso VARCHAR(8),
    id_lettura INTEGER,
    id_analisi INTEGER,
    id_paziente INTEGER,
    dt_analisi DATE,
    ora_analisi VARCHAR(8),
    risultato VARCHAR(20),
    risultato_old VARCHAR(20),
    unita_misura VARCHAR(10),
    unita_misura_old VARCHAR(10),
    dose DECIMAL(9, 3),
    fl_modifica VARCHAR(1),
    fl_provenienza VARCHAR(1),
    evento VARCHAR(20),
    ignora VARCHAR(20),
    nota VARCHAR(200),
    id_periodo INTEGER,
    dt_cancel DATE,
    fl_meal VARCHAR(1),
    fl_premeal VARCHAR(1),
    fl_postmeal VARCHAR(1),
    fl_attivita VARCHAR(1),
    meal_level SMALLINT,
    meal_elapsed_time SMALLINT,
    fl_hypo VARCHAR(1),
    fl_check VARCHAR(1),
    tp_insulina VARCHAR(3),
    carboidrati DECIMAL(9, 3),
    um_carboidrati VARCHAR(10),
    fl_bedtime VARCHAR(1),
    PRIMARY KEY (id_accesso)
);

CREATE TABLE t_analisi (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_analisi INTEGER NOT NULL,
    sigla VARCHAR(5),
    descrizione VARCHAR(50),
    tipo_risultato VARCHAR(1),
    unita_misura VARCHAR(10),
    decimale INTEGER,
    livello_basso DECIMAL(9, 3),
    livello_alto DECIMAL(9, 3),
    osservazioni VARCHAR(500),
    fl_mod_consentita VARCHAR(1),
    dt_cancel DATE,
    livello_pre_pasto DECIMAL(9, 3),
    amd VARCHAR(20),
    PRIMARY KEY (id_analisi)
);

CREATE TABLE t_analisi_paziente (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_paziente INTEGER NOT NULL,
    id_analisi INTEGER NOT NULL,
    livello_alto DECIMAL(9, 3),
    livello_basso DECIMAL(9, 3),
    livello_pre_pasto DECIMAL(9, 3),
    dt_cancel DATE,
    PRIMARY KEY (id_paziente, id_analisi)
);

CREATE TABLE t_cq_paziente (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_cq INTEGER NOT NULL,
    id_paz_stru INTEGER,
    dt_cq DATE,
    ora_cq VARCHAR(8),
    risposta DECIMAL(9, 3),
    tp_strip SMALLINT,
    lotto VARCHAR(30),
    tp_cq VARCHAR(1),
    val_min DECIMAL(9, 3),
    val_max DECIMAL(9, 3),
    nota VARCHAR(200),
    dt_scadenza DATE,
    dt_cancel DATE,
    unita_misura VARCHAR(10),
    PRIMARY KEY (id_cq)
);

CREATE TABLE t_jprofile (
    id_event VARCHAR(25),
    stato SMALLINT,
    jprof_id INTEGER NOT NULL,
    jprof_name VARCHAR(20),
    jprof_password VARCHAR(20),
    dt_cancel DATE,
    PRIMARY KEY (jprof_id)
);

CREATE TABLE t_juser (
    id_event VARCHAR(25),
    stato SMALLINT,
    user_id INTEGER NOT NULL,
    user_name VARCHAR(30),
    user_desc VARCHAR(50),
    user_passwd VARCHAR(30),
    user_type VARCHAR(1),
    user_locale VARCHAR(20),
    dt_ult_accesso DATE,
    dt_pwd DATE,
    dt_cancel DATE,
    PRIMARY KEY (user_id)
);

CREATE TABLE t_juser_profilo (
    id_event VARCHAR(25),
    stato SMALLINT,
    user_id INTEGER NOT NULL,
    jprof_id INTEGER NOT NULL,
    dt_cancel DATE,
    PRIMARY KEY (user_id, jprof_id)
);

CREATE TABLE t_juser_pwd (
    id_event VARCHAR(25),
    stato SMALLINT,
    user_id INTEGER NOT NULL,
    user_passwd VARCHAR(30) NOT NULL,
    dt_cancel DATE,
    PRIMARY KEY (user_id, user_passwd)
);

CREATE TABLE t_decodifica (
    id_event VARCHAR(25),
    stato SMALLINT,
    field_name VARCHAR(20) NOT NULL,
    field_value VARCHAR(20) NOT NULL,
    mapping VARCHAR(50),
    dt_cancel DATE,
    PRIMARY KEY (field_name, field_value)
);

CREATE TABLE t_intervallo (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_intervallo INTEGER NOT NULL,
    n_settimane INTEGER,
    dt_cancel DATE,
    PRIMARY KEY (id_intervallo)
);

CREATE TABLE t_lettura_dati (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_lettura INTEGER NOT NULL,
    id_paz_stru INTEGER,
    dt_ricezione DATE,
    ora_ricezione VARCHAR(8),
    fl_confermato VARCHAR(1),
    dt_cancel DATE,
    PRIMARY KEY (id_lettura)
);

CREATE TABLE t_medico (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_medico INTEGER NOT NULL,
    user_id INTEGER,
    cognome VARCHAR(40),
    nome VARCHAR(40),
    dt_nascita DATE,
    cd_fiscale VARCHAR(16),
    livello_avviso SMALLINT,
    cellulare VARCHAR(20),
    fl_avviso_cell VARCHAR(1),
    email VARCHAR(50),
    fl_avviso_mail VARCHAR(1),
    dt_cancel DATE,
    PRIMARY KEY (id_medico)
);

CREATE TABLE t_medico_paziente (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_medico INTEGER NOT NULL,
    id_paziente INTEGER NOT NULL,
    dt_inizio DATE,
    dt_fine DATE,
    fl_consenso VARCHAR(1),
    note_medico VARCHAR(500),
    dt_cancel DATE,
    PRIMARY KEY (id_medico, id_paziente)
);

CREATE TABLE t_parametro (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_parametro VARCHAR(190) NOT NULL,
    label VARCHAR(50),
    valore_str VARCHAR(225),
    tipo_parametro VARCHAR(1),
    lunghezza SMALLINT,
    tab_decod VARCHAR(30),
    key_decod VARCHAR(50),
    ele_decod VARCHAR(255),
    field_name VARCHAR(20),
    dt_cancel DATE,
    PRIMARY KEY (id_parametro)
);

CREATE TABLE t_paziente (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_paziente INTEGER NOT NULL,
    user_id INTEGER,
    cd_paziente VARCHAR(16),
    cognome VARCHAR(40),
    nome VARCHAR(40),
    dt_nascita DATE,
    eta INTEGER,
    sesso VARCHAR(1),
    dt_registrazione DATE,
    dt_modifica DATE,
    telefono VARCHAR(20),
    cellulare VARCHAR(20),
    indirizzo VARCHAR(50),
    cap VARCHAR(10),
    citta VARCHAR(50),
    provincia VARCHAR(50),
    email VARCHAR(50),
    mod_glucosio VARCHAR(3),
    num_seriale VARCHAR(30),
    nota_personali VARCHAR(520),
    medico_referente VARCHAR(100),
    diabete VARCHAR(3),
    dt_diabete DATE,
    trattamento VARCHAR(3),
    ob_hba1c DECIMAL(9, 3),
    peso DECIMAL(9, 3),
    altezza DECIMAL(9, 3),
    nota_clinici VARCHAR(520),
    dt_cancel DATE,
    dt_ult_scarico DATE,
    PRIMARY KEY (id_paziente)
);

CREATE TABLE t_periodo (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_paziente INTEGER NOT NULL,
    id_periodo INTEGER NOT NULL,
    ora_inizio VARCHAR(8),
    ora_fine VARCHAR(8),
    desc_periodo VARCHAR(100),
    pre_pasto VARCHAR(1),
    dt_cancel DATE,
    PRIMARY KEY (id_paziente, id_periodo)
);

CREATE TABLE t_storico_file (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_storico_file INTEGER NOT NULL,
    id_paziente INTEGER,
    dt_import DATE,
    tp_file VARCHAR(1),
    dt_inizio DATE,
    ora_inizio VARCHAR(8),
    dt_fine DATE,
    ora_fine VARCHAR(8),
    dt_cancel DATE,
    PRIMARY KEY (id_storico_file)
);

CREATE TABLE t_strumento (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_strumento INTEGER NOT NULL,
    desc_strumento VARCHAR(30),
    fl_attivo VARCHAR(1),
    driver VARCHAR(50),
    tel_strumento VARCHAR(20),
    st_piccolo VARCHAR(30),
    st_grande VARCHAR(30),
    st_extra VARCHAR(30),
    fl_autocalibrante VARCHAR(1),
    dt_cancel DATE,
    num_tentativi INTEGER,
    ultima_porta VARCHAR(255),
    PRIMARY KEY (id_strumento)
);

CREATE TABLE t_strumento_host (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_strumento INTEGER NOT NULL,
    host VARCHAR(255) NOT NULL,
    ultima_porta VARCHAR(255),
    dt_cancel DATE,
    PRIMARY KEY (id_strumento, host)
);

CREATE TABLE t_strumento_paziente (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_paz_stru INTEGER NOT NULL,
    id_paziente INTEGER,
    id_strumento INTEGER,
    num_seriale VARCHAR(30),
    dt_inizio DATE,
    dt_fine DATE,
    dt_cancel DATE,
    PRIMARY KEY (id_paz_stru)
);

CREATE TABLE t_tabella_log (
    id_event VARCHAR(25),
    stato SMALLINT,
    cod_table SMALLINT NOT NULL,
    descrizione VARCHAR(50),
    nome_tabella VARCHAR(32),
    fl_log VARCHAR(1),
    nome_vista_sel VARCHAR(32),
    campi_intestaz VARCHAR(250),
    dt_cancel DATE,
    PRIMARY KEY (cod_table)
);

CREATE TABLE t_terapia (
    id_event VARCHAR(25),
    stato SMALLINT,
    id_paziente INTEGER NOT NULL,
    id_terapia INTEGER NOT NULL,
    tp_insulina VARCHAR(3),
    dose DECIMAL(9, 3),
    ora VARCHAR(8),
    dt_cancel DATE,
    PRIMARY KEY (id_paziente, id_terapia)
);

-- Project options read by the entities: log = 'y' turns on the field-change log, log_period is
-- written with each log row.
CREATE TABLE cs_option (
    opt_name VARCHAR(20) NOT NULL,
    opt_value VARCHAR(150),
    PRIMARY KEY (opt_name)
);

-- The register of tables as the entities read it, kept through the tabella_log messages; a
-- cancelled registration is no longer in it.
CREATE VIEW cs_table AS
    SELECT cod_table, descrizione, nome_tabella, fl_log, nome_vista_sel, campi_intestaz
    FROM t_tabella_log WHERE stato <> 3;

-- The field-change log written by CSLog.logField, with the columns of the column dictionary.
CREATE TABLE cs_log (
    data_evento DATE,
    ora_evento VARCHAR(8),
    id_operatore INTEGER,
    nome_entita SMALLINT,
    chiave VARCHAR(200),
    campo VARCHAR(30),
    tp_operazione VARCHAR(1),
    messaggio VARCHAR(32),
    valore_prec VARCHAR(255),
    valore_att VARCHAR(255),
    periodo VARCHAR(150)
);
