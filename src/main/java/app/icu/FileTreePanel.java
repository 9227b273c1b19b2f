package app.icu;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * A scrollable JTree over DirectoryTreeNode values, drawn by PathTreeCellRenderer. The model's root
 * is the provider's hidden tree root, so it is not shown and its children are the top rows. Callers
 * add their own selection listeners to getTree().
 */
public class FileTreePanel extends JPanel {
    JTree tree;
    JScrollPane scrollPane;

    /**
     * @param model tree of DirectoryTreeNode values
     * @param singleSelection true for a destination tree, where one directory is chosen; false for
     *        a source tree, where several files and folders can be selected at once
     */
    public FileTreePanel(DefaultTreeModel model, boolean singleSelection) {
        super(new BorderLayout());
        tree = new JTree(model);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new PathTreeCellRenderer());
        if (singleSelection)
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        else
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        scrollPane = new JScrollPane(tree);
        add(scrollPane, BorderLayout.CENTER);
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Shows another model in the same tree. JTree clears the selection first, which reaches the
     * callers' selection listeners as a removed path.
     */
    public void setModel(DefaultTreeModel model) {
        tree.setModel(model);
    }

    /**
     * A disabled tree ignores clicks and keys, so neither selection nor expansion can change.
     */
    public void setTreeEnabled(boolean enabled) {
        tree.setEnabled(enabled);
    }
}
