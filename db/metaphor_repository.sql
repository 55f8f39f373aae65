-- Schema of metaphor_repository, derived from the SQL the code runs (tables, columns, the
-- per-language and per-domain names). Safe to load again: every statement is IF NOT EXISTS.
-- The code's SQL needs the server's sql_mode to be '' (db/setup.sh sets it).
SET NAMES utf8mb4;

CREATE DATABASE IF NOT EXISTS metaphor_repository CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
USE metaphor_repository;

-- ---------- query / passage / document (+ insert logs) ----------
CREATE TABLE IF NOT EXISTS query (
  query_id             INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  collection_date      DATE NULL,
  query                VARCHAR(255) NULL,
  query_parameters     VARCHAR(255) NULL,
  source               VARCHAR(64)  NULL,
  method_of_retrieval  VARCHAR(64)  NULL,
  total_docs_retrieved INT NULL,
  domain               VARCHAR(128) NULL,
  KEY ix_query (query)                                  -- optional
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS passage (
  passage_id        INT NOT NULL PRIMARY KEY,
  document_id       INT NULL,
  query_id          INT NULL,
  prior_context_2   TEXT NULL,
  prior_context_1   TEXT NULL,
  content           TEXT NULL,
  latter_context_1  TEXT NULL,
  latter_context_2  TEXT NULL,
  domain            VARCHAR(128) NULL,
  KEY ix_passage_query (query_id),                      -- optional
  KEY ix_passage_content (content(255))                 -- optional
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS passage_english_insert (
  passage_id    INT NOT NULL,
  date_inserted DATE NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS document (
  document_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  query_id    INT NULL,
  parameters  VARCHAR(255) NULL,
  length      INT NULL,
  source      VARCHAR(64) NULL,
  url         TEXT NULL,
  content     VARCHAR(1024) NULL,      -- file path of the downloaded page
  Title       TEXT NULL,
  domain      VARCHAR(128) NULL,
  genre       VARCHAR(128) NULL,
  KEY ix_document_content (content(255))                -- optional
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS document_english_insert (
  document_id   INT NOT NULL,
  date_inserted DATE NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------- relation / proto_source / linguistic_metaphor ----------
CREATE TABLE IF NOT EXISTS relation_english (
  relation_id         INT NOT NULL PRIMARY KEY,
  relation            VARCHAR(64)  NULL,
  relation_name       VARCHAR(512) NULL,
  relation_type       VARCHAR(128) NULL,
  context             TEXT NULL,
  path                TEXT NULL,
  passage_id          INT NULL,
  concept             VARCHAR(255) NULL,
  HighImg             TEXT NULL,
  HighCon             TEXT NULL,
  domain              VARCHAR(128) NULL,
  target_id           INT NULL,
  orig_relation       VARCHAR(512) NULL,
  last_updated_r      DATE NULL,
  date_inserted_r     DATE NULL,
  XFinder             TEXT NULL,
  relation_type_remnd VARCHAR(64) NULL,
  KEY ix_rel_passage (passage_id),                      -- optional
  KEY ix_rel_name (relation_name(191))                  -- optional
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS proto_source_english (
  proto_source_id      INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  relation_id          INT NULL,
  proto_source         TEXT NULL,
  name                 VARCHAR(255) NULL,
  frequency            INT NULL,
  mean_of_imageability DOUBLE NULL,
  mean_of_concreteness DOUBLE NULL,
  type                 VARCHAR(64) NULL,
  last_updated         DATE NULL,
  date_inserted        DATE NULL,
  domain               VARCHAR(128) NULL,
  KEY ix_ps_relation (relation_id)                      -- optional
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- column order matters (MainPanel reads column 5 = linguistic_metaphor)
CREATE TABLE IF NOT EXISTS linguistic_metaphor (
  relation_id         INT NOT NULL,
  passage_id          INT NOT NULL,
  forceVal            INT NULL,
  affect              INT NULL,
  linguistic_metaphor VARCHAR(16) NULL,
  last_updated_l      DATE NULL,
  date_inserted_l     DATE NULL,
  domain              VARCHAR(128) NULL,
  PRIMARY KEY (relation_id, passage_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS conceptual_metaphor_system_english (
  id                      INT NOT NULL PRIMARY KEY,
  passage_id              INT NULL,
  group_name              VARCHAR(255) NULL,
  group_type              VARCHAR(255) NULL,
  relation_id             INT NULL,
  conceptual_metaphor_ID  VARCHAR(255) NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS conceptual_metaphor_system_spanish LIKE conceptual_metaphor_system_english;
CREATE TABLE IF NOT EXISTS conceptual_metaphor_system_russian LIKE conceptual_metaphor_system_english;
CREATE TABLE IF NOT EXISTS conceptual_metaphor_system_farsi   LIKE conceptual_metaphor_system_english;

-- language / domain variants of the families above
CREATE TABLE IF NOT EXISTS query_spanish_v2 LIKE query;     CREATE TABLE IF NOT EXISTS query_russian_v2 LIKE query;     CREATE TABLE IF NOT EXISTS query_farsi_v2 LIKE query;
CREATE TABLE IF NOT EXISTS passage_spanish_v2 LIKE passage; CREATE TABLE IF NOT EXISTS passage_russian_v2 LIKE passage; CREATE TABLE IF NOT EXISTS passage_farsi_v2 LIKE passage;
CREATE TABLE IF NOT EXISTS passage_spanish_v2_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS passage_russian_v2_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS passage_farsi_v2_insert   LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_spanish_v2 LIKE document; CREATE TABLE IF NOT EXISTS document_russian_v2 LIKE document; CREATE TABLE IF NOT EXISTS document_farsi_v2 LIKE document;
CREATE TABLE IF NOT EXISTS document_spanish_v2_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS document_russian_v2_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS document_farsi_v2_insert   LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_spanish LIKE relation_english; CREATE TABLE IF NOT EXISTS relation_russian LIKE relation_english; CREATE TABLE IF NOT EXISTS relation_farsi LIKE relation_english;
CREATE TABLE IF NOT EXISTS proto_source_spanish LIKE proto_source_english; CREATE TABLE IF NOT EXISTS proto_source_russian LIKE proto_source_english; CREATE TABLE IF NOT EXISTS proto_source_farsi LIKE proto_source_english;
CREATE TABLE IF NOT EXISTS linguistic_metaphor_spanish LIKE linguistic_metaphor; CREATE TABLE IF NOT EXISTS linguistic_metaphor_russian LIKE linguistic_metaphor; CREATE TABLE IF NOT EXISTS linguistic_metaphor_farsi LIKE linguistic_metaphor;

-- _democracy and _case variants for every language (Repository, googledownload uploaders, FindX, SubDimensionClassification, EIMachineLearning)
CREATE TABLE IF NOT EXISTS query_english_democracy LIKE query; CREATE TABLE IF NOT EXISTS passage_english_democracy LIKE passage; CREATE TABLE IF NOT EXISTS passage_english_democracy_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_english_democracy LIKE document; CREATE TABLE IF NOT EXISTS document_english_democracy_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_english_democracy LIKE relation_english; CREATE TABLE IF NOT EXISTS proto_source_english_democracy LIKE proto_source_english; CREATE TABLE IF NOT EXISTS linguistic_metaphor_english_democracy LIKE linguistic_metaphor;
CREATE TABLE IF NOT EXISTS query_english_case LIKE query; CREATE TABLE IF NOT EXISTS passage_english_case LIKE passage; CREATE TABLE IF NOT EXISTS passage_english_case_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_english_case LIKE document; CREATE TABLE IF NOT EXISTS document_english_case_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_english_case LIKE relation_english; CREATE TABLE IF NOT EXISTS proto_source_english_case LIKE proto_source_english; CREATE TABLE IF NOT EXISTS linguistic_metaphor_english_case LIKE linguistic_metaphor;
CREATE TABLE IF NOT EXISTS query_spanish_democracy LIKE query; CREATE TABLE IF NOT EXISTS passage_spanish_democracy LIKE passage; CREATE TABLE IF NOT EXISTS passage_spanish_democracy_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_spanish_democracy LIKE document; CREATE TABLE IF NOT EXISTS document_spanish_democracy_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_spanish_democracy LIKE relation_english; CREATE TABLE IF NOT EXISTS proto_source_spanish_democracy LIKE proto_source_english; CREATE TABLE IF NOT EXISTS linguistic_metaphor_spanish_democracy LIKE linguistic_metaphor;
CREATE TABLE IF NOT EXISTS query_spanish_case LIKE query; CREATE TABLE IF NOT EXISTS passage_spanish_case LIKE passage; CREATE TABLE IF NOT EXISTS passage_spanish_case_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_spanish_case LIKE document; CREATE TABLE IF NOT EXISTS document_spanish_case_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_spanish_case LIKE relation_english; CREATE TABLE IF NOT EXISTS proto_source_spanish_case LIKE proto_source_english; CREATE TABLE IF NOT EXISTS linguistic_metaphor_spanish_case LIKE linguistic_metaphor;
CREATE TABLE IF NOT EXISTS query_russian_democracy LIKE query; CREATE TABLE IF NOT EXISTS passage_russian_democracy LIKE passage; CREATE TABLE IF NOT EXISTS passage_russian_democracy_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_russian_democracy LIKE document; CREATE TABLE IF NOT EXISTS document_russian_democracy_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_russian_democracy LIKE relation_english; CREATE TABLE IF NOT EXISTS proto_source_russian_democracy LIKE proto_source_english; CREATE TABLE IF NOT EXISTS linguistic_metaphor_russian_democracy LIKE linguistic_metaphor;
CREATE TABLE IF NOT EXISTS query_russian_case LIKE query; CREATE TABLE IF NOT EXISTS passage_russian_case LIKE passage; CREATE TABLE IF NOT EXISTS passage_russian_case_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_russian_case LIKE document; CREATE TABLE IF NOT EXISTS document_russian_case_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_russian_case LIKE relation_english; CREATE TABLE IF NOT EXISTS proto_source_russian_case LIKE proto_source_english; CREATE TABLE IF NOT EXISTS linguistic_metaphor_russian_case LIKE linguistic_metaphor;
CREATE TABLE IF NOT EXISTS query_farsi_democracy LIKE query; CREATE TABLE IF NOT EXISTS passage_farsi_democracy LIKE passage; CREATE TABLE IF NOT EXISTS passage_farsi_democracy_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_farsi_democracy LIKE document; CREATE TABLE IF NOT EXISTS document_farsi_democracy_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_farsi_democracy LIKE relation_english; CREATE TABLE IF NOT EXISTS proto_source_farsi_democracy LIKE proto_source_english; CREATE TABLE IF NOT EXISTS linguistic_metaphor_farsi_democracy LIKE linguistic_metaphor;
CREATE TABLE IF NOT EXISTS query_farsi_case LIKE query; CREATE TABLE IF NOT EXISTS passage_farsi_case LIKE passage; CREATE TABLE IF NOT EXISTS passage_farsi_case_insert LIKE passage_english_insert;
CREATE TABLE IF NOT EXISTS document_farsi_case LIKE document; CREATE TABLE IF NOT EXISTS document_farsi_case_insert LIKE document_english_insert;
CREATE TABLE IF NOT EXISTS relation_farsi_case LIKE relation_english; CREATE TABLE IF NOT EXISTS proto_source_farsi_case LIKE proto_source_english; CREATE TABLE IF NOT EXISTS linguistic_metaphor_farsi_case LIKE linguistic_metaphor;

-- ---------- lexica / norms ----------
CREATE TABLE IF NOT EXISTS mrc_english (english_word VARCHAR(255), pos_tag VARCHAR(16), imageability DOUBLE, KEY (english_word, pos_tag)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mrc_exp_hypo_onesynset (english_word VARCHAR(255), pos_tag VARCHAR(16), imageability DOUBLE, concreteness DOUBLE, KEY (english_word, pos_tag)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mrc_spanish_hyponym_exp_aug2013 (word VARCHAR(255), POS VARCHAR(16), imageability DOUBLE, KEY (word)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mrc_russian_hyponym_exp_aug2013 LIKE mrc_spanish_hyponym_exp_aug2013;
CREATE TABLE IF NOT EXISTS mrc_farsi_hyponym_exp_aug2013   LIKE mrc_spanish_hyponym_exp_aug2013;
CREATE TABLE IF NOT EXISTS mrc_farsi_hyponym_exp_sept2013 (word VARCHAR(255), POS VARCHAR(16), imageability DOUBLE, concreteness DOUBLE, KEY (word)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mrc_orig_spanish (word VARCHAR(255), imageability DOUBLE, concreteness DOUBLE, pos_tag VARCHAR(16), english_word VARCHAR(255), KEY (word)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mrc_spanish (word VARCHAR(255), pos_tag VARCHAR(16), imageability DOUBLE, concreteness DOUBLE, KEY (word)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mrc_farsi LIKE mrc_spanish;
CREATE TABLE IF NOT EXISTS mrc_farsi_google_translate LIKE mrc_spanish;

CREATE TABLE IF NOT EXISTS anew_english_hyponym_sept2013 (word VARCHAR(255), score DOUBLE, KEY (word)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS anew_spanish_hyponym_sept2013 LIKE anew_english_hyponym_sept2013;
CREATE TABLE IF NOT EXISTS anew_russian_hyponym_sept2013 LIKE anew_english_hyponym_sept2013;
CREATE TABLE IF NOT EXISTS anew_farsi_hyponym_sept2013   LIKE anew_english_hyponym_sept2013;
CREATE TABLE IF NOT EXISTS anew_english_synonym_sept2013 LIKE anew_english_hyponym_sept2013;
CREATE TABLE IF NOT EXISTS anew_spanish_synonym_sept2013 LIKE anew_english_hyponym_sept2013;
CREATE TABLE IF NOT EXISTS anew_russian_synonym_sept2013 LIKE anew_english_hyponym_sept2013;
CREATE TABLE IF NOT EXISTS anew_farsi_synonym_sept2013   LIKE anew_english_hyponym_sept2013;

CREATE TABLE IF NOT EXISTS stopwords   (words VARCHAR(255), language VARCHAR(32), KEY (language)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS growingwords LIKE stopwords;

CREATE TABLE IF NOT EXISTS Thesaurus      (id INT NOT NULL PRIMARY KEY, title VARCHAR(255)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS ThesaurusIndex (id INT NOT NULL, word VARCHAR(255), pos VARCHAR(16), KEY (word), KEY (id)) DEFAULT CHARSET=utf8mb4;

-- ---------- source domains / mappings ----------
CREATE TABLE IF NOT EXISTS source_domain_english (
  source_domain_id         INT NULL,
  source_domain_elements   VARCHAR(255) NULL,
  source_domain_properties VARCHAR(255) NULL,
  frequency                INT NULL,
  KEY (source_domain_properties)                        -- optional
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS source_domain_spanish LIKE source_domain_english;
CREATE TABLE IF NOT EXISTS source_domain_russian LIKE source_domain_english;
CREATE TABLE IF NOT EXISTS source_domain_farsi   LIKE source_domain_english;

CREATE TABLE IF NOT EXISTS source_domain_english_oct2013 (filename VARCHAR(255), words VARCHAR(255), frequency INT, KEY (words)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS source_domain_spanish_oct2013 LIKE source_domain_english_oct2013;
CREATE TABLE IF NOT EXISTS source_domain_russian_oct2013 LIKE source_domain_english_oct2013;
CREATE TABLE IF NOT EXISTS source_domain_farsi_oct2013   LIKE source_domain_english_oct2013;

CREATE TABLE IF NOT EXISTS source_domain_english_oy2_august_case (filename VARCHAR(255), words VARCHAR(255), frequency INT, after_before VARCHAR(16), type VARCHAR(16), KEY (words)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS source_domain_english_OY2_Jul2014 (filename VARCHAR(255), seed VARCHAR(255), words VARCHAR(255), frequency INT, type VARCHAR(16), after_before VARCHAR(16)) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS source_domain_farsi_july2014 (filename VARCHAR(255), words VARCHAR(255), summed_frequency INT, norm_freq DOUBLE, IDF DOUBLE, TFIDF DOUBLE, KEY (filename, words)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS source_domain_english_july2014 LIKE source_domain_farsi_july2014;
CREATE TABLE IF NOT EXISTS source_domain_spanish_july2014 LIKE source_domain_farsi_july2014;
CREATE TABLE IF NOT EXISTS source_domain_russian_july2014 LIKE source_domain_farsi_july2014;

CREATE TABLE IF NOT EXISTS sub_dimension (word VARCHAR(255), base_form VARCHAR(255), stem VARCHAR(255), classifier VARCHAR(32), language VARCHAR(32), KEY (classifier, language)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS targets (program_target VARCHAR(64), target_concept_en VARCHAR(255), target_concept_es VARCHAR(255), target_concept_ru VARCHAR(255), target_concept_fa VARCHAR(255)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS program_preferences (TARGET VARCHAR(64), SD_LIST TEXT) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dimensions_mapping_to_program_dim (source_concept_en VARCHAR(255), source_dimension_en VARCHAR(255), affect VARCHAR(64), mapping_from_basic_dimension VARCHAR(255)) DEFAULT CHARSET=utf8mb4;

-- ---------- crowd-sourcing / counts ----------
CREATE TABLE IF NOT EXISTS commoness (id INT NOT NULL PRIMARY KEY, commoness_count INT NULL, relation VARCHAR(512) NULL, KEY (relation(191))) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS commoness_spanish LIKE commoness;
CREATE TABLE IF NOT EXISTS commoness_russian LIKE commoness;
CREATE TABLE IF NOT EXISTS commoness_farsi   LIKE commoness;

-- read positionally (columns 1..21); only passageID and domain are named in SQL; no commas inside values
CREATE TABLE IF NOT EXISTS mech_turk_linguistic_english (
  id INT NULL, surveyID VARCHAR(64), userID VARCHAR(64), passageID INT,
  a_metaphor INT, a_affect INT, a_commonness INT, a_imageability INT, a_arousal INT,
  g1 INT, g2 INT, g3 INT, g4 INT, g5 INT, g6 INT, g7 INT, g8 INT, g9 INT, g10 INT,
  score DOUBLE, domain VARCHAR(128)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mech_turk_linguistic_spanish LIKE mech_turk_linguistic_english;
CREATE TABLE IF NOT EXISTS mech_turk_linguistic_russian LIKE mech_turk_linguistic_english;
CREATE TABLE IF NOT EXISTS mech_turk_linguistic_farsi   LIKE mech_turk_linguistic_english;

-- ---------- 4-gram corpora ----------
CREATE TABLE IF NOT EXISTS lex (wID INT NOT NULL PRIMARY KEY, w1 VARCHAR(255), L1 VARCHAR(255), C1 VARCHAR(32), KEY (L1)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS fourgrams (w1 INT, w2 INT, w3 INT, w4 INT, freq INT, KEY (w1), KEY (w4)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS fourgrams_before LIKE fourgrams;
CREATE TABLE IF NOT EXISTS lexicon_sp (wID INT NOT NULL PRIMARY KEY, lemma VARCHAR(255), pos VARCHAR(32), KEY (lemma)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS fourgram_sp_after (w1 INT, w2 INT, w3 INT, w4 INT, freq INT, KEY (w1), KEY (w4)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS fourgrams_sp_before LIKE fourgram_sp_after;

