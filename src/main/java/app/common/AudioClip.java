package app.common;

import java.io.File;
import java.net.URL;

import javax.sound.sampled.AudioFormat;

/**
 * An audio clip known to the SoundManager. A short clip holds its whole file content in memory;
 * a long one keeps only where it comes from, a file path or a resource URL, and is streamed.
 */
public class AudioClip {

    /**
     * Clips up to this many bytes are held in memory.
     */
    public static final int MAX_SHORT_LENGTH = 512 * 1024;

    String name;
    String path = null;
    URL url = null;
    AudioFormat format;
    long length;
    byte[] data;

    /**
     * A clip read from a resource, e.g. an entry of the application's jar.
     */
    public AudioClip(String name, URL url, AudioFormat format, long length, byte[] data) {
        this.name = name;
        this.url = url;
        this.format = format;
        this.length = length;
        this.data = data;
    }

    /**
     * A clip read from a file.
     */
    public AudioClip(String name, String path, AudioFormat format, long length, byte[] data) {
        this.name = name;
        this.path = path;
        this.format = format;
        this.length = length;
        this.data = data;
    }

    /**
     * An unknown length (negative) does not count as short.
     */
    public static boolean isShortLength(int length) {
        return length >= 0 && length <= MAX_SHORT_LENGTH;
    }

    public static boolean isShortFile(File file) {
        return file.length() <= MAX_SHORT_LENGTH;
    }

    public boolean isShort() {
        return length >= 0 && length <= MAX_SHORT_LENGTH;
    }

    public byte[] getData() {
        return data;
    }

    public AudioFormat getFormat() {
        return format;
    }

    /**
     * The file path, null for a clip read from a resource.
     */
    public String getPath() {
        return path;
    }

    /**
     * The resource URL, null for a clip read from a file.
     */
    public URL getUrl() {
        return url;
    }
}
