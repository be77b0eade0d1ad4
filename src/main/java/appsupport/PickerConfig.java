package appsupport;

import java.io.Serializable;

/** What the document picker offers: the files under rootPath with the given extensions. */
public class PickerConfig implements Serializable {
    /**
     * Serializable, so any field added must be serializable too, or writing the object fails.
     */
    public boolean selectFiles;
    public boolean selectFolders;
    public boolean showHidden;
    public boolean showFiles;
    public boolean sortByName;
    public boolean showCheckboxes;
    public int maxSelection;
    public String rootPath;
    public String[] extensions;
    public String[] selectedPaths;
}
