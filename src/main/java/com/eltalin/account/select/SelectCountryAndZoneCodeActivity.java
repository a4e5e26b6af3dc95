/*
 * Shows a searchable list of countries and regions with their dialing codes, plus a letter sidebar
 * for jumping to sections. The adapter starts with a fixed +86 entry, and the full list is loaded
 * from the network when it is available, or from the cached copy otherwise. A network success
 * refreshes the cache, and a network error falls back to the cache. Entries get a pinyin-based
 * catalog letter and are sorted with CountrySortComparator. Tapping an entry returns its name and
 * "+"-prefixed number as RESULT_OK extras "countryName" and "countryNumber".
 */
package com.eltalin.account.select;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.country.GetZoneResponse;
import com.eltalin.base.network.entity.login.country.ZoneInfo;
import com.eltalin.commonwidget.LetterSideBar;

import app.util.NetworkUtils;
import country.picker.CountryAdapter;
import country.picker.CountryEntry;
import country.picker.CountryInfo;
import country.CountrySearcher;
import country.picker.CountrySortComparator;
import country.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// 国家区号选择界面
@Route(path = "/select/SelectCountryAndZoneCodeActivity")
public class SelectCountryAndZoneCodeActivity extends BaseActivity  {

    private EditText searchEdit;
    private ImageView clearButton;
    private LetterSideBar sideBar;
    private ListView listView;
    private View footerView;

    /**
     * This is the full sorted list; while a search is active, the adapter shows a filtered list
     * built from it instead.
     */
    private List<CountryEntry> zones;
    private CountrySortComparator comparator;
    private CountrySearcher searcher;
    private PinyinHelper pinyinHelper;
    private CountryAdapter adapter;
    /**
     * The flag makes sure the footer is added to the ListView only once, even if populateZones
     * runs more than once.
     */
    private boolean footerAdded;


     @Override
    public int getLayoutId() {
        return R.layout.activity_select_country_and_zone_code;
    }

    @Override
    public void installViews(){
        setFullScreen(true, R.color.transparent);
        footerView = getLayoutInflater().inflate(R.layout.layout_country_footer, null);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onBackClick);
        searchEdit = findViewById(R.id.country_et_search);
        listView = findViewById(R.id.country_lv_list);
        clearButton = findViewById(R.id.country_iv_cleartext);
        TextView dialog = findViewById(R.id.country_dialog);
        sideBar = findViewById(R.id.country_sidebar);
        sideBar.setTextView(dialog);

        zones = new ArrayList<>();


        comparator = new CountrySortComparator();
        searcher = new CountrySearcher();
        pinyinHelper = new PinyinHelper();

        Collections.sort(zones, comparator);
        adapter = new CountryAdapter(this, zones);
        // This +86 entry goes straight to the adapter and is not in zones, with catalog "!"
        // instead of a letter.
        CountryEntry province = new CountryEntry("中国", "+86", "*");

        province.catalog = "!";
        adapter.addCountry(province);

        listView.setAdapter(adapter);

        bindListeners();
        loadZones();
    }

    private void loadZones() {
        // The network check decides the data source: a live request with a progress dialog, or the
        // cached zones with no request.
        if(NetworkUtils.isNetworkAvailable()){
            showMProgress();
            BizLayer.getInstance().getAccountModule().getCountryOrZoneCode(new ZoneSubscriber());
        }else{
            populateZones(UserCache.getCountryAndZone());
        }

    }

    private void bindListeners() {
        clearButton.setOnClickListener(this::onClearClick);
        //searchEdit变化监听
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String searchCountry = searchEdit.getText().toString();
                if ("".equals(searchCountry)) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }


                // Non-empty text shows the search results taken from zones; empty text restores
                // the full list, and either way the list scrolls back to the top.
                if (searchCountry.length() > 0) {
                    ArrayList<CountryEntry> result = (ArrayList<CountryEntry>) searcher.search(searchCountry, zones);
                    adapter.setCountries(result);
                } else {
                    adapter.setCountries(zones);
                }
                listView.setSelection(0);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(this::onLetterSelected);
        listView.setOnItemClickListener(this::onItemClick);
    }
    private void onBackClick(View v) {
        finish();
    }

    private void onClearClick(View v) {
        searchEdit.setText("");
        // After the search is cleared, zones is sorted again before it is shown in full.
        Collections.sort(zones, comparator);
        adapter.setCountries(zones);
    }

    private void onLetterSelected(String letter) {
        // The first character of the touched letter picks the section; -1 means no entry has that
        // section, so the list does not move.
        int pos = adapter.getPositionForSection(letter.charAt(0));

        if (pos != -1) {
            listView.setSelection(pos);
        }
    }
    /**
     * ListView 事件处理
     **/
    private void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // Taps are ignored until zones has data.
        if (zones == null || zones.isEmpty()) {
            return;
        }

        String countryName;
        String countryNumber;

        String searchCountry = searchEdit.getText().toString();

        if (searchCountry.length() > 0) {
            // 在搜索状态，在搜索结果上进行选择
            ArrayList<CountryEntry> result = (ArrayList<CountryEntry>) searcher.search(searchCountry, zones);
            if (result == null || result.isEmpty()) {
                return;
            }
            // A position equal to or past the result size can only be the footer row, which
            // carries no country.
            if (position >= result.size()) {
                //说明点击的是底部视图
                return;
            }

            CountryInfo item = result.get(position);
            countryName = item.name;
            countryNumber = item.number;
        } else {
            // 完整的国家列表
            if (zones == null || zones.isEmpty()) {
                return;
            }
            // Here position equal to zones.size() is the footer added after the last entry.
            if (zones.size() == position) {
                //说明点击的是底部视图
                return;
            }
            CountryEntry item = zones.get(position);
            countryName = item.name;
            countryNumber = item.number;
        }
        Intent intent = new Intent();
        intent.putExtra("countryName", countryName);//参数：国家和地区名
        intent.putExtra("countryNumber", countryNumber);//参数：国家编码
        setResult(RESULT_OK, intent);
        finish();
    }
    private void populateZones(GetZoneResponse zoneResponse) {
        if (zoneResponse == null) {
            return;
        }
        // The area map's groups are merged into one list; the sort below sets the final order.
        List<ZoneInfo> zoneInfoList = new ArrayList<>();
        for (Map.Entry<String , List<ZoneInfo>> e: zoneResponse.getAreaList().entrySet()){
            zoneInfoList.addAll(e.getValue());
        }
        for (ZoneInfo zoneInfo : zoneInfoList) {
            String name = zoneInfo.getNames();
            // The number gets a "+" prefix, for example sid 44 becomes "+44"; the phone screens
            // strip it again.
            String number = "+" + zoneInfo.getSid();
            String pinyin = pinyinHelper.toPinyin(name);
            CountryEntry city = new CountryEntry(name, number, pinyin);
            // The catalog letter comes from the pinyin, and from the raw name when the pinyin
            // gives null.
            String letter = searcher.getCatalog(pinyin);
            if (letter == null) {
                letter = searcher.getCatalog(name);
            }
            city.catalog = letter;
            zones.add(city);
        }

        Collections.sort(zones, comparator);
        adapter.setCountries(zones);
        if (!footerAdded) {
            footerAdded = true;
            listView.addFooterView(footerView);
        }
    }


    /**
     * Handles the live zone request: it caches and shows the data on success, shows the cached
     * copy on error, and closes the progress dialog either way.
     */
    private class ZoneSubscriber extends AresSubscriber<GetZoneResponse> {

        @Override
        public void onSuccess(GetZoneResponse data) {
            // Only non-null data is cached; populateZones returns at once for null.
            if (data != null ){
                //更新缓存
                UserCache.saveCountryZone(data);
            }
            populateZones(data);
        }

        @Override
        public void onError(int errcode, String errmsg) {
            super.onError(errcode, errmsg);
            populateZones(UserCache.getCountryAndZone());
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }



    }

}
