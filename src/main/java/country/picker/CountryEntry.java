/*
 * Adds a section catalog string and a set of extra search keys to the base country data.
 */
package country.picker;

public class CountryEntry
        extends CountryInfo {
    public String catalog;
    public CountryKeys extra = new CountryKeys();

    public CountryEntry(String name,
                        String number,
                        String code) {
        super(name,
                number,
                code);
    }
}
