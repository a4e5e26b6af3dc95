/*
 * Groups pinyin, abbreviation and alias search keys, each starting as an empty string rather than
 * null.
 */
package country.picker;

public class CountryKeys {
    public String pinyin;
    public String pinyinAbbr;
    public String alias;

    public CountryKeys() {
        this.pinyin = "";
        this.pinyinAbbr = "";
        this.alias = "";
    }
}
