/*
 * Builds the player's main Swing window (a playlist, Play/Stop/Skip buttons, a volume slider, a
 * progress bar and menus) and sends its events to handlers that edit the track lists and drive an
 * Mp3Player. Tracks come from a single mp3 file, an m3u playlist or the library window, and are
 * inserted at the front of tracks. updateTracksAndView then sorts the list (unless shuffled),
 * redraws it, selects the first entry and resets the queue. Each start of playback creates a new
 * Mp3Player over tracksToPlay, the part of the list from the selected track onward. The player's
 * callbacks move the selection, restart a StatusCounter for the progress bar and, with Loop on,
 * start again from the top. While shuffled, tracksUnshuffled mirrors every addition and deletion
 * so the earlier order can be restored.
 */
package sysarel;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import sysarel.organisation.Artist;
import sysarel.organisation.MusicTrack;
import sysarel.player.Mp3Listener;
import sysarel.player.Mp3Player;
import sysarel.player.Mp3PlayerEvent;
import sysarel.player.Mp3PlayerNoTracksLeftEvent;
import sysarel.utility.MyFileFilter;
import sysarel.utility.Randomizer;
import sysarel.utility.StatusCounter;

/**
 * Main window of the player; displays the playlist.
 * 
 * It is the central point of the GUI.
 */
public class MainFrameExt extends JFrame {

    /**
     * The current player; null when nothing is playing. Each play, skip or loop restart stops and
     * replaces it rather than reusing it.
     */
    private Mp3Player player;

    /**
     * Queue handed to a new player. It is either a new list holding the tail of tracks from the
     * selected entry, or the very same list object as tracks.
     */
    private ArrayList<MusicTrack> tracksToPlay;
    private MusicTrack selected;
    /**
     * Entries in display order. Sorted when shuffle is off; left in randomized or insertion order
     * when shuffle is on.
     */
    private ArrayList<MusicTrack> tracks;
    /**
     * Set only when shuffle is turned on. From then on, additions and deletions are applied to
     * both lists so that turning shuffle off gives back a list with the same members.
     */
    private ArrayList<MusicTrack> tracksUnshuffled;
    private JFileChooser chooser;
    private MyFileFilter musicFilter;

    private StatusCounter statusCounter;

    /**
     * Time of a first unpaired click in milliseconds, or 0 when no first click is pending.
     */
    private long lastClickTime;
    private LibraryFrame libraryFrame;

    /**
     * While true, the library menu item does nothing. The setter is public so the flag can be
     * cleared from outside this class.
     */
    private boolean libraryFrameOpen;

    private boolean shuffled;
    
    private float vol;
    
    /**
     * Set by any key press on the list. A key release is acted on only after a press, so a release
     * whose press went to another component is ignored.
     */
    private boolean keyPressed;

    /*
     * Creates new form MainFrameExt
     */

    public MainFrameExt() {

        // Must run first, because the following lines use playList and volSlider, which it
        // creates.
        initComponents();

        this.tracks = new ArrayList<>();
        this.tracksToPlay = new ArrayList<>();

        // Replaces the five placeholder strings of the designer model with the empty track list.
        this.playList.setListData(tracks.toArray());

        this.lastClickTime = 0;

        libraryFrame = null;
        libraryFrameOpen = false;

        setTitle("SysaRel Version 0.3.5 Build 2");

        // Takes the slider's starting value as the volume (65 becomes 65.0f), so playback started
        // before the slider is touched already has a volume.
        setVol(volSlider.getValue());

    }

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        playList = new JList<>();
        statusBar = new JProgressBar();
        playBtn = new JButton();
        stopBtn = new JButton();
        skipBtn = new JButton();
        volSlider = new JSlider();
        volLbl = new JLabel();
        menu = new JMenuBar();
        fileMenu = new JMenu();
        openFBtn = new JMenuItem();
        openLBtn = new JMenuItem();
        jSeparator1 = new JSeparator();
        exitBtn = new JMenuItem();
        playbackMenu = new JMenu();
        loopBox = new JCheckBoxMenuItem();
        shuffleBox = new JCheckBoxMenuItem();
        playlistMenu = new JMenu();
        playlistEditorBtn = new JMenuItem();
        libMenu = new JMenu();
        openLibBtn = new JMenuItem();

        // Closing the window ends the whole program, not just this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        playList.setBackground(new Color(51, 51, 51));
        playList.setForeground(new Color(204, 204, 204));
        // Placeholder content only; the constructor overwrites it before the window is shown.
        playList.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        playList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                playListMouseClicked(evt);
            }
        });
        // Enter and Delete are handled on release, using the press flag set here.
        playList.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				playListKeyPressed(evt);
			}
			public void keyReleased(KeyEvent evt)
			{
				playListKeyReleased(evt);
			}
		});
        jScrollPane1.setViewportView(playList);

        statusBar.setForeground(new Color(153, 0, 51));
        statusBar.setDoubleBuffered(true);

        playBtn.setText("Play");
        playBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                playBtnActionPerformed(evt);
            }
        });

        stopBtn.setText("Stop");
        stopBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopBtnActionPerformed(evt);
            }
        });

        skipBtn.setText("Skip");
        skipBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                skipBtnActionPerformed(evt);
            }
        });

        volSlider.setValue(65);
        volSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                volSliderStateChanged(evt);
            }
        });

        volLbl.setText("Volume");

        fileMenu.setText("File");

        openFBtn.setText("Open File ...");
        openFBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFBtnActionPerformed(evt);
            }
        });
        fileMenu.add(openFBtn);

        openLBtn.setText("Open Playlist ...");
        openLBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openLBtnActionPerformed(evt);
            }
        });
        fileMenu.add(openLBtn);
        fileMenu.add(jSeparator1);

        exitBtn.setText("Exit Program");
        exitBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitBtnActionPerformed(evt);
            }
        });
        fileMenu.add(exitBtn);

        menu.add(fileMenu);

        playbackMenu.setText("Playback");

        loopBox.setText("Loop");
        playbackMenu.add(loopBox);

        shuffleBox.setText("Shuffle");
        shuffleBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shuffleBoxActionPerformed(evt);
            }
        });
        playbackMenu.add(shuffleBox);

        menu.add(playbackMenu);

        playlistMenu.setText("Playlist");

        playlistEditorBtn.setText("Playlist Editor...");
        playlistEditorBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                playlistEditorBtnActionPerformed(evt);
            }
        });
        playlistMenu.add(playlistEditorBtn);

        menu.add(playlistMenu);

        libMenu.setText("Media Library");

        openLibBtn.setText("Open Media Library");
        openLibBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openLibBtnActionPerformed(evt);
            }
        });
        libMenu.add(openLibBtn);

        menu.add(libMenu);

        setJMenuBar(menu);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The list and the progress bar stretch with the window width. The buttons, label and
        // slider share one row, and only the slider grows in it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(playBtn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stopBtn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(volLbl)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(volSlider, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(skipBtn))
                    .addComponent(statusBar, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(playBtn, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                    .addComponent(stopBtn, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(skipBtn))
                    .addComponent(volSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(volLbl, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }

    /**
     * A new chooser and a new mp3 filter are built on each call. Cancelling the dialog changes
     * nothing.
     */
    private void openFBtnActionPerformed(ActionEvent evt) {

        File file = null;

        chooser = new JFileChooser();
        musicFilter = new MyFileFilter();

        musicFilter.setFilteredType(".mp3");

        chooser.setFileFilter(musicFilter);

        if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {

            file = chooser.getSelectedFile();

            MusicTrack dummy = new MusicTrack(file);

            // Inserted at index 0. With shuffle off the sort in updateTracksAndView decides the
            // final place; with shuffle on the track stays at the top.
            tracks.add(0, dummy);

            if(shuffled) {

                tracksUnshuffled.add(0, dummy);
            }

            updateTracksAndView();

        }

    }

    /**
     * Reads the chosen m3u line by line with the platform default charset. Each line containing
     * ".mp3" is taken as a file path; other lines, such as comments, are skipped.
     */
    private void openLBtnActionPerformed(ActionEvent evt) {

        File file = null;
        File dummy = null;
        MusicTrack track = null;
        FileInputStream fis = null;
        BufferedReader br = null;
        String line = "";

        chooser = new JFileChooser();
        musicFilter = new MyFileFilter();

        musicFilter.setFilteredType(".m3u");

        chooser.setFileFilter(musicFilter);

        if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {

            try {

                file = chooser.getSelectedFile();

                fis = new FileInputStream(file);
                br = new BufferedReader(new InputStreamReader(fis));

                while((line = br.readLine()) != null) {

                    if(line.contains(".mp3")) {

                        dummy = new File(line);
                        track = new MusicTrack(dummy);

                        // Each match goes to index 0, so the file's order is reversed. For
                        // example, lines a.mp3, b.mp3 give [b, a, ...]. This only shows while
                        // shuffled, since otherwise the list is sorted.
                        tracks.add(0, track);

                        if(shuffled) {

                            tracksUnshuffled.add(0, track);
                        }

                    }

                }

                br.close();

            } catch (IOException ex) {

                // After a read error, the tracks read up to that point stay in the list, and the
                // view is still refreshed below.
                Logger.getLogger(MainFrameExt.class.getName()).log(Level.SEVERE, null, ex);

            }

            updateTracksAndView();
        }


    }

    private void exitBtnActionPerformed(ActionEvent evt) {

        System.exit(0);

    }

    private void playBtnActionPerformed(ActionEvent evt) {

        play();

    }

    /**
     * Every click updates the selection and the queue; a double click also starts playback. For
     * example, clicks at 1000 and 1500 ms differ by 500, which is under 800, so they count as a
     * double click. Either way the second click resets the timer, so a third click starts a new
     * pair.
     */
    private void playListMouseClicked(MouseEvent evt) {

        boolean doubleClicked = false;

        // two clicks within 800 ms count as a double click
        if(lastClickTime == 0) {

            lastClickTime = System.currentTimeMillis();

        } else {

            if(System.currentTimeMillis() - lastClickTime < 800) doubleClicked = true;
            else doubleClicked = false;

            lastClickTime = 0;
        }

        selected = (MusicTrack) playList.getSelectedValue();

        ArrayList<MusicTrack> dummy = new ArrayList<MusicTrack>();

        try {

            // With tracks [A, B, C, D] and C selected, indexOf gives 2 and the queue becomes [C,
            // D]. If nothing is selected, indexOf returns -1, listIterator throws, and the
            // previous queue is kept.
            ListIterator<MusicTrack> it = tracks.listIterator(tracks.indexOf(selected));

            while(it.hasNext()) {

                dummy.add(it.next());

            }

            tracksToPlay = dummy;

        } catch (java.lang.IndexOutOfBoundsException e ) {

        }

        if(doubleClicked) play();

    }

    /**
     * Moves the selection one entry forward in the queue and trims the queue to start there. A new
     * player is started only if one was running. If the selection is already last, get throws, and
     * the catch clears the progress bar; any running player has already been stopped by then.
     */
    private void skipBtnActionPerformed(ActionEvent evt) {

        boolean playing = false;

        if(player != null) {

            player.stop();
            player = null;
            playing = true;
        }

        try {

            // If selected is not in the queue, indexOf gives -1, and -1 + 1 selects the first
            // entry. With queue [C, D] and C selected, the index is 1, so D is chosen and the
            // queue becomes [D].
            selected = tracksToPlay.get((tracksToPlay.indexOf(selected)) + 1);

            ArrayList<MusicTrack> dummy = new ArrayList<MusicTrack>();
            ListIterator<MusicTrack> it = tracksToPlay.listIterator(tracksToPlay.indexOf(selected));

            while(it.hasNext()) {

                dummy.add(it.next());

            }

            tracksToPlay = dummy;

            if(playing) {

                player = new Mp3Player(tracksToPlay, getVol());

                player.addEventListener(new Mp3Listener() {

                    public void mp3EventOccured(Mp3PlayerEvent evt) {

                        playerMp3EventOccured(evt);

                    }

                    public void mp3EventOccured(Mp3PlayerNoTracksLeftEvent evt) {

                        playerNoTracksLeft(evt);

                    }

                });

                player.start();
            }

            playList.setSelectedValue(selected, true);

        } catch (java.lang.IndexOutOfBoundsException e) {

            if(statusCounter != null) {
                statusCounter.stop();
            }
            statusBar.setValue(0);

        }

    }

    private void stopBtnActionPerformed(ActionEvent evt) {

        stop();

    }

    /**
     * Turning shuffle on keeps the current list reference in tracksUnshuffled, shows the list
     * Randomizer returns, and queues it from its first entry. Turning it off puts the kept list
     * back and lets updateTracksAndView sort it.
     */
    private void shuffleBoxActionPerformed(ActionEvent evt) {

        if(shuffleBox.isSelected()) {

        	System.out.println("Shuffling ..");

        	// Must run before the reassignment below, or the pre-shuffle list would be lost.
        	tracksUnshuffled = tracks;
        	tracks = Randomizer.randomizePlaylist(tracks);

        	playList.setListData(tracks.toArray());

            selected = tracks.isEmpty() ? null : tracks.get(0);

            tracksToPlay = tracks;

        	// Set only after tracksUnshuffled has a value. The add and remove paths check this
        	// flag before touching tracksUnshuffled.
        	shuffled = true;

            playList.setSelectedValue(selected, true);

        } else {

            tracks = tracksUnshuffled;
            shuffled = false;

            updateTracksAndView();

        }

    }


    /**
     * Each use opens another editor window on the event thread. No reference to it is kept.
     */
    private void playlistEditorBtnActionPerformed(ActionEvent evt) {

        EventQueue.invokeLater(new Runnable() {

            public void run() {

                new PlaylistFrame().setVisible(true);

            }

        });

    }

    private void openLibBtnActionPerformed(ActionEvent evt) {

        if(!libraryFrameOpen) {

            // The library window gets this frame, which it can use to call addLibraryElement and
            // setLibraryFrameOpen.
            libraryFrame = new LibraryFrame(this);

            libraryFrame.run();
            setLibraryFrameOpen(true);

        }

    }

    private void volSliderStateChanged(ChangeEvent evt) {

        // Stores the slider value every time, and also applies it to a running player. A player
        // created later reads the stored value in its constructor.
        if(player != null) {

            // The slider value (0–100 by default) is passed through unchanged as the volume, on
            // every change: a drag, a click on the track or a key.
            setVol(volSlider.getValue());
            player.setVol(getVol());

        } else {

            setVol(volSlider.getValue());

        }

    }


    private void playListKeyPressed(KeyEvent evt)
	{
		setKeyPressed(true);
	}

	private void playListKeyReleased(KeyEvent evt)
	{
		if (isKeyPressed())
		{
			// Enter builds the queue from the selected row, as a click does, and always calls
			// play. If the lookup fails, play uses the previous queue.
			if (evt.getKeyCode() == KeyEvent.VK_ENTER)
			{
                selected = (MusicTrack) playList.getSelectedValue();

                ArrayList<MusicTrack> dummy = new ArrayList<MusicTrack>();

                try {

                	ListIterator<MusicTrack> it = tracks.listIterator(tracks.indexOf(selected));

	                while(it.hasNext()) {

	                    dummy.add(it.next());

	                }

	                tracksToPlay = dummy;

            	} catch (java.lang.IndexOutOfBoundsException e ) {}

	            play();
			}
			else if (evt.getKeyCode() == KeyEvent.VK_DELETE)
			{
				selected = (MusicTrack) playList.getSelectedValue();
				// Removes the first matching entry from each list. updateTracksAndView then
				// selects the first remaining track and resets the queue to the whole list, even
				// while something is playing.
				tracks.remove(selected);

				if(shuffled) {

					tracksUnshuffled.remove(selected);

				}
				
				updateTracksAndView();
			}
			// Any other key only clears the flag.
			setKeyPressed(false);
		}
	}

	/**
	 * Called for each track event from the player. It moves the highlight to the reported track
	 * and replaces the progress counter, so only one StatusCounter drives statusBar at a time.
	 */
	private void playerMp3EventOccured(Mp3PlayerEvent evt) {

        selected = evt.getTrack();

        playList.setSelectedValue(selected, true);

        if(statusCounter != null) {

            statusCounter.stop();
            statusCounter = null;

        }

        statusCounter = new StatusCounter(selected, statusBar);
        statusCounter.start();


    }

    /**
     * With loop on, playback restarts from the first entry of the full list. With loop off, or
     * with an empty list, nothing happens and playback ends.
     */
    private void playerNoTracksLeft(Mp3PlayerNoTracksLeftEvent evt) {

        if(loopBox.isSelected() && !tracks.isEmpty()) {

            // The queue becomes the same list object as tracks, so it holds the full list rather
            // than the tail from which playback began.
            tracksToPlay = tracks;

            Iterator<MusicTrack> it = tracksToPlay.iterator();

            // Writes each queued track to standard output; playback does not depend on this loop.
            while(it.hasNext()) {

                System.out.println(it.next());

            }

            selected = tracks.get(0);
            playList.setSelectedValue(selected, true);
            player = new Mp3Player(tracksToPlay, getVol());

            playList.setSelectedValue(selected, true);

            player.addEventListener(new Mp3Listener() {

                public void mp3EventOccured(Mp3PlayerEvent evt) {

                    playerMp3EventOccured(evt);

                }

                public void mp3EventOccured(Mp3PlayerNoTracksLeftEvent evt) {

                    playerNoTracksLeft(evt);

                }

            });

            // The new player gets the same two callbacks, so with Loop still on, playback repeats
            // each time the list runs out.
            player.start();

        }

    }

    public boolean isLibraryFrameOpen() {
        return libraryFrameOpen;
    }

    public void setLibraryFrameOpen(boolean libraryFrameOpen) {
        this.libraryFrameOpen = libraryFrameOpen;
    }

    /**
     * Exact class matching: an element whose class is a subclass of MusicTrack or Artist is
     * ignored, as is any other type. A null element throws. The view is not redrawn here; callers
     * use the public updateTracksAndView to show the additions.
     */
    public void addLibraryElement(Object element) {

        if(element.getClass() == MusicTrack.class) {

            tracks.add(0, (MusicTrack) element);

            if(shuffled) {

                tracksUnshuffled.add(0, (MusicTrack) element);

            }

        } else if(element.getClass() == Artist.class) {

            // An Artist is expanded by feeding each of its tracks back through this method, so
            // shuffle mirroring applies to every track.
            Iterator<MusicTrack> it = ((Artist) element).getTracks().iterator();

            while(it.hasNext()) {

                addLibraryElement(it.next());

            }
        }


    }

    /**
     * Stops any running player and starts a fresh one on tracksToPlay at the current volume. An
     * empty queue is passed on as it is.
     */
    public void play() {

        if(player != null) {

            player.stop();
            player = null;

        }

        player = new Mp3Player(tracksToPlay, getVol());

        playList.setSelectedValue(selected, true);

        player.addEventListener(new Mp3Listener() {

            public void mp3EventOccured(Mp3PlayerEvent evt) {

                playerMp3EventOccured(evt);

            }

            public void mp3EventOccured(Mp3PlayerNoTracksLeftEvent evt) {

                playerNoTracksLeft(evt);

            }

        });

        player.start();

    }

    public void updateTracksAndView() {

        // With shuffle on, the random order is kept and new entries remain where they were
        // inserted. Sorting relies on the natural ordering of MusicTrack.
        if(!shuffled) { Collections.sort(tracks); }

        playList.setListData(tracks.toArray());
        // Aliases the queue to the displayed list, so later edits to tracks are also seen through
        // tracksToPlay.
        tracksToPlay = tracks;

        // An empty list yields a null selection, which clears the highlight instead of throwing.
        selected = tracks.isEmpty() ? null : tracks.get(0);
        playList.setSelectedValue(selected, true);

    }

    /**
     * Clears the progress bar by hand, because the counter is only stopped, not cleared.
     */
    private void stop() {

        if(player != null) {

            player.stop();
            player = null;

        }

        if(statusCounter != null) {
            statusCounter.stop();
        }
        statusBar.setValue(0);

    }

    private float getVol() {
        return vol;
    }

    private void setVol(float vol) {
        this.vol = vol;
    }

    private boolean isKeyPressed() {
		return keyPressed;
	}

	private void setKeyPressed(boolean keyPressed) {
		this.keyPressed = keyPressed;
	}

    /**
     * Builds the window on the event dispatch thread, where Swing components are meant to be
     * created.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MainFrameExt().setVisible(true);
            }
        });
    }

    /**
     * Widgets created in initComponents and used by the handlers above.
     */
    private JMenuItem exitBtn;
    private JMenu fileMenu;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JMenu libMenu;
    private JCheckBoxMenuItem loopBox;
    private JMenuBar menu;
    private JMenuItem openFBtn;
    private JMenuItem openLBtn;
    private JMenuItem openLibBtn;
    private JButton playBtn;
    private JList playList;
    private JMenu playbackMenu;
    private JMenuItem playlistEditorBtn;
    private JMenu playlistMenu;
    private JCheckBoxMenuItem shuffleBox;
    private JButton skipBtn;
    private JProgressBar statusBar;
    private JButton stopBtn;
    private JLabel volLbl;
    private JSlider volSlider;
}
