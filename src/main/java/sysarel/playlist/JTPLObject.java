/*
 * Stores a playlist as a text file with one track ID per line. The list-taking constructor
 * flattens tracks and artists into IDs, write prints those IDs to the path, and read turns each
 * line back into whatever the given MediaLibrary returns for it. The title shown is the file name.
 */
package sysarel.playlist;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import sysarel.organisation.Artist;
import sysarel.organisation.MediaLibrary;
import sysarel.organisation.MusicTrack;

public class JTPLObject {
    private File path;
    /**
     * Holds track IDs; it stays null after the one-argument constructor, so write needs the
     * two-argument one.
     */
    private ArrayList<Object> tracks;
    private String title;

    public JTPLObject(File f){
        setPath(f);
        setTitle();
    }
    public JTPLObject (File f,ArrayList<Object> trackList){
        setPath(f);
        setTitle();
        Iterator it = trackList.iterator();
        tracks = new ArrayList<Object>();
        while(it.hasNext()){
            Object dummy = it.next();
            // Exact class checks: an artist contributes the IDs of all its tracks in order, and
            // any other object is skipped.
            if(dummy.getClass()==MusicTrack.class){
                tracks.add(((MusicTrack)dummy).getJtplID());
            }else if(dummy.getClass()==Artist.class){
                Iterator itA = ((Artist)dummy).getTracks().iterator();
                while(itA.hasNext()){
                   tracks.add(((MusicTrack)itA.next()).getJtplID());
                }
            }
        }
    }


    /**
     *  Get-Method for {@link JTPLObject#path}
     * @return {@link JTPLObject#path}
     */
    private File getPath() {
        return path;
    }
    /**
     *  Set-Method for {@link JTPLObject#path}
     */
    private void setPath(File path) {
        this.path = path;
    }

    /**
     * Writes this JTPL to it´s set path
     * @return true if the file could be written
     */
    public boolean write(){
        PrintStream ps;
        try {
            // Creates the file or empties an existing one.
            ps = new PrintStream(path);
        } catch (FileNotFoundException ex) {
            System.err.println("JTPL couldn\u00b4t be written!");
            return false;
        }

        Iterator it = tracks.iterator();
        while(it.hasNext()){
            ps.println(it.next());
        }

        ps.close();

        // PrintStream reports write errors only through checkError, so true means the file could
        // be opened.
        return true;
    }

    public ArrayList<Object> read(MediaLibrary lib) {
        ArrayList<Object> tracklist = null;
        BufferedReader br=null;
        try {
            tracklist = new ArrayList<Object>();
            String line = "";
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            } catch (FileNotFoundException ex) {
                System.err.println("Cant find JTPL-File");
                // A missing file gives an empty list rather than null.
                return tracklist;
            }
            while ((line = br.readLine()) != null) {
                 // Every line, even an empty one, is looked up and the result is added unchanged.
                 tracklist.add(lib.get(line));
            }
        } catch (IOException ex) {
            // After a read error the entries read so far are still returned.
            System.err.println("Cant read from JTPL-File");
        }

        try {
            // br is set here, since a missing file returned early.
            br.close();
        } catch (IOException ex) {
            Logger.getLogger(JTPLObject.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tracklist;
    }

    /**
     *  Get-Method for {@link JTPLObject#title}
     * @return {@link JTPLObject#title}
     */
    private String getTitle() {
        return title;
    }
    /**
     *  Set-Method for {@link JTPLObject#title}, taken from the file name of the path
     */
    private void setTitle() {
        // Keeps the whole file name, extension included.
        this.title = path.getName();
    }
    @Override
    public String toString(){
        return this.getTitle();
    }
}
