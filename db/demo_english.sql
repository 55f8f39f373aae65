-- Demo data for the English pipeline (metaphor.REMND_SCRIPT, metaphor.REMND): a few English passages on
-- the target term "poverty" (domain economic inequality, so the English default tables query/passage),
-- and a small slice of the balanced-corpus n-gram tables (lex, fourgrams, fourgrams_before) that
-- balancedcorpus.english.GramsSearch searches for the relations found in them; then the word lists
-- subdimension.SubDimensionClassification classifies the stored relations with (sub_dimension), and the
-- expanded MRC scores metaphor.ExtImgbilityAndCcrness reads from the database (mrc_exp_hypo_onesynset).
--   metaphor.REMND_SCRIPT poverty 0 10 english economic_inequality
--   metaphor.REMND          (passage ids from data/english/passages_ids/reprocess_passages_id_list_modified.txt)
-- metaphor.REMND reads the domain from conf/settings.txt (democracy: the *_english_democracy tables), so the
-- same passages stand there too, and REMND_SCRIPT poverty 0 10 english democracy runs on them as well.
-- Loaded by db/setup.sh; REPLACE and DELETE make it safe to load again.
SET NAMES utf8mb4;
USE metaphor_repository;

REPLACE INTO query (query_id, collection_date, query, source, method_of_retrieval, total_docs_retrieved, domain) VALUES
  (9201, '2014-06-01', 'poverty', 'demo', 'demo', 4, 'economic inequality');

REPLACE INTO passage (passage_id, document_id, query_id, prior_context_2, prior_context_1, content, latter_context_1, latter_context_2, domain) VALUES
  (9201, NULL, 9201, 'The report came out on Monday.', 'It describes life in the poorest towns.', 'Poverty is a disease that spreads through the cities.', 'Many families cannot pay rent.', 'The mayor promised help.', 'economic inequality'),
  (9202, NULL, 9201, 'The election is close.', 'Both parties talk about jobs.', 'The government must fight poverty in every town.', 'Voters want real answers.', 'The debate starts tonight.', 'economic inequality'),
  (9203, NULL, 9201, 'Wages have not grown for years.', 'Prices keep rising.', 'Poverty is a trap for many families.', 'Children leave school early.', 'Few of them find work.', 'economic inequality'),
  (9204, NULL, 9201, 'The charity opened a new office.', 'It trains young workers.', 'Education can lift children out of poverty.', 'The program lasts one year.', 'Most students finish it.', 'economic inequality');

REPLACE INTO query_english_democracy (query_id, collection_date, query, source, method_of_retrieval, total_docs_retrieved, domain)
  SELECT query_id, collection_date, query, source, method_of_retrieval, total_docs_retrieved, 'democracy' FROM query WHERE query_id = 9201;
REPLACE INTO passage_english_democracy (passage_id, document_id, query_id, prior_context_2, prior_context_1, content, latter_context_1, latter_context_2, domain)
  SELECT passage_id, document_id, query_id, prior_context_2, prior_context_1, content, latter_context_1, latter_context_2, 'democracy' FROM passage WHERE passage_id BETWEEN 9201 AND 9204;

-- The balanced corpus: word forms (w1) with lemma (L1) and CLAWS7 tag (C1), and 4-gram counts.
-- fourgrams_before holds the grams ending in a relation word (w4), fourgrams those starting with one (w1).
REPLACE INTO lex (wID, w1, L1, C1) VALUES
  (9201, 'the', 'the', 'AT'), (9202, 'a', 'a', 'AT1'), (9203, 'and', 'and', 'CC'), (9204, 'with', 'with', 'IW'),
  (9205, 'must', 'must', 'VM'), (9206, 'can', 'can', 'VM'), (9207, 'of', 'of', 'IO'), (9208, 'to', 'to', 'TO'),
  (9210, 'disease', 'disease', 'NN1'), (9211, 'patients', 'patient', 'NN2'), (9212, 'doctors', 'doctor', 'NN2'),
  (9213, 'infection', 'infection', 'NN1'), (9214, 'cancer', 'cancer', 'NN1'), (9215, 'heart', 'heart', 'NN1'),
  (9216, 'treat', 'treat', 'VV0'), (9217, 'illness', 'illness', 'NN1'), (9218, 'physicians', 'physician', 'NN2'),
  (9220, 'fight', 'fight', 'VV0'), (9221, 'soldiers', 'soldier', 'NN2'), (9222, 'army', 'army', 'NN1'),
  (9223, 'troops', 'troop', 'NN2'), (9224, 'enemy', 'enemy', 'NN1'), (9225, 'battle', 'battle', 'NN1'),
  (9226, 'war', 'war', 'NN1'),
  (9230, 'lift', 'lift', 'VV0'), (9231, 'crane', 'crane', 'NN1'), (9232, 'workers', 'worker', 'NN2'),
  (9233, 'weight', 'weight', 'NN1'), (9234, 'box', 'box', 'NN1'), (9235, 'arms', 'arm', 'NN2'),
  (9240, 'trap', 'trap', 'NN1'), (9241, 'hunters', 'hunter', 'NN2'), (9242, 'animals', 'animal', 'NN2'),
  (9243, 'mouse', 'mouse', 'NN1'), (9244, 'cage', 'cage', 'NN1');

DELETE FROM fourgrams_before WHERE w4 BETWEEN 9201 AND 9299;
INSERT INTO fourgrams_before (w1, w2, w3, w4, freq) VALUES
  (9211, 9204, 9201, 9210, 40), (9212, 9216, 9201, 9210, 35), (9213, 9203, 9215, 9210, 25), (9214, 9203, 9217, 9210, 20), (9218, 9216, 9201, 9210, 30),
  (9201, 9221, 9205, 9220, 30), (9201, 9222, 9206, 9220, 22), (9223, 9203, 9221, 9220, 18), (9224, 9223, 9205, 9220, 6), (9226, 9203, 9221, 9220, 16),
  (9201, 9231, 9206, 9230, 15), (9201, 9232, 9205, 9230, 12), (9235, 9206, 9201, 9230, 8),
  (9241, 9203, 9201, 9240, 14), (9242, 9204, 9201, 9240, 9), (9243, 9207, 9202, 9240, 7);

DELETE FROM fourgrams WHERE w1 BETWEEN 9201 AND 9299;
INSERT INTO fourgrams (w1, w2, w3, w4, freq) VALUES
  (9210, 9207, 9201, 9215, 11), (9210, 9203, 9213, 9204, 9),
  (9220, 9201, 9224, 9203, 24), (9220, 9201, 9226, 9203, 16), (9220, 9202, 9225, 9204, 12),
  (9230, 9201, 9233, 9207, 13), (9230, 9202, 9234, 9208, 10),
  (9240, 9207, 9201, 9241, 5), (9240, 9204, 9202, 9244, 6);

-- The word lists of subdimension.SubDimensionClassification (word, base form, Porter stem): motion verbs,
-- and the words that follow a verb in a relation's path and make it an instrument, a destination or an
-- origin ("lift families out of poverty").
DELETE FROM sub_dimension WHERE language = 'english' AND word IN ('with', 'using', 'go', 'went', 'move', 'lift', 'to', 'into', 'from', 'out');
INSERT INTO sub_dimension (word, base_form, stem, classifier, language) VALUES
  ('with', 'with', 'with', 'instrument', 'english'), ('using', 'use', 'us', 'instrument', 'english'),
  ('go', 'go', 'go', 'motion', 'english'), ('went', 'go', 'went', 'motion', 'english'),
  ('move', 'move', 'move', 'motion', 'english'), ('lift', 'lift', 'lift', 'motion', 'english'),
  ('to', 'to', 'to', 'destination', 'english'), ('into', 'into', 'into', 'destination', 'english'),
  ('from', 'from', 'from', 'origin', 'english'), ('out', 'out', 'out', 'origin', 'english');

-- Expanded MRC scores (0-1) by WordNet part of speech (n, v, a, s), which metaphor.ExtImgbilityAndCcrness
-- reads from the database: "absent" as a satellite adjective and as a verb.
DELETE FROM mrc_exp_hypo_onesynset WHERE english_word = 'absent';
INSERT INTO mrc_exp_hypo_onesynset (english_word, pos_tag, imageability, concreteness) VALUES
  ('absent', 's', 0.38, 0.31), ('absent', 'v', 0.29, 0.24);
