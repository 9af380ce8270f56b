/*
 * Lower-cases extensions when they are added and each file's extension when it is tested, so a
 * single added "mid" matches both data.MID and data.mid.
 */
package prinovio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one of the added extensions,
 * compared without regard to case.
 */
public class ExampleFileFilter extends FileFilter {
    List<String> extensions = new ArrayList<String>();
    String description;

    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean accept(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is the text after the last dot: archive.tar.gz gives gz. A name with no
        // dot is rejected unless it is a folder.
        return file.isDirectory()
                || (dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase()));
    }
}
