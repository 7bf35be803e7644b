/*
 * Wraps one audio file as a library entry with a display title, artist, length in whole seconds,
 * an index and an ID that playlist files refer to. createTrackForLibrary fills it: the length
 * through the Java Sound API, and the title and artist from the ID3v1 tag, falling back to the
 * file name and "unknownArtist" when reading fails. Tracks print and sort by title, and setting
 * the artist also refreshes its upper-case copy.
 */
package sysarel.organisation;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.farng.mp3.MP3File;
import org.farng.mp3.TagException;

public class MusicTrack implements Serializable, Comparable {
    private MP3File track;
    private File file;
    private static final long serialVersionUID = 4L;
    private int length;
    private String title;
    private String artist;
    private int index;
    private String jtplID;
    private String artistCapitalized;

    /**
     * Takes the file from the parsed MP3; title and artist stay unset.
     */
    public MusicTrack(MP3File mp3File){
        this.track = mp3File;
        this.file = track.getMp3file();
    }

    public MusicTrack() {
    }

    /**
     * Title starts as the file name until a tag replaces it.
     */
    public MusicTrack(File f){
        this.setFile(f);
        this.setTitle(f.getName());
    }

    /**
     * Only an IOException while opening the MP3 leaves the artist unset; the title then stays the
     * file name.
     */
    public static MusicTrack createTrackForLibrary(File f){
        MusicTrack instance = null;

        try {
            instance = new MusicTrack(f);
            instance.calculateLength();
            MP3File mp3 = null;
            try{
                mp3 = new MP3File(f);
            }catch(UnsupportedOperationException ex){
                System.err.println("MP3File-Object could not be created when reading file "+f.getName());
                instance.setTitle(f.getName());
                instance.setArtist("unknownArtist");
            }
            try{
                if(mp3!=null){
                    // An empty tag title falls back to the file name; a missing ID3v1 tag throws
                    // the NullPointerException handled below.
                    if(mp3.getID3v1Tag().getTitle().length()!=0){
                        instance.setTitle(mp3.getID3v1Tag().getTitle());
                    }else{
                        instance.setTitle(f.getName());
                    }
                    // Needs at least two characters, so an artist "X" becomes "unknownArtist".
                    if(mp3.getID3v1Tag().getArtist()!=null&&mp3.getID3v1Tag().getArtist().length()>1){
                        instance.setArtist(mp3.getID3v1Tag().getArtist());
                    }else{
                        instance.setArtist("unknownArtist");
                    }
                }
            // If reading ID3 tag goes wrong
            }catch(NullPointerException e){
                    System.err.println("Error reading ID3-tag of "+f.getName());
                    instance.setTitle(f.getName());
                    instance.setArtist("unknownArtist");
            }
        } catch (IOException ex) {
            Logger.getLogger(MusicTrack.class.getName()).log(Level.SEVERE, null, ex);
        } catch (TagException ex) {
            System.err.println("MP3File-Object could not be created when reading file "+f.getName());
            instance.setTitle(f.getName());
            instance.setArtist("unknownArtist");
        }
        return instance;

    }


    public MP3File getTrack() {
        return track;
    }

    public void setTrack(MP3File track) {
        this.track = track;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
    /**
     * Falls back to the file name while no title is set.
     */
    @Override
    public String toString(){
        if (title!=null){
            return title;
        }else{
            return getFile().getName();
        }
    }
    /**
     * 0 means unknown, so each call retries until a nonzero length is stored.
     */
    public int getLength(){
        if(length==0){
            calculateLength();
        }
        return length;
    }
    /**
     * Duration is in microseconds: 215,500,000 gives 215.5 seconds, stored as 215. Any failure,
     * including a missing duration property, leaves 0.
     */
    private void calculateLength(){
        double seconds = 0;
        Long lenMicroseconds = new Long(0);
        AudioFileFormat mp3Format = null;
        try {
            mp3Format = AudioSystem.getAudioFileFormat(file);
            lenMicroseconds=(Long) mp3Format.properties().get("duration");
            seconds=lenMicroseconds/1000000d;
        } catch (Exception e) {
            System.err.println("Error calculating length of file "+file);
        }
        length=(int)seconds;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the artist
     */
    public String getArtist() {
        return artist;
    }

    /**
     * @param artist the artist to set
     */
    public void setArtist(String artist) {
        // Artist must not be null, as the upper-case copy is derived from it at once.
        this.artist = artist;
        this.setArtistCapitalized(this.getArtist().toUpperCase());
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Case-sensitive title order; both titles must be set and the argument must be a MusicTrack.
     */
    public int compareTo(Object o) {
      return this.getTitle().compareTo(((MusicTrack)o).getTitle());
    }

    /**
     * @return the jtplID
     */
    public String getJtplID() {
        return jtplID;
    }

    /**
     * @param jtplID the jtplID to set
     */
    public void setJtplID(String jtplID) {
        this.jtplID = jtplID;
    }

    /**
     * @return the artistCapitalized
     */
    public String getArtistCapitalized() {
        return artistCapitalized;
    }

    /**
     * @param artistCapitalized the artistCapitalized to set
     */
    public void setArtistCapitalized(String artistCapitalized) {
        this.artistCapitalized = artistCapitalized;
    }


}
