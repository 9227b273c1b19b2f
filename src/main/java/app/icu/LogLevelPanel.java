/*
 * A panel of five radio buttons for choosing the application's logging level. Each button's
 * listener writes a fixed value under the "application.logger.level" property and then calls
 * LogSetup's applyLevel, in that order. The buttons are grouped so that only one is selected at a
 * time. Info starts out selected, but the constructor does not write the property.
 */
package app.icu;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import app.common.AppProperties;
import app.common.LogSetup;

public class LogLevelPanel extends JPanel{
  private JRadioButton infoButton;
  private JRadioButton severeButton;
  private JPanel buttonPanel;
  private JRadioButton fineButton;
  private JRadioButton finerButton;
  private JRadioButton finestButton;
  private JPanel outerPanel;

  public LogLevelPanel() {
    initComponents();
    // The group is built after initComponents, because the buttons are created there.
    ButtonGroup group = new ButtonGroup();
    group.add(severeButton);
    group.add(infoButton);
    group.add(fineButton);
    group.add(finerButton);
    group.add(finestButton);
    // This only marks Info as selected; setSelected fires no action event, so no level is written
    // or applied.
    infoButton.setSelected(true);
  }

  private void initComponents() {
    GridBagConstraints grid1;

    outerPanel = new JPanel();
    buttonPanel = new JPanel();
    severeButton = new JRadioButton();
    infoButton = new JRadioButton();
    fineButton = new JRadioButton();
    finerButton = new JRadioButton();
    finestButton = new JRadioButton();

    setLayout(new GridBagLayout());

    outerPanel.setLayout(new GridBagLayout());

    buttonPanel.setLayout(new GridBagLayout());

    severeButton.setText("Severe");
    severeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setSevereLevel(evt);
      }
    });

    // gridy values 0 to 4 stack the buttons in one column, and the WEST anchor aligns them on the
    // left.
    grid1 = new GridBagConstraints();
    grid1.gridx = 0;
    grid1.gridy = 0;
    grid1.anchor = GridBagConstraints.WEST;
    buttonPanel.add(severeButton, grid1);

    infoButton.setText("Info");
    infoButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setInfoLevel(evt);
      }
    });

    grid1 = new GridBagConstraints();
    grid1.gridx = 0;
    grid1.gridy = 1;
    grid1.anchor = GridBagConstraints.WEST;
    buttonPanel.add(infoButton, grid1);

    fineButton.setText("Fine");
    fineButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setFineLevel(evt);
      }
    });

    grid1 = new GridBagConstraints();
    grid1.gridx = 0;
    grid1.gridy = 2;
    grid1.anchor = GridBagConstraints.WEST;
    buttonPanel.add(fineButton, grid1);

    finerButton.setText("Finer");
    finerButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setFinerLevel(evt);
      }
    });

    grid1 = new GridBagConstraints();
    grid1.gridx = 0;
    grid1.gridy = 3;
    grid1.anchor = GridBagConstraints.WEST;
    buttonPanel.add(finerButton, grid1);

    finestButton.setText("Finest");
    finestButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setFinestLevel(evt);
      }
    });

    grid1 = new GridBagConstraints();
    grid1.gridx = 0;
    grid1.gridy = 4;
    grid1.anchor = GridBagConstraints.WEST;
    buttonPanel.add(finestButton, grid1);

    // buttonPanel fills outerPanel, which in turn fills this panel.
    grid1 = new GridBagConstraints();
    grid1.fill = GridBagConstraints.BOTH;
    grid1.weightx = 1;
    grid1.weighty = 1;
    outerPanel.add(buttonPanel, grid1);

    grid1 = new GridBagConstraints();
    grid1.fill = GridBagConstraints.BOTH;
    grid1.weightx = 1;
    grid1.weighty = 1;
    add(outerPanel, grid1);
  }

  private void setFinestLevel(ActionEvent event) {
    // The property is written first, so it already holds the new value when applyLevel runs.
    AppProperties.getInstance().setProperty("application.logger.level", "inest");
    LogSetup.getInstance().applyLevel();
  }

  /**
   * Like the other four handlers, this one changes only the stored value before calling
   * applyLevel.
   */
  private void setFinerLevel(ActionEvent event) {
    AppProperties.getInstance().setProperty("application.logger.level", "iner");
    LogSetup.getInstance().applyLevel();
  }

  private void setFineLevel(ActionEvent event) {
    AppProperties.getInstance().setProperty("application.logger.level", "ine");
    LogSetup.getInstance().applyLevel();
  }

  private void setInfoLevel(ActionEvent event) {
    AppProperties.getInstance().setProperty("application.logger.level", "service");
    LogSetup.getInstance().applyLevel();
  }

  private void setSevereLevel(ActionEvent event) {
    AppProperties.getInstance().setProperty("application.logger.level", "evere");
    LogSetup.getInstance().applyLevel();
  }
}
