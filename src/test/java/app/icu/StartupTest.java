/*
 * Starts the GUI once for the whole class, after saving a source folder selection into every
 * profile. It then checks the six tab titles in order and that the sync, archive and transfer
 * source trees are rooted at "/" with only that folder selected. It also checks that the registry
 * has the provider bound and that the tree renderer draws folders bold and files plain. Both tests
 * share the settings, window and folder set up in start().
 */
package app.icu;

import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import app.common.AppProperties;
import vv.data.Profile;

public class StartupTest {

    static AppProperties settings;
    static MainWindow window;
    static File folder;

    /** A start whose user data file holds a saved source selection in each profile. */
    @BeforeClass
    public static void start() throws Exception {
        settings = AppFixture.settings();
        folder = new File(AppFixture.dir, "documents");
        folder.mkdir();
        // The folder is added to every profile, so whichever profile each view opens holds the
        // selection.
        List profiles = AppFixture.model().getUser().getProfile();
        for (int i = 0; i < profiles.size(); i++)
            ((Profile)profiles.get(i)).getSource().getPath().add(AppFixture.path(folder));
        // Shutting the model down writes the user data file, and the following model() builds a
        // new model from it, so the views see the selection as saved data rather than as an
        // in-memory edit.
        AppController.appModel.shutdown();
        AppFixture.model();
        AppFixture.server();
        window = AppFixture.window();
    }

    @Test
    public void mainWindowShowsTabsTheLocalSourceTreesWithTheSavedSelectionAndTheRmiServer() throws Exception {
        final JTabbedPane tabs = (JTabbedPane)AppFixture.field(window, "tabs");
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = tabs.getTitleAt(i);
        assertEquals(Arrays.asList("Backup/Sync", "Backup/Arch", "Transfer", "Profiles", "Hosts", "Log"),
                     Arrays.asList(titles));

        // The archive and transfer views are only awaited after their tabs are selected, so both
        // tabs are shown before waiting for the fields to become non-null.
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(2));
        AppFixture.waitFor("the views", () -> window.archiveView != null && window.transferView != null);
        // An empty task queued last runs only after the events queued before it, so the layout
        // from building the views is finished before widths are read.
        SwingUtilities.invokeAndWait(() -> { });
        // Each view is laid out in its tab, not left behind the "Loading ..." label.
        assertTrue(window.archiveView.getWidth() > 0 && window.transferView.getWidth() > 0);
        for (FileTreePanel view : new FileTreePanel[] { window.syncView.sourceTreeView,
                                                        window.archiveView.sourceView,
                                                        window.transferView.sourceView }) {
            JTree tree = view.getTree();
            // Row 0 is the root row, whose node must stand for "/".
            assertEquals("/", ((DirectoryTreeNode)tree.getPathForRow(0).getLastPathComponent()).getPathNode().path);
            TreePath[] selected = tree.getSelectionPaths();
            assertEquals(1, selected.length);
            assertEquals(folder.getPath(), ((DirectoryTreeNode)selected[0].getLastPathComponent()).getPathNode().path);
        }

        // The port is read from the settings the fixture produced, so the check looks at the
        // registry this application started.
        int port = Integer.parseInt(settings.getProperty("rmi.registry.port"));
        assertTrue(Arrays.asList(LocateRegistry.getRegistry(port).list()).contains("BackupSWProvider"));
    }

    @Test
    public void theTreesShowFoldersBoldAndFilesPlain() throws Exception {
        JTree tree = window.syncView.sourceTreeView.getTree();
        LocalFileProvider files = new LocalFileProvider();
        File file = new File(AppFixture.dir, "BackupSW.xml");
        assertTrue(bold(tree, new DirectoryTreeNode(files.getFileNode(folder.getPath()), files)));
        assertFalse(bold(tree, new DirectoryTreeNode(files.getFileNode(file.getPath()), files)));
    }

    private static boolean bold(JTree tree, DirectoryTreeNode node) {
        // Asks the renderer for an unselected, collapsed, non-leaf row 0 without focus; only the
        // font of the returned component is used.
        Component label = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, false, 0, false);
        return label.getFont().isBold();
    }
}
