-- Demo data for the weka/test tools: ANEW valence scores (1-9) of the relation words in
-- tmp/weka/metaphorical.csv and tmp/weka/literal.csv, which weka.test.MKInputProcessor looks up
-- through Repository.getValence. Safe to load again: the rows are deleted before they are inserted.
SET NAMES utf8mb4;
USE metaphor_repository;

DELETE FROM anew_english_hyponym_sept2013 WHERE word IN ('drown', 'storm', 'sweep', 'bake', 'carry');
INSERT INTO anew_english_hyponym_sept2013 (word, score) VALUES
  ('drown', 2.4), ('storm', 4.9), ('sweep', 5.6), ('bake', 6.8), ('carry', 5.2);

-- Annotated relations behind the English training file ./EN_2307 (evalML.EIMachineLearning): each line
-- there names a passage and relation below (<passage_id>_<relation_id>) with its target and label. The
-- relation words are those the English pipeline finds in db/demo_english.sql, so the maps the run writes
-- to tmp/weka/M4Prob/ hold them.
REPLACE INTO passage (passage_id, content, domain) VALUES
  (9501, 'Poverty is a disease of the whole nation.', 'economic inequality'),
  (9502, 'The new mayor will fight poverty with jobs.', 'economic inequality'),
  (9503, 'Poverty is a trap that holds whole families.', 'economic inequality'),
  (9504, 'Aid money can lift families out of poverty.', 'economic inequality'),
  (9505, 'Doctors fight the disease in the hospital.', 'economic inequality'),
  (9506, 'The report measures poverty in each town.', 'economic inequality');

REPLACE INTO relation_english (relation_id, relation, relation_name, relation_type, context, path, passage_id, concept, domain) VALUES
  (9501, 'Involved Instance', 'disease/NN', 'nsubj', 'Poverty is a disease of the whole nation.', 'CONCEPT/NN disease/NN', 9501, 'poverty', 'economic inequality'),
  (9502, 'Involved Instance', 'fight/VB', 'dobj', 'The new mayor will fight poverty with jobs.', 'fight/VB CONCEPT/NN', 9502, 'poverty', 'economic inequality'),
  (9503, 'Involved Instance', 'trap/NN', 'nsubj', 'Poverty is a trap that holds whole families.', 'CONCEPT/NN trap/NN', 9503, 'poverty', 'economic inequality'),
  (9504, 'Involved Instance', 'lift/VB', 'nmod', 'Aid money can lift families out of poverty.', 'lift/VB CONCEPT/NN', 9504, 'poverty', 'economic inequality'),
  (9505, 'Involved Instance', 'fight/VB', 'dobj', 'Doctors fight the disease in the hospital.', 'fight/VB CONCEPT/NN', 9505, 'disease', 'economic inequality'),
  (9506, 'Involved Instance', 'measures/VBZ', 'dobj', 'The report measures poverty in each town.', 'measures/VBZ CONCEPT/NN', 9506, 'poverty', 'economic inequality');

REPLACE INTO proto_source_english (proto_source_id, relation_id, proto_source, name, frequency, mean_of_imageability, mean_of_concreteness, type, domain) VALUES
  (9501, 9501, '[disease, illness, cancer, infection,]', 'DISEASE', 42, 5.31, 5.02, 'PreDefDom', 'economic inequality'),
  (9502, 9502, '[war, enemy, battle, army,]', 'WAR', 35, 5.64, 5.21, 'PreDefDom', 'economic inequality'),
  (9503, 9503, '[trap, cage, prison,]', 'CONFINEMENT', 21, 5.87, 5.93, 'Cluster', 'economic inequality'),
  (9504, 9504, '[crane, weight, box,]', 'MACHINE', 15, 6.02, 6.30, 'Cluster', 'economic inequality'),
  (9505, 9505, '[patient, doctor, hospital,]', 'MEDICINE', 18, 5.70, 5.55, 'Cluster', 'economic inequality'),
  (9506, 9506, '[ruler, scale, tape,]', 'MEASUREMENT', 9, 5.10, 5.40, 'Cluster', 'economic inequality');
