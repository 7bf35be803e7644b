/*
 * Plays a playlist in order on its own thread: for each track it notifies listeners, opens a
 * JTM_Mp3Player at the current volume and busy-waits until it reports completion. After the last
 * track it sends a no-tracks-left event. Volume changes from other threads reach whichever player
 * is playing at that moment.
 */
package sysarel.player;

import java.io.IOException;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.event.EventListenerList;

import sysarel.organisation.MusicTrack;

public class Mp3Player extends Thread{
    private JTM_Mp3Player player;
    /**
     * The caller's list is stored, not copied, and is read while the thread runs.
     */
    private List<MusicTrack> playlist;
    private MusicTrack currentTrack;
    private boolean changed;
    private EventListenerList listenerList = new EventListenerList();
    private float vol;

    /**
     * Constructor
     * @param pl Playlist
     */
    public Mp3Player(List<MusicTrack> pl,float vol){
        playlist=pl;
        this.vol=vol;
    }

    public void addEventListener(Mp3Listener l){
      listenerList.add(Mp3Listener.class, l);
    }
    public void removeEventListener(Mp3Listener l){
      listenerList.remove(Mp3Listener.class, l);
    }
    @Override
    public void run(){
        ListIterator it = playlist.listIterator();
        while(it.hasNext()){
            try {
                currentTrack=(MusicTrack)it.next();
                // Listeners hear of the track before its file is opened, so they are told even
                // when opening then fails.
                fireTrackChanged();

                player = new JTM_Mp3Player(getCurrentTrack().getFile(),getVol());

                player.play();
                // wait until the track has finished playing
                while(!player.isComplete()){
                    
                }
                player = null;
                try{
                    // nextIndex is the position after the current track, also for a track listed
                    // twice. If the last track fails to open, no no-tracks-left event fires.
                    playlist.get(it.nextIndex());
                }catch(IndexOutOfBoundsException e){
                    fireNoTracksLeft();
                }
            } catch (IOException ex) {
                // Opening failures are logged, and the loop goes on with the next track.
                Logger.getLogger(Mp3Player.class.getName()).log(Level.SEVERE, null, ex);
            } catch (UnsupportedAudioFileException ex) {
                Logger.getLogger(Mp3Player.class.getName()).log(Level.SEVERE, null, ex);
            } catch (LineUnavailableException ex) {
                Logger.getLogger(Mp3Player.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public MusicTrack getCurrentTrack() {
        return currentTrack;
    }

    protected void fireTrackChanged() {
        Object listeners[] = listenerList.getListenerList();
        // The listener array holds pairs of class and listener, so a match at i means the listener
        // is at i+1; each listener receives its own event object.
        for (int i = 0; i<listeners.length; i++) {  
            if (listeners[i]==Mp3Listener.class) {
                ((Mp3Listener)listeners[i+1]).mp3EventOccured(new Mp3PlayerEvent(this, this.getCurrentTrack()));
            }
        } 
    }
    protected void fireNoTracksLeft(){
        Object listeners[] = listenerList.getListenerList();
        for (int i = 0; i<listeners.length; i++) {  
            if (listeners[i]==Mp3Listener.class) {
                ((Mp3Listener)listeners[i+1]).mp3EventOccured(new Mp3PlayerNoTracksLeftEvent(this));
            }
        }
    }

    public float getVol() {
        return vol;
    }

    public void setVol(float vol) {
        this.vol = vol;
        // The field is read once so the null check and the call use the same player, which run
        // clears between tracks.
        JTM_Mp3Player current = player;
        if (current != null) {
            current.setVolume(vol);
        }
    }

}
