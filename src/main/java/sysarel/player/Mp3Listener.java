/*
 * One callback overload per player event, chosen by the event's static type.
 */
package sysarel.player;

import java.util.EventListener;

public interface Mp3Listener extends EventListener {

  public void mp3EventOccured (Mp3PlayerEvent mpe);
  public void mp3EventOccured (Mp3PlayerNoTracksLeftEvent mpnlet);
}
