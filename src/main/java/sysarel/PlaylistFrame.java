/*
 * Lets the user build a playlist by picking files in a file chooser embedded in the window, then
 * save it. Each approved pick inserts the file's absolute path into the Playlist held by the frame
 * and appends the file's name to the text area. The save button asks for a target file and hands
 * its path, together with that same Playlist, to a PlaylistWriter. The text area only echoes what
 * was added and is never read back, so edits typed into it are not saved.
 */
package sysarel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import sysarel.playlist.Playlist;
import sysarel.playlist.PlaylistWriter;

public class PlaylistFrame extends JFrame {

    private Playlist playlist;
    private PlaylistWriter writer;

    /** Creates new form PlaylistFrame */
    public PlaylistFrame() {
        initComponents();
        // The frame keeps this one Playlist, with its fixed title, for its whole life, so every
        // insert and every save refer to the same instance.
        this.playlist = new Playlist("titel");
        this.writer = new PlaylistWriter();
    }

    private void initComponents() {

        saveBtn = new JButton();
        chooser1 = new JFileChooser();
        jSeparator1 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        playlistFld = new JTextArea();

        // Closing disposes only this window and leaves the rest of the program running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        saveBtn.setText("Playlist speichern");
        saveBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveBtnActionPerformed(evt);
            }
        });

        // The chooser sits inside the frame rather than opening as a dialog. Its approve button is
        // therefore relabeled, and its result arrives as an action event that
        // chooser1ActionPerformed handles.
        chooser1.setApproveButtonText("add to Playlist");
        chooser1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooser1ActionPerformed(evt);
            }
        });

        playlistFld.setColumns(20);
        playlistFld.setRows(5);
        // The text area starts with a header line, and each added file goes on its own indented
        // line below it.
        playlistFld.setText("Playlist:");
        jScrollPane1.setViewportView(playlistFld);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(chooser1, GroupLayout.DEFAULT_SIZE, 802, Short.MAX_VALUE)
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 802, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 782, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(saveBtn)
                .addContainerGap(675, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addComponent(saveBtn)
                .addContainerGap())
        );
        pack();
    }

    private void saveBtnActionPerformed(ActionEvent evt) {
        // A new chooser is made for each save, so it starts in its default folder every time
        // rather than the last one used.
        saveChooser = new JFileChooser();
        int returnVal = saveChooser.showSaveDialog(this);
        // Cancel or a dialog error returns something other than APPROVE_OPTION, and then nothing
        // is written.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                writer.writeToFile(saveChooser.getSelectedFile().getAbsolutePath(), playlist);
            } catch (IOException ex) {
                // A write failure is logged and also shown in an error dialog with the exception's
                // message, so the user can try again with another file.
                Logger.getLogger(PlaylistFrame.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Playlist speichern", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    private void chooser1ActionPerformed(ActionEvent evt) {
        // The chooser's Cancel button fires this too, and adds nothing.
        if (!JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
            return;
        }
        // The full path goes into the Playlist, but only the bare name goes to the text area; for
        // example, /music/a.mp3 is stored as that path and shown as "  a.mp3".
        playlist.insert(chooser1.getSelectedFile().getAbsolutePath());
        playlistFld.append("\n  " + chooser1.getSelectedFile().getName());
    }

    private JFileChooser chooser1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JTextArea playlistFld;
    private JButton saveBtn;
    private JFileChooser saveChooser;

}
