package jd.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A replacement for the JDK class {@link java.util.Properties}.<p>
 * Compared to {@link java.util.Properties} instances of {@code Config} can be<ul>
 * <li>read from and written to text files with a well defined <i>and</i>
 * convenient syntax;
 * <li>nested in a hierarchical way to other instances;
 * <li>handled in a typesafe way, i.e. the methods {@code getXxx} and {@code setXxx}
 * where {@code Xxx} is one of
 * <ul>
 * <li>{@link #Int Int}, {@link #Long Long}, {@link #Double Double},
 * {@link #Boolean Boolean}
 * </ul>
 * read and store values with a well defined semantic, while
 * {@link #File File} reads and stores a {@link File}.
 * Otherwise values are strings.
 * </ul>
 * <p>Config files contain <i>key = value</i> pairs, each on its own line.
 * Blanks around <i>key</i> and <i>value</i> are skipped. Lines starting with a
 * sharp ('#', after trimming) or an empty line (when trimmed) are ignored.
 * A nested structure is introduced by a key line followed by a line with an
 * opening curly brace '{' and closed by a line with a closing curly brace '}'.
 * <p>The key must not contain an '=' character. There is no escape
 * mechanism. A key without a value in the config file is stored with a
 * <code>null</code> value and is not written back unless it introduces a
 * nested structure.
 */
public class Config {
    /**
     * Gets a string value from config. If the key does not exist an exception is
     * thrown
     * @param key is the key to read the value for
     * @return the value found in config for key
     * @throw IllegalArgumentException if key does not exist
     */
    public String get(String key) throws IllegalArgumentException {
        return getItemValue(key, true);
    }
    
    /**
     * Gets a string value from config. If key does not exist, default is returned.
     * @param key is the key to read the value for
     * @param default_ is the return value if key does not exist
     * @return the value found in config or default if key does not exist
     */
    public String get(String key, String default_) {
        String stringValue = getItemValue(key, false);
        return stringValue != null ? stringValue : default_;
    }
    
    /**
     * Sets a value for a key.
     * @param key is the key to write the value for
     * @param value is the value to set
     */
    public void set(String key, String value) {
        getItem(key, true).value = value;
    }
    
    /**
     * Gets an <code>int</code> value from config.
     * @param key is the key to read the value for
     * @return the value found in config for key
     * @throw IllegalArgumentException if key does not exist
     * @throws NumberFormatException if the value cannot be converted to an int
     */
    public int getInt(String key) throws IllegalArgumentException,
            NumberFormatException {
        return Integer.parseInt(getItemValue(key, true).trim());
    }
    
    /**
     * Gets an <code>int</code> value from config. If key does not exist default
     * is returned.
     * @param key is the key to read the value for
     * @param default_ is the return value if key does not exist
     * @return the value found in config or default if key does not exist
     * @throws NumberFormatException if the value cannot be converted to an int
     */
    public int getInt(String key, int default_) throws NumberFormatException {
        String stringValue = getItemValue(key, false);
        return stringValue != null ? Integer.parseInt(stringValue.trim()) : default_;
    }
    
    /**
     * Sets an {@code int} value for a key.
     * @param key is the key to write the value for
     * @param value is the value to set
     */
    public void setInt(String key, int value) {
        set(key, String.valueOf(value));
    }
    
    /**
     * Gets an <code>long</code> value from config.
     * @param key is the key to read the value for
     * @return the value found in config for key
     * @throw IllegalArgumentException if key does not exist
     * @throws NumberFormatException if the value cannot be converted to a long
     */
    public long getLong(String key) throws IllegalArgumentException,
            NumberFormatException {
        return Long.parseLong(getItemValue(key, true).trim());
    }
    
    /**
     * Gets an <code>long</code> value from config. If key does not exist default
     * is returned.
     * @param key is the key to read the value for
     * @param default_ is the return value if key does not exist
     * @return the value found in config or default if key does not exist
     * @throws NumberFormatException if the value cannot be converted to a long
     */
    public long getLong(String key, long default_) throws NumberFormatException {
        String stringValue = getItemValue(key, false);
        return stringValue != null ? Long.parseLong(stringValue.trim()) : default_;
    }
    
    /**
     * Sets an {@code long} value for a key.
     * @param key is the key to write the value for
     * @param value is the value to set
     */
    public void setLong(String key, long value) {
        set(key, String.valueOf(value));
    }
    
    /**
     * Gets an <code>double</code> value from config.
     * @param key is the key to read the value for
     * @return the value found in config for key
     * @throw IllegalArgumentException if key does not exist
     * @throws NumberFormatException if the value cannot be converted to a <code>double</code>
     */
    public double getDouble(String key) throws IllegalArgumentException,
            NumberFormatException {
        // Unlike getInt and getLong there is no trim here, but Double.valueOf ignores leading and
        // trailing whitespace itself.
        return Double.valueOf(getItemValue(key, true));
    }
    
    /**
     * Gets an <code>double</code> value from config. If key does not exist default
     * is returned.
     * @param key is the key to read the value for
     * @param default_ is the return value if key does not exist
     * @return the value found in config or default if key does not exist
     * @throws NumberFormatException if the value cannot be converted to a <code>double</code>
     */
    public double getDouble(String key, double default_) throws NumberFormatException {
        String stringValue = getItemValue(key, false);
        return stringValue != null ? Double.valueOf(stringValue).doubleValue() : default_;
    }
    
    /**
     * Sets an {@code double} value for a key.
     * @param key is the key to write the value for
     * @param value is the value to set
     */
    public void setDouble(String key, double value) {
        set(key, String.valueOf(value));
    }
    
    /**
     * Gets an <code>boolean</code> value from config.
     * @param key is the key to read the value for
     * @return the value found in config for key
     * @throw IllegalArgumentException if key does not exist
     */
    public boolean getBoolean(String key) throws IllegalArgumentException {
        // Any value other than "true", compared ignoring case, yields false, so a typo reads as
        // false instead of throwing.
        return Boolean.valueOf(getItemValue(key, true));
    }
    
    /**
     * Gets an <code>boolean</code> value from config. If key does not exist default
     * is returned.
     * @param key is the key to read the value for
     * @param default_ is the return value if key does not exist
     * @return the value found in config or default if key does not exist
     */
    public boolean getBoolean(String key, boolean default_) {
        String stringValue = getItemValue(key, false);
        return stringValue != null ? Boolean.valueOf(stringValue).booleanValue() : default_;
    }
    
    /**
     * Sets an {@code boolean} value for a key.
     * @param key is the key to write the value for
     * @param value is the value to set
     */
    public void setBoolean(String key, boolean value) {
        set(key, String.valueOf(value));
    }
    
    /**
     * Gets a key's value as config object. If key does not exist such a config
     * is created. Be aware that this implicitly creates a structure in the config file
     * in the next write even if no key/value writing follows.
     * @param key is the key to identify the new sub config
     * @return the config object
     */
    public synchronized Config getConfig(String key) {
        Item item = getItem(key, true);
        // The nested config is created lazily and kept, so later writes emit an empty block for
        // this key.
        if(item.config == null) item.config = new Config();
        return item.config;
    }
    
    /**
     * Gets a list of values.
     * @param key is the key to read the value for
     * @param separators are the seprators to use for parsing
     * @return the items of the list
     * @throw IllegalArgumentException if key does not exist
     */
    public String[] getList(String key, String separators) throws IllegalArgumentException {
        Vector result = new Vector(1);
        // Consecutive separators yield no empty tokens; "a,,b" with "," gives two elements.
        StringTokenizer tokenizer = new StringTokenizer(get(key), separators);
        while(tokenizer.hasMoreElements()) result.addElement(tokenizer.nextToken());
        String[] result_ = new String[result.size()];
        result.copyInto(result_);
        return result_;
    }
    
    /**
     * Gets the value for a key as a path.
     * @param key is the key to read the value for
     * @return the path
     * @throw IllegalArgumentException if key does not exist
     * @see #getPath(String, boolean, boolean)
     */
    public String getPath(String key) throws IllegalArgumentException {
        return getPath(key, false, true);
    }
    
    /**
     * Gets the value for a key as a path. The returned path gathers a leading
     * and a trailing separator ({@link File#separatorChar}) according to the given arguments,
     * i.e. leading or trailing separators occur in the result if and only if they
     * are allowed to.
     * @param key is the key to read the value for
     * @return the path
     * @throw IllegalArgumentException if key does not exist
     * @see #getPath(String)
     */
    public String getPath(String key, boolean allowLeadingSeparator,
            boolean allowTrailingSeparator) throws IllegalArgumentException {
        String result = get(key);
        // An empty value throws StringIndexOutOfBoundsException here, but the reader never stores
        // empty values, so this happens only for values given to set.
        char firstChar = result.charAt(0);
        char separator = File.separatorChar;
        if(allowLeadingSeparator && firstChar != separator) {
            result = new StringBuffer().append(separator).append(result).toString();
        }
        // Only one separator is removed or added at each end; "//a" with leading separators
        // disallowed becomes "/a".
        if(!allowLeadingSeparator && firstChar == separator) {
            result = result.substring(1);
        }
        // The last character is taken after the leading adjustment; a single-separator value
        // like "/" becomes "" when leading separators are disallowed, and has no last character.
        char lastChar = result.length() == 0 ? 0 : result.charAt(result.length() - 1);
        if(allowTrailingSeparator && lastChar != separator) {
            result = new StringBuffer().append(result).append(separator).toString();
        }
        if(!allowTrailingSeparator && lastChar == separator) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
    
    /**
     * Gets a file stored in this config.
     * @param key is the key to store the file with
     * @return the file stored for key
     * @throw IllegalArgumentException if key does not exist
     * @see #setFile(String, File)
     */
    public File getFile(String key) throws IllegalArgumentException {
        return new File(get(key));
    }
    
    /**
     * Gets a file stored in this config or default if such a setting does not exist
     * @param key is the key to store the file with
     * @param default_ is the default to return if the key does not exist
     * @return the file stored for key or default if such a file does not exist
     * @see #setFile(String, File)
     */
    public File getFile(String key, File default_) {
        String file = get(key, null);
        return file == null ? default_ : new File(file);
    }
    
    /**
     * Stores a file in this config.
     * @param key is the key to store the file with
     * @param file is the file to store
     * @see #getFile(String)
     */
    public void setFile(String key, File file) {
        set(key, file.getAbsolutePath());
    }
    
    /**
     * Gets Item instance with given key.
     * @return the item found or <code>null</code> if none
     */
    private Item getItem(String key) {
        return getItem(key, false);
    }
    
    /**
     * Gets the item with a given key. If key does not exist an Item instance is returned
     * if and only if <code>forceCreation</code> is set to <code>true</code>,
     * otherwise <code>null</code> is returned.
     * @param key is the key of the item to find
     * @param forceCreation tells if an item is to be created if it does not exist
     * @return the item or <code>null</code> if none
     */
    private Item getItem(String key, boolean forceCreation) {
        // New items are appended at the tail, so keys keep insertion order for keys() and write;
        // lookup is linear in the number of items.
        Item item = firstItem_;
        // prevItem ends on the last item, or stays null when the list is empty, which decides
        // whether the new item becomes the head.
        Item prevItem = firstItem_;
        while(item != null) {
            if(item.key.equals(key)) return item;
            prevItem = item;
            item = item.next;
        }
        if(forceCreation) {
            item = new Item(key);
            if(prevItem == null) firstItem_ = item;
            else                 prevItem.next = item;
        }
        return item;
    }
    
    /**
     * Gets value of Item instance with given key.
     * @param key is the key to find the value for
     * @param mustExist tells whether an exception should be thrown if key does
     *        not exist in config or the value is <code>null</code>
     * @return the read value, or <code>null</code> if it does not exist and
     *         <code>mustExist</code> is set to <code>false</code>
     * @throws IllegalArgumentException if <code>mustExist</code> is set to
     *         <code>true</code> and the value does not exist in config
     */
    private String getItemValue(String key, boolean mustExist) {
        Item item = getItem(key);
        String value = item == null ? null : item.value;
        // A key present with a null value is treated like a missing key, both here and in the
        // defaulting getters.
        if(value == null && mustExist) {
            String message = new StringBuffer()
                    .append("config key '")
                    .append(key)
                    .append("' does not exist")
                    .toString();
            // The source file is named in the message only when this config was read from or
            // written to a file; nested configs never have one.
            if(file_ != null) {
                message = new StringBuffer()
                        .append(message)
                        .append(" in '").append(file_).append("'")
                        .toString();
            }
            throw new IllegalArgumentException(message);
        }
        return value;
    }
    
    /**
     * Gets the number of items in this config (not including nested configs).
     */
    public int size() {
        return size(false);
    }
    
    /**
     * Gets the number of items in this config possibly including nested configs.
     * @param recursive tells if items in nested configs are to be counted, too.
     * @return the size of this config
     */
    public int size(boolean recursive) {
        int result = 0;
        Item item = firstItem_;
        while(item != null) {
            result++;
            if(recursive && item.config != null) {
                // Each nested item counts in addition to the item that holds its config.
                result += item.config.size(true);
            }
            item = item.next;
        }
        return result;
    }
    
    /**
     * Tests if a key exists.
     * @param key is the key
     * @return <code>true</code> if and only if an entry for key exists
     */
    public boolean containsKey(String key) {
        return getItem(key) != null;
    }
    
    /**
     * Removes the entry for the specified {@code key}.
     * @param key is the key whose mapping is to be removed from the config.
     * @return the previous value associated with {@code key}, or {@code null} if there was no mapping for {@code key}.
     *         (A {@code null} return can also indicate that the config previously associated {@code null} with {@code key}).
     */
    public Object remove(String key) {
        Item item = firstItem_;
        Item prevItem = null;
        while(item != null) {
            if(item.key.equals(key)) {
                // Unlinking the head moves firstItem_ to its successor; otherwise the predecessor
                // skips the removed item.
                if(prevItem == null) firstItem_ = item.next;
                else                 prevItem.next = item.next;
                return item.value;
            }
            prevItem = item;
            item = item.next;
        }
        return null;
    }
    
    /**
     * Removes the nested config for the specified {@code key}.
     * @param key is the key whose nested config shall be removed
     * @return the previous config associated with {@code key}, or {@code null}
     *         if there was no mapping for {@code key}
     */
    public synchronized Config removeConfig(String key) {
        Config result = null;
        Item item = getItem(key, false);
        if(item != null) {
            result = item.config;
            // Only the nested config is detached; the key and its value stay in place.
            item.config = null;
        }
        return result;
    }
    
    /**
     * Removes all entries in this config.
     */
    public void removeAll() {
        firstItem_ = null;
        // Dropping the source file means write() without arguments fails until the config is read
        // or written again.
        file_ = null;
    }
    
    /**
     * Returns an enumeration of the keys of this config.
     * @return an enumeration of the keys of this config.
     */
    public Enumeration keys() {
        return new Enum(firstItem_);
    }
    
    /** Enumerates the keys of a chain of items. */
    private static class Enum implements Enumeration {
        Enum(Item firstItem) {
            current_ = firstItem;
        }
        
        public boolean hasMoreElements() {
            return current_ != null;
        }
        public Object nextElement() {
            // Calling this after the end throws NullPointerException rather than
            // NoSuchElementException.
            Object result = current_.key;
            // The enumeration walks the live chain, so items appended while enumerating are also
            // visited.
            current_ = current_.next;
            return result;
        }
        
        private Item current_;
    }
    
    /** Returns the source file if config was read from disk. */
    public File getSourceFile() {
        return file_;
    }
    
    /** Reads the given config file from disk, replacing all entries of this
     * config. */
    public synchronized void read(String fileName) throws IOException {
        read(new File(fileName));
    }
    
    /** Reads the given config file from disk, replacing all entries of this
     * config. */
    public synchronized void read(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            read(reader);
            // The source file is recorded only after parsing succeeds, so a failed read leaves
            // file_ null and write() without arguments then throws.
            file_ = file;
        } finally {
            reader.close();
        }
    }
    
    /** Reads config text from given reader, replacing all entries of this config. */
    public synchronized void read(Reader reader) throws IOException {
        BufferedReader buffReader = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader);
        // Clearing first gives replace rather than merge semantics; this also resets the source
        // file, which read(File) restores only after a successful parse.
        removeAll();
        read(buffReader, 0, 0);
    }
    
    /** Reads config text from given reader and adds all entries to this config.
     * Returns the number of the last line read. */
    private int read(BufferedReader reader, int openNestings, int lineNumber)
            throws IOException {
        String line;
        String key = null;
        while((line = reader.readLine()) != null) {
            lineNumber++;
            line = line.trim();
            if(line.length() == 0) continue;
            switch(line.charAt(0)) {
            case '#':   // comment
                break;
            case '{':
                // A '{' attaches to the most recent key line at this level; a second '{' after the
                // nested block closes reopens the same key's config and appends to it.
                if(key == null) {
                    throwLineException("'{' unexpected", line, lineNumber);
                }
                // The nested config reads from the same reader until its matching '}' and returns
                // the last line number consumed, so numbering in error messages stays continuous
                // across nesting levels.
                lineNumber = getConfig(key).read(reader, openNestings + 1, lineNumber);
                break;
            case '}':
                // At depth 0 there is no enclosing block, so a '}' here would otherwise silently
                // end reading early.
                if(openNestings == 0) {
                    throwLineException("'}' unexpected", line, lineNumber);
                }
                // Returning here hands control back to the caller's loop, which continues with the
                // line after the brace.
                return lineNumber;
            default:    // key = value
                // Only the first '=' splits key from value, so a value may itself contain '='; for
                // "a = b=c" the key is "a" and the value "b=c".
                int assignPos = line.indexOf('=');
                String value;
                if(assignPos >= 0) {
                    key = line.substring(0, assignPos).trim();
                    if(key.length() == 0) {
                        throwLineException("key is null", line, lineNumber);
                    }
                    value = line.substring(assignPos + 1).trim();
                    // An empty value is stored as null, which write skips unless the key also has
                    // a nested config.
                    if(value.length() == 0) value = null;
                } else {
                    // A line without '=' is a bare key with a null value, typically the header of
                    // a following '{' block.
                    key = line;
                    value = null;
                }
                set(key, value);
                break;
            }
        }
        // Reaching end of input inside a nested block means a '}' is missing; line is null here,
        // so the message shows line='null'.
        if(openNestings > 0) {
            throwLineException("expected '}'", line, lineNumber);
        }
        return lineNumber;
    }
    private void throwLineException(String message, String line, int lineNumber) throws IOException {
        throw new IOException(
                new StringBuffer()
                .append(message)
                .append(", line='")
                .append(line)
                .append("', lineNumber=")
                .append(lineNumber)
                .toString());
    }
    
    /** Writes this config back to original source file (if set). */
    public synchronized void write() throws IOException {
        if(file_ == null) throw new IOException("not read from a file");
        write(file_);
    }
    
    /** Writes this config back to disk. */
    public synchronized void write(String fileName) throws IOException {
        write(new File(fileName));
    }
    
    /** Writes this config back to disk. */
    public synchronized void write(File file) throws IOException {
        Writer writer = new BufferedWriter(new FileWriter(file));
        // The target becomes the new source file before writing, so later write() calls go to it
        // even if this write fails.
        file_ = file;
        try {
            write(writer);
        } finally {
            writer.close();
        }
    }
    
    /** Writes this config back to given writer. */
    public synchronized void write(Writer writer) throws IOException {
        // checkError flushes the PrintWriter and reports the write errors that it swallows.
        PrintWriter printWriter = writer instanceof PrintWriter ? (PrintWriter)writer : new PrintWriter(writer);
        write(printWriter, "");
        if(printWriter.checkError()) throw new IOException("could not write config");
    }
    
    private void write(PrintWriter writer, String indent) throws IOException {
        Item item = firstItem_;
        while(item != null) {
            // Items holding neither a value nor a nested config are dropped, so keys read without
            // a value vanish on the next write.
            if(item.value != null || item.config != null) {
                writer.print(indent);
                writer.print(item.key);
                if(item.value != null) writer.print(" = ");
                if(item.value != null) writer.print(item.value);
                writer.println();
                if(item.config != null) {
                    writer.print(indent);
                    writer.println("{");
                    // Each nesting level adds one tab of indentation; leading blanks are trimmed
                    // when reading, so indentation has no meaning to the parser.
                    item.config.write(writer, new StringBuffer().append(indent).append('\t').toString());
                    writer.print(indent);
                    writer.println("}");
                }
            }
            item = item.next;
        }
    }
    
    /** Holds an item. */
    private static class Item {
        public Item(String key) {
            this.key = key;
        }
        
        private final String key;
        private String value;
        private Config config;
        private Item next;
    }
    
    /** First item. */
    private Item firstItem_;
    
    /** Source file. */
    private File file_;
}
