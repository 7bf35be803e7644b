/*
 * Holds an artist's name and the tracks grouped under it, along with a numeric index and a string
 * ID used to address the artist and its tracks. setName also stores an upper-case copy of the
 * name, which compareTo uses, so artists sort ignoring case. setIndex also sets the ID, and
 * reIndexTracks builds track IDs from it.
 */
package sysarel.organisation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Artist implements Serializable, Comparable {

    private String name;
    private List<MusicTrack> tracks = new ArrayList<MusicTrack>();
    private static final long serialVersionUID = 2L;
    private int index;
    private String jtplID;
    private String nameCapitalized;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setNameCapitalized(name.toUpperCase());
    }

    @Override
    public String toString() {
        return this.name;
    }

    public List<MusicTrack> getTracks() {
        return tracks;
    }

    public void addTrack(MusicTrack t) {
        this.tracks.add(t);
    }

    public boolean hasTrack(MusicTrack t) {
        for (Iterator it = tracks.iterator(); it.hasNext();) {
            MusicTrack m = (MusicTrack) it.next();
            if (m.equals(t)) {
                return true;
            }
        }
        return false;
    }

    public int compareTo(Object o) {
        // Both artists must have had setName called, since only setName fills nameCapitalized.
        return this.getNameCapitalized().compareTo(((Artist) o).getNameCapitalized());
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int id) {
        this.index = id;
        this.setJtplID(id);
    }

    public String getJtplID() {
        return jtplID;
    }

    public void setJtplID(int id) {
        this.jtplID = Integer.toString(id);
    }

    public String getNameCapitalized() {
        return nameCapitalized;
    }

    public void setNameCapitalized(String nameCapitalized) {
        this.nameCapitalized = nameCapitalized;
    }

    public void reIndexTracks(){
        // Tracks are numbered by list position and get IDs of the form artistID:position; with
        // jtplID "3", the third track gets "3:2". The artist's ID must be set first, through
        // setIndex.
        for(int i=0; i<this.getTracks().toArray().length; i++){
            ((MusicTrack) this.getTracks().toArray()[i]).setJtplID(this.jtplID+":"+i);
            ((MusicTrack) this.getTracks().toArray()[i]).setIndex(i);
        }
    }
}
