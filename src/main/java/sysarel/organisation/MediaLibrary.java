/*
 * Holds the list of artists that make up the library and addresses artists and tracks by string
 * IDs of the form "artist" or "artist:track". setIndices assigns those IDs from list positions,
 * get turns an ID back into an object by position, and mergeArtists moves tracks between artists.
 * Because get uses current positions, an ID stays valid only until the list changes and setIndices
 * runs again. The library can be written and read back with Java serialization.
 */
package sysarel.organisation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaLibrary implements Serializable{
    private List<Artist> artists = new ArrayList<Artist>();
    private static final long serialVersionUID = 1L;

    /**
     * Returns the live list, so callers such as FileTree change the library through it.
     */
    public List<Artist> getArtists() {
        return artists;
    }

    public void addArtist(Artist a) {
        this.artists.add(a);
    }

    @Override
    public String toString(){
        return "Media Library";
    }

    public void saveToFile(File f){
        try (FileOutputStream fos = new FileOutputStream(f);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(this);
        } catch (IOException ex) {
            Logger.getLogger(MediaLibrary.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Any read failure is logged and returns null.
     */
    public static MediaLibrary readFromFile(File f) {
        try (FileInputStream fis = new FileInputStream(f);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            return (MediaLibrary) ois.readObject();
        } catch (IOException ex) {
            Logger.getLogger(MediaLibrary.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MediaLibrary.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

  

    public boolean hasArtist(String artistName){
        Iterator it = artists.iterator();
        while(it.hasNext()){
            if(((Artist)it.next()).getName().equalsIgnoreCase(artistName)){
                return true;
            }
        }
        return false;
    }

    /**
     * The name match ignores case; the result is the first matching artist's position, or -1 when
     * there is none.
     */
    public int getIndexOfArtist(String artistName){
        Iterator it = artists.iterator();
        while (it.hasNext()){
            Artist dummy = (Artist) it.next();
            if(dummy.getName().equalsIgnoreCase(artistName)){
                return (artists.indexOf(dummy));
            }
        }
            return -1;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    /**
     * Numbers artists and their tracks by position. For example, the second track of the third
     * artist gets index 1 and ID "2:1", and that artist gets ID "2".
     */
    public void setIndices(){
        Iterator it = this.artists.iterator();
        int cntA = 0;
        while (it.hasNext()) {
            Artist tmp = (Artist) it.next();
            Iterator itT = tmp.getTracks().iterator();
            int cntT = 0;
            while(itT.hasNext()) {
               MusicTrack tmpT = (MusicTrack) itT.next();
               tmpT.setIndex(cntT);
               tmpT.setJtplID(cntA+":"+cntT);
               cntT++;
            }
            tmp.setIndex(cntA);
            cntA++;
        }
    }

    public Object get(String jtplID){
        // The part before ':' is an artist position and any part after it a track position. Both
        // must be decimal numbers within range, otherwise parseInt or the array access throws.
        String[] jtplSplit = jtplID.split(":");
        String idA = jtplSplit[0];
        Artist a = (Artist)(this.getArtists().toArray()[Integer.parseInt(idA)]);

        if(jtplSplit.length > 1){
            return a.getTracks().toArray()[Integer.parseInt(jtplSplit[1])];
        }else{
            return a;
        }
    }

    public void mergeArtists(String targetJtplID, ArrayList<String> sourceJtplIDs){
        Artist targetArtist  = ((Artist) this.get(targetJtplID));
        // Every ID is looked up before any artist is removed, since a removal shifts the
        // positions that the IDs name.
        ArrayList<Artist> sources = new ArrayList<Artist>();
        Iterator it = sourceJtplIDs.iterator();
        while(it.hasNext()){
            sources.add((Artist) this.get((String)it.next()));
        }
        it = sources.iterator();

        while(it.hasNext()){
            Artist tmpA = (Artist) it.next();
            Iterator tmpIt = tmpA.getTracks().iterator();
            while(tmpIt.hasNext()){
                targetArtist.getTracks().add((MusicTrack) tmpIt.next());
            }
            // Each source leaves the artist list once its tracks are appended to the target.
            // Afterwards only the target's tracks are renumbered, so other artists keep their old
            // IDs until setIndices runs.
            this.getArtists().remove(tmpA);
        }
        targetArtist.reIndexTracks();
    }
    
}
