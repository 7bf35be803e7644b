package sysarel.playlist;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class PlaylistWriter {
    FileOutputStream fos;
    PrintStream ps;
    
    /**
     * Writes one entry per line, newest insert first, truncating any existing file. The stream
     * is closed before return.
     */
    public void writeToFile(String destFile,Playlist playlist) throws IOException, FileNotFoundException{
        fos = new FileOutputStream(destFile);
        ps = new PrintStream(fos);
        SingleLinkedList.Element dummy = playlist.head.next;
        while(!dummy.equals(playlist.tail)){
            ps.println(dummy.data);
            dummy=dummy.next;
        }
        ps.close();
    }

}
