-- Schema of the GMR deliverable databases the code names (gmr_*). Every one gets the same table set,
-- since the sandbox GMR tasks take the database name as an argument. gmr_32_alb_05162014 is also read
-- with schema-qualified SQL over the metaphor_repository connection, so it lives on the same server.
-- Safe to load again: every statement is IF NOT EXISTS.
SET NAMES utf8mb4;

CREATE DATABASE IF NOT EXISTS gmr_32_alb_05162014 CHARACTER SET utf8mb4;
USE gmr_32_alb_05162014;
CREATE TABLE IF NOT EXISTS lm (id INT NOT NULL PRIMARY KEY, language VARCHAR(8), lm_source VARCHAR(512), lm_source_lemma VARCHAR(512), lm_target VARCHAR(512), cm_target_id INT) DEFAULT CHARSET=utf8mb4;
-- no language column here: lm JOIN lm_property ... WHERE language = ? must stay unambiguous
CREATE TABLE IF NOT EXISTS lm_property (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, lm_id INT, name VARCHAR(64), value VARCHAR(64), KEY (lm_id)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lm2cm_source (lm_id INT, cm_source_id VARCHAR(64), confidence VARCHAR(64), KEY (lm_id)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lm_sentence (id INT NOT NULL PRIMARY KEY) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS cm_target (id INT NOT NULL PRIMARY KEY, target_concept VARCHAR(255)) DEFAULT CHARSET=utf8mb4;

CREATE DATABASE IF NOT EXISTS gmr_41_alb_08082014 CHARACTER SET utf8mb4;
USE gmr_41_alb_08082014;
CREATE TABLE IF NOT EXISTS lm (id INT NOT NULL PRIMARY KEY, language VARCHAR(8), lm_source VARCHAR(512), lm_source_lemma VARCHAR(512), lm_target VARCHAR(512), cm_target_id INT) DEFAULT CHARSET=utf8mb4;
-- no language column here: lm JOIN lm_property ... WHERE language = ? must stay unambiguous
CREATE TABLE IF NOT EXISTS lm_property (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, lm_id INT, name VARCHAR(64), value VARCHAR(64), KEY (lm_id)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lm2cm_source (lm_id INT, cm_source_id VARCHAR(64), confidence VARCHAR(64), KEY (lm_id)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lm_sentence (id INT NOT NULL PRIMARY KEY) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS cm_target (id INT NOT NULL PRIMARY KEY, target_concept VARCHAR(255)) DEFAULT CHARSET=utf8mb4;

CREATE DATABASE IF NOT EXISTS gmr_41_alb_08282014 CHARACTER SET utf8mb4;
USE gmr_41_alb_08282014;
CREATE TABLE IF NOT EXISTS lm (id INT NOT NULL PRIMARY KEY, language VARCHAR(8), lm_source VARCHAR(512), lm_source_lemma VARCHAR(512), lm_target VARCHAR(512), cm_target_id INT) DEFAULT CHARSET=utf8mb4;
-- no language column here: lm JOIN lm_property ... WHERE language = ? must stay unambiguous
CREATE TABLE IF NOT EXISTS lm_property (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, lm_id INT, name VARCHAR(64), value VARCHAR(64), KEY (lm_id)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lm2cm_source (lm_id INT, cm_source_id VARCHAR(64), confidence VARCHAR(64), KEY (lm_id)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lm_sentence (id INT NOT NULL PRIMARY KEY) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS cm_target (id INT NOT NULL PRIMARY KEY, target_concept VARCHAR(255)) DEFAULT CHARSET=utf8mb4;

CREATE DATABASE IF NOT EXISTS gmr_42_alb_09262014 CHARACTER SET utf8mb4;
USE gmr_42_alb_09262014;
CREATE TABLE IF NOT EXISTS lm (id INT NOT NULL PRIMARY KEY, language VARCHAR(8), lm_source VARCHAR(512), lm_source_lemma VARCHAR(512), lm_target VARCHAR(512), cm_target_id INT) DEFAULT CHARSET=utf8mb4;
-- no language column here: lm JOIN lm_property ... WHERE language = ? must stay unambiguous
CREATE TABLE IF NOT EXISTS lm_property (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, lm_id INT, name VARCHAR(64), value VARCHAR(64), KEY (lm_id)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lm2cm_source (lm_id INT, cm_source_id VARCHAR(64), confidence VARCHAR(64), KEY (lm_id)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lm_sentence (id INT NOT NULL PRIMARY KEY) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS cm_target (id INT NOT NULL PRIMARY KEY, target_concept VARCHAR(255)) DEFAULT CHARSET=utf8mb4;
