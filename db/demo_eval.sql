-- Demo data for the evaluation harnesses (evalSource.testSource data/eval/ensource1.xml ..., evalMapping):
-- how each source dimension of conf/Gov_Source_Concepts.csv is reached (evalMapping.LMEN.m4source).
-- mapping_from_basic_dimension lists the relation types of the target (";"-separated) that lead to the
-- dimension ("cure poverty", PATIENTIVE: TREATMENT), affect the polarities that pick it among the
-- dimensions of the same source.
-- Loaded by db/setup.sh; the DELETE makes it safe to load again.
SET NAMES utf8mb4;
USE metaphor_repository;

DELETE FROM dimensions_mapping_to_program_dim WHERE source_concept_en IN ('DISEASE', 'WAR');
INSERT INTO dimensions_mapping_to_program_dim (source_concept_en, source_dimension_en, affect, mapping_from_basic_dimension) VALUES
  ('DISEASE', 'TREATMENT', 'POSITIVE', 'PATIENTIVE;INSTRUMENT'),
  ('DISEASE', 'SYMPTOM', 'NEGATIVE', 'AGENTIVE;PROPERTIVE'),
  ('WAR', 'ENEMY', 'NEGATIVE', 'AGENTIVE;PATIENTIVE');
