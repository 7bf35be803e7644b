/*
 * Carries only its source, the player whose playlist has ended.
 */
package sysarel.player;

import java.util.EventObject;

public class Mp3PlayerNoTracksLeftEvent extends EventObject{
    public Mp3PlayerNoTracksLeftEvent(Object source) {
        super(source);
    }
}
