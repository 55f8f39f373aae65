-- Demo data for the Russian pipeline (metaphor.REMND_SCRIPT бедность 0 10 russian economic_inequality):
-- three passages on the target term "бедность" in the domain "economic inequality" and the query
-- row they belong to. The corpus evidence comes from the Russian corpus stand-in server
-- (stubs/ruscorpora, started with bin/run ... see README).
-- Loaded by db/setup.sh; REPLACE makes it safe to load again.
SET NAMES utf8mb4;
USE metaphor_repository;

REPLACE INTO query_russian_v2 (query_id, collection_date, query, source, method_of_retrieval, total_docs_retrieved, domain) VALUES
  (9301, '2014-06-01', 'бедность', 'demo', 'demo', 3, 'economic inequality');

REPLACE INTO passage_russian_v2 (passage_id, document_id, query_id, prior_context_2, prior_context_1, content, latter_context_1, latter_context_2, domain) VALUES
  (9301, NULL, 9301, '', 'Экономика страны слаба.', 'Бедность уничтожает наше общество.', 'Люди хотят перемен.', '', 'economic inequality'),
  (9302, NULL, 9301, '', 'Налоги растут.', 'Правительство пытается уничтожить бедность.', 'Народ ждёт.', '', 'economic inequality'),
  (9303, NULL, 9301, '', 'Власть молчит.', 'Бедность душит народ.', 'Страна страдает.', '', 'economic inequality');
