/*
 * Checks that a StatusCounter and a LibLoadingVisualisationThread each stop soon after being
 * interrupted.
 */
package sysarel.utility;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertFalse;
import static sysarel.Ui.mp3;

import javax.swing.JProgressBar;

import org.junit.Test;

import sysarel.organisation.MusicTrack;

public class StatusCounterTest {

    @Test
    public void anInterruptEndsTheProgressThreads() throws Exception {
        for (Thread counter : asList(new StatusCounter(new MusicTrack(mp3("alpha.mp3")), new JProgressBar()),
                new LibLoadingVisualisationThread(new JProgressBar()))) {
            counter.start();
            counter.interrupt();
            // Waits at most three seconds, so a thread that ignores the interrupt fails the
            // assertion instead of hanging the test.
            counter.join(3000);
            assertFalse(counter.isAlive());
        }
    }
}
