-- Demo data for the Spanish pipeline (metaphor.REMND_SCRIPT pobreza 0 10 spanish economic_inequality):
-- three passages on the target term "pobreza" in the domain "economic inequality", the query row
-- they belong to, and a few rows of the Spanish 4-gram corpus (lexicon_sp, fourgram_sp_after,
-- fourgrams_sp_before) that balancedcorpus.spanish.GramSearchSpanish searches, and the Spanish MRC
-- ratings of a few words (mrc_orig_spanish, mrc_spanish).
-- Loaded by db/setup.sh; REPLACE and DELETE make it safe to load again.
SET NAMES utf8mb4;
USE metaphor_repository;

REPLACE INTO query_spanish_v2 (query_id, collection_date, query, source, method_of_retrieval, total_docs_retrieved, domain) VALUES
  (9201, '2014-06-01', 'pobreza', 'demo', 'demo', 3, 'economic inequality');

REPLACE INTO passage_spanish_v2 (passage_id, document_id, query_id, prior_context_2, prior_context_1, content, latter_context_1, latter_context_2, domain) VALUES
  (9201, NULL, 9201, '', 'El país vive una crisis económica.', 'La pobreza ataca a las familias del país.', 'El gobierno no tiene dinero.', '', 'economic inequality'),
  (9202, NULL, 9201, '', 'Los pobres sufren cada día.', 'El pueblo lucha contra la pobreza.', 'La sociedad necesita nuevas leyes.', '', 'economic inequality'),
  (9203, NULL, 9201, '', 'Hay hambre en muchas casas.', 'La pobreza destruye la sociedad.', 'Los niños sufren.', '', 'economic inequality');

-- Spanish 4-gram corpus: the lexicon (one row per word form, EAGLES tag) and the 4-grams that
-- precede (fourgrams_sp_before: the searched word at w4) or follow (fourgram_sp_after: at w1) a word.
REPLACE INTO lexicon_sp (wID, lemma, pos) VALUES
  (9201, 'ataca', 'VMIP3S0'), (9202, 'lucha', 'VMIP3S0'), (9203, 'destruye', 'VMIP3S0'), (9204, 'contra', 'SPS00'),
  (9205, 'que', 'PR0CN000'), (9206, 'el', 'DA0MS0'), (9207, 'la', 'DA0FS0'),
  (9211, 'enfermedad', 'NCFS000'), (9212, 'virus', 'NCMN000'), (9213, 'enemigo', 'NCMS000'), (9214, 'ejército', 'NCMS000'),
  (9215, 'fuego', 'NCMS000'), (9216, 'guerra', 'NCFS000'), (9217, 'veneno', 'NCMS000'), (9218, 'soldado', 'NCMS000'),
  (9219, 'cáncer', 'NCMS000'), (9220, 'incendio', 'NCMS000'),
  (9208, 'a', 'SPS00'), (9221, 'cuerpo', 'NCMS000'), (9222, 'ciudad', 'NCFS000'), (9223, 'bosque', 'NCMS000');

DELETE FROM fourgrams_sp_before WHERE w4 BETWEEN 9201 AND 9299;
INSERT INTO fourgrams_sp_before (w1, w2, w3, w4, freq) VALUES
  (9207, 9211, 9205, 9201, 12), (9206, 9212, 9205, 9201, 9), (9206, 9213, 9205, 9201, 15), (9206, 9214, 9205, 9201, 7),
  (9219, 9205, 9205, 9201, 6),
  (9207, 9216, 9204, 9202, 5), (9206, 9218, 9204, 9202, 8), (9206, 9213, 9204, 9202, 6), (9206, 9214, 9204, 9202, 4),
  (9206, 9215, 9205, 9203, 14), (9207, 9216, 9205, 9203, 10), (9206, 9217, 9205, 9203, 6), (9207, 9211, 9205, 9203, 8),
  (9206, 9220, 9205, 9203, 5);

DELETE FROM fourgram_sp_after WHERE w1 BETWEEN 9201 AND 9299;
INSERT INTO fourgram_sp_after (w1, w2, w3, w4, freq) VALUES
  (9201, 9206, 9221, 9205, 9), (9201, 9208, 9207, 9222, 6),
  (9202, 9204, 9206, 9213, 11), (9202, 9204, 9207, 9211, 7),
  (9203, 9207, 9222, 9205, 8), (9203, 9206, 9223, 9205, 5);

-- Spanish imageability and concreteness (Repository.getSpImageability/getSpConcreteness): mrc_orig_spanish
-- holds ratings on the 1-7 scale, looked up by word alone and divided by 7; mrc_spanish holds 0-1 scores by
-- word and part of speech (n, v, a). The words are the corpus nouns the pipeline clusters, the relation
-- words it scores, and those spanish.SpImageability and spanish.SpConcreteness look up.
DELETE FROM mrc_orig_spanish WHERE word IN ('guerra', 'enfermedad', 'lucha', 'batalla', 'obra', 'motor', 'bola');
INSERT INTO mrc_orig_spanish (word, imageability, concreteness, pos_tag, english_word) VALUES
  ('guerra', 5.9, 4.6, 'n', 'war'), ('enfermedad', 5.3, 4.4, 'n', 'disease'), ('lucha', 4.7, 3.9, 'n', 'fight'),
  ('batalla', 5.7, 4.8, 'n', 'battle'), ('obra', 4.9, 5.1, 'n', 'work'), ('motor', 6.0, 6.3, 'n', 'engine'),
  ('bola', 6.3, 6.5, 'n', 'ball');
DELETE FROM mrc_spanish WHERE word IN ('atacar', 'destruir', 'atender', 'presentar');
INSERT INTO mrc_spanish (word, pos_tag, imageability, concreteness) VALUES
  ('atacar', 'v', 0.52, 0.41), ('destruir', 'v', 0.55, 0.44), ('atender', 'v', 0.38, 0.30), ('presentar', 'v', 0.41, 0.33);
