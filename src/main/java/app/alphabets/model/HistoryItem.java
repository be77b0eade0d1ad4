package app.alphabets.model;

/**
 * A saved translation, in the column order of the history and pinned tables; fromIndex holds the
 * "position" column and toIndex "positionfrom". The two-string form is an ad row.
 */
public class HistoryItem {
    /**
     * Row id from the table; 0 for ad rows made with the two-string constructor.
     */
    public int id;
    public String fromLanguage;
    public String fromText;
    public int fromFlag;
    public String fromName;
    public String fromCode;
    public String date;
    public String toLanguage;
    public String toText;
    public int toFlag;
    public String toName;
    public String toCode;
    public int fromIndex;
    public int toIndex;

    public HistoryItem(int id, String fromLanguage, String fromText, int fromFlag, String fromName, String fromCode, String date,
                       String toLanguage, String toText, int toFlag, String toName, String toCode, int fromIndex, int toIndex) {
        this.id = id;
        this.fromLanguage = fromLanguage;
        this.fromText = fromText;
        this.fromFlag = fromFlag;
        this.fromName = fromName;
        this.fromCode = fromCode;
        this.date = date;
        this.toLanguage = toLanguage;
        this.toText = toText;
        this.toFlag = toFlag;
        this.toName = toName;
        this.toCode = toCode;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    /**
     * Ad row: only fromLanguage and fromText are set. The numbers stay 0, and every other string,
     * including date and toText, stays null.
     */
    public HistoryItem(String fromLanguage, String fromText) {
        this.fromLanguage = fromLanguage;
        this.fromText = fromText;
    }
}
