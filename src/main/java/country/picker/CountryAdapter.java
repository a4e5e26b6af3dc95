/*
 * Backs an Android list of country entries, where each row shows a name and a number, plus a
 * catalog header on the first row of each group. The list passed in is stored as given.
 * setCountries replaces it and refreshes the view, while addCountry appends without a refresh. The
 * section value is the first character of catalog, and getView compares the two section lookups to
 * decide which row starts a group.
 */
package country.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eltalin.account.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter
        extends BaseAdapter
        implements SectionIndexer {
    public final Context context;
    public List<CountryEntry> countries;

    public CountryAdapter(Context context,
                          List<CountryEntry> countries) {
        this.context = context;
        // A null list becomes an empty one, so getCount and the lookups never need a null check.
        if (countries == null)
            this.countries = new ArrayList<>();
        else
            this.countries = countries;
    }

    public void addCountry(CountryEntry catalog) {
        countries.add(catalog);
    }

    public void setCountries(List<CountryEntry> countries) {
        if (countries == null)
            this.countries = new ArrayList<>();
        else
            this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // '*' always maps to the top row. Otherwise the loop scans from the start for the first
        // entry whose upper-cased catalog begins with that character, so for catalogs A, A, B the
        // section 'B' gives 2. If nothing matches it returns -1.
        if (section == '*') return 0;
        for (int i = 0; i < getCount(); i++) {
            if (countries.get(i).catalog.toUpperCase(Locale.CHINESE).charAt(0) == section)
                return i;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw first character of catalog as an int, e.g. 'B' is 66, and unlike
        // the reverse lookup it is not upper-cased.
        return countries.get(position).catalog.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        // Rows are recycled: a view is inflated and its three text views are cached in a
        // ViewHolder2 tag only when convertView is null.
        ViewHolder2 holder = null;
        CountryEntry country = countries.get(position);
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country_zone,
                    null);
            holder.catalogView = (TextView) convertView.findViewById(R.id.country_catalog);
            holder.nameView = (TextView) convertView.findViewById(R.id.country_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.country_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // show the catalog header only on the first row of each section
        if (position == getPositionForSection(getSectionForPosition(position))
                && !"!".equals(country.catalog)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(country.catalog);
        } else {
            // Hiding the header explicitly matters because a recycled view may still show one from
            // an earlier row. For catalogs A, A, B, rows 0 and 2 show headers and row 1 does not.
            // A catalog of "!" never shows one.
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.nameView.setText(countries.get(position).name);
        holder.numberView.setText(countries.get(position).number);
        return convertView;
    }

    public static class ViewHolder2 {
        public TextView catalogView;
        public TextView nameView;
        public TextView numberView;
    }
}
