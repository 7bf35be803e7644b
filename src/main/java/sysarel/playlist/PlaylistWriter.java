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
        String file =destFile;
        fos = new FileOutputStream(file);
        ps = new PrintStream(fos);
        Playlist toWrite=playlist;
        SingleLinkedList.Element dummy = toWrite.head.next;
        while(!dummy.equals(toWrite.tail)){
            ps.println(dummy.data);
            dummy=dummy.next;
        }
        ps.close();
    }

}
