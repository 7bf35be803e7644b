/*
 * Builds Swing tree nodes recursively: a directory node gets a child for each entry it lists, a
 * library node one child per artist, and an artist node one child per track, with tracks as
 * leaves. Each node keeps its source object as its user object.
 */
package sysarel.organisation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

public class MyMediaTreeNode extends DefaultMutableTreeNode{
    public MyMediaTreeNode(File f){
        this.setUserObject(f);
        // listFiles returns null for a path it cannot read, so such a directory becomes a leaf.
        if(f.isDirectory()&&f.listFiles()!=null){
            File[] dummy = f.listFiles();
            for(int i=0;i<dummy.length;i++){
                this.add(new MyMediaTreeNode(dummy[i]));
            }
        }
    }

    public MyMediaTreeNode(MediaLibrary lib){
        this.setUserObject(lib);
        ArrayList<Artist> artists = (ArrayList<Artist>) lib.getArtists();

        Iterator it = artists.iterator();
        while(it.hasNext()){
            this.add(new MyMediaTreeNode((Artist)it.next()));
        }
    }
    
    public MyMediaTreeNode(Artist artist){
        this.setUserObject(artist);
        ArrayList<MusicTrack> tracks = (ArrayList<MusicTrack>) artist.getTracks();

        Iterator it = tracks.iterator();
        while(it.hasNext()){
            this.add(new MyMediaTreeNode((MusicTrack)it.next()));
        }
    }
    public MyMediaTreeNode(MusicTrack track){
        this.setUserObject(track);
    }
}
