/*
 * Writes UTF-8 text to one file at a time through a single buffered writer. createFile and
 * appendFile both go through open, which closes any file already open and then opens the new one
 * truncated or appended. print and println go through write, which reports and drops the text when
 * no file is open. Output is buffered, so text reaches the disk only on flush or closeFile;
 * copy_file works on paths alone and leaves the open writer untouched.
 */
package edu.evrenia.ils.remnd.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Writes a UTF-8 text file: createFile starts it anew, appendFile adds to its end.
 * A failed write is reported on System.err; the caller goes on.
 */
public class CustomFileWriter {

    private BufferedWriter writer = null;

    public CustomFileWriter() {
    }

    // Creates (or empties) the file at once.
    public CustomFileWriter(String file) {
        createFile(file);
    }

    public void createFile(String file) {
        open(file, false);
    }

    public void appendFile(String file) {
        open(file, true);
    }

    public boolean isOpen() {
        return writer != null;
    }

    public void print(String text) {
        write(text);
    }

    public void println(String text) {
        // System.lineSeparator gives the platform's line ending, so files written on different
        // systems end lines differently.
        write(text + System.lineSeparator());
    }

    public void println() {
        write(System.lineSeparator());
    }

    public void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                System.err.println("CustomFileWriter: " + e.getMessage());
            }
        }
    }

    public void closeFile() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                System.err.println("CustomFileWriter: " + e.getMessage());
            }
            // Reset even when close threw, so isOpen turns false and a second closeFile does
            // nothing.
            writer = null;
        }
    }

    // Copies the file source to target, replacing target.
    public void copy_file(String source, String target) {
        try {
            // Without REPLACE_EXISTING, Files.copy throws FileAlreadyExistsException when target
            // exists.
            Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("CustomFileWriter: cannot copy " + source + " to " + target + ": " + e.getMessage());
        }
    }

    private void open(String file, boolean append) {
        // Closing first flushes the earlier file's buffered text and releases its stream before
        // the switch.
        closeFile();
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The writer stays null here, so later prints report "no file open" instead of
            // throwing.
            System.err.println("CustomFileWriter: cannot write " + file + ": " + e.getMessage());
        }
    }

    private void write(String text) {
        if (writer == null) {
            System.err.println("CustomFileWriter: no file open");
            return;
        }
        try {
            writer.write(text);
        } catch (IOException e) {
            System.err.println("CustomFileWriter: " + e.getMessage());
        }
    }
}
