/*
 * Shows playback progress for a track. The constructor sets the bar's maximum to the track's
 * length and resets the bar to 0, and the thread's loop then adds one each second until it is
 * interrupted.
 */
package sysarel.utility;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

import sysarel.organisation.MusicTrack;

public class StatusCounter extends Thread{
    JProgressBar progress;
    
    public StatusCounter(MusicTrack t, JProgressBar pB) {
        progress = pB;
        progress.setMaximum(t.getLength());
        progress.setValue(0);
    }
    
    @Override
    public void run() {
        int cnt = 0;
        while (true) {
            try {
                Thread.sleep(1000);
                cnt++;
                // There is no wrap here, so the count keeps growing; the bar's default model
                // clamps values above the maximum, so the bar stays full.
                progress.setValue(cnt);
                
            } catch (InterruptedException ex) {
                Logger.getLogger(StatusCounter.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
        }
    }
}
