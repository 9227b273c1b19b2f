package app.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

/**
 * Works the program's windows for a test: waits for them, finds their parts, presses buttons.
 */
public class Gui {

    public static void waitUntil(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /**
     * What make returns, made on the event thread, as the program's menus make its windows: a
     * text pane made or shown on another thread can deadlock with the event thread.
     */
    public static <T> T onEdt(Callable<T> make) throws Exception {
        FutureTask<T> task = new FutureTask<>(make);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** The window of this type on screen, once it shows. */
    public static <T extends Window> T window(Class<T> type) throws Exception {
        Window[] found = new Window[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && (found[0] = w) != null)
                    return true;
            return false;
        });
        return type.cast(found[0]);
    }

    /** The first component of this type in the container; for a button, the one with this text. */
    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container)child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The pane's text, read under its document's lock, since a page loads on a thread of its own. */
    public static String text(JTextComponent pane) {
        AbstractDocument document = (AbstractDocument)pane.getDocument();
        document.readLock();
        try {
            return pane.getText();
        }
        finally {
            document.readUnlock();
        }
    }

    /** Presses the button on the event thread without waiting, since it may open a modal dialog. */
    public static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** The message of the option pane on screen, which is then closed with OK. */
    public static String message() throws Exception {
        JOptionPane[] pane = new JOptionPane[1];
        waitUntil("a message", () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Container && (pane[0] = find((Container)w, JOptionPane.class, null)) != null)
                    return true;
            return false;
        });
        Window dialog = SwingUtilities.getWindowAncestor(pane[0]);
        click(find(pane[0], JButton.class, "OK"));
        waitUntil("the message to close", () -> !dialog.isShowing());
        return String.valueOf(pane[0].getMessage());
    }
}
