/*
 * Holds two strings side by side. The fields are public, so they can be reassigned after
 * construction.
 */
package pair;

public class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

}
