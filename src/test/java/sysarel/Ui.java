package sysarel;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

/** What the tests share: the test MP3s, the open sound lines, and driving the frames on the event queue. */
public class Ui {

    public static File mp3(String name) {
        return new File(System.getProperty("basedir"), "src/test/resources/" + name);
    }

    /** Whether this process holds the file open, by Linux's /proc/self/fd. */
    public static boolean heldOpen(File f) throws IOException {
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalFile().equals(f.getCanonicalFile())) {
                return true;
            }
        }
        return false;
    }

    /** The lines that Java Sound has open now, on every mixer. */
    public static List<Line> openLines() {
        List<Line> lines = new ArrayList<>();
        for (Mixer.Info info : AudioSystem.getMixerInfo()) {
            lines.addAll(Arrays.asList(AudioSystem.getMixer(info).getSourceLines()));
        }
        // a line whose closing thread was stopped stays listed, closed
        lines.removeIf(line -> !line.isOpen());
        return lines;
    }

    public static List<Line> awaitOpenLine() throws Exception {
        await(() -> !openLines().isEmpty(), "an open line");
        // gives the player time to set the line up and start it
        Thread.sleep(200);
        return openLines();
    }

    public static void await(BooleanSupplier condition, String what) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (onEdt(() -> condition.getAsBoolean())) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("waited 10 s for " + what);
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    public static void run(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    public static <T extends Frame> T showing(Class<T> type) throws Exception {
        return onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                if (type.isInstance(f) && f.isShowing()) {
                    return type.cast(f);
                }
            }
            return null;
        });
    }

    /** A main window, made and shown as the program's start does. */
    public static MainFrameExt mainFrame() throws Exception {
        return onEdt(() -> {
            MainFrameExt f = new MainFrameExt();
            f.setVisible(true);
            return f;
        });
    }

    /** Stops the main window's playback, closes every window and waits until no line is open. */
    public static void closeAll(MainFrameExt main) throws Exception {
        click(main, "Stop");
        run(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        await(() -> openLines().isEmpty(), "all lines closed");
    }

    public static List<String> items(JList list) throws Exception {
        return onEdt(() -> {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                items.add(list.getModel().getElementAt(i).toString());
            }
            return items;
        });
    }

    /** The button or menu item with that text, in the frame or its menus. */
    public static AbstractButton button(JFrame frame, String text) {
        AbstractButton found = find(frame.getContentPane(), AbstractButton.class, text);
        JMenuBar menus = frame.getJMenuBar();
        for (int i = 0; found == null && menus != null && i < menus.getMenuCount(); i++) {
            found = find(menus.getMenu(i).getPopupMenu(), AbstractButton.class, text);
        }
        return found;
    }

    public static void click(JFrame frame, String text) throws Exception {
        run(() -> button(frame, text).doClick());
    }

    /** Clicks without waiting, for a button that opens a modal dialog. */
    public static void clickLater(JFrame frame, String text) {
        EventQueue.invokeLater(() -> button(frame, text).doClick());
    }

    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing modal dialog that holds a component of that type. */
    public static <T extends Component> T awaitDialog(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        await(() -> {
            for (Window w : Window.getWindows()) {
                T t = w instanceof JDialog && w.isShowing() ? find(((JDialog) w).getContentPane(), type, null) : null;
                if (t != null) {
                    found.set(t);
                }
            }
            return found.get() != null;
        }, type.getSimpleName());
        return found.get();
    }

    /** Answers the input dialog that is showing, and waits for what the program does with it. */
    public static void answer(String text) throws Exception {
        JOptionPane pane = awaitDialog(JOptionPane.class);
        run(() -> {
            pane.setInputValue(text);
            pane.setValue(JOptionPane.OK_OPTION);
        });
        run(() -> { });
    }

    /** Answers the modal file chooser that is showing, and waits for what the program does with it. */
    public static JFileChooser choose(File f) throws Exception {
        JFileChooser chooser = awaitDialog(JFileChooser.class);
        run(() -> {
            chooser.setSelectedFile(f);
            chooser.approveSelection();
        });
        run(() -> { });
        return chooser;
    }
}
