package app.common.dialogs;

/**
 * The answer of an AudioClipDialog: the clip name and the audio file path, both null when the
 * dialog was cancelled.
 */
public class AudioClipResult {
    public String name;
    public String path;
}
