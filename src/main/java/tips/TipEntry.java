package tips;

/**
 * One line of the logout reminder: an asset's name and what the account still holds of it.
 */
public class TipEntry {
    public final String name;
    public final String value;

    public TipEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
