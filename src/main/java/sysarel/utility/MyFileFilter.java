/*
 * Filters a file chooser's listing so that directories always show and files show only when their
 * name contains the configured text anywhere, not just at the end.
 */
package sysarel.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MyFileFilter extends FileFilter {

    /**
     * Must be set before accept runs, because contains would fail on null; it also serves as the
     * description.
     */
    private String filteredType;

    @Override
    public boolean accept(File f) {
        if(f.getName().contains(filteredType) || f.isDirectory()) {
            return true;
        } else {
            return false;
        }
    }

    public void setFilteredType(String ext) {
        this.filteredType = ext;
    }
    
    
    @Override
    public String getDescription() {
        return getFilteredType();
    }

    public String getFilteredType() {
        return filteredType;
    }   
}
