package sysarel;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.JMenuBar;

import org.junit.Test;

public class MainFrameExtTest {

    @Test
    public void startOpensTheMainWindowWithItsMenus() throws Exception {
        MainFrameExt.main(new String[0]);
        EventQueue.invokeAndWait(() -> { });
        MainFrameExt frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainFrameExt && f.isShowing()) {
                frame = (MainFrameExt) f;
            }
        }
        assertEquals("SysaRel Version 0.3.5 Build 2", frame.getTitle());
        JMenuBar menus = frame.getJMenuBar();
        String labels = "";
        for (int i = 0; i < menus.getMenuCount(); i++) {
            labels += menus.getMenu(i).getText() + ";";
        }
        assertEquals("File;Playback;Playlist;Media Library;", labels);
        frame.dispose();
    }
}
