/*
 * Drives the main window through its menus, buttons, list and slider on the event queue, using the
 * test MP3s, and checks what the window shows: the list's items and selection, and the progress
 * bar. The bar's maximum tells which track has started: 2 for alpha.mp3, 1 for beta.mp3, and 100
 * before any track has started. Sound is checked through the lines that Java Sound has open. Each
 * test gets a new window, and afterwards closeAll stops playback and waits for every line to
 * close, so no sound carries into the next test.
 */
package sysarel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static sysarel.Ui.*;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sound.sampled.FloatControl;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainFrameExtTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainFrameExt frame;
    private JList list;
    private JProgressBar bar;

    @Before
    public void openFrame() throws Exception {
        frame = mainFrame();
        // The first JList and JProgressBar found in the content pane are the track list and
        // progress bar that every check uses.
        list = find(frame.getContentPane(), JList.class, null);
        bar = find(frame.getContentPane(), JProgressBar.class, null);
    }

    @After
    public void closeFrames() throws Exception {
        closeAll(frame);
    }

    private JFileChooser open(String menuItem, File f) throws Exception {
        // clickLater, since the menu item opens a modal file chooser, which choose then answers.
        clickLater(frame, menuItem);
        return choose(f);
    }

    private void openFiles(String... names) throws Exception {
        for (String name : names) {
            open("Open File ...", mp3(name));
        }
    }

    private boolean playing(String title, int length) {
        // Title and bar maximum together identify the track that has started, for example
        // ("alpha.mp3", 2).
        return title.equals(String.valueOf(list.getSelectedValue())) && bar.getMaximum() == length;
    }

    private void clickTrack(int index) throws Exception {
        run(() -> {
            // The row is selected first, and the click then lands inside its cell bounds.
            list.setSelectedIndex(index);
            Rectangle r = list.getCellBounds(index, index);
            // Each event carries a click count of 1, so a double click is two calls in a row.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 1, r.y + 1, 1, false));
        });
    }

    private void key(int index, int code) throws Exception {
        run(() -> {
            list.setSelectedIndex(index);
            // Both press and release are sent, with no key character.
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
        });
    }

    @Test
    public void startOpensTheMainWindowWithItsMenus() throws Exception {
        // Starting through main creates a second main window; the loop below picks the showing one
        // that is not this test's frame.
        MainFrameExt.main(new String[0]);
        run(() -> { });
        MainFrameExt started = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainFrameExt && f.isShowing() && f != frame) {
                started = (MainFrameExt) f;
            }
        }
        assertEquals("SysaRel Version 0.3.5 Build 2", started.getTitle());
        JMenuBar menus = started.getJMenuBar();
        String labels = "";
        for (int i = 0; i < menus.getMenuCount(); i++) {
            labels += menus.getMenu(i).getText() + ";";
        }
        assertEquals("File;Playback;Playlist;Media Library;", labels);
    }

    @Test
    public void openFileAddsTheChosenMp3SortedByTitle() throws Exception {
        JFileChooser chooser = open("Open File ...", mp3("alpha.mp3"));
        openFiles("beta.mp3");
        // The chooser is kept so its filter can be checked; the filter's description is ".mp3".
        assertEquals(".mp3", chooser.getFileFilter().getDescription());
        assertEquals(asList("alpha.mp3", "beta.mp3"), items(list));
    }

    @Test
    public void openPlaylistAddsTheLinesThatNameMp3s() throws Exception {
        File m3u = tmp.newFile("list.m3u");
        // The lines are the header, beta's path, a name that is not an MP3 and alpha's path; only
        // the two MP3 lines become tracks, and the list shows them sorted with alpha first,
        // although beta comes first in the file.
        Files.write(m3u.toPath(), asList("#EXTM3U", mp3("beta.mp3").getPath(), "cover.jpg", mp3("alpha.mp3").getPath()));
        JFileChooser chooser = open("Open Playlist ...", m3u);
        assertEquals(".m3u", chooser.getFileFilter().getDescription());
        assertEquals(asList("alpha.mp3", "beta.mp3"), items(list));
    }

    @Test
    public void exitProgramEndsTheProgram() throws Exception {
        AtomicInteger status = new AtomicInteger(-1);
        // Allows every permission but turns System.exit into a SecurityException after recording
        // the exit status, so the test process keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }
            public void checkExit(int s) {
                status.set(s);
                throw new SecurityException("exit " + s);
            }
        });
        try {
            // click runs through invokeAndWait, which wraps the exception thrown by the exit in an
            // InvocationTargetException.
            click(frame, "Exit Program");
            fail("the program went on");
        } catch (InvocationTargetException expected) {
            assertEquals(0, status.get());
        } finally {
            // Removed in finally so that later tests run without the manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void playStartsAtTheSelectedTrackAndTheSelectionFollows() throws Exception {
        openFiles("alpha.mp3", "beta.mp3");
        // Two clicks on row 1 in a row make the double click that plays beta.
        clickTrack(1);
        clickTrack(1);
        await(() -> playing("beta.mp3", 1), "a double click to play beta");
        // Waiting for the line to be open means beta is already playing when Enter switches to
        // alpha.
        awaitOpenLine();

        key(0, KeyEvent.VK_ENTER);
        await(() -> playing("alpha.mp3", 2), "Enter to play alpha");
        await(() -> bar.getValue() == 1, "the progress bar to count a second");
        // When alpha ends, the player starts beta, and the list's selection moves to beta without
        // any input.
        await(() -> playing("beta.mp3", 1), "the selection to follow the player to beta");

        click(frame, "Play");
        // Play is clicked while beta is playing and selected, and alpha is expected to start.
        await(() -> playing("alpha.mp3", 2), "Play to play from alpha again");
    }

    @Test
    public void skipMovesTheSelectionAndPlaysOnOnlyIfPlaying() throws Exception {
        openFiles("alpha.mp3", "beta.mp3", "Live by Band One.mp3");
        click(frame, "Skip");
        // Gives any playback time to start, so the checks below show that Skip started none: the
        // bar keeps JProgressBar's default maximum of 100.
        Thread.sleep(500);
        assertEquals("alpha.mp3", String.valueOf(list.getSelectedValue()));
        assertEquals(100, bar.getMaximum());

        click(frame, "Play");
        await(() -> playing("alpha.mp3", 2), "alpha");
        // Skip is sent only once alpha's line is open, so it acts on a player that is playing.
        awaitOpenLine();
        click(frame, "Skip");
        await(() -> playing("beta.mp3", 1), "Skip to play beta");
    }

    @Test
    public void stopEndsTheSoundAndResetsTheProgressBar() throws Exception {
        openFiles("alpha.mp3");
        click(frame, "Play");
        await(() -> bar.getValue() == 1, "a second counted");
        click(frame, "Stop");
        // Stop resets the bar at once, before the line has closed.
        assertEquals(0, bar.getValue());
        await(() -> openLines().isEmpty(), "the line closed");
        // The bar is still 0 after the line has closed, so the ending player did not move it
        // again.
        assertEquals(0, bar.getValue());
    }

    @Test
    public void loopStartsAgainFromTheFirstTrack() throws Exception {
        openFiles("alpha.mp3", "beta.mp3");
        click(frame, "Loop");
        // Enter is pressed on the last track, so the next track to play can only come from
        // looping.
        key(1, KeyEvent.VK_ENTER);
        await(() -> playing("beta.mp3", 1), "beta");
        await(() -> playing("alpha.mp3", 2), "alpha after the last track");
    }

    @Test
    public void shuffleOffRestoresTheSortedListWithTracksAddedMeanwhile() throws Exception {
        click(frame, "Shuffle");
        openFiles("beta.mp3");
        click(frame, "Shuffle");
        // Shuffle was on while beta was added; turning it off gives a list that includes beta.
        assertEquals(asList("beta.mp3"), items(list));

        openFiles("alpha.mp3");
        click(frame, "Shuffle");
        // Compared as sets, since the shuffled order is not fixed.
        assertEquals(new HashSet<>(asList("alpha.mp3", "beta.mp3")), new HashSet<>(items(list)));
        // Turning shuffle on selects the first track of the new order.
        assertEquals(items(list).get(0), String.valueOf(list.getSelectedValue()));
        openFiles("Live by Band One.mp3");
        // A track added while shuffle is on goes to the top of the list.
        assertEquals("Live by Band One.mp3", items(list).get(0));
        click(frame, "Shuffle");
        // The restored sorted list holds all three tracks, with "Live by Band One.mp3" before
        // "alpha.mp3", as in case-sensitive ordering, where 'L' comes before 'a'.
        assertEquals(asList("Live by Band One.mp3", "alpha.mp3", "beta.mp3"), items(list));
    }

    @Test
    public void deleteRemovesTheTrackAlsoFromTheUnshuffledList() throws Exception {
        openFiles("alpha.mp3", "beta.mp3");
        click(frame, "Shuffle");
        // Beta's index is looked up because its shuffled position is not known in advance.
        key(items(list).indexOf("beta.mp3"), KeyEvent.VK_DELETE);
        assertEquals(asList("alpha.mp3"), items(list));
        click(frame, "Shuffle");
        // The track deleted while shuffled is also gone from the unshuffled list.
        assertEquals(asList("alpha.mp3"), items(list));
    }

    @Test
    public void volumeSliderSetsTheGainNowAndForTheNextTrack() throws Exception {
        openFiles("alpha.mp3", "beta.mp3");
        click(frame, "Play");
        // The gain control of the line that alpha is playing on.
        FloatControl gain = (FloatControl) awaitOpenLine().get(0).getControl(FloatControl.Type.MASTER_GAIN);
        JSlider slider = find(frame.getContentPane(), JSlider.class, null);
        run(() -> {
            // The value is set before the drag event is sent, so the drag is handled with the
            // slider already at 20.
            slider.setValue(20);
            slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), 0, 5, 5, 0, false));
        });
        // 20·log10(20/100) ≈ -13.98 dB, the formula that JTM_Mp3Player.setVolume applies.
        assertEquals(-13.98f, gain.getValue(), 0.01f);

        await(() -> playing("beta.mp3", 1), "beta");
        gain = (FloatControl) awaitOpenLine().get(0).getControl(FloatControl.Type.MASTER_GAIN);
        // Beta's new line opens with the same gain, so the slider's value carries over to the next
        // track.
        assertEquals(-13.98f, gain.getValue(), 0.01f);
    }

    @Test
    public void playlistEditorSavesNewestFirstAndTheMainWindowOpensIt() throws Exception {
        click(frame, "Playlist Editor...");
        run(() -> { });
        PlaylistFrame editor = showing(PlaylistFrame.class);
        // The editor embeds a file chooser, and each approved file is added to the playlist.
        JFileChooser embedded = find(editor.getContentPane(), JFileChooser.class, null);
        for (String name : asList("alpha.mp3", "beta.mp3")) {
            run(() -> {
                embedded.setSelectedFile(mp3(name));
                embedded.approveSelection();
            });
        }
        run(() -> embedded.cancelSelection());

        clickLater(editor, "Playlist speichern");
        // A path inside a folder that does not exist must bring up an error message instead of
        // saving a file.
        choose(new File(tmp.getRoot(), "missing/mine.m3u"));
        JOptionPane error = awaitDialog(JOptionPane.class);
        assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
        run(() -> error.setValue(JOptionPane.OK_OPTION));

        File saved = new File(tmp.getRoot(), "mine.m3u");
        clickLater(editor, "Playlist speichern");
        choose(saved);
        // Newest first: beta, approved last, is on the first line, and each line is a full path.
        assertEquals(asList(mp3("beta.mp3").getPath(), mp3("alpha.mp3").getPath()), Files.readAllLines(saved.toPath()));

        open("Open Playlist ...", saved);
        // Read back through the main window, the tracks are sorted again with alpha first.
        assertEquals(asList("alpha.mp3", "beta.mp3"), items(list));
    }
}
