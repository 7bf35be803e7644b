/*
 * Builds a window with a list on the left, a tree on the right, two arrow buttons between them and
 * a File menu with Open, Save, Save As and Close. The constructor runs initComponents once. That
 * method creates every component, hooks each control to a private handler method of this class
 * through an anonymous listener, and places the parts with a GroupLayout. Every click on the list
 * or tree, and every button or menu action, arrives on the Swing event thread and is forwarded to
 * its matching handler, so each handler is the one place where that control's behaviour belongs.
 */
package sysarel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.LayoutStyle;

public class PlaylistEditorNewPrototype extends JFrame {

    /** Creates new form PlaylistEditorNewPrototype */
    public PlaylistEditorNewPrototype() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any is configured, because the setup and layout below
        // use these fields and would fail on null otherwise.
        jScrollPane1 = new JScrollPane();
        playList = new JList();
        jScrollPane2 = new JScrollPane();
        // A JTree from the no-argument constructor shows Swing's built-in sample model until
        // another model is set on it.
        libTree = new JTree();
        addToPLBtn = new JButton();
        removeFromPLBtn = new JButton();
        mainMenuBar = new JMenuBar();
        fileMenu = new JMenu();
        openBtn = new JMenuItem();
        saveBtn = new JMenuItem();
        saveAsBtn = new JMenuItem();
        jSeparator1 = new JSeparator();
        closeBtn = new JMenuItem();

        // Closing this window ends the whole JVM, not just the window; PlaylistFrame disposes only
        // itself instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // The model is an anonymous AbstractListModel over a fixed array of five strings. It has
        // no way to add or remove entries and fires no change events, so the list only shows
        // different content after a new model is set.
        playList.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // MouseAdapter lets only mouseClicked be overridden. That event fires after a press and
        // release on the same spot, and evt.getClickCount() tells a single click from a double
        // click.
        playList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                playListMouseClicked(evt);
            }
        });
        // Only the scroll panes go into the layout, not the list and tree themselves, so long
        // content scrolls instead of stretching the window.
        jScrollPane1.setViewportView(playList);

        libTree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                libTreeMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(libTree);

        // The "<<" button points toward the list on the left, and ">>" points toward the tree on
        // the right.
        addToPLBtn.setText("<<");
        addToPLBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addToPLBtnActionPerformed(evt);
            }
        });

        removeFromPLBtn.setText(">>");
        removeFromPLBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeFromPLBtnActionPerformed(evt);
            }
        });

        // Menu items appear in the order they are added, and the separator sets Close apart from
        // the file commands.
        fileMenu.setText("File");

        openBtn.setText("Open ...");
        openBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openBtnActionPerformed(evt);
            }
        });
        fileMenu.add(openBtn);

        saveBtn.setText("Save ...");
        saveBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveBtnActionPerformed(evt);
            }
        });
        fileMenu.add(saveBtn);

        saveAsBtn.setText("Save As ...");
        saveAsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAsBtnActionPerformed(evt);
            }
        });
        fileMenu.add(saveAsBtn);

        fileMenu.add(jSeparator1);

        closeBtn.setText("Close");
        closeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeBtnActionPerformed(evt);
            }
        });
        fileMenu.add(closeBtn);

        mainMenuBar.add(fileMenu);

        setJMenuBar(mainMenuBar);

        // From left to right: the list pane fixed at 159 pixels (PREFERRED_SIZE as both minimum
        // and maximum), then the two buttons in one column, then the tree pane. The tree pane
        // starts at 256 pixels and takes all extra width, because its maximum is Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addToPLBtn)
                    .addComponent(removeFromPLBtn))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Both branches of the outer parallel group share the same vertical span. The buttons
        // start 101 pixels down, one under the other. The two panes start at the container gap,
        // prefer 264 pixels and stretch with the window.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(101, 101, 101)
                        .addComponent(addToPLBtn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeFromPLBtn))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // pack sizes the frame to the layout's preferred sizes. Nothing here shows the frame, so
        // the caller must call setVisible, on the event dispatch thread as Swing requires.
        pack();
    }

    private void addToPLBtnActionPerformed(ActionEvent evt) {
        // TODO add your handling code here:
    }

    private void libTreeMouseClicked(MouseEvent evt) {
        // TODO add your handling code here:
    }

    private void removeFromPLBtnActionPerformed(ActionEvent evt) {
        // TODO add your handling code here:
    }

    private void playListMouseClicked(MouseEvent evt) {
        // TODO add your handling code here:
    }

    private void openBtnActionPerformed(ActionEvent evt) {
        // TODO add your handling code here:
    }

    private void saveBtnActionPerformed(ActionEvent evt) {
        // TODO add your handling code here:
    }

    private void saveAsBtnActionPerformed(ActionEvent evt) {
        // TODO add your handling code here:
    }

    private void closeBtnActionPerformed(ActionEvent evt) {
        // TODO add your handling code here:
    }

    /**
     * All component fields stay null until initComponents has run, so nothing may use them before
     * the constructor finishes.
     */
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

}
