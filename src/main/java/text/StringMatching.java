package text;

public final class StringMatching {
    private StringMatching() {
    }

    // A suffix longer than the text gives a negative offset, which regionMatches answers false.
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
