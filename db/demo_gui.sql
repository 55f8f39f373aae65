-- Demo data for the GUI (g4r.MainFrame): passages the local database holds, with what each tab reads.
-- Submit the English input below (English selected), then open the tabs one after another:
--   Passage: Poverty is a disease that eats away at the heart of our democracy.
--   Concept: poverty
--   Passage: The government must build a bridge across the wealth gap between rich and poor.
--   Concept: wealth gap
-- or, with Spanish selected:
--   Passage: La pobreza es una enfermedad que destruye nuestra democracia.
--   Concept: pobreza
-- or, with Russian selected, the passages of db/demo_russian.sql once the Russian pipeline has stored their
-- relations (source_domain_russian below holds the stems of its relation words):
--   Passage: Бедность уничтожает наше общество.
--   Concept: бедность
-- Loaded by db/setup.sh; REPLACE makes it safe to load again.
SET NAMES utf8mb4;
USE metaphor_repository;

REPLACE INTO passage (passage_id, content, domain) VALUES
  (9001, 'Poverty is a disease that eats away at the heart of our democracy.', 'governance'),
  (9002, 'The government must build a bridge across the wealth gap between rich and poor.', 'governance');

REPLACE INTO relation_english (relation_id, relation, relation_name, relation_type, context, path, passage_id, concept, HighImg, HighCon, domain, relation_type_remnd) VALUES
  (9001, 'Involved Instance', 'disease/NN', 'NN', 'Poverty is a disease that eats away at the heart of our democracy.', 'CONCEPT/NN disease/NN', 9001, 'poverty', 'heart', 'disease', 'governance', 'PROPERTIVE'),
  (9002, 'Involved Instance', 'bridge/NN', 'NN', 'The government must build a bridge across the wealth gap between rich and poor.', 'CONCEPT/NN bridge/NN', 9002, 'wealth gap', 'bridge', 'government', 'governance', 'INSTRUMENT');

REPLACE INTO proto_source_english (proto_source_id, relation_id, proto_source, name, frequency, mean_of_imageability, mean_of_concreteness, type, domain) VALUES
  (9001, 9001, '[disease, illness, cancer, infection,]', 'DISEASE', 42, 5.31, 5.02, 'noun', 'governance'),
  (9002, 9002, '[bridge, road, path, crossing,]', 'PATHWAY', 27, 6.12, 6.05, 'noun', 'governance');

REPLACE INTO linguistic_metaphor (relation_id, passage_id, forceVal, affect, linguistic_metaphor, domain) VALUES
  (9001, 9001, 1, -1, 'true', 'governance'),
  (9002, 9002, 0, 1, 'true', 'governance');

DELETE FROM source_domain_english WHERE source_domain_id BETWEEN 9001 AND 9099;
INSERT INTO source_domain_english (source_domain_id, source_domain_elements, source_domain_properties, frequency) VALUES
  (9001, 'DISEASE', 'diseas', 12),
  (9002, 'PHYSICAL_HARM', 'diseas', 4),
  (9003, 'PATHWAY', 'bridg', 9),
  (9004, 'BUILDING', 'bridg', 3);

REPLACE INTO passage_spanish_v2 (passage_id, content, domain) VALUES
  (9101, 'La pobreza es una enfermedad que destruye nuestra democracia.', 'governance');

REPLACE INTO relation_spanish (relation_id, relation, relation_name, relation_type, context, path, passage_id, concept, HighImg, HighCon, domain, relation_type_remnd) VALUES
  (9101, 'Involved Instance', 'enfermedad/NC', 'NC', 'La pobreza es una enfermedad que destruye nuestra democracia.', 'CONCEPT/NC enfermedad/NC', 9101, 'pobreza', 'enfermedad', 'enfermedad', 'governance', 'PROPERTIVE');

REPLACE INTO proto_source_spanish (proto_source_id, relation_id, proto_source, name, frequency, mean_of_imageability, mean_of_concreteness, type, domain) VALUES
  (9101, 9101, '[enfermedad, cáncer, infección,]', 'DISEASE', 18, 5.20, 4.90, 'noun', 'governance');

REPLACE INTO linguistic_metaphor_spanish (relation_id, passage_id, forceVal, affect, linguistic_metaphor, domain) VALUES
  (9101, 9101, 1, -1, 'true', 'governance');

DELETE FROM source_domain_spanish WHERE source_domain_id BETWEEN 9101 AND 9199;
INSERT INTO source_domain_spanish (source_domain_id, source_domain_elements, source_domain_properties, frequency) VALUES
  (9101, 'DISEASE', 'enfermed', 7);

DELETE FROM source_domain_russian WHERE source_domain_id BETWEEN 9301 AND 9399;
INSERT INTO source_domain_russian (source_domain_id, source_domain_elements, source_domain_properties, frequency) VALUES
  (9301, 'WAR', 'уничтожа', 8),
  (9302, 'ANIMAL', 'душ', 5);
