/*
 * Frame that shows one document from a URL in a read-only text pane above an OK button. The
 * constructor stores the URL and content type, builds the layout, loads the page, centres the
 * frame by its packed size and sets its icon. Window closing and OK both pass through static
 * handler methods to private ones that only hide the frame, so it keeps its page and can be shown
 * again.
 */
package app.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class HelpFrame extends JFrame {

	String title;
	URL page;
	String contentType;

	public HelpFrame(String title_, URL url, String contentType_) {
		super();
		setTitle(title_);
		page = url;
		contentType = contentType_;
		initComponents();
		loadPage();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres on the screen using the packed preferred size: a 700x500 frame on a 1920x1080
		// screen lands at (610, 290).
		setLocation((screenSize.width-getPreferredSize().width)/2, (screenSize.height-getPreferredSize().height)/2);
		// Runs after loadPage, so this icon replaces the one that loadPage sets.
		setIconImage(AppProperties.getInstance().iconImage);
	}

	void loadPage() {
		textPane.setEditable(false);
		textPane.setContentType(contentType);
		try {
			// If loading fails, the message goes to standard error and the frame is still built,
			// with an empty pane.
			textPane.setPage(page);
		} catch (IOException ioe) {
			System.err.println(ioe.getMessage());
		}
		URL url = ClassLoader.getSystemResource("vv/images/icon.gif");
		setIconImage(new ImageIcon(url).getImage());
	}

	private void onWindowClosing(final WindowEvent event) {
		hide();
	}

	private void onOk(final ActionEvent event) {
		hide();
	}

	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JPanel contentPanel;
	private JScrollPane scrollPane;
	private JTextPane textPane;

	private void initComponents() {
		mainPanel = new JPanel();
		buttonPanel = new JPanel();
		okButton = new JButton();
		contentPanel = new JPanel();
		scrollPane = new JScrollPane();
		textPane = new JTextPane();

		getContentPane().setLayout(new GridBagLayout());
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				handleWindowClosing(HelpFrame.this, e);
			}
		});
		mainPanel.setLayout(new GridBagLayout());
		buttonPanel.setLayout(new GridBagLayout());
		okButton.setText("OK");
		okButton.setPreferredSize(new Dimension(70, 27));
		okButton.setMaximumSize(new Dimension(100, 50));
		okButton.setMargin(new Insets(2, 2, 2, 2));
		okButton.setMinimumSize(new Dimension(70, 27));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				handleOkButton(HelpFrame.this, e);
			}
		});
		GridBagConstraints gbc00 = new GridBagConstraints();
		gbc00.insets = new Insets(0, 10, 10, 10);
		gbc00.weightx = 1;
		gbc00.weighty = 1;
		buttonPanel.add(okButton, gbc00);
		GridBagConstraints gbc0 = new GridBagConstraints();
		gbc0.gridx = 0;
		gbc0.gridy = 1;
		// The button row sits in grid row 1 at the bottom right; its weighty of 0.01 against the
		// content row's 0.9 gives nearly all extra height to the text.
		gbc0.anchor = GridBagConstraints.SOUTHEAST;
		gbc0.weightx = 1;
		gbc0.weighty = 0.01;
		mainPanel.add(buttonPanel, gbc0);
		contentPanel.setLayout(new GridBagLayout());
		scrollPane.setBackground(Color.white);
		// The scroll pane's 640x400 preferred size, plus insets, sets most of the size that pack()
		// gives the frame.
		scrollPane.setPreferredSize(new Dimension(640, 400));
		textPane.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
		textPane.setPreferredSize(new Dimension(2, 2));
		textPane.setMargin(new Insets(10, 10, 10, 10));
		scrollPane.setViewportView(textPane);
		GridBagConstraints gbc00_ = new GridBagConstraints();
		// BOTH fill with non-zero weights lets the scroll pane grow with the frame on both axes.
		gbc00_.fill = GridBagConstraints.BOTH;
		gbc00_.insets = new Insets(10, 10, 10, 10);
		gbc00_.weightx = 1;
		gbc00_.weighty = 0.9;
		contentPanel.add(scrollPane, gbc00_);
		GridBagConstraints gbc0_ = new GridBagConstraints();
		gbc0_.gridx = 0;
		gbc0_.gridy = 0;
		gbc0_.fill = GridBagConstraints.BOTH;
		gbc0_.anchor = GridBagConstraints.NORTH;
		gbc0_.weightx = 1;
		gbc0_.weighty = 0.9;
		mainPanel.add(contentPanel, gbc0_);
		GridBagConstraints gbc10 = new GridBagConstraints();
		gbc10.fill = GridBagConstraints.BOTH;
		gbc10.anchor = GridBagConstraints.NORTH;
		gbc10.weightx = 1;
		gbc10.weighty = 1;
		getContentPane().add(mainPanel, gbc10);
		// pack() fixes the frame size before the constructor reads getPreferredSize() to centre
		// it.
		pack();
	}

	static void handleWindowClosing(HelpFrame frame, WindowEvent e) {
		frame.onWindowClosing(e);
	}

	static void handleOkButton(HelpFrame frame, ActionEvent e) {
		frame.onOk(e);
	}

}
