/*
 * Returns a new list with the same tracks in random order, reading the input only through its
 * iterator.
 */
package sysarel.utility;

import java.util.ArrayList;
import java.util.Iterator;

import sysarel.organisation.MusicTrack;

public class Randomizer {
    
    public static ArrayList<MusicTrack> randomizePlaylist(ArrayList<MusicTrack> playlist) {
        // With an empty input, every array has length 0 and an empty list is returned.
        MusicTrack[] sortedArr = new MusicTrack[playlist.toArray().length];
        Iterator it = playlist.iterator();
        int j = 0;
        while(it.hasNext()) {
            sortedArr[j] = (MusicTrack)it.next();
            j++;
        }
        MusicTrack[] randArr = new MusicTrack[sortedArr.length];
        int newIndex = 0;
        for(int i = 0; i<sortedArr.length; i++) {
            // pick random slots until a free one is found
            newIndex = (int)(Math.random()*sortedArr.length);
            // Redraws until a free slot is hit. When placing the i-th of n tracks, n-i slots are
            // free, so later tracks need more draws; for 4 tracks, the last one needs 4 draws on
            // average.
            while(randArr[newIndex] != null){
                newIndex = (int)(Math.random()*sortedArr.length);
            }
            randArr[newIndex] = sortedArr[i];
        }
        ArrayList<MusicTrack> randList = new ArrayList<MusicTrack>();
        for(int i = 0; i<randArr.length; i++) {
            randList.add(randArr[i]);
        }
        return randList;
    }
}
