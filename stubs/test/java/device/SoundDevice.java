package device;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stand-in for the sound device, on the tests' classpath only (this machine has none): a Java
 * Sound mixer whose SourceDataLine takes the bytes written to it and keeps them in
 * {@link #written}. It answers the calls SoundManager makes (getLine, open, start, the master
 * gain control, write, drain, close); every other call returns false, 0 or null.
 */
public class SoundDevice extends MixerProvider {

    /** All bytes written to the line so far. */
    public static final ByteArrayOutputStream written = new ByteArrayOutputStream();
    /** The master gain control of the line. */
    public static final FloatControl gain =
        new FloatControl(FloatControl.Type.MASTER_GAIN, -80f, 6f, 0.1f, -1, 0f, "dB") {};

    static final Mixer.Info INFO = new Mixer.Info("Stand-in", "BackupSW tests",
                                                  "Stand-in for the sound device", "1.0") {};
    static AudioFormat format;
    static boolean open;

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info) {
        return (Mixer)proxy(Mixer.class);
    }

    static Object proxy(Class type) {
        return Proxy.newProxyInstance(SoundDevice.class.getClassLoader(), new Class[] { type },
                                      (self, method, args) -> {
            switch (method.getName()) {
            case "getMixerInfo":    return INFO;
            case "isLineSupported": return SourceDataLine.class.isAssignableFrom(((Line.Info)args[0]).getLineClass());
            case "getLine":         return proxy(SourceDataLine.class);
            case "open":            format = (AudioFormat)args[0]; open = true; return null;
            case "close":           open = false; return null;
            case "isOpen":          return open;
            case "getFormat":       return format;
            case "isControlSupported": return args[0] == FloatControl.Type.MASTER_GAIN;
            case "getControl":      return gain;
            case "write":
                synchronized (written) {
                    written.write((byte[])args[0], (Integer)args[1], (Integer)args[2]);
                }
                return args[2];
            case "hashCode":        return System.identityHashCode(self);
            case "equals":          return self == args[0];
            case "toString":        return type.getSimpleName() + " of the stand-in sound device";
            }
            Class r = method.getReturnType();
            return r == boolean.class ? (Object)false : r == int.class ? (Object)0
                 : r == long.class ? (Object)0L : r == float.class ? (Object)0f : null;
        });
    }
}
