package edu.evrenia.ils.remnd.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Reads the word lists the settings name, and stores objects (relation maps, parsed target
 * instances) with Java serialization.
 */
public class FileProcessor {

    // The verbs of a verb list: one verb a line (UTF-8); blank lines are skipped.
    public static HashSet<String> readMostFrequentVerbs(String file) {
        return readLines(file);
    }

    // The patterns of a bad-pattern list: one pattern a line (UTF-8); blank lines are skipped.
    public static HashSet<String> readBadPatterns(String file) {
        return readLines(file);
    }

    /**
     * Reads what writeObject stored. For a file, the object it holds; for a folder, one list of
     * the elements of every object stored in it (files in name order, shorter names first, so
     * prefix9 comes before prefix10); null when nothing is there.
     */
    public static Object readObject(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        if (!file.isDirectory()) {
            return read(file);
        }
        ArrayList<Object> all = new ArrayList<Object>();
        for (File f : listFiles(file)) {
            Object o = read(f);
            if (o instanceof Collection) {
                all.addAll((Collection<?>) o);
            } else if (o != null) {
                all.add(o);
            }
        }
        return all.isEmpty() ? null : all;
    }

    /**
     * The relation maps stored in a folder (one object a file, in the order of readObject), or
     * in a single file; empty when there are none.
     */
    public static ArrayList<Object> readRelations(String path) {
        ArrayList<Object> maps = new ArrayList<Object>();
        File file = new File(path);
        if (!file.exists()) {
            System.err.println("FileProcessor: " + path + " does not exist");
            return maps;
        }
        File[] files = file.isDirectory() ? listFiles(file) : new File[] {file};
        for (File f : files) {
            Object o = read(f);
            if (o != null) {
                maps.add(o);
            }
        }
        return maps;
    }

    // Serializes the object to the file, creating its folder if needed.
    public static void writeObject(Object object, String file) {
        File f = new File(file);
        File parent = f.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(f)))) {
            out.writeObject(object);
        } catch (IOException e) {
            System.err.println("FileProcessor: cannot write " + file + ": " + e);
        }
    }

    // Serializes the object to the file prefix followed by the number, e.g. parsed_structure1000.
    public static void writeObject(Object object, String prefix, int number) {
        writeObject(object, prefix + number);
    }

    // Writes the map as text, one "key<TAB>value" a line.
    public static void writeText(HashMap<String, Integer> map, String file) {
        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                out.write(entry.getKey() + "\t" + entry.getValue());
                out.newLine();
            }
        } catch (IOException e) {
            System.err.println("FileProcessor: cannot write " + file + ": " + e);
        }
    }

    private static HashSet<String> readLines(String file) {
        HashSet<String> lines = new HashSet<String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            System.err.println("FileProcessor: cannot read " + file + ": " + e);
        }
        return lines;
    }

    private static Object read(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            System.err.println("FileProcessor: cannot read " + file + ": " + e);
            return null;
        }
    }

    private static File[] listFiles(File folder) {
        File[] files = folder.listFiles(File::isFile);
        Arrays.sort(files, Comparator.comparingInt((File f) -> f.getName().length()).thenComparing(File::getName));
        return files;
    }
}
