/*
 * Converts between Swing tree paths of DirectoryTreeNode objects and JAXB DisplayPath lists of
 * names, using each node's PathNode.type as its name. toDisplayPath records every node from the
 * root down. toTreePath rebuilds the path from the model root by searching each level for a child
 * with the next name. Element 0 of a display path is taken to match the root and is not compared.
 * toNames instead returns the PathNode.path of each selection's last node.
 */
package app.icu;

import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.xml.bind.JAXBException;

import vv.data.DisplayPath;
import vv.data.ObjectFactory;

public class PathConverter {
    static transient Logger log = Logger.getLogger("vv.backupsw");


    public PathConverter() {
    }

    /**
     * Returns null for a null path or after a JAXB failure. For example, root, then C:, then docs
     * gives a three-entry list of their type strings.
     */
    public static DisplayPath toDisplayPath(TreePath path) {
        DisplayPath displayPath;
        try {
            if (path == null)
                return null;

            Object[] treeNodes = path.getPath();
            ObjectFactory factory = new ObjectFactory();
            displayPath = factory.createDisplayPath();
            List node = displayPath.getNode();

            for (int i = 0; i < treeNodes.length; i++) {
                // Every node on the path must be a DirectoryTreeNode, or the cast throws
                // ClassCastException.
                DirectoryTreeNode treeNode = (DirectoryTreeNode)treeNodes[i];
                PathNode pathNode = treeNode.getPathNode();
                // Type, not name or path, is stored, because buildPath matches on type when the
                // path is rebuilt.
                String sName = pathNode.type;
                node.add(sName);
            }
        }
        catch (JAXBException e) {
            log.throwing("PathConverter", "toDisplayPath", e);
            e.printStackTrace();
            return null;
        }

        return displayPath;
    }

    /**
     * A null array gives null; each element is converted on its own, and a null result keeps its
     * position in the output.
     */
    public static DisplayPath[] toDisplayPaths(TreePath[] selectedPaths) {
        if (selectedPaths == null)
            return null;

        DisplayPath[] displayPaths = new DisplayPath[selectedPaths.length];
        for (int i = 0; i < selectedPaths.length; i++) {
            displayPaths[i] = toDisplayPath(selectedPaths[i]);
        }
        return displayPaths;
    }


    public static String[] toNames(TreePath[] selectedPaths, TreeSelectionEvent event) {
        // returns the path of the last node of each selected tree path.
        if (selectedPaths == null)
            return null;

        // The result has one entry per selection, in selection order.
        Vector names = new Vector();
        for (int i = 0; i < selectedPaths.length; i++) {
            DirectoryTreeNode treeNode = (DirectoryTreeNode)selectedPaths[i].getLastPathComponent();
            PathNode pathNode = treeNode.getPathNode();
            String sName = pathNode.path;
            names.addElement(sName);
        }

        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }


    public static TreePath toTreePath(JTree tree, DisplayPath displayPath) {
        // the incoming DisplayPath is a list of node names.
        // the path is rebuilt by searching for each node one at a time
        // starting with the root.
        Vector nodeStrings = new Vector();
        List pathNodes = displayPath.getNode();
        for (int i = 0; i < pathNodes.size(); i ++) {
            Object sName = pathNodes.get(i);
            nodeStrings.addElement(sName);
        }

        DirectoryTreeNode rootNode = (DirectoryTreeNode)tree.getModel().getRoot();
        Vector treeNodes = new Vector();
        treeNodes.addElement(rootNode);

        // The search starts at index 1 because the root is already in treeNodes. For example, [R,
        // A, B] searches for A under the root, then for B under A.
        buildPath(tree.getModel(), rootNode, nodeStrings, 1, treeNodes);

        // If a name is not found, the returned path is the prefix matched so far, which is at
        // least the root.
        DirectoryTreeNode[] treeNodeArray = new DirectoryTreeNode[treeNodes.size()];
        treeNodes.copyInto(treeNodeArray);
        return new TreePath(treeNodeArray);
    }


    /**
     * Takes the first child, in model order, whose type equals the current name, appends it and
     * recurses with the next index. The recursion ends when the index reaches the end of the list,
     * or when no child matches, in which case only a log entry is written.
     */
    public static void buildPath(TreeModel model, Object currentNode, Vector nodeStrings, int currentElement, Vector outPath) {
        if (currentElement >= nodeStrings.size())
            return;

        DirectoryTreeNode parentTreeNode = (DirectoryTreeNode)currentNode;
        String searchString = (String)nodeStrings.get(currentElement);

        int count = model.getChildCount(parentTreeNode);

        for (int i = 0; i < count; i++) {
            DirectoryTreeNode child = (DirectoryTreeNode)model.getChild(parentTreeNode, i);

            if (child.getPathNode().type.equals(searchString)) {
                outPath.addElement(child);
                currentElement ++;
                buildPath(model, child, nodeStrings, currentElement, outPath);
                return;
            }
        }

        // no child matched the requested name.
        String errMsg = "Could not find TreePath for " + nodeStrings;
        log.severe(errMsg);
    }


    /**
     * A null array gives null; each display path is resolved separately against the same tree.
     */
    public static TreePath[] toTreePaths(JTree tree, DisplayPath[] paths) {
        if (paths == null)
            return null;

        TreePath[] treePaths = new TreePath[paths.length];
        for (int i = 0; i < paths.length; i++) {
            treePaths[i] = toTreePath(tree, paths[i]);
        }

        return treePaths;
    }

}
