package edu.evrenia.ils.remnd.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Reads a UTF-8 text file line by line, or whole into lists.
 * The reader looks one line ahead: hasNextLine() tells whether getNextLine() has a line to give,
 * and the file is closed as soon as its last line has been handed out (isClosed() is then true).
 */
public class CustomFileReader {

    private BufferedReader reader = null;
    private String lastUsedFile = null;
    private String currentLine = null;
    private String nextLine = null;

    public CustomFileReader() {
    }

    // Opens the file at once.
    public CustomFileReader(String file) {
        openFile(file);
    }

    // Opens the file, closing the one opened before. A file that cannot be read is reported and
    // leaves the reader closed.
    public void openFile(String file) {
        closeFile();
        lastUsedFile = file;
        currentLine = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            readAhead();
        } catch (IOException e) {
            System.err.println("CustomFileReader: cannot read " + file + ": " + e.getMessage());
            closeFile();
        }
    }

    // Opens the last opened file again from its first line.
    public void reOpenLastUsedFile() {
        if (lastUsedFile != null) {
            openFile(lastUsedFile);
        }
    }

    public boolean hasNextLine() {
        return nextLine != null;
    }

    // Gives the next line (null when there is none) and makes it the current line.
    public String getNextLine() {
        currentLine = nextLine;
        if (reader != null) {
            readAhead();
        }
        return currentLine;
    }

    // The line the last getNextLine() gave.
    public String getCurrentLine() {
        return currentLine;
    }

    public boolean isClosed() {
        return reader == null;
    }

    public void closeFile() {
        nextLine = null;
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                System.err.println("CustomFileReader: " + e.getMessage());
            }
            reader = null;
        }
    }

    // Every line of the file, one entry a line.
    public ArrayList<String> getFileAsArrayListOfString(String file) {
        ArrayList<String> lines = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            System.err.println("CustomFileReader: cannot read " + file + ": " + e.getMessage());
        }
        return lines;
    }

    // Every line of the file split on the delimiter (taken literally), empty fields kept.
    public ArrayList<String[]> getFileAsDelimitedStringArray(String file, String delimiter) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        Pattern split = Pattern.compile(Pattern.quote(delimiter));
        for (String line : getFileAsArrayListOfString(file)) {
            rows.add(split.split(line, -1));
        }
        return rows;
    }

    // As getFileAsDelimitedStringArray, with each row as a list.
    public ArrayList<ArrayList<String>> getFileAsDelimitedStringArrayList(String file, String delimiter) {
        ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
        for (String[] row : getFileAsDelimitedStringArray(file, delimiter)) {
            rows.add(new ArrayList<String>(Arrays.asList(row)));
        }
        return rows;
    }

    private void readAhead() {
        try {
            nextLine = reader.readLine();
        } catch (IOException e) {
            System.err.println("CustomFileReader: " + e.getMessage());
            nextLine = null;
        }
        if (nextLine == null) {
            closeFile();
        }
    }
}
