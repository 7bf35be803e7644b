/*
 * Titled string list whose text form lists entries one per line, newest insert first.
 */
package sysarel.playlist;

public class Playlist extends SingleLinkedList{
    String title;
    
    public Playlist(String title){
        this.title=title;
        head = new Element();
        tail = new Element();
        head.next=tail;
    }
    
    @Override
    public String toString(){
        String elements="";
        Element dummy = head.next;
        // Element does not override equals, so this stops at the tail sentinel itself.
        while(!dummy.equals(tail)){
            elements+=dummy.data+"\n";
            dummy=dummy.next;
        }
        return elements;
    }   
    

}
