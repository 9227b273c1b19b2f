/*
 * Builds a table of sound clips from the .wav files that sit beside the "vv/sound/chime.wav"
 * resource, reading them from a jar or from a directory, and plays them by display name. reload
 * finds that resource to decide where the sounds are. loadFromJar or loadFromDirectory then
 * registers each file through addClipFromResource or addClipFromFile. Clips that AudioClip judges
 * short keep their bytes in memory and are played from them; the others are streamed from their
 * file path or URL on each play. Playback writes to a SourceDataLine whose gain comes from the
 * "volume" property, and playAsync runs it on a new thread so the caller does not wait.
 */
package app.common;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JOptionPane;

import app.icu.AppController;

/**
 * Uses javax.sound to play short sound files in .wav format. 
 */
public class SoundManager implements Serializable {
    
    /**
     * Keyed by display name; adding a clip under a name that is already present replaces the
     * earlier clip.
     */
    Hashtable<String, AudioClip> clips = new Hashtable();

    public  SoundManager() 
    {
        super();
        // The constructor loads the clips straight away, so a new manager can play at once.
        reload();
    }
    
    public void reload()
    {
        // Clears the table first, so clips added earlier by addClipFromFile are dropped as well.
        clips.clear();
        
        // Only this one file is looked up; its location stands for the whole sound folder.
        URL url = ClassLoader.getSystemResource("vv/sound/chime.wav"); // fetch the URL here to see if its a Jar file reference
        if (url == null) {
            String msg = "Could not find directory reference for sound files";
            new Exception(msg).printStackTrace();
            // With no such resource the table stays empty, and every later play reports an unknown
            // clip name.
            return;
        }
        
        // Decoded, so that a folder name with a space or other escaped character is a file path.
        String path          = URI.create(url.toString()).getSchemeSpecificPart();
        // A resource inside a jar has a path of the form "...file.jar!/entry".
        boolean isJarFile    = path.indexOf(".jar!/") != -1;
        
        if (isJarFile) {
            loadFromJar("vv/sound");
        }
        else {
            // strip off the file name
            int pos = path.lastIndexOf('/');
            // Strips the file name, so "/opt/app/vv/sound/chime.wav" becomes "/opt/app/vv/sound".
            path = path.substring(0, pos);
            
            loadFromDirectory(path);
        }
    }
    private void loadFromJar(String prefix) 
    {
        String[] pathNames;
        try {
            // A failure while getting the jar reader or listing the folder reaches the outer catch
            // and ends loading without any message.
            JarReader jar = FileSystemProvider.getJarReader();
            pathNames = jar.listChildren(prefix); 
            for (int i=0; i<pathNames.length; i++) {
                String path = pathNames[i];
                String name = path;
                
                // Known file names get a readable display name; any other entry is registered
                // under its own file name.
                if      (name.equals("chime.wav"))       name = "Chime";
                else if (name.equals("beepfrog.wav"))    name = "Beep - frog";
                else if (name.equals("clock.wav"))       name = "Clock";
                else if (name.equals("bellgameshow.wav"))name = "Bell - gameshow";
                else if (name.equals("bellxray.wav"))    name = "Bell - xray";
                else if (name.equals("airhorn.wav"))     name = "Airhorn";
                else if (name.equals("bongos.wav"))      name = "Bongos";
                else if (name.equals("bell.wav"))        name = "Bell";
                else if (name.equals("tick.wav"))        name = "Tick";
                else if (name.equals("chimehi.wav"))     name = "Chime - high";
                
                try {
                    // The entry path is the prefix plus the listed name, for example
                    // "vv/sound/bell.wav".
                    addClipFromResource(name, prefix + "/" + path, jar);
                }
                catch(UnsupportedAudioFileException ex) {
                    // A bad entry is reported and skipped, and the loop goes on with the next one.
                    Util.printErr(ex.getMessage() + ", " + path);
                }
                catch(IOException ex) {
                    Util.printErr(ex.getMessage() + ", " + path);
                }
                catch(Exception ex) {
                    Util.printErr(ex.getMessage() + ", " + path);
                }
            }
        }
        catch(Exception ex) {
        }
    }
    private void loadFromDirectory(String path) 
    {
        String[] pathNames = new File(path).list();
        for (int i=0; i<pathNames.length; i++) {
            String name = pathNames[i];

            if      (name.equals("chime.wav"))       name = "Chime";
            else if (name.equals("beepfrog.wav"))    name = "Beep - frog";
            else if (name.equals("clock.wav"))       name = "Clock";
            else if (name.equals("bellgameshow.wav"))name = "Bell - gameshow";
            else if (name.equals("bellxray.wav"))    name = "Bell - xray";
            else if (name.equals("airhorn.wav"))     name = "Airhorn";
            else if (name.equals("bongos.wav"))      name = "Bongos";
            else if (name.equals("bell.wav"))        name = "Bell";
            else if (name.equals("tick.wav"))        name = "Tick";
            else if (name.equals("chimehi.wav"))     name = "Chime - high";

            try {
                File file = new File(path + File.separator + pathNames[i]);
                // Subfolders are skipped; every other entry is tried as audio.
                if (file.isDirectory()) {
                    // skip directories
                }
                else {
                    addClipFromFile(name, file, false);
                }
            }
            catch(UnsupportedAudioFileException ex) {
                // A file the audio system cannot read, such as a file that is not a .wav, is
                // reported and skipped.
                Util.printErr(ex.getMessage() + ", " + pathNames[i]);
            }
            catch(IOException ex) {
                Util.printErr(ex.getMessage() + ", " + pathNames[i]);
            }
        }
    }

    public Vector getClipNames()
    {
        // Returns a new Vector, so changing it does not change the table.
        return new Vector(clips.keySet());
    }
    public void removeClip(String name) 
    {
        clips.remove(name);
    }
    public void addClipFromResource(String name, String relativePath, JarReader jar)
                throws UnsupportedAudioFileException, IOException, Exception 
    {
        byte[] data = null;
        // The entry size decides whether the clip is kept in memory, and it is also passed to the
        // clip.
        int length = (int) jar.getEntrySize(relativePath);
        if (AudioClip.isShortLength(length)) {
            data = jar.readEntryContent(relativePath);
        }
        
        // The format is read through a classpath URL, and the same URL is used later to stream a
        // long clip.
        URL url = ClassLoader.getSystemResource(relativePath);
        AudioFileFormat aff = AudioSystem.getAudioFileFormat(url);
        AudioFormat format = aff.getFormat();
        
        AudioClip clip = new AudioClip(name, url, format, length, data);
        clips.put(name, clip);
    }
    public void addClipFromFile(String name, File file, boolean play) 
                throws UnsupportedAudioFileException, IOException 
    {
        try {
            AudioFormat format = AudioSystem.getAudioFileFormat(file).getFormat();
            byte[] data = null;
            // A short file is read whole into a byte array of the file's length; a longer file
            // keeps only its absolute path.
            if (AudioClip.isShortFile(file)) {
                data = new byte[(int) file.length()];
                FileInputStream fis = new FileInputStream(file);
                if (fis.read(data, 0, data.length) < 0) {
                    throw new IOException("Could not read audio content");
                }
                fis.close();
            }
            
            AudioClip clip = new AudioClip(name, file.getAbsolutePath(), format, file.length(), data);
            clips.put(name, clip);
    
            // When play is set, the new clip starts on its own thread right after it is stored.
            if (play) 
                playAsync(name);
        }
        catch(FileNotFoundException ex) {
            // A missing file shows an error dialog instead of throwing; other I/O errors and
            // format errors go to the caller.
            String msg = "Audio file not found: " + file.getName() + ", addClip()";
            JOptionPane.showMessageDialog(AppController.getMainWindow(), msg, "File Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    public void playAsync(final String clipName) 
    {
        // Each call starts a new thread, so calls do not wait for one another or for playback to
        // finish.
        Thread t = new Thread() {
            String name = clipName;
            public void run() {
                try {
                    playClip(name);
                }
                catch(Exception ex) {
                    // Any failure during playback is printed on this thread and never reaches the
                    // caller.
                    Util.printErr(ex.getMessage());
                    ex.printStackTrace();
                }
            }
        };
        t.start();
    }
    /** Sets the line's master gain, if supported, from the "volume" property on a log10 scale. */
    public void applyVolume(SourceDataLine line) 
    {
        String volumeText = AppProperties.getInstance().getProperty("volume", "50");
        // The property is divided by 10, so the default "50" gives 5.0.
        double volume = Double.parseDouble(volumeText) / 10.0;
        if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            FloatControl gainControl = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
            float minimum = gainControl.getMinimum();
            float delta = gainControl.getMaximum() - minimum;
            // Gain is the minimum plus half the range times log10(volume). A volume of 10 gives
            // the minimum, 100 gives the middle of the range, and 50 gives about 35 percent of the
            // range above the minimum (0.699 / 2).
            gainControl.setValue((float)(delta * log10(volume) / 2.0 + minimum));
        }
    }
    double log10(double x)
    {
        // Base-10 logarithm by change of base, so log10(100) is 2.
        return (Math.log(x) / Math.log(10.0));
    }
    public void playClip(String clipName) 
    {
        AudioClip clip = clips.get(clipName);
        if (clip == null) {
            Util.printErr("Internal error. Clip name is not found, " + clipName);
            new Exception().printStackTrace();
            return;
        }
        
        try {
            // A clip that is not held in memory is streamed from its source by playFile.
            if (!clip.isShort()) {
                playFile(clip);
                return;
            }

            byte[] data = clip.getData();
            AudioFormat format = clip.getFormat();
            // A short clip with no stored bytes is reported and not played.
            if (data == null) {
                Util.printErr("Internal error. Audio clip not found: " + clipName);
                new Exception().printStackTrace();
                return;
            }
            
            // The stored bytes hold the whole file, header included, so AudioSystem can parse them
            // as an audio stream.
            AudioInputStream is = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));

            DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);
            SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
            line.open(format);
            line.start();
            // Gain is set once the line is open and started, before any bytes are written.
            applyVolume(line);
             
            // The buffer holds one second of audio, sample rate times frame size: for example,
            // 44100 Hz with 4-byte frames gives 176400 bytes.
            byte[] buffer = new byte[(int) format.getSampleRate() * format.getFrameSize()];
            int bytesRead = 0;
            // write blocks until the line accepts the bytes, so the loop keeps pace with playback.
            while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
                if (bytesRead > 0) {
                    line.write(buffer, 0, bytesRead);
                }
            }
            // drain waits until the queued audio has played, so close does not cut off the end.
            line.drain();
            line.close(); 

            return;

        }
        catch(UnsupportedAudioFileException ex) {
            // Each failure shows a modal error dialog naming the clip's path or name, and the
            // method then returns normally.
            String msg = "Unsupported audio file, " + clip.getPath();
            JOptionPane.showMessageDialog(AppController.getMainWindow(), msg, "File Read Error", JOptionPane.ERROR_MESSAGE);
        }
        catch(FileNotFoundException ex) {
            String msg = "Audio file not found, " + clip.getPath();
            JOptionPane.showMessageDialog(AppController.getMainWindow(), msg, "File Read Error", JOptionPane.ERROR_MESSAGE);
        }
        catch(LineUnavailableException ex) {
            String msg = "Audio file read error, " + clip.getPath();
            JOptionPane.showMessageDialog(AppController.getMainWindow(), msg, "File Read Error", JOptionPane.ERROR_MESSAGE);
        }
        catch(IOException ex) {
            String msg = "Audio IO exception for clip " + clipName;
            JOptionPane.showMessageDialog(AppController.getMainWindow(), msg, "File Read Error", JOptionPane.ERROR_MESSAGE);
        }

    }
    private void playFile(AudioClip clip) 
                throws UnsupportedAudioFileException, FileNotFoundException, LineUnavailableException, IOException 
    {
        AudioFileFormat aff = null;
        AudioInputStream is = null;
        String path = clip.getPath();
        URL url = clip.getUrl();
        File file = null;
        // A clip loaded from a file has a path and is read from disk; a clip loaded from the jar
        // is read through its URL.
        if (path != null) {
            file = new File(clip.getPath());
            aff = AudioSystem.getAudioFileFormat(file);
        }
        else {
            aff = AudioSystem.getAudioFileFormat(url);
        }
        AudioFormat format = aff.getFormat();
        DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);

        SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
        line.open(format);
        line.start();
        applyVolume(line);
        
        byte[] buffer = new byte[(int) format.getSampleRate() * format.getFrameSize()];
        int bytesRead = 0;
        // The input stream is opened from the same source that gave the format.
        if (path != null)  is = AudioSystem.getAudioInputStream(file);
        else               is = AudioSystem.getAudioInputStream(url);
        while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
            if (bytesRead > 0) {
                line.write(buffer, 0, bytesRead);
            }
        }
        line.drain();
        line.close(); 

    }

}
