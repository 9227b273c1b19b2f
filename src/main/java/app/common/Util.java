/*
 * Collects static helpers used across the application. They cover reversible number encoding of
 * strings, URL and File conversion, slash-based path splitting, and lookups of profiles and the
 * local host in the user model held by AppController. They also build day-boundary calendars,
 * format durations, colours and XML text, place dialogs on the screen, and locate resources and
 * the install directory. Most methods depend only on their arguments; the others use the static
 * logger, read system properties and the class path, or update lastStamp so that nextUniqueId
 * keeps increasing within one run.
 */
package app.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import app.icu.AppController;
import vv.data.DisplayPath;
import vv.data.Host;
import vv.data.Profile;

public class Util {

    /**
     * Reverses encodeString: each number has 93 times its index subtracted and is cast to a byte,
     * e.g. {72, 198} gives bytes 72 and 105; null or empty input gives null, and the bytes are
     * read with the platform default charset.
     */
    public static String decodeString(long[] numbers)
    {
        if(numbers == null || numbers.length == 0)
            return null;
        long[] chars = new long[numbers.length];
        for(int i = 0; i < numbers.length; i++)
            chars[i] = numbers[i] - 93*i;
        byte[] stringData = new byte[chars.length];
        for(int i = 0; i < chars.length; i++)
            stringData[i] = (byte)chars[i];
        return new String(stringData);
    }

    /**
     * Stores each byte of the default-charset encoding plus 93 times its index, so the same
     * character gives different numbers at different positions, e.g. bytes 72 and 105 become 72
     * and 198; null or empty input gives null.
     */
    public static long[] encodeString(String str)
    {
        long[] encoded = new long[0];
        if(str == null || str.length() == 0)
            return null;

        byte[] buffer = str.getBytes();
        encoded = new long[buffer.length];
        for(int i = 0; i < buffer.length; i++)
        {
            encoded[i] = buffer[i];
            encoded[i] += 93*i;
        }
        return encoded;
    }


    public static boolean getBooleanProperty(Properties p, String name)
    {
        String val = p.getProperty(name);
        // A missing property gives null, which Boolean parses as false; only a case-insensitive
        // true yields true.
        return (new Boolean(val)).booleanValue();
    }

    public static File urlToFile(URL url)
    {
        if(url == null)
            return null;
        // Takes the URL's file part as it stands, so percent escapes such as %20 are not decoded
        // here.
        return new File(url.getFile());
    }

    static Logger log = Logger.getLogger("vv.backupsw");

    public static File[] urlsToFiles(URL[] urls)
    {
        // Null elements map to null Files through urlToFile, and each pair is logged at finest
        // level.
        File[] files = new File[urls.length];
        for(int i = 0; i < urls.length; i++)
        {
            URL url = urls[i];

            files[i] = urlToFile(url);
            log.finest("Util.getFiles: URL: " + url + " File: " + files[i]);
        }

        return files;
    }

    public static URL[] filesToUrls(File[] files)
    {
        URL[] urls = new URL[files.length];
        for(int i = 0; i < files.length; i++)
        {
            File file = files[i];
            urls[i] = fileToUrl(file);
        }
        return urls;
    }

    public static URL fileToUrl(File file)
    {
        if(file == null)
            return null;
        URL url;
        try {
            // On failure the result is null and the error is both logged and printed, so callers
            // must handle a null URL.
            url = file.toURL();
            log.finest("Util.getURL: File: " + file + " URL: " + url);
        } catch (MalformedURLException ex) {
            log.severe( "Could not get URL for " + file + ", " + ex.getMessage() );
            log.throwing("Util", "fileToUrl", ex);
            url = null;
            ex.printStackTrace();
        }
        return url;
    }

    static int kmToMiles( int km )
    {
        // Rounds to the nearest mile, e.g. 10 km gives 6.25, returned as 6.
        return (int) Math.round(km / 1.6);
    }

    public static Profile findProfile(String name) throws Exception
    {
        // Linear search over the user's profiles by exact, case-sensitive name; the first match
        // wins, and no match throws with a message naming the profile.
        List profileList = AppController.getAppModel().getUser().getProfile();
        for(int i = 0; i < profileList.size(); i++)
        {
            Profile prof = (Profile) profileList.get(i);
            if(prof.getName().equals(name))
                return prof;
        }
        String msg = "There is no description for profile name " + name +
                " in the user data file";
        throw new Exception(msg);
    }

    public static Host findLocalHost() throws Exception
    {
        List hostList = AppController.getAppModel().getUser().getHost();
        for(int i = 0; i < hostList.size(); i++)
        {
            Host h = (Host) hostList.get(i);
            // The first host whose type is exactly Local is returned; the failure case is logged
            // as severe before it is thrown.
            if(h.getType().equals("Local"))
                return h;
        }
        String msg = "There is no local host type in the Host list";
        log.severe(msg);
        throw new Exception(msg);
    }


    public static String normalizeSeparators(String pth) {
        // Only backslashes change, so paths with either separator can then be split on a forward
        // slash.
        return pth.replace('\\', '/');
    }

    /**
     * Finds the parent (path-wise) or null if has no parent
     * @param pth
     * @return
     */
    public static String parentPath(String pth){
        pth = normalizeSeparators(pth);
        int idx = pth.lastIndexOf("/");
        // Examples: a/b/c gives a/b, while /a (slash at index 0) and a (no slash) both give null,
        // so root-level names have no parent.
        if(idx == -1 || idx == 0)
            return null;

        return pth.substring(0, idx);
    }

    /**
     * get file name from its full path name
     * @param pth
     * @return
     */
    public static String fileName(String pth){
        pth = normalizeSeparators(pth);
        int idx = pth.lastIndexOf("/");
        // Examples: dir/f.txt gives f.txt, f.txt and /f.txt are returned whole, and dir/ gives
        // null.
        if(idx == -1 || idx == 0)
            return pth;

        if(idx == pth.length() - 1)
            return null; // path ends with a separator

        return pth.substring(idx + 1);
    }


    public static String urlToPath(URL url, String resourceLocation)
    {
        String pth;

        try {
            // Decoding first lets the search for resourceLocation and the returned path both use
            // plain characters; resourceLocation must occur in the decoded text, since an index of
            // -1 would make substring throw.
            pth = URLDecoder.decode(url.toString(), "UTF-8");
            pth = pth.substring( 0, pth.indexOf(resourceLocation) );

            // Only the scheme prefix is removed from the text before resourceLocation, e.g.
            // jar:file:/opt/app/lib.jar!/res with resourceLocation /lib.jar!/res gives /opt/app;
            // the two-part prefixes are tested before jar: and file: so both parts are removed,
            // and any other scheme yields an empty string.
            if ( pth.startsWith("jar:file:") )
                pth = pth.substring("jar:file:".length());
            else if ( pth.startsWith("file:jar:") )
                pth = pth.substring("file:jar:".length());
            else if ( pth.startsWith("jar:") )
                pth = pth.substring("jar:".length());
            else if ( pth.startsWith("file:") )
                pth = pth.substring("file:".length());
            else if ( pth.startsWith("html:") )
            {
                Logger.getLogger("vv.backupsw").severe("html: not supported");
                pth = "";
            }
            else
                pth = "";
        } catch( UnsupportedEncodingException ex ) {
            pth = "";
            Logger.getLogger("vv.backupsw").throwing("Util", "urlToPath", ex);
        }
        return pth;
    }

    public static Calendar startOfDay()
    {
        // Current local date at 00:00:00.000 in the default time zone.
        Calendar today = Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY,0);
        today.set(java.util.Calendar.MINUTE,0);
        today.set(java.util.Calendar.SECOND,0);
        today.set(java.util.Calendar.MILLISECOND,0);
        return today;
    }

    public static Calendar endOfDay()
    {
        // Same date at 23:59:59, with milliseconds set to 0.
        Calendar today = Calendar.getInstance();
        today.set(java.util.Calendar.MILLISECOND,0);
        today.set(java.util.Calendar.SECOND,59);
        today.set(java.util.Calendar.MINUTE,59);
        today.set(java.util.Calendar.HOUR_OF_DAY,23);
        return today;
    }

    public static String colorToHex(Color color)
    {
        // getRGB packs alpha into the top byte, so an opaque colour gives eight hex digits and
        // only the last six are kept, while shorter results, as with alpha 0, are left-padded;
        // e.g. opaque blue gives ff0000ff, then #0000ff.
        String rgb = Integer.toHexString(color.getRGB());
        if(rgb.length() > 6)
            rgb = rgb.substring( rgb.length() - 6);
        while(rgb.length() < 6)
            rgb = "0" + rgb;
        rgb = "#" + rgb;
        return rgb;
    }

    public static int secondsBetween(Calendar time1, Calendar time2)
    {
        Date d1 = time1.getTime();
        Date d2 = time2.getTime();
        // Positive when time2 is later; the millisecond difference is truncated toward zero to
        // whole seconds and cast to int.
        return (int)((d2.getTime() - d1.getTime()) / 1000);
    }

    /**
     * Copies a file to another file. UTF-8 encoding
     * @param fileFrom
     * @param fileTo
     */
            public static void copyFile(File fileFrom, File fileTo) throws Exception
            {
                // Text copy: the source is decoded as UTF-8 and re-encoded as UTF-8 through a
                // 100000-char buffer, and the target is created or truncated.
                FileOutputStream fos = new FileOutputStream(fileTo);
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
                FileInputStream is = new FileInputStream(fileFrom);
                InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                int bytesIn;
                char[] buffer = new char[100000];
                while((bytesIn = reader.read(buffer, 0, buffer.length)) != -1)
                {
                    pw.write(buffer, 0, bytesIn);
                }

            // Closing the PrintWriter flushes it and closes the output stream beneath it.
            pw.close();
            is.close();
            }

    public static String escapeXml(String st)
    {
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < st.length(); i++)
        {
            char c = st.charAt(i);
            // Replaces the five XML predefined entity characters and copies all others unchanged,
            // so already-escaped input is escaped again, e.g. &lt; becomes &amp;lt;.
            if(c == '&')
                buffer.append("&amp;");
            else if(c == '<')
                buffer.append("&lt;");
            else if(c == '>')
                buffer.append("&gt;");
            else if(c == '\'')
                buffer.append("&apos;");
            else if(c == '"')
                buffer.append("&quot;");
            else
                buffer.append(c);
        }
                return buffer.toString();
    }



    public static void printOut(String str)
    {
        System.out.println(str);
    }

    public static void printLine(String str)
    {
        System.out.println(str);
    }

    public static void printErr(String str)
    {
        System.err.println(str);
    }


    /// <summary>
    /// Computes the Rectangle for a dialog placed relative to a main window.
    /// The dialog's left edge goes to the middle of the parent window,
    /// or, if the dialog would then reach past the right of the screen,
    /// half of the parent's width to the left of the parent's left edge.
    /// 
    /// The dialog's top goes one third of the parent's height above the
    /// parent's top, or one third below it if that would leave the screen.
    /// </summary>
    public static Rectangle computeDialogBounds(Frame mainFrame, Dimension dialogSize)
    {
        // Example on a 1024-wide screen with a 400-wide dialog: a frame at x 100 and width 800
        // gives x 500, and 900 stays inside; a frame at x 700 gives 1100, and 1100+400 passes the
        // edge, so x becomes 700-400 = 300.
        Rectangle bounds = mainFrame.getBounds();

        // x, where to place the top left corner of the dialog
        // Start at the top left corner of the main frame
        // move right by half of the frame's width;
        // If this comes to the exterior right of the screen
        // move back left instead (negative)
        int x = bounds.x + bounds.width/2;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        if(x + dialogSize.width >= screen.width) // Too far to the right?
            x = bounds.x - bounds.width/2;

        // Where to place the top edge
        // move up by a third of the main frame's height
        int y;
        // Example: a frame at y 300 with height 600 gives 300-200 = 100; at y 100 the result would
        // be -100, so the dialog goes to 100+200 = 300 instead.
        if(bounds.y - bounds.height/3 > 0) // dialog top stays on the screen
              y = bounds.y - bounds.height/3;
        else
              y = bounds.y + bounds.height/3;

        return new Rectangle(x, y, dialogSize.width, dialogSize.height);

    }

    /// <summary>
    /// Centers window (modal dialogs using this) on the screen
    /// with a random offset of up to 50 pixels in each direction
    /// </summary>
    public static void centerOnScreenRandom(Component window)
    {
        int width = window.getWidth();
        int height = window.getHeight();
        Rectangle bounds = new Rectangle(0, 0, width, height);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Sizes are clamped to the screen before centering so the centered position is never
        // negative; a 1200x800 window on a 1024x768 screen fills it at 0,0 before the random
        // shift.
        if(height > screen.height)
            bounds.height = screen.height;
        if(width > screen.width)
            bounds.width = screen.width;
        bounds.x = (screen.width - bounds.width)/2;
        bounds.y = (screen.height - bounds.height)/2;

        // Each offset is a random double in [-50, 50) added to the int coordinate, so the window
        // moves by up to about 50 pixels each way and may start slightly off screen.
        bounds.x += Math.random() * 100. - 50.;
        bounds.y += Math.random() * 100. - 50.;
        window.setBounds(bounds);

    }

        /// <summary>
    /// Centers window (modal dialogs using this) on the screen
    /// </summary>
    public static void centerOnScreen(Component window)
    {
        // Reads the current size, so the window must already be sized, e.g. packed; a 600x400
        // window on a 1920x1080 screen goes to 660,340.
        int width = window.getWidth();
        int height = window.getHeight();
        Rectangle bounds = new Rectangle(0, 0, width, height);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        if(height > screen.height)
            bounds.height = screen.height;
        if(width > screen.width)
            bounds.width = screen.width;
        bounds.x = (screen.width - bounds.width)/2;
        bounds.y = (screen.height - bounds.height)/2;

        window.setBounds(bounds);
    }


    public static String locateResource(String resName) throws Exception
    {
        // Search order: the name as given, relative to the working directory, then under user.dir,
        // user.home, each non-jar class path entry, the system class loader and the install
        // directory; the first existing match wins, and if none is found an exception is thrown.
        File resource = new File( resName );
        if(resource.exists())
            return resource.getAbsolutePath();

        String currentDirectory = System.getProperty( "user.dir" );
          if( currentDirectory != null )
        {
            String fullPath = currentDirectory + File.separator + resName;
            resource = new File( fullPath );
            if(resource.exists())
                return resource.getAbsolutePath();
        }

        currentDirectory = System.getProperty( "user.home" );
          if( currentDirectory != null )
        {
            String fullPath = currentDirectory + File.separator + resName;
            resource = new File( fullPath );
            if(resource.exists())
                return resource.getAbsolutePath();
        }

        String classpath = System.getProperty( "java.class.path", "" );
        StringTokenizer tkn = new StringTokenizer( classpath, File.pathSeparator );
        while( tkn.hasMoreTokens() )
        {
            String s = tkn.nextToken();

            File directory = new File( s );
            String extension = Util.fileExtension(directory);
            // Jar entries on the class path are skipped, since joining a name onto a jar path
            // cannot give an existing file.
            if(extension != null && extension.equals("jar"))
                continue;

            String fullPath = s + File.separator + resName;
            resource = new File( fullPath );
            if(resource.exists())
                return resource.getAbsolutePath();
        }

        URL systemUrl = ClassLoader.getSystemResource( resName );
        if( systemUrl != null )
        {
            // This branch returns a decoded URL string (starting with a scheme such as file: or
            // jar:) rather than a filesystem path like the other branches.
            return java.net.URLDecoder.decode(systemUrl.toString(), "UTF-8");
        }

        String installDir = getInstallDir();
        String instFile = installDir + "/" + resName;
        resource = new File( instFile );
        // Joined with a forward slash and returned as built, not made absolute.
        if(resource.exists())
            return instFile;

                throw new Exception( "could not locate resource " + resName );

    }

    public static String getInstallDir()
    {
        // The icon resource must be on the system class path; if it is missing, urlResource is
        // null and the next line throws.
        URL urlResource = ClassLoader.getSystemResource( "vv/images/icon.gif" );
        String resourceLocation = urlResource.toExternalForm();
        boolean inJar = resourceLocation.indexOf(".jar!") != -1;
        boolean inFile = resourceLocation.indexOf("file:") != -1;

        String decodedUrl;
        // When the icon is inside a jar, the jar name is cut along with the resource path, leaving
        // the jar's directory; otherwise only the resource path is cut, leaving the class-path
        // root that holds it.
        if(inJar && inFile)
        {
            decodedUrl = Util.urlToPath( urlResource, "/backupsw.jar!/vv/images/icon.gif" );
        }
        else
        {
            decodedUrl = Util.urlToPath( urlResource, "/vv/images/icon.gif" );
        }
        return decodedUrl;
    }



                public static String fileExtension(File f) {
                    String ext = "";
                        String fileName = f.getName();
                        int i = fileName.lastIndexOf('.');

                        // Needs a dot that is not the first character and at least two characters
                        // after it: report.txt gives txt, while .profile and a.c give an empty
                        // string; the result is lowercased.
                        if (i > 0 && i < fileName.length() - 2) {
                            ext = fileName.substring(i + 1).toLowerCase();
                        }

                return ext;
                }

  
        
                /**
                 * Last id value issued in this run; keeps nextUniqueId strictly increasing even
                 * when two calls fall in the same millisecond or the clock moves back.
                 */
                static long lastStamp = 0;
                
     public static String nextUniqueId()
     {
        Calendar now = Calendar.getInstance();

        // Year modulo 1000 times 10^11 is added to epoch milliseconds modulo 365 days, which stays
        // below 31,536,000,000, so the year part sits above the time part; a value not above
        // lastStamp is replaced by lastStamp+1, and the result is upper-case hex.
        long stamp = now.get(Calendar.YEAR) % 1000 * 100000000000L;
        stamp += now.getTime().getTime() % (365L*24*3600*1000);
        
        if(stamp <= lastStamp)
            stamp = ++lastStamp;
        else
            lastStamp = stamp;
        
        String hexStamp = Long.toString(stamp, 16);
        return hexStamp.toUpperCase();
     }
  
           
        public static String formatDurationShort(int durationSeconds)
        {
            // Under a minute gives an empty string and under an hour whole minutes only, e.g. 150
            // gives 2; longer times give hours and two-digit minutes, e.g. 3725 gives 1:02.
            if(durationSeconds < 60)
                return "";
   
            if(durationSeconds < 60*60)
            {
                return String.valueOf(durationSeconds/60);
            }
            else
            {
                int hours = durationSeconds/3600;
                int minutes = (durationSeconds%3600)/60;
                NumberFormat f = NumberFormat.getInstance();
                f.setMinimumIntegerDigits( 2 );                
                return  String.valueOf(hours) + ":" + f.format(minutes);
            }
        }
        
        public static String formatDuration(int durationSeconds)
        {
            // Under a minute gives bare seconds; an hour or more gives h:mm:ss with two-digit
            // fields, e.g. 3725 gives 1:02:05.
            if(durationSeconds < 60)
                return String.valueOf(durationSeconds);
   
            if(durationSeconds < 60*60)
                return String.valueOf(durationSeconds/60) + ":" + String.valueOf(durationSeconds%60);
                
            int hours = durationSeconds/3600;
            int minutes = (durationSeconds%3600)/60;
            int seconds = durationSeconds%60;
            NumberFormat f = NumberFormat.getInstance();
            f.setMinimumIntegerDigits( 2 );
            return  String.valueOf(hours)
                + ":" + f.format(minutes)
                + ":" + f.format(seconds);
        }
        
        public static String describePath(DisplayPath path)
        {
            if(path == null)
                return "null";
            // Each node is rendered by its toString after a slash, so nodes a and b give /a/b;
            // null and empty paths give the words null and empty.
            List nodes = path.getNode();
            if(nodes.size() == 0)
                return "empty";
            String desc = "";
            for(int i = 0; i < nodes.size(); i++)
                desc += "/" + nodes.get( i );
            return desc;
        }
        
}
