package lib.app.support.filter;

import java.util.regex.Matcher;

/** Which files a file scan passes over. */
public class FilterSettings {
    /**
     * Every field starts at its Java default: false, and a null pattern array.
     */
    public boolean skipHidden;
    public Matcher[] excludePatterns;
    public boolean checkNoMedia;
}
