/*
 * Runs the Mp3Player thread on the test MP3s and checks four things: the listener events in order,
 * playback at the real rate, that a stopped player frees its sound line, and volume changes
 * through the line's master gain.
 */
package sysarel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static sysarel.Ui.awaitOpenLine;
import static sysarel.Ui.mp3;
import static sysarel.Ui.openLines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.FloatControl;

import org.junit.Test;

import sysarel.organisation.MusicTrack;

public class Mp3PlayerTest {

    @Test
    public void playsTheTracksInOrderAndThenSaysNoTracksLeft() throws Exception {
        MusicTrack alpha = new MusicTrack(mp3("alpha.mp3"));
        MusicTrack beta = new MusicTrack(mp3("beta.mp3"));
        List<String> heard = new ArrayList<>();
        Mp3Player player = new Mp3Player(Arrays.asList(alpha, beta), 65);
        // There are two overloads, one for each track that starts and one for when the list is
        // used up, and both append to heard in the order the events arrive.
        player.addEventListener(new Mp3Listener() {
            public void mp3EventOccured(Mp3PlayerEvent evt) {
                heard.add(evt.getTrack().getFile().getName());
            }
            public void mp3EventOccured(Mp3PlayerNoTracksLeftEvent evt) {
                heard.add("no tracks left");
            }
        });
        long start = System.currentTimeMillis();
        player.start();
        // join limits the wait to 20 s.
        player.join(20000);
        long took = System.currentTimeMillis() - start;

        assertEquals(Arrays.asList("alpha.mp3", "beta.mp3", "no tracks left"), heard);
        // 2.1 s and 1.6 s of sound, played at the real rate
        assertTrue("took " + took, took >= 3400 && took < 10000);
        assertTrue(openLines().isEmpty());
    }

    @Test
    public void aStoppedPlayerEndsAndFreesItsLine() throws Exception {
        Mp3Player player = new Mp3Player(Arrays.asList(new MusicTrack(mp3("alpha.mp3"))), 65);
        player.start();
        assertEquals(1, awaitOpenLine().size());

        player.stop();
        // closing waits until the stand-in has taken what it was given (under 2 s)
        player.join(5000);
        assertFalse(player.isAlive());
        assertTrue(openLines().isEmpty());

        // A new player that plays beta to its end on this thread shows that the stopped player's
        // line does not keep another from opening.
        JTM_Mp3Player next = new JTM_Mp3Player(mp3("beta.mp3"), 65);
        next.play();
        assertTrue(next.isComplete());
    }

    @Test
    public void setVolChangesTheGainOfWhatIsPlaying() throws Exception {
        Mp3Player player = new Mp3Player(Arrays.asList(new MusicTrack(mp3("alpha.mp3"))), 50);
        player.start();
        FloatControl gain = (FloatControl) awaitOpenLine().get(0).getControl(FloatControl.Type.MASTER_GAIN);
        // 20·log10(50/100) ≈ -6.02 dB.
        assertEquals(-6.02f, gain.getValue(), 0.01f);

        // the player takes the new volume once the track's line is its own
        for (int i = 0; i < 50 && gain.getValue() > -20f; i++) {
            player.setVol(10);
            Thread.sleep(20);
        }
        // 20·log10(10/100) = -20 dB.
        assertEquals(-20f, gain.getValue(), 0.01f);
        // A volume of 0 gives log10(0), which is negative infinity, and Math.max in setVolume
        // clamps it to the control's minimum.
        player.setVol(0);
        assertEquals(gain.getMinimum(), gain.getValue(), 0.01f);
        player.stop();
        player.join(5000);
    }
}
