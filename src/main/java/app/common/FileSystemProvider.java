package app.common;

/**
 * Hands out the application's jar file, named by the property application.jar.file, as a
 * JarReader. The jar is opened once and shared.
 */
public class FileSystemProvider {

    static JarReader jarReader = null;

    public FileSystemProvider() throws Exception {
        getJarReader();
    }

    /**
     * Outside a jar the property is empty, and the reader has no entries.
     */
    public static synchronized JarReader getJarReader() throws Exception {
        if (jarReader == null) {
            String jarFile = AppProperties.getInstance().getProperty("application.jar.file", "");
            jarReader = new JarReader(jarFile);
        }
        return jarReader;
    }
}
