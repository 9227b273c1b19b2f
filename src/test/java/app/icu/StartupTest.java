package app.icu;

import static org.junit.Assert.*;

import java.rmi.registry.LocateRegistry;
import java.util.Arrays;

import javax.swing.JTabbedPane;
import javax.swing.JTree;

import org.junit.Test;

import app.common.AppProperties;

public class StartupTest {

    @Test
    public void mainWindowShowsTabsAndTheLocalSourceTree() throws Exception {
        AppProperties settings = AppFixture.settings();
        AppFixture.model();
        AppFixture.server();
        MainWindow window = AppFixture.window();

        JTabbedPane tabs = (JTabbedPane)AppFixture.field(window, "tabs");
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = tabs.getTitleAt(i);
        assertEquals(Arrays.asList("Backup/Sync", "Backup/Arch", "Transfer", "Profiles", "Hosts", "Log"),
                     Arrays.asList(titles));

        JTree tree = window.syncView.sourceTreeView.getTree();
        assertTrue(tree.getRowCount() > 0);
        assertEquals("/", ((DirectoryTreeNode)tree.getPathForRow(0).getLastPathComponent()).getPathNode().path);

        int port = Integer.parseInt(settings.getProperty("rmi.registry.port"));
        assertTrue(Arrays.asList(LocateRegistry.getRegistry(port).list()).contains("BackupSWProvider"));
    }
}
