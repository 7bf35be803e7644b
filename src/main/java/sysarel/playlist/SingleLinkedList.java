/*
 * Singly linked list of strings between empty head and tail sentinels; inserts go right after
 * head, so walks run newest first.
 */
package sysarel.playlist;

public class SingleLinkedList {
    Element head;
    Element  tail;

    public SingleLinkedList(){
        head = new Element();
        tail = new Element();
        head.next=tail;
    }

    /**
     * Inserting "a" then "b" gives head, b, a, tail.
     */
    public void insert(String data){
        Element e = new Element(data);
        e.next=head.next;
        head.next=e;        
    }

    public void printList(){
        Element dummy = head.next;
        // Compares by identity, as Element keeps Object's equals.
        while(!dummy.equals(tail)){
            System.out.println(dummy.data);
            dummy=dummy.next;
        }
    }


    public class Element{
        String data;
        Element next;

        public Element(){
            data=null;
        }

        public Element(String data){
            this.data=data;
        }
    }




}
