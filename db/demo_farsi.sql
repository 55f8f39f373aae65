-- Demo data for the Farsi pipeline (metaphor.REMND_SCRIPT فقر 0 10 farsi economic_inequality):
-- three passages on the target term "فقر" (poverty) in the domain "economic inequality" and the
-- query row they belong to. The corpus evidence comes from the Bijankhan table (db/bijankhan.sql),
-- filled from input/Collection UNI.txt by balancedcorpus.farsi.BijankhanParser.
-- Loaded by db/setup.sh; REPLACE makes it safe to load again.
SET NAMES utf8mb4;
USE metaphor_repository;

REPLACE INTO query_farsi_v2 (query_id, collection_date, query, source, method_of_retrieval, total_docs_retrieved, domain) VALUES
  (9401, '2014-06-01', 'فقر', 'demo', 'demo', 3, 'economic inequality');

REPLACE INTO passage_farsi_v2 (passage_id, document_id, query_id, prior_context_2, prior_context_1, content, latter_context_1, latter_context_2, domain) VALUES
  (9401, NULL, 9401, '', 'مردم خسته هستند.', 'فقر مردم را کشت.', 'کشور بزرگ است.', '', 'economic inequality'),
  (9402, NULL, 9401, '', 'جامعه بیمار است.', 'فقر جامعه را خورد.', 'مردم رفتند.', '', 'economic inequality'),
  (9403, NULL, 9401, '', 'حکومت فاسد بود.', 'فقر کودکان را کشت.', 'قانون بد بود.', '', 'economic inequality');

-- Farsi imageability and concreteness (Repository.getFaImageability/getFaConcreteness, read through
-- metaphor.FAExtImgbilityAndCcrness): mrc_farsi holds 0-1 scores by word and part of speech (n, v, a). The
-- words are the relation words the pipeline scores (the verbs by their infinitives) and the possessive noun of
-- sandbox.Possessiveness_Alpha's example "حصار فقر مردم را کشت." (parse حصار-->فقر (poss)).
DELETE FROM mrc_farsi WHERE word IN ('کشتن', 'خوردن', 'حصار');
INSERT INTO mrc_farsi (word, pos_tag, imageability, concreteness) VALUES
  ('کشتن', 'v', 0.62, 0.48), ('خوردن', 'v', 0.71, 0.57), ('حصار', 'n', 0.82, 0.86);
