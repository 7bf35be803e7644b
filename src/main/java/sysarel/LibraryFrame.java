/*
 * Runs the main library window. On construction it loads the media library from library.jtml, or
 * asks for a music folder, builds the library there with FileTree and saves it. The window shows
 * that library as a tree next to a list of playlist files found in the playlists folder. Picking
 * an entry in either view stores it in selectedElement, and a double click or the Play button
 * hands it to MainFrameExt, expanding a playlist into its decoded entries first. The window also
 * opens at most one JTPLEditorFrame, tracked by a flag that the editor clears on close, and tells
 * MainFrameExt when the window itself closes.
 */
package sysarel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import sysarel.organisation.FileTree;
import sysarel.organisation.MediaLibrary;
import sysarel.organisation.MyMediaTreeNode;
import sysarel.playlist.JTPLObject;

public class LibraryFrame extends JFrame implements Runnable {

    /**
     * Both paths are relative to the working directory. JTPLEditorFrame also uses jtplPath for its
     * open dialog and for saving.
     */
    final static File libPath = new File("library.jtml");
    final static File jtplPath = new File("./playlists/");
    private MediaLibrary lib;
    private MainFrameExt mainframe;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTree libTree;
    private DefaultMutableTreeNode treeRoot;
    private long lastClickTime;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JMenu libMenu;
    private JMenuBar libMenuBar;
    private JMenuItem openJTPLEditorBtn;
    private JList jtplList;
    private JButton playSelectedBtn;
    /**
     * Rebuilt by every updateJTPLView call, with one JTPLObject for each matching file.
     */
    private ArrayList<JTPLObject> playlists;
    /**
     * Holds a tree node's user object or a JTPLObject from the list, or null after a tree click
     * with no selection. playSelectedElement acts on whatever is here.
     */
    private Object selectedElement;
    /**
     * true while an editor window exists. It is set here when the editor opens and cleared by the
     * editor when it closes.
     */
    private boolean jtplEditorFrameOpen;
    private JTPLEditorFrame jtplEditorFrame;

    public LibraryFrame(MainFrameExt m) {
        // An existing library file is loaded as is, without scanning the music folder again.
        if (libPath.exists()) {
            lib = MediaLibrary.readFromFile(libPath);
            System.out.println("Loaded lib from file!");
        } else {
            String libfile= JOptionPane.showInputDialog("This seems to be your first visit to the media library\nPlease enter the Path where your music is stored\nlike: C:/Musik\nPlease use Slashes ('/')!!!\nPlease dont interrupt the loading process!\nNote that this can take several minutes.ö");
            if (libfile == null) {
                // Cancelled: the library stays empty and is not saved, so the next visit asks again.
                lib = new MediaLibrary();
            } else {
                // Scans the entered folder and saves the result to libPath, so later starts take
                // the loading branch above.
                lib = new FileTree(new File(libfile)).generateMediaLibrary();
                lib.saveToFile(libPath);
                System.out.println("Generated and saved lib!");
            }
        }
        // Must be set before initComponents, which builds the tree on it.
        treeRoot = new MyMediaTreeNode(lib);
        mainframe = m;
        System.out.println("Bin da!");
        initComponents();
        playlists = new ArrayList<JTPLObject>();
        // Replaces the placeholder list items with the playlist files found on disk.
        updateJTPLView();
        lastClickTime = 0;
        jtplEditorFrameOpen = false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        setTitle("JTM Media Library, Version 0.2");
        jScrollPane1 = new JScrollPane();
        libTree = new JTree(treeRoot);
        jScrollPane2 = new JScrollPane();
        jtplList = new JList();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        playSelectedBtn = new JButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        libMenuBar = new JMenuBar();
        libMenu = new JMenu();
        openJTPLEditorBtn = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Both views get a dark background, and the playlist list also gets light text.
        libTree.setBackground(new Color(51, 51, 51));
        libTree.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                libTreeMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(libTree);

        jtplList.setBackground(new Color(51, 51, 51));
        jtplList.setForeground(new Color(204, 204, 204));
        // Placeholder model only. The constructor replaces it through updateJTPLView.
        jtplList.setModel(new javax.swing.AbstractListModel() {

            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        jtplList.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jtplListMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jtplList);

        jLabel1.setText("JTM-Playlists");

        jLabel2.setText("Local Media Library");

        playSelectedBtn.setText("Play Selected Element");
        playSelectedBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                playSelectedBtnActionPerformed(evt);
            }
        });

        jLabel3.setText("To start playback of a playlist or an library element, just double click it or click the Play Button");

        jLabel4.setText("SysaRel, Version 0.3.5");

        libMenu.setText("Library");
        openJTPLEditorBtn.setText("Open Playlist-Editor ...");
        openJTPLEditorBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openJTPLEditorBtnActionPerformed(evt);
            }
        });

        libMenu.add(openJTPLEditorBtn);

        libMenuBar.add(libMenu);

        setJMenuBar(libMenuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the left column holds the Play button, its label and the playlist list,
        // which has a fixed width of 211 px. The right column holds the tree at a fixed 703 px,
        // with the hint label and the version label spread across that width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(playSelectedBtn).addComponent(jLabel1).addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel2).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addGroup(layout.createSequentialGroup().addComponent(jLabel3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel4)).addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 703, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically, both scroll panes start 505 px tall and take any extra height. The button
        // and the two labels share one baseline row below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(jLabel2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(playSelectedBtn).addComponent(jLabel3).addComponent(jLabel4)).addContainerGap()));
        pack();
    }

    @Override
    public void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSED) {
            // Reached after dispose(), including the title-bar close under DISPOSE_ON_CLOSE, so
            // the main frame learns that this window is gone.
            mainframe.setLibraryFrameOpen(false);
            super.processWindowEvent(e);
        } else {
            super.processWindowEvent(e);
        }
    }

    private void libTreeMouseClicked(MouseEvent evt)
    {
        // This is null when nothing is selected. The line below then throws, and the catch clears
        // selectedElement. That click is not counted for the double-click timing either.
        TreePath tp = libTree.getSelectionPath();
        try {
            MyMediaTreeNode lastPathComponent = (MyMediaTreeNode) tp.getLastPathComponent();
            setSelectedElement(lastPathComponent.getUserObject());
            // two clicks within 700 ms count as a double click
            boolean doubleClicked = false;
            // lastClickTime is shared with jtplListMouseClicked, so one click in each view within
            // 700 ms counts as a double click in the view clicked second. Clicks at 1000 ms and
            // 1500 ms are a double click; clicks at 1000 ms and 1800 ms are not. Either way
            // lastClickTime resets to 0.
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
            // A double click on a node whose user object is the MediaLibrary itself does not start
            // playback.
            if (doubleClicked && this.getSelectedElement().getClass() != MediaLibrary.class) {
                playSelectedElement();
            }
        } catch (NullPointerException ex) {
            System.err.println("No object selected");
            setSelectedElement(null);
        }
    }

    private void openJTPLEditorBtnActionPerformed(ActionEvent evt)
    {
        // Only one editor is open at a time. The editor clears the flag through
        // setJtplEditorFrameOpen(false) when it gets WINDOW_CLOSED.
        if (!isJtplEditorFrameOpen()) {
            // The editor shares this frame's MediaLibrary and gets this frame for its close and
            // Save As callbacks.
            jtplEditorFrame = new JTPLEditorFrame(lib, this);
            // run() is called directly, so the editor is shown on the thread handling this menu
            // action.
            jtplEditorFrame.run();
            setJtplEditorFrameOpen(true);
        }
    }

    private void playSelectedBtnActionPerformed(ActionEvent evt)
    {

        playSelectedElement();
    }

    private void jtplListMouseClicked(MouseEvent evt)
    {
        // Holds a JTPLObject from the list, or null when nothing is selected. With null,
        // playSelectedElement reports the missing selection.
        setSelectedElement(jtplList.getSelectedValue());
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
            playSelectedElement();
        }
    }

    /**
     * Only shows the window. The caller decides which thread runs it.
     */
    public void run() {
        setVisible(true);
    }

    private Object getSelectedElement() {
        return selectedElement;
    }

    private void setSelectedElement(Object selectedElement) {
        this.selectedElement = selectedElement;
    }

    private void playSelectedElement() {
        try {
            // Compares exact classes. A playlist is decoded against lib, and each entry is added
            // in the order returned before a single update and play. Any other object is added as
            // one element.
            if (this.getSelectedElement().getClass() == JTPLObject.class) {
                JTPLObject tmp = (JTPLObject) getSelectedElement();
                ArrayList<Object> decodedJTPL = tmp.read(lib);
                Iterator it = decodedJTPL.iterator();
                while (it.hasNext()) {
                    mainframe.addLibraryElement(it.next());
                }
                mainframe.updateTracksAndView();
                mainframe.play();
            } else {
                mainframe.addLibraryElement(getSelectedElement());
                mainframe.updateTracksAndView();
                mainframe.play();
            }
        } catch (NullPointerException ex) {
            // A null selection makes getClass() throw on the first line of the try block, so
            // nothing is added or played.
            System.err.println("No Object selected!");
        }
    }

    public boolean isJtplEditorFrameOpen() {
        return jtplEditorFrameOpen;
    }

    /**
     * The editor calls this with false when its window closes.
     */
    public void setJtplEditorFrameOpen(boolean jtplEditorFrameOpen) {
        this.jtplEditorFrameOpen = jtplEditorFrameOpen;
    }

    /**
     * Called at startup and by the editor after Save As, so new files show up without a restart.
     */
    public void updateJTPLView() {
        playlists = new ArrayList<JTPLObject>();
        // listFiles returns null when the folder does not exist or cannot be read. In that case
        // the list shows no entries.
        File[] tmp = jtplPath.listFiles();
        if (tmp != null) {
            for (int i = 0; i < tmp.length; i++) {
                System.out.println(tmp[i]);
                // Matches .jtpl anywhere in the name, so a.jtpl.bak is listed as well.
                if (tmp[i].getName().contains(".jtpl")) {
                    playlists.add(new JTPLObject(tmp[i]));
                }
            }
        }
        // Setting new data clears any selection in the list, while selectedElement keeps its last
        // value.
        jtplList.setListData(playlists.toArray());
    }
}
