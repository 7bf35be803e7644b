/*
 * Tests the library model on its own: merging artists by their index ids, and saving a FileTree
 * and reading it back without leaving the file open.
 */
package sysarel.organisation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sysarel.Ui.heldOpen;
import static sysarel.Ui.mp3;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Artist artist(String name) {
        Artist a = new Artist();
        a.setName(name);
        MusicTrack t = new MusicTrack();
        // Each artist's one track is its lowercased name plus "1", for example "a1" for A, so
        // moved tracks show where they came from.
        t.setTitle(name.toLowerCase() + "1");
        a.addTrack(t);
        return a;
    }

    @Test
    public void mergeArtistsMovesEachSourceToTheTargetWhereverItStands() {
        MediaLibrary lib = new MediaLibrary();
        for (String name : asList("A", "B", "C", "D")) {
            lib.addArtist(artist(name));
        }
        // setIndices gives the ids that the merge takes: A is "0", B is "1" and C is "2".
        lib.setIndices();
        lib.mergeArtists("2", new ArrayList<>(asList("0", "1")));
        assertEquals("[C, D]", lib.getArtists().toString());
        // The sources stand before the target, yet C keeps its own track first, followed by A's
        // and B's in the order given, and A and B are removed.
        assertEquals("[c1, a1, b1]", lib.getArtists().get(0).getTracks().toString());
    }

    @Test
    public void aSavedTreeIsReadBackAndNoFileStaysOpen() throws Exception {
        File stored = tmp.newFile("tree");
        new FileTree(mp3("alpha.mp3")).saveToFile(stored);
        assertFalse(heldOpen(stored));
        assertEquals("alpha.mp3", FileTree.readFromFile(stored).toString());
        assertFalse(heldOpen(stored));
    }
}
