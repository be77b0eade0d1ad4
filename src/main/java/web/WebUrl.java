package web;

/** The parts of a web address that AppUtils.getFullUrl joins. */
public interface WebUrl {
    String path();

    /**
     * This interface sets no rule about null or a leading question mark.
     */
    String query();
}
