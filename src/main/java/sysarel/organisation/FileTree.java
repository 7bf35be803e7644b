/*
 * Mirrors a directory tree in memory and turns the MP3 files in it into a MediaLibrary. The
 * constructor walks the file system once, recursively. Later walks such as listMp3Files and
 * asTrackList read the stored nodes rather than the disk, so files added afterwards are not seen.
 * generateMediaLibrary collects the MP3 files and groups their tracks by artist. It then moves
 * unknown-artist tracks to artists named in their titles, sorts everything and assigns IDs. The
 * whole tree can be written and read back with Java serialization.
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
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.farng.mp3.MP3File;
import org.farng.mp3.TagException;

public class FileTree implements Serializable, Comparable{
    private File root;
    /**
     * children is null for a file and an array, possibly empty, for a directory. hasChildren is
     * true for every directory, including an empty one.
     */
    private FileTree [] children;
    private boolean hasChildren;
    private static final long serialVersionUID = 12345;

    public FileTree(File f){
        this.root = f;

        if(root.isDirectory()){
            this.hasChildren = true;
            File []dummy = this.root.listFiles();
            // listFiles returns null for a directory that can't be read; it is taken as empty.
            if(dummy == null){
                dummy = new File[0];
            }
            this.children = new FileTree [dummy.length];

            for(int i=0; i<dummy.length; i++){
                this.children[i] = new FileTree(dummy[i]);
            }
        }else{
            this.hasChildren = false;
        }

        
    }

    public FileTree(){
        
    }



    @Override
    public String toString(){
        // Directories are shown in brackets, such as "[ Music ]", and files by their bare name;
        // compareTo compares this text.
        if(root.isDirectory()){
            return "[ "+root.getName()+" ]";
        }
        return this.root.getName();
    }

    public String printTree(){
        String tmp = "";
        // The result is the node's absolute path on one line, then the toString of each direct
        // child run together with no separator; deeper levels are left out.
        tmp = this.getRoot().getAbsolutePath() + "\n";

        if(this.getChildren() !=null){
            for(int i=0; i<this.getChildren().length; i++)
            {
            tmp += this.getChildren()[i].toString();
            }
        }
        return tmp;
    }

    /**
     * Walks the tree depth-first, passing one list down and back, and appends a MusicTrack for
     * each file whose name contains ".mp3". The test is case-sensitive and matches anywhere in the
     * name, so "a.mp3.bak" is taken and "A.MP3" is not. The caller's list is modified and also
     * returned.
     */
    public ArrayList<MusicTrack> asTrackList(ArrayList<MusicTrack> list)
    {
        ArrayList<MusicTrack> fileList = list;

        if(this.isHasChildren()){

            for(int i=0; i<this.getChildren().length; i++){
                fileList = this.getChildren()[i].asTrackList(fileList);
            }
            return fileList;
        }else{
            if(this.getRoot().getName().contains(".mp3")){
                MusicTrack dummy = new MusicTrack();
                dummy.setFile(this.getRoot());
                fileList.add(dummy);
            }
            return fileList;
        }
    }

    /**
     * The same walk as asTrackList, but it collects the File objects themselves.
     */
    public ArrayList<File> listMp3Files(ArrayList<File> list)
    {
        ArrayList<File> fileList = list;

        if(this.isHasChildren()){

            for(int i=0; i<this.getChildren().length; i++){
                fileList = this.getChildren()[i].listMp3Files(fileList);
            }
            return fileList;
        }else{
            if(this.getRoot().getName().contains(".mp3")){
                fileList.add(this.getRoot());
            }
            return fileList;
        }
    }

    /**
     * Opens each path containing ".mp3" as an MP3File. Only files that open without an exception
     * reach the result, so it can be shorter than the input list; I/O failures are also logged.
     */
    public ArrayList<MP3File> getMusic(ArrayList<File> files){
        ArrayList<MP3File> mp3list = new ArrayList<MP3File>();
        Iterator it = files.iterator();
        File dummy = null;
        MP3File mp3dummy = null;

        while(it.hasNext()){
            dummy = (File) it.next();
            if(dummy.getAbsolutePath().contains(".mp3")){
                try {
                    mp3list.add(new MP3File(dummy));
                } catch (IOException ex) {
                    Logger.getLogger(FileTree.class.getName()).log(Level.SEVERE, null, ex);
                } catch (TagException ex) {
                    mp3dummy = new MP3File();
                    mp3dummy.setMp3file(dummy);
                } catch (UnsupportedOperationException ex) {
                    mp3dummy = new MP3File();
                    mp3dummy.setMp3file(dummy);
                }
            }
        }
        return mp3list;
    }

    /**
     * Returns each artist name once, lower-cased, in order of first appearance. The ID3v1 artist
     * is used when that tag exists, otherwise the ID3v2 lead artist, and files with neither tag
     * add nothing. Names are lower-cased before the duplicate check, so "ABBA" and "abba" count as
     * one.
     */
    public ArrayList<String> getArtists(ArrayList<MP3File> mp3s){
        Iterator it = mp3s.iterator();
        ArrayList<String> artists = new ArrayList<String>();

        MP3File dummy = null;
        while(it.hasNext()){
            dummy = (MP3File) it.next();
                if(dummy.hasID3v1Tag()){
                    if(!artists.contains(dummy.getID3v1Tag().getArtist().toLowerCase())){
                        artists.add(dummy.getID3v1Tag().getArtist().toLowerCase());
                    }}else if(!dummy.hasID3v1Tag() && dummy.hasID3v2Tag()){
                        if(!artists.contains(dummy.getID3v2Tag().getLeadArtist().toLowerCase())){
                            artists.add(dummy.getID3v2Tag().getLeadArtist().toLowerCase());
                        }
                    }
            
        }

        return artists;
    }

    public MediaLibrary generateMediaLibrary(){
        MediaLibrary lib = new MediaLibrary();

        ArrayList<File> lst = this.listMp3Files(new ArrayList<File>());
        ArrayList<MusicTrack> tracks = new ArrayList<MusicTrack>();
        Iterator it = lst.iterator();
        while(it.hasNext()){
            tracks.add(MusicTrack.createTrackForLibrary((File) it.next()));
        }

        it = tracks.iterator();
        while(it.hasNext()){
            MusicTrack dummy = (MusicTrack) it.next();
            // hasArtist and getIndexOfArtist compare names ignoring case. A track therefore joins
            // an existing Artist whose name matches in any case; otherwise it starts a new Artist
            // named by getArtist.
            if(lib.hasArtist(dummy.getArtistCapitalized())){
                lib.getArtists().get(lib.getIndexOfArtist(dummy.getArtistCapitalized())).addTrack(dummy);
            }else{
                Artist a = new Artist();
                a.setName(dummy.getArtist());
                a.addTrack(dummy);
                lib.addArtist(a);
            }
        }

            ArrayList<Artist> artists = (ArrayList <Artist>) lib.getArtists();
            ArrayList<Artist> artistsComplete = new ArrayList<Artist>();
            it = artists.iterator();
            // getIndexOfArtist returns -1 when there is no such artist; then there is nothing to
            // move. Else this is the unknown artist's own track list, so removals below change
            // that Artist directly.
            int unknownIndex = lib.getIndexOfArtist("unknownArtist");
            ArrayList<MusicTrack> unknownTracks = unknownIndex < 0 ? new ArrayList<MusicTrack>() : (ArrayList<MusicTrack>) lib.getArtists().get(unknownIndex).getTracks();
            ArrayList<MusicTrack> blackList = new ArrayList<MusicTrack>();

            // move unknown-artist tracks whose title contains an artist name to that artist
            while(it.hasNext()){
                Artist dummyArtist = (Artist) it.next();
                Iterator ti = unknownTracks.iterator();
                while(ti.hasNext()){
                    MusicTrack dummyTrack = (MusicTrack) ti.next();
                    // For example, an unknown-artist track titled "Foo - Live" and an artist named
                    // "foo" give "FOO - LIVE" and "FOO", so the track moves to foo. A title naming
                    // several artists goes only to the first one in list order, because the track
                    // leaves unknownTracks before the next artist is checked.
                    if(dummyTrack.getTitle().toUpperCase().contains(dummyArtist.getNameCapitalized())){
                        dummyArtist.addTrack(dummyTrack);
                        blackList.add(dummyTrack);
                    }
                }
                // blackList is never cleared, so it still holds tracks moved for earlier artists;
                // removing those again changes nothing because they are already gone.
                Iterator bi = blackList.iterator();
                while(bi.hasNext()){
                    unknownTracks.remove(bi.next());
                }
                artistsComplete.add(dummyArtist);

            }
            // Artists sort by their upper-case names, and each artist's tracks by MusicTrack's own
            // ordering. Both sorts happen before setIndices, so IDs follow the sorted order.
            Collections.sort(artistsComplete);
  
            it = artistsComplete.iterator();
            
            while(it.hasNext()){
                Collections.sort(((Artist)it.next()).getTracks());
            }

            lib.setArtists(artistsComplete);
            lib.setIndices();

            return lib;
    }

    public File getRoot() {
        return root;
    }

    public FileTree[] getChildren() {
        return children;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void saveToFile(File f){
        try (FileOutputStream fos = new FileOutputStream(f);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            // Writing this node also writes the whole subtree through the children array. A write
            // failure is only logged, so the caller gets no sign that the file was not written.
            oos.writeObject(this);
        } catch (IOException ex) {
            Logger.getLogger(FileTree.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * An I/O failure is thrown to the caller, while an unknown class in the stream is logged and
     * returns null, so callers must handle both outcomes.
     */
    public static FileTree readFromFile(File f) throws IOException{
        try (FileInputStream fis = new FileInputStream(f);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            return (FileTree) ois.readObject();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FileTree.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * A directory compared with a file gets the case-insensitive comparison of their toString text
     * minus 1000, and a file compared with a directory gets it plus 1000. For example, "[ a ]"
     * against "b" gives '[' (91) minus 'b' (98) = -7, then -1007. Two nodes of the same kind
     * compare by that text alone.
     */
    public int compareTo(Object o) {
        if(this.root.isDirectory()){
            if(((FileTree) o).getRoot().isDirectory()){
                return this.toString().toLowerCase().compareTo(o.toString().toLowerCase());
            }else{
                return this.toString().toLowerCase().compareTo(o.toString().toLowerCase()) - 1000;
            }
        }else if(((FileTree) o).getRoot().isDirectory()){
            if(this.root.isDirectory()){
                return this.toString().toLowerCase().compareTo(o.toString().toLowerCase());
            }else{
                return this.toString().toLowerCase().compareTo(o.toString().toLowerCase()) + 1000;
            }
        }else{
            return this.toString().toLowerCase().compareTo(o.toString().toLowerCase());
        }
    }

}
