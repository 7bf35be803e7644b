/*
 * Shows a playlist editor window, with the playlist on the left and the media library tree on the
 * right. A double click on a library node, or the "<<" button, appends the selected MusicTrack or
 * Artist to the in-memory currentPlaylist. A double click on a playlist entry, or the ">>" button,
 * removes that entry, and every change is pushed to the JList through updateListView. The File
 * menu loads a .jtpl file into currentPlaylist through JTPLObject.read, and Save or Save As writes
 * the list back through JTPLObject.write. The owning LibraryFrame is told when this window closes,
 * and after Save As it is told to refresh its playlist list.
 */
package sysarel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import sysarel.organisation.Artist;
import sysarel.organisation.MediaLibrary;
import sysarel.organisation.MusicTrack;
import sysarel.organisation.MyMediaTreeNode;
import sysarel.playlist.JTPLObject;
import sysarel.utility.MyFileFilter;

public class JTPLEditorFrame extends JFrame implements Runnable {

    private JButton addToPLBtn;
    private JMenuItem closeBtn;
    private JMenu fileMenu;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JTree libTree;
    private JMenuBar mainMenuBar;
    private JMenuItem openBtn;
    private JList playList;
    private JButton removeFromPLBtn;
    private JMenuItem saveAsBtn;
    private JMenuItem saveBtn;
    private DefaultMutableTreeNode treeRoot;
    /**
     * Entries in display order. addToPlaylist adds only MusicTrack or Artist objects and allows
     * duplicates, while Open replaces the whole list with whatever JTPLObject.read returns.
     */
    private ArrayList<Object> currentPlaylist;
    /**
     * Written by each addToPlaylist call and read only within that same call.
     */
    private TreePath librarySelection;
    /**
     * Time in ms of a pending first click, or 0 when no first click is pending.
     */
    private long lastClickTime;
    private LibraryFrame libFrame;
    /**
     * Stays null until a file is chosen with Open. While it is null, Save falls through to saveAs.
     */
    private File jtplFile;
    private MediaLibrary lib;

    /**
     * lib backs both the tree and JTPLObject.read. lf is notified when this window closes and
     * after Save As.
     */
    public JTPLEditorFrame(MediaLibrary l, LibraryFrame lf) {
        lib = l;
        treeRoot = new MyMediaTreeNode(lib);
        currentPlaylist = new ArrayList<>();
        initComponents();
        // Replaces the placeholder items that initComponents puts into the list model with the
        // still empty currentPlaylist.
        updateListView();
        lastClickTime = 0;
        libFrame = lf;
        jtplFile = null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        setTitle("JTPL-Editor, Version 0.1");
        jScrollPane1 = new JScrollPane();
        playList = new JList();
        jScrollPane2 = new JScrollPane();
        // The tree is built on treeRoot, so treeRoot must be set before initComponents runs, as
        // the constructor does.
        libTree = new JTree(treeRoot);
        addToPLBtn = new JButton();
        removeFromPLBtn = new JButton();
        mainMenuBar = new JMenuBar();
        fileMenu = new JMenu();
        openBtn = new JMenuItem();
        saveBtn = new JMenuItem();
        saveAsBtn = new JMenuItem();
        jSeparator1 = new JSeparator();
        closeBtn = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Placeholder model only. The constructor swaps it out through updateListView right after
        // initComponents returns.
        playList.setModel(new javax.swing.AbstractListModel() {

            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        playList.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                playListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(playList);

        libTree.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                libTreeMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(libTree);

        addToPLBtn.setText("<<");
        addToPLBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addToPLBtnActionPerformed(evt);
            }
        });

        removeFromPLBtn.setText(">>");
        removeFromPLBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeFromPLBtnActionPerformed(evt);
            }
        });

        fileMenu.setText("File");
        openBtn.setText("Open ...");
        openBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openBtnActionPerformed(evt);
            }
        });

        fileMenu.add(openBtn);

        saveBtn.setText("Save ...");
        saveBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveBtnActionPerformed(evt);
            }
        });

        fileMenu.add(saveBtn);

        saveAsBtn.setText("Save As ...");
        saveAsBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAsBtnActionPerformed(evt);
            }
        });

        fileMenu.add(saveAsBtn);

        fileMenu.add(jSeparator1);

        closeBtn.setText("Close");
        closeBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeBtnActionPerformed(evt);
            }
        });

        fileMenu.add(closeBtn);

        mainMenuBar.add(fileMenu);

        setJMenuBar(mainMenuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the playlist has a fixed width of 159 px, the two buttons share one
        // column, and the tree takes the remaining width from 256 px up.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(addToPLBtn).addComponent(removeFromPLBtn)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE).addContainerGap()));
        // Vertically, the buttons sit 101 px below the top, while both scroll panes start 264 px
        // tall and grow with the window.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(101, 101, 101).addComponent(addToPLBtn).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(removeFromPLBtn)).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)))).addContainerGap()));
        pack();
    }

    @Override
    public void processWindowEvent(WindowEvent e) {
        // WINDOW_CLOSED follows dispose(), whether from the Close menu item or from the title-bar
        // close under DISPOSE_ON_CLOSE. Clearing the flag lets the library frame open a new editor
        // later, and both branches still pass the event on to JFrame.
        if (e.getID() == WindowEvent.WINDOW_CLOSED) {
            libFrame.setJtplEditorFrameOpen(false);
            super.processWindowEvent(e);
        } else {
            super.processWindowEvent(e);
        }
    }

    private void addToPLBtnActionPerformed(ActionEvent evt)
    {
        addToPlaylist();
    }

    /**
     * lastClickTime is shared with playListMouseClicked. One click in each view within 700 ms
     * therefore counts as a double click in the view clicked second.
     */
    private void libTreeMouseClicked(MouseEvent evt)
    {
        // two clicks within 700 ms count as a double click
        boolean doubleClicked = false;
        // lastClickTime == 0 means no first click is pending.
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
        } else {
            // Example: a first click at 1000 ms stores lastClickTime. A second click at 1500 ms
            // (500 < 700) is a double click; one at 1800 ms is not. Either way lastClickTime goes
            // back to 0, so the next click starts a new pair.
            if (System.currentTimeMillis() - lastClickTime < 700) {
                doubleClicked = true;
            } else {
                doubleClicked = false;
            }
            lastClickTime = 0;
        }
        if (doubleClicked) {
            addToPlaylist();
        }
    }

    private void removeFromPLBtnActionPerformed(ActionEvent evt)
    {
        removeFromPlaylist();
    }

    /**
     * Uses the same click timing as libTreeMouseClicked, but a double click here removes the
     * selected entry instead of adding one.
     */
    private void playListMouseClicked(MouseEvent evt)
    {
        // two clicks within 700 ms count as a double click
        boolean doubleClicked = false;
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastClickTime < 700) {
                doubleClicked = true;
            } else {
                doubleClicked = false;
            }
            lastClickTime = 0;
        }
        if (doubleClicked) {
            removeFromPlaylist();
        }
    }

    private void openBtnActionPerformed(ActionEvent evt)
    {
        // Starts in the playlists folder that LibraryFrame also scans, with the file filter set to
        // the .jtpl type.
        JFileChooser chooser = new JFileChooser(LibraryFrame.jtplPath);
        MyFileFilter jtplFilter = new MyFileFilter();
        jtplFilter.setFilteredType(".jtpl");
        chooser.setFileFilter(jtplFilter);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Remembered so that a later Save writes back to this same file.
            jtplFile = chooser.getSelectedFile();
            JTPLObject tmp = new JTPLObject(jtplFile);
            // The loaded entries replace currentPlaylist entirely, so edits that were not saved
            // are dropped.
            currentPlaylist = tmp.read(lib);
            updateListView();
        }
    }

    private void saveBtnActionPerformed(ActionEvent evt)
    {
        if (jtplFile != null) {
            // Overwrites the file that was last opened with the current list.
            JTPLObject tmp = new JTPLObject(jtplFile, currentPlaylist);
            tmp.write();
        } else {
            saveAs();
        }
    }

    private void saveAsBtnActionPerformed(ActionEvent evt)
    {
        saveAs();
    }

    private void closeBtnActionPerformed(ActionEvent evt)
    {
        // dispose() sends WINDOW_CLOSED to processWindowEvent, which clears the library frame's
        // open flag.
        dispose();
    }

    private void updateListView() {
        // Builds the list data from an array snapshot of currentPlaylist. Setting new data
        // replaces the JList model, which also clears its selection.
        playList.setListData(currentPlaylist.toArray());
    }

    private void removeFromPlaylist() {
        // remove(Object) drops only the first equal entry, so an item added twice needs two
        // removals.
        currentPlaylist.remove(playList.getSelectedValue());
        updateListView();
    }

    private void addToPlaylist() {
        try {
            // getSelectionPath is null when nothing is selected. The next line then throws, and
            // the catch below reports it.
            librarySelection = libTree.getSelectionPath();
            MyMediaTreeNode dummy = (MyMediaTreeNode) librarySelection.getLastPathComponent();
            Object node = dummy.getUserObject();
            // Compares exact classes, so only a user object whose class is exactly MusicTrack or
            // Artist is added. Other nodes are ignored, but the view is still refreshed.
            if (node.getClass() == MusicTrack.class || node.getClass() == Artist.class) {
                currentPlaylist.add(node);
            }
            updateListView();
        } catch (NullPointerException ex) {
            System.err.println("No object selected!");
        }
    }

    /**
     * Only makes the frame visible. LibraryFrame calls this directly after building the editor.
     */
    public void run() {
        setVisible(true);
    }

    public void saveAs() {
        String fname = JOptionPane.showInputDialog("Please enter a name for the new Playlist");
        // A null result means the dialog was cancelled, and nothing is written.
        if (fname == null) {
            return;
        }
        // The file always goes into LibraryFrame.jtplPath with .jtpl appended, whatever folder
        // Open used. For example, the name rock becomes rock.jtpl inside ./playlists/.
        JTPLObject tmp = new JTPLObject(new File(LibraryFrame.jtplPath, fname + ".jtpl"), currentPlaylist);
        tmp.write();
        // Lets the library window list the newly written file.
        libFrame.updateJTPLView();
    }
}
