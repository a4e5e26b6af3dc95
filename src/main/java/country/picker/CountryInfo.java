/*
 * Holds a country's name, dialing number and code, and derives digits by stripping dashes and
 * whitespace, e.g. "1-800 5" becomes "18005". digits stays null when number is null.
 */
package country.picker;

public class CountryInfo {
    public String name;
    public String number;
    public String code;
    // number without dashes and whitespace
    public String digits;

    public CountryInfo(String name,
                       String number,
                       String code) {
        this.name = name;
        this.number = number;
        this.code = code;
        if (number != null)
            this.digits = number.replaceAll("\\-|\\s", "");
    }
}
