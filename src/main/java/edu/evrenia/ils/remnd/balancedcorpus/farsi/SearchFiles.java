package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.SearchResult;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.fa.PersianAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MultiTermQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

/**
 * Lucene search over the sentences of the Bijankhan corpus (table OrgBijankhan, filled by
 * BijankhanParser). The index lives in the folder the setting bijankhan_index names; when that
 * folder holds no index, it is built from the table first. Delete the folder to rebuild it.
 */
public class SearchFiles {

    private static final String SENTENCE = "sentence";

    private static final String SENTENCE_POS = "sentencePOS";

    private static final String dbName = "Bijankhan";

    /**
     * Returns the sentences matching the query (Lucene query syntax, e.g. "a AND b"), best match
     * first. Each word of the query matches the corpus words that begin with it.
     */
    public static ArrayList<SearchResult> search(String queryString) throws IOException, ParseException, SQLException {
        ArrayList<SearchResult> results = new ArrayList<>();
        // The same analyzer as FarsiCorpus, which drops a query its analyzer leaves empty.
        Analyzer analyzer = new PersianAnalyzer(Version.LUCENE_36, new HashSet<String>());
        Directory dir = FSDirectory.open(new File(Settings.getValue("bijankhan_index")));

        if (!IndexReader.indexExists(dir)) {
            buildIndex(dir, analyzer);
        }

        IndexReader reader = IndexReader.open(dir);
        IndexSearcher searcher = new IndexSearcher(reader);
        try {
            Query query = new QueryParser(Version.LUCENE_36, SENTENCE, analyzer) {
                // A word matches the corpus words it begins, as the verb stems RelationModel.gVerb
                // cuts ("کشت" to "کش") are matched against the whole words of the corpus.
                @Override
                protected Query getFieldQuery(String field, String queryText, boolean quoted) throws ParseException {
                    Query q = super.getFieldQuery(field, queryText, quoted);
                    if (!(q instanceof TermQuery)) {
                        return q;
                    }
                    PrefixQuery prefix = new PrefixQuery(((TermQuery) q).getTerm());
                    prefix.setRewriteMethod(MultiTermQuery.SCORING_BOOLEAN_QUERY_REWRITE);
                    return prefix;
                }
            }.parse(queryString);
            TopDocs hits = searcher.search(query, Math.max(1, reader.maxDoc()));
            for (ScoreDoc hit : hits.scoreDocs) {
                Document doc = searcher.doc(hit.doc);
                results.add(new SearchResult(doc.get(SENTENCE), doc.get(SENTENCE_POS)));
            }
        } finally {
            searcher.close();
            reader.close();
            dir.close();
        }
        return results;
    }

    private static void buildIndex(Directory dir, Analyzer analyzer) throws IOException, SQLException {
        String url = "jdbc:mysql://" + Settings.getValue("db_host") + "/" + dbName
                + "?useUnicode=true&characterEncoding=utf-8";
        Connection conn = DriverManager.getConnection(url, Settings.getValue("db_user"), Settings.getValue("db_password"));
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("select sentence, sentencePOS from OrgBijankhan order by id");
            // No index is written for an empty table, so a search then fails instead of finding nothing.
            IndexWriter writer = null;
            while (rs.next()) {
                if (writer == null) {
                    writer = new IndexWriter(dir, new IndexWriterConfig(Version.LUCENE_36, analyzer));
                }
                Document doc = new Document();
                doc.add(new Field(SENTENCE, rs.getString("sentence"), Field.Store.YES, Field.Index.ANALYZED));
                doc.add(new Field(SENTENCE_POS, rs.getString("sentencePOS"), Field.Store.YES, Field.Index.NO));
                writer.addDocument(doc);
            }
            if (writer != null) {
                writer.close();
            }
            rs.close();
            stmt.close();
        } finally {
            conn.close();
        }
    }
}
