package edu.evrenia.ils.remnd.lexisnexis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

/**
 * One row of the title list. parseLine fills only some fields from a split row. The rest,
 * including csi, monthAdded, publisher, industry, linkingCsi and aggregator, are set only through
 * their setters.
 */
public class CSVRecord {

    private int csi;
    private Date monthAdded;
    private String title;
    private String altTitle;
    private Date coverageStart;
    private Date coverageEnd;
    private String coverageLV;
    private String publisher;
    private String sourceType;
    private String industry;
    private String sourceUrl;
    private int linkingCsi;
    private String titleUrl;
    private String aggregator;
    private String language;
        
    public CSVRecord() {
       
    }

    /**
     * @param value the csi to set
     */
    public void setCsi(int value) {
        this.csi = value;
    }

    /**
     * @return the csi
     */
    public int getCsi() {
        return csi;
    }

    /**
     * @param date the monthAdded to set
     */
    public void setMonthAdded(Date date) {
        this.monthAdded = date;
    }

    /**
     * @return the monthAdded
     */
    public Date getMonthAdded() {
        return monthAdded;
    }

    /**
     * @param value the title to set
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param value the altTitle to set
     */
    public void setAltTitle(String value) {
        this.altTitle = value;
    }

    /**
     * @return the altTitle
     */
    public String getAltTitle() {
        return altTitle;
    }

    /**
     * @param date the coverageStart to set
     */
    public void setCoverageStart(Date date) {
        this.coverageStart = date;
    }

    /**
     * @return the coverageStart
     */
    public Date getCoverageStart() {
        return coverageStart;
    }

    /**
     * @param date the coverageEnd to set
     */
    public void setCoverageEnd(Date date) {
        this.coverageEnd = date;
    }

    /**
     * @return the coverageEnd
     */
    public Date getCoverageEnd() {
        return coverageEnd;
    }

    /**
     * @param value the publisher to set
     */
    public void setPublisher(String value) {
        this.publisher = value;
    }

    /**
     * @return the publisher
     */
    public String getPublisher() {
        return publisher;
    }

    /**
     * @param value the sourceType to set
     */
    public void setSourceType(String value) {
        this.sourceType = value;
    }

    /**
     * @return the sourceType
     */
    public String getSourceType() {
        return sourceType;
    }

    /**
     * @param value the industry to set
     */
    public void setIndustry(String value) {
        this.industry = value;
    }

    /**
     * @return the industry
     */
    public String getIndustry() {
        return industry;
    }

    /**
     * @param value the sourceUrl to set
     */
    public void setSourceUrl(String value) {
        this.sourceUrl = value;
    }

    /**
     * @return the sourceUrl
     */
    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * @param value the linkingCsi to set
     */
    public void setLinkingCsi(int value) {
        this.linkingCsi = value;
    }

    /**
     * @return the linkingCsi
     */
    public int getLinkingCsi() {
        return linkingCsi;
    }

    /**
     * @param value the titleUrl to set
     */
    public void setTitleUrl(String value) {
        this.titleUrl = value;
    }

    /**
     * @return the titleUrl
     */
    public String getTitleUrl() {
        return titleUrl;
    }

    /**
     * @param value the aggregator to set
     */
    public void setAggregator(String value) {
        this.aggregator = value;
    }

    /**
     * @return the aggregator
     */
    public String getAggregator() {
        return aggregator;
    }

    /**
     * @param value the language to set
     */
    public void setLanguage(String value) {
        this.language = value;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return language;
    }
    
    /**
     * Requires exactly 23 columns. It reads column 2 (title), 3 (altTitle), 5 and 6 (coverage
     * dates), 9 (sourceType), 10 (language), 16 (sourceUrl) and 18 (titleUrl). Other columns are
     * ignored.
     */
    public void parseLine(String[] fields) throws DataFormatException {
        int length = 23;
        // A wrong column count throws before any field is touched, so a rejected row leaves the
        // record unchanged.
        if (fields.length != length) {
            System.err.println("String array size wrong:" + fields.length);
            throw new DataFormatException();
        }
        
        try {
            // Expects dates like "05-Mar-2010". The month abbreviation is parsed in the default
            // locale. A new formatter is made per call because SimpleDateFormat is not
            // thread-safe.
            SimpleDateFormat coverageFormatter = new SimpleDateFormat("dd-MMM-yyyy");
            // A blank date cell leaves the field as it was, which is null on a fresh record,
            // instead of failing.
            if (fields[5].trim().length() > 0)
                coverageStart = coverageFormatter.parse(fields[5]);
            if (fields[6].trim().length() > 0)
                coverageEnd = coverageFormatter.parse(fields[6]);

        } catch(Exception ex) {
            // A bad date is only logged. If the start date fails, the end date is not parsed, but
            // the text fields below are still set.
            Logger.getLogger(CSVRecord.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        title = fields[2].trim();
        altTitle = fields[3].trim();
        sourceType = fields[9].trim();
        language = fields[10].trim();
        sourceUrl = fields[16].trim();
        titleUrl = fields[18].trim();
    }
}
