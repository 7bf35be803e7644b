/*
 * Animates a progress bar while something else is running. The constructor resets the bar to 0,
 * and then the thread's loop raises the value by one every 100 ms until the thread is interrupted.
 */
package sysarel.utility;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

public class LibLoadingVisualisationThread extends Thread {
    JProgressBar progress;
    
    public LibLoadingVisualisationThread(JProgressBar pB) {
        progress = pB;
        progress.setValue(0);
    }
    
    @Override
    public void run() {
        int cnt = 0;
        while (true) {
            try {
                Thread.sleep(100);
                cnt++;
                // The count wraps back to 0 after 4999 ticks, which is about every 500 seconds, so
                // the value never grows without bound.
                if (cnt == 5000) {
                    cnt = 0;
                }
                progress.setValue(cnt);
                
            } catch (InterruptedException ex) {
                Logger.getLogger(LibLoadingVisualisationThread.class.getName()).log(Level.SEVERE, null, ex);
                // Interruption is the only way the loop ends, so the owner must interrupt the
                // thread to stop it.
                return;
            }
        }
    }
}
