package sysarel.player;

import java.util.EventObject;

import sysarel.organisation.MusicTrack;

/**
 * Fired by Mp3Player when a new track starts; the source is the player.
 */
public class Mp3PlayerEvent extends EventObject{
    private MusicTrack track;

    public Mp3PlayerEvent(Object source, MusicTrack track) {
        super(source);
        this.track=track;
    }

    public MusicTrack getTrack() {
        return track;
    }
}
