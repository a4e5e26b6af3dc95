package country;

import country.picker.CountryEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search and section letters for the country list. An entry matches when its name contains the
 * text, its number or digits contain it (with or without the leading plus), or its pinyin (the
 * entry's code, as the list builds it) or its pinyin keys start with it, case ignored.
 */
public class CountrySearcher {

    public List<CountryEntry> search(String text, List<CountryEntry> entries) {
        ArrayList<CountryEntry> result = new ArrayList<>();
        if (text == null || entries == null) {
            return result;
        }
        String key = text.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            result.addAll(entries);
            return result;
        }
        String digits = key.startsWith("+") ? key.substring(1) : key;
        for (CountryEntry entry : entries) {
            if (matches(entry, key, digits)) {
                result.add(entry);
            }
        }
        return result;
    }

    private static boolean matches(CountryEntry entry, String key, String digits) {
        if (entry.name != null && entry.name.toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        if (!digits.isEmpty() && ((entry.number != null && entry.number.contains(digits))
                || (entry.digits != null && entry.digits.contains(digits)))) {
            return true;
        }
        if (entry.code != null && entry.code.toLowerCase(Locale.ROOT).startsWith(key)) {
            return true;
        }
        if (entry.extra != null) {
            return startsWith(entry.extra.pinyin, key) || startsWith(entry.extra.pinyinAbbr, key)
                    || startsWith(entry.extra.alias, key);
        }
        return false;
    }

    private static boolean startsWith(String value, String key) {
        return value != null && !value.isEmpty() && value.toLowerCase(Locale.ROOT).startsWith(key);
    }

    /**
     * The section letter of a name or its pinyin: its first letter in upper case, "#" when it
     * starts with anything else, null when there is no text.
     */
    public String getCatalog(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        char first = Character.toUpperCase(text.trim().charAt(0));
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        char initial = PinyinHelper.initialOf(text.trim().charAt(0));
        return initial != 0 ? String.valueOf(Character.toUpperCase(initial)) : "#";
    }
}
