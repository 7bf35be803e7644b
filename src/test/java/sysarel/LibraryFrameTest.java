/*
 * Drives the library window of a real main window through Ui's event-queue helpers, using MP3
 * copies in a temporary folder and the program's library.jtml and playlists folder in the working
 * directory. Each test starts with no saved library and no playlist files, opens the library from
 * the main window's menu, and reads the results back by rendering the JTree as a string and
 * listing JList items. Playlist files are lines of "artist:track" ids, the same ids the rendered
 * tree shows in brackets, so expected files and trees can be checked against each other.
 */
package sysarel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static sysarel.Ui.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sysarel.organisation.Artist;
import sysarel.organisation.MusicTrack;

/** Runs in the tests' working directory, where the program keeps library.jtml and ./playlists/. */
public class LibraryFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Relative paths, so these are the files the program itself reads and writes in the working
     * directory, not files in the temporary folder.
     */
    private final File library = new File("library.jtml");
    private final File playlists = new File("playlists");
    private MainFrameExt main;

    @Before
    public void startWithNoLibrary() throws Exception {
        // Removing the saved library makes each test's first visit ask for a music folder, which
        // openLibrary answers.
        library.delete();
        // Playlist files left by earlier tests are deleted so that the library window's list
        // starts empty; the folder itself is kept, and mkdir below creates it when it is absent.
        if (playlists.exists()) {
            for (File f : playlists.listFiles()) {
                f.delete();
            }
        }
        playlists.mkdir();
        // A new main window for each test, since Play Selected Element hands its tracks to this
        // window.
        main = mainFrame();
    }

    @After
    public void closeFrames() throws Exception {
        // closeAll stops playback and waits for every sound line to close, so the next test starts
        // with none open.
        closeAll(main);
    }

    private String musicFolder(String... names) throws Exception {
        // Each call gets a new folder, so the scan sees exactly the named files.
        File folder = tmp.newFolder();
        for (String name : names) {
            Files.copy(mp3(name).toPath(), new File(folder, name).toPath());
        }
        return folder.getPath();
    }

    /** Media Library > Open Media Library, answering the first visit's question with the folder. */
    private LibraryFrame openLibrary(String folder) throws Exception {
        // clickLater rather than click: on a first visit the menu item opens a modal question, and
        // invokeAndWait would block until that question is answered.
        clickLater(main, "Open Media Library");
        // A null folder means a saved library is expected, so there is no question to answer.
        if (folder != null) {
            answer(folder);
        }
        // Flushing the event queue lets the window finish appearing before showing looks it up.
        run(() -> { });
        return showing(LibraryFrame.class);
    }

    /** The tree as "name(jtplID)[children]". */
    private static String tree(JTree tree) {
        return describe((DefaultMutableTreeNode) tree.getModel().getRoot());
    }

    private static String describe(DefaultMutableTreeNode node) {
        Object o = node.getUserObject();
        // Artists and tracks get their ids appended and other nodes, such as the root, print bare;
        // for example "Beta Song(1:0)".
        String id = o instanceof Artist ? ((Artist) o).getJtplID() : o instanceof MusicTrack ? ((MusicTrack) o).getJtplID() : null;
        String s = o + (id == null ? "" : "(" + id + ")");
        // Artists get brackets even when they have no tracks, so an empty artist prints as
        // "unknownArtist(2)[]", while the childless root prints only "Media Library".
        if (node.getChildCount() > 0 || o instanceof Artist) {
            String children = "";
            for (int i = 0; i < node.getChildCount(); i++) {
                children += (i > 0 ? ", " : "") + describe((DefaultMutableTreeNode) node.getChildAt(i));
            }
            s += "[" + children + "]";
        }
        return s;
    }

    private static void select(JTree tree, String name) throws Exception {
        run(() -> {
            // The breadth-first walk selects each node whose text matches, so when several nodes
            // match, the last one met stays selected.
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject().toString().equals(name)) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
        });
    }

    /** A single click: the library window counts two clicks within 700 ms as a double click. */
    private static void singleClick(JComponent c) throws Exception {
        // 750 ms is past the 700 ms window, so this click cannot pair with one sent by an earlier
        // call into a double click.
        Thread.sleep(750);
        run(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    @Test
    public void firstVisitScansTheFolderAndLaterVisitsLoadTheSavedLibrary() throws Exception {
        clickLater(main, "Open Media Library");
        JOptionPane question = awaitDialog(JOptionPane.class);
        // Cancelling the first visit's question must still open the window.
        run(() -> question.setValue(JOptionPane.CANCEL_OPTION));
        run(() -> { });
        LibraryFrame empty = showing(LibraryFrame.class);
        // With the question cancelled, the tree holds only its root and no library file is
        // written.
        assertEquals("Media Library", tree(find(empty.getContentPane(), JTree.class, null)));
        assertFalse(library.exists());
        run(() -> empty.dispose());

        LibraryFrame frame = openLibrary(musicFolder("alpha.mp3", "beta.mp3", "Live by Band One.mp3"));
        // An artist's id is its index and a track's id is "artist:track". For example, "Live by
        // Band One.mp3" is Band One's second track, so it is 0:1, and unknownArtist gets index 2
        // with no tracks.
        String expected = "Media Library[Band One(0)[Alpha Song(0:0), Live by Band One.mp3(0:1)], "
                + "Band Two(1)[Beta Song(1:0)], unknownArtist(2)[]]";
        assertEquals(expected, tree(find(frame.getContentPane(), JTree.class, null)));
        assertTrue(library.exists());
        // heldOpen reads /proc/self/fd, so this checks that saving closed the library file.
        assertFalse(heldOpen(library));

        // Opening the library again while its window is showing must not create a second library
        // window; the count is read on the event queue.
        openLibrary(null);
        assertEquals(1, onEdt(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof LibraryFrame && f.isShowing()).count()).intValue());

        run(() -> frame.dispose());
        // After dispose a new window is created, and its tree, loaded from the saved file, matches
        // the scanned tree with the same ids.
        LibraryFrame again = openLibrary(null);
        assertNotSame(frame, again);
        assertEquals(expected, tree(find(again.getContentPane(), JTree.class, null)));
        assertFalse(heldOpen(library));
    }

    @Test
    public void aFolderWithNoUntaggedTrackGetsItsIds() throws Exception {
        LibraryFrame frame = openLibrary(musicFolder("alpha.mp3", "beta.mp3"));
        // Without an untagged file the tree has no unknownArtist node.
        assertEquals("Media Library[Band One(0)[Alpha Song(0:0)], Band Two(1)[Beta Song(1:0)]]",
                tree(find(frame.getContentPane(), JTree.class, null)));
    }

    @Test
    public void playlistsListShowsTheJtplFiles() throws Exception {
        Files.write(new File(playlists, "mix.jtpl").toPath(), asList("0:0"));
        // Same content but no .jtpl ending, so only mix.jtpl may be listed.
        Files.write(new File(playlists, "notes.txt").toPath(), asList("0:0"));
        LibraryFrame frame = openLibrary(musicFolder("alpha.mp3"));
        assertEquals(asList("mix.jtpl"), items(find(frame.getContentPane(), JList.class, null)));
    }

    @Test
    public void playSelectedElementHandsTracksArtistsAndPlaylistsToTheMainWindow() throws Exception {
        // "1:0" is Beta Song's id, so playing this playlist adds Beta Song.
        Files.write(new File(playlists, "mix.jtpl").toPath(), asList("1:0"));
        LibraryFrame frame = openLibrary(musicFolder("alpha.mp3", "beta.mp3", "Live by Band One.mp3"));
        JTree libTree = find(frame.getContentPane(), JTree.class, null);
        JList jtplList = find(frame.getContentPane(), JList.class, null);
        JList mainList = find(main.getContentPane(), JList.class, null);
        JProgressBar bar = find(main.getContentPane(), JProgressBar.class, null);

        select(libTree, "Beta Song");
        singleClick(libTree);
        click(frame, "Play Selected Element");
        assertEquals(asList("Beta Song"), items(mainList));
        // A bar maximum of 1 shows that Beta Song's playback has started; Alpha Song's playback
        // below gives 2.
        await(() -> "Beta Song".equals(String.valueOf(mainList.getSelectedValue())) && bar.getMaximum() == 1, "Beta Song to play");

        select(libTree, "Band One");
        singleClick(libTree);
        click(frame, "Play Selected Element");
        // An artist adds all of its tracks, and the main list keeps the tracks it already had and
        // stays in title order.
        assertEquals(asList("Alpha Song", "Beta Song", "Live by Band One.mp3"), items(mainList));
        await(() -> "Alpha Song".equals(String.valueOf(mainList.getSelectedValue())) && bar.getMaximum() == 2, "Alpha Song to play");

        run(() -> jtplList.setSelectedIndex(0));
        singleClick(jtplList);
        click(frame, "Play Selected Element");
        // The playlist's Beta Song is added next to the one already in the list rather than merged
        // with it.
        assertEquals(asList("Alpha Song", "Beta Song", "Beta Song", "Live by Band One.mp3"), items(mainList));
        // Exactly one open line means the previous track's line was closed when the playlist
        // started.
        await(() -> openLines().size() == 1, "the playlist to play");
    }

    private JTPLEditorFrame openEditor(LibraryFrame frame) throws Exception {
        // Opening the editor shows no modal dialog, so a plain click is enough.
        click(frame, "Open Playlist-Editor ...");
        return showing(JTPLEditorFrame.class);
    }

    @Test
    public void editorAddsRemovesAndSavesAsANewPlaylist() throws Exception {
        LibraryFrame frame = openLibrary(musicFolder("alpha.mp3", "beta.mp3"));
        JTPLEditorFrame editor = openEditor(frame);
        JTree tree = find(editor.getContentPane(), JTree.class, null);
        JList list = find(editor.getContentPane(), JList.class, null);

        select(tree, "Band Two");
        // "<<" adds the tree's selection to the list; ">>" below removes the list's selection.
        click(editor, "<<");
        select(tree, "Alpha Song");
        click(editor, "<<");
        assertEquals(asList("Band Two", "Alpha Song"), items(list));
        run(() -> list.setSelectedIndex(0));
        click(editor, ">>");
        assertEquals(asList("Alpha Song"), items(list));
        select(tree, "Band Two");
        // Band Two is now added after Alpha Song, which sets the order of the saved lines.
        click(editor, "<<");

        clickLater(editor, "Save As ...");
        // The name is given without an extension and the file checked is mix.jtpl; Band Two is
        // saved as the id of its only track, 1:0.
        answer("mix");
        assertEquals(asList("0:0", "1:0"), Files.readAllLines(new File(playlists, "mix.jtpl").toPath()));
        // Saving also refreshes the library window's playlist list.
        assertEquals(asList("mix.jtpl"), items(find(frame.getContentPane(), JList.class, null)));
    }

    @Test
    public void editorOpensAPlaylistAndSavesItBack() throws Exception {
        File old = new File(playlists, "old.jtpl");
        Files.write(old.toPath(), asList("1:0"));
        LibraryFrame frame = openLibrary(musicFolder("alpha.mp3", "beta.mp3"));
        JTPLEditorFrame editor = openEditor(frame);

        clickLater(editor, "Open ...");
        // Choosing the file loads it, and its one id, 1:0, shows as Beta Song.
        choose(old);
        JList list = find(editor.getContentPane(), JList.class, null);
        assertEquals(asList("Beta Song"), items(list));
        select(find(editor.getContentPane(), JTree.class, null), "Alpha Song");
        click(editor, "<<");
        click(editor, "Save ...");
        // Save writes back to the opened file, with the added track after the existing one.
        assertEquals(asList("1:0", "0:0"), Files.readAllLines(old.toPath()));
    }

    @Test
    public void closeClosesTheEditorAndAnotherCanOpen() throws Exception {
        LibraryFrame frame = openLibrary(musicFolder("alpha.mp3"));
        JTPLEditorFrame editor = openEditor(frame);
        click(editor, "Close");
        // Flushes the event queue so that the close has taken effect before the check.
        run(() -> { });
        assertFalse(editor.isShowing());
        JTPLEditorFrame next = openEditor(frame);
        // A new editor instance opens, so the closed one is not reused.
        assertNotSame(editor, next);
    }
}
