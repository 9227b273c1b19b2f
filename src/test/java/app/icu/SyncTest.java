package app.icu;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SyncTest {

    @Test
    public void startCopiesTheSelectedFilesThenOnlyTheChangedOnesWithTheSourceTimes() throws Exception {
        AppFixture.settings();
        File source = new File(AppFixture.dir, "docs"), destination = new File(AppFixture.dir, "mirror");
        File a = AppFixture.write(new File(source, "a.txt"), "alpha");
        File b = AppFixture.write(new File(source, "sub/deeper/b.txt"), "beta");
        a.setLastModified(1000000000000L);
        destination.mkdir();
        AppFixture.model();
        BackupView view = AppFixture.window().syncView;
        AppFixture.select(view.sourceTreeView.getTree(), source);
        AppFixture.select(view.destinationTreeView.getTree(), destination);

        List<String> copied = copied(AppFixture.run(view, view, "startButton"));
        File copyA = new File(destination, "docs/a.txt"), copyB = new File(destination, "docs/sub/deeper/b.txt");
        assertEquals(2, copied.size());
        assertEquals("alpha", AppFixture.read(copyA));
        assertEquals("beta", AppFixture.read(copyB));
        assertEquals(a.lastModified(), copyA.lastModified());
        assertEquals(b.lastModified(), copyB.lastModified());

        // Refresh opens the profile's saved destination folder again
        AppFixture.press(view, "refreshButton");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals(destination.getPath(), view.destinationSelection.getFilePath());

        AppFixture.write(b, "beta, changed");
        b.setLastModified(b.lastModified() + 2000);
        copied = copied(AppFixture.run(view, view, "startButton"));
        assertEquals("[Copying " + copyB.getPath() + "]", copied.toString());
        assertEquals("beta, changed", AppFixture.read(copyB));
        assertEquals(b.lastModified(), copyB.lastModified());
    }

    private List<String> copied(List<String> log) {
        List<String> copied = new ArrayList<String>();
        for (String message : new ArrayList<String>(log))
            if (message.startsWith("Copying"))
                copied.add(message);
        return copied;
    }
}
