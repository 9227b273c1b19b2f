/*
 * Draws tree cells: after the default rendering, a DirectoryTreeNode gets its PathNode's icon, its
 * type as text, and a bold font for directories or plain otherwise; other values keep the default
 * look.
 */
package app.icu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PathTreeCellRenderer extends DefaultTreeCellRenderer {
  
  Color  highlightColor = new Color(204, 204, 255);
  Font boldFont = null;
  Font plainFont = null;
  
  public PathTreeCellRenderer() {
  }
  
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    
    super.getTreeCellRendererComponent(
      tree, value, selected, expanded, leaf, row,
      hasFocus);
    
    if (!(value instanceof DirectoryTreeNode))
      return this;
    
    PathNode pathNode = ((DirectoryTreeNode)value).getPathNode();
    // When iconBytes is set, the icon is rebuilt from those bytes on every paint and stored back
    // in the node.
    if (pathNode.iconBytes != null)
      pathNode.icon = new ImageIcon(pathNode.iconBytes);
    setIcon(pathNode.icon);
    setText(pathNode.type);
    
    // Both fonts are derived once, from the first font seen.
    if (boldFont == null) {
      Font f = getFont();
      boldFont = f.deriveFont(Font.BOLD);
      plainFont = f.deriveFont(Font.PLAIN);
    }
    
    if (pathNode.directory)
      setFont(boldFont);
    else
      setFont(plainFont);
    
    return this;
  }
}
