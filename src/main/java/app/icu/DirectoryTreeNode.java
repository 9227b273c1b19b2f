/*
 * Lets a Swing tree browse the directories that a FileSystemService lists, loading them on demand.
 * Each node wraps one PathNode and shares its provider with every node it creates. The first call
 * that needs children fetches the listing, orders it with hidden entries first and wraps each
 * entry in a new node. That array is cached until clearCache. The parent is looked up through the
 * provider and cached the same way. Provider errors are logged and turn into an empty listing or a
 * null parent.
 */
package app.icu;

import java.awt.Cursor;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.tree.TreeNode;

public class DirectoryTreeNode implements TreeNode {
FileSystemService provider;
PathNode pathNode = null;
TreeNode parent = null;
/**
 * Null means the listing has not been fetched yet, or the provider returned null.
 */
TreeNode[] children = null;

transient Logger logger = Logger.getLogger("vv.backupsw");

/**
 *
 * @param pathNode
 * @param provider
 */
public DirectoryTreeNode(PathNode pathNode, FileSystemService provider){

  logger.finest(pathNode.toString());
  this.provider = provider;
  this.pathNode = pathNode;
}

public void clearCache(){
  // Dropping both caches makes the next children or parent request ask the provider again.
  children = null;
  parent = null;
}

/**
 *
 * @return pathNode
 */
public PathNode getPathNode(){
  logger.finest("" + pathNode);
  return pathNode;
}

/**
 * retrieve child path nodes
 * @param path to parent directory
 * @return children, sorted alphabetical, hidden first
 */
private PathNode[] fetchSortedChildren(String path){
  logger.finest("" + path);

  try{
    // The wait cursor is shown only around the provider call.
    MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    PathNode[] pathNodes = provider.getChildNodes(path);
    MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

   // A null listing is passed on as null, unlike the empty array returned after an error. Callers
   // treat null as no listing and leave the cache unset.
   if (pathNodes == null)
     return null;

    // alphabetical sort
    Arrays.sort(pathNodes);
    // Sort hidden nodes first
    ArrayList hidden = new ArrayList();
    ArrayList visible = new ArrayList();

    for ( int i = 0; i < pathNodes.length; i++) {
      if (pathNodes[i].hidden)
        hidden.add(pathNodes[i]);
      else
        visible.add(pathNodes[i]);
    }

    hidden.addAll(visible);
    pathNodes = new PathNode[hidden.size()];
    for (int i = 0; i < pathNodes.length; i++)
      pathNodes[i] = (PathNode)hidden.get(i);
    return pathNodes;
  }
  catch(RemoteException remote){
    logger.throwing("DirectoryTreeNode","getSortedChildren", remote);
    logger.severe(remote.getMessage());
  }
  catch(ProviderException exception){
    logger.throwing("DirectoryTreeNode","getSortedChildren", exception);
    logger.severe(exception.getMessage());
  }

  return new PathNode[0];
}

/**
 *
 * @return enumeration of all child nodes
 */
public Enumeration children(){
  logger.finest("");
  if (children == null){
    PathNode[] nodes = fetchSortedChildren(pathNode.path);

    if (nodes == null)
      return null;

    children = toTreeNodes(nodes);
  }
  // Each call wraps the cached array in a new Vector, so every enumeration starts from the first
  // child.
  return new Vector(Arrays.asList(children)).elements();
}

public boolean getAllowsChildren(){
  logger.finest(pathNode.toString());
  return pathNode.directory;
}

public TreeNode getChildAt(int childIndex){
  logger.finest("" + childIndex);

  // toTreeNodes passes a null listing through, leaving children null.
  if (children == null)
    children = toTreeNodes(fetchSortedChildren(pathNode.path));

  // A null listing leaves children unset, as in getChildCount, and there is no child to give.
  if (children == null || childIndex >= children.length)
    return null;
  return children[childIndex];
}

public int getChildCount() {
  logger.finest(pathNode.toString());
  if (children == null){
    PathNode[] nodes = fetchSortedChildren(pathNode.path);

    if (nodes == null)
      return 0;
    children = toTreeNodes(nodes);
  }
  return children.length;
}


// return -1 if node is not a child
public int getIndex(TreeNode node){
  logger.finest(pathNode.toString());
  // Before the children are fetched this returns 0, not -1. Afterwards nodes are matched by
  // PathNode equality, with both sides cast to DirectoryTreeNode.
  if (children == null)
    return 0;

  for ( int i = 0; i < children.length; i++){
    PathNode childPathNode = ( (DirectoryTreeNode)children[i]).pathNode;
    if (childPathNode.equals(( (DirectoryTreeNode)node).pathNode) )
      return i;
   }

  return  -1;
}

public TreeNode getParent(){
  logger.finest(pathNode.toString());
  String parentPath;
  try{
    if (parent != null)
      return parent;
    // The parent is built as a new node, so it is a different object from the node whose listing
    // contained this one.
    parentPath = provider.getParentDirectory(pathNode.path);

    parent = toTreeNode(provider.getFileNode(parentPath));

    return parent;
  }
  catch(RemoteException remote){
    logger.throwing("DirectoryTreeNode","getParent", remote);
    logger.severe(remote.getMessage());
    remote.printStackTrace();
  }
  catch(ProviderException exception){
    logger.throwing("DirectoryTreeNode","getParent", exception);
    logger.severe(exception.getMessage());
    exception.printStackTrace();
  }
  return null;
}


public boolean isLeaf(){
  // Based on the directory flag alone, so an empty directory still counts as a branch.
  boolean leaf = !pathNode.directory;

  logger.finest(pathNode.toString() + " " + leaf);
  return leaf;
}

/**
 *
 * @param nodes
 * @return tree nodes[]
 */
private TreeNode[] toTreeNodes(PathNode[] nodes){
  logger.finest(pathNode.toString());

  if (nodes == null)
    return null;

  TreeNode[] treeNodes = new TreeNode[nodes.length];

  for ( int i = 0; i < nodes.length; i++){
    treeNodes[i]  = toTreeNode(nodes[i]);
  }

  return treeNodes;
}

/**
 *
 * @param node
 * @return a defined tree node object
 */
private TreeNode toTreeNode(PathNode node){
  logger.finest(node.toString());
  return new DirectoryTreeNode(node, provider);
}
}
