-- Schema of Bijankhan, the tagged Farsi corpus database. Names keep their case (MariaDB on Linux
-- treats database and table names as case-sensitive). Safe to load again: every statement is IF NOT EXISTS.
SET NAMES utf8mb4;

CREATE DATABASE IF NOT EXISTS Bijankhan CHARACTER SET utf8mb4;
USE Bijankhan;
CREATE TABLE IF NOT EXISTS OrgBijankhan (id BIGINT NOT NULL PRIMARY KEY, sentence TEXT, sentencePOS TEXT) DEFAULT CHARSET=utf8mb4;
-- inserted positionally, with no column list: values(index, frequency, term, relation)
CREATE TABLE IF NOT EXISTS Terms (term_index INT, frequency INT, term VARCHAR(255), relation VARCHAR(512)) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS verbsForQueries (verb VARCHAR(255), verbPOS VARCHAR(255), query VARCHAR(255), position VARCHAR(8), stemVerb VARCHAR(255), KEY (stemVerb, query)) DEFAULT CHARSET=utf8mb4;
