/*
 * Builds parallel province and city lists from a space-separated table, once per picker, and shows
 * them as two linked wheels in a dialog. setSelected chooses where the wheels open. Turning the
 * province wheel swaps the city list. Confirm stores the chosen pair for the next show and passes
 * it to the listener. Name lookups ignore the usual administrative endings, so short and full
 * names both match.
 */
package picker;

import android.app.Activity;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import app.adapter.ListDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Province and city wheels over the mainland provinces, Hong Kong, Macao and Taiwan. The city
 * list follows the chosen province. The picker only offers two levels, so the district handed to
 * the listener is always "".
 */
public class CityPicker {

    public interface OnCitySelectListener {
        void onCitySelected(String province, String city, String district);
    }

    /** Each row: province, then its cities, separated by spaces. */
    private static final String[] TABLE = {
            "北京市 北京市",
            "天津市 天津市",
            "河北省 石家庄市 唐山市 秦皇岛市 邯郸市 邢台市 保定市 张家口市 承德市 沧州市 廊坊市 衡水市",
            "山西省 太原市 大同市 阳泉市 长治市 晋城市 朔州市 晋中市 运城市 忻州市 临汾市 吕梁市",
            "内蒙古自治区 呼和浩特市 包头市 乌海市 赤峰市 通辽市 鄂尔多斯市 呼伦贝尔市 巴彦淖尔市 乌兰察布市 兴安盟 锡林郭勒盟 阿拉善盟",
            "辽宁省 沈阳市 大连市 鞍山市 抚顺市 本溪市 丹东市 锦州市 营口市 阜新市 辽阳市 盘锦市 铁岭市 朝阳市 葫芦岛市",
            "吉林省 长春市 吉林市 四平市 辽源市 通化市 白山市 松原市 白城市 延边朝鲜族自治州",
            "黑龙江省 哈尔滨市 齐齐哈尔市 鸡西市 鹤岗市 双鸭山市 大庆市 伊春市 佳木斯市 七台河市 牡丹江市 黑河市 绥化市 大兴安岭地区",
            "上海市 上海市",
            "江苏省 南京市 无锡市 徐州市 常州市 苏州市 南通市 连云港市 淮安市 盐城市 扬州市 镇江市 泰州市 宿迁市",
            "浙江省 杭州市 宁波市 温州市 嘉兴市 湖州市 绍兴市 金华市 衢州市 舟山市 台州市 丽水市",
            "安徽省 合肥市 芜湖市 蚌埠市 淮南市 马鞍山市 淮北市 铜陵市 安庆市 黄山市 滁州市 阜阳市 宿州市 六安市 亳州市 池州市 宣城市",
            "福建省 福州市 厦门市 莆田市 三明市 泉州市 漳州市 南平市 龙岩市 宁德市",
            "江西省 南昌市 景德镇市 萍乡市 九江市 新余市 鹰潭市 赣州市 吉安市 宜春市 抚州市 上饶市",
            "山东省 济南市 青岛市 淄博市 枣庄市 东营市 烟台市 潍坊市 济宁市 泰安市 威海市 日照市 临沂市 德州市 聊城市 滨州市 菏泽市",
            "河南省 郑州市 开封市 洛阳市 平顶山市 安阳市 鹤壁市 新乡市 焦作市 濮阳市 许昌市 漯河市 三门峡市 南阳市 商丘市 信阳市 周口市 驻马店市 济源市",
            "湖北省 武汉市 黄石市 十堰市 宜昌市 襄阳市 鄂州市 荆门市 孝感市 荆州市 黄冈市 咸宁市 随州市 恩施土家族苗族自治州 仙桃市 潜江市 天门市 神农架林区",
            "湖南省 长沙市 株洲市 湘潭市 衡阳市 邵阳市 岳阳市 常德市 张家界市 益阳市 郴州市 永州市 怀化市 娄底市 湘西土家族苗族自治州",
            "广东省 广州市 韶关市 深圳市 珠海市 汕头市 佛山市 江门市 湛江市 茂名市 肇庆市 惠州市 梅州市 汕尾市 河源市 阳江市 清远市 东莞市 中山市 潮州市 揭阳市 云浮市",
            "广西壮族自治区 南宁市 柳州市 桂林市 梧州市 北海市 防城港市 钦州市 贵港市 玉林市 百色市 贺州市 河池市 来宾市 崇左市",
            "海南省 海口市 三亚市 三沙市 儋州市 五指山市 琼海市 文昌市 万宁市 东方市 定安县 屯昌县 澄迈县 临高县 白沙黎族自治县 昌江黎族自治县 乐东黎族自治县 陵水黎族自治县 保亭黎族苗族自治县 琼中黎族苗族自治县",
            "重庆市 重庆市",
            "四川省 成都市 自贡市 攀枝花市 泸州市 德阳市 绵阳市 广元市 遂宁市 内江市 乐山市 南充市 眉山市 宜宾市 广安市 达州市 雅安市 巴中市 资阳市 阿坝藏族羌族自治州 甘孜藏族自治州 凉山彝族自治州",
            "贵州省 贵阳市 六盘水市 遵义市 安顺市 毕节市 铜仁市 黔西南布依族苗族自治州 黔东南苗族侗族自治州 黔南布依族苗族自治州",
            "云南省 昆明市 曲靖市 玉溪市 保山市 昭通市 丽江市 普洱市 临沧市 楚雄彝族自治州 红河哈尼族彝族自治州 文山壮族苗族自治州 西双版纳傣族自治州 大理白族自治州 德宏傣族景颇族自治州 怒江傈僳族自治州 迪庆藏族自治州",
            "西藏自治区 拉萨市 日喀则市 昌都市 林芝市 山南市 那曲市 阿里地区",
            "陕西省 西安市 铜川市 宝鸡市 咸阳市 渭南市 延安市 汉中市 榆林市 安康市 商洛市",
            "甘肃省 兰州市 嘉峪关市 金昌市 白银市 天水市 武威市 张掖市 平凉市 酒泉市 庆阳市 定西市 陇南市 临夏回族自治州 甘南藏族自治州",
            "青海省 西宁市 海东市 海北藏族自治州 黄南藏族自治州 海南藏族自治州 果洛藏族自治州 玉树藏族自治州 海西蒙古族藏族自治州",
            "宁夏回族自治区 银川市 石嘴山市 吴忠市 固原市 中卫市",
            "新疆维吾尔自治区 乌鲁木齐市 克拉玛依市 吐鲁番市 哈密市 昌吉回族自治州 博尔塔拉蒙古自治州 巴音郭楞蒙古自治州 阿克苏地区 克孜勒苏柯尔克孜自治州 喀什地区 和田地区 伊犁哈萨克自治州 塔城地区 阿勒泰地区 石河子市 阿拉尔市 图木舒克市 五家渠市",
            "台湾省 台北市 新北市 桃园市 台中市 台南市 高雄市 基隆市 新竹市 嘉义市",
            "香港特别行政区 香港特别行政区",
            "澳门特别行政区 澳门特别行政区",
    };

    private final Activity activity;
    private final List<String> provinces = new ArrayList<>();
    private final List<List<String>> cities = new ArrayList<>();
    private boolean twoLevel = true;
    private int selectedProvince;
    private int selectedCity;
    private OnCitySelectListener listener;

    private CityPicker(Activity activity) {
        this.activity = activity;
        // Index p of provinces and index p of cities always refer to the same table row, and the
        // wheels and lookups rely on that.
        for (String row : TABLE) {
            String[] parts = row.split(" ");
            provinces.add(parts[0]);
            List<String> list = new ArrayList<>();
            Collections.addAll(list, parts);
            // remove(0) is the index overload here: it drops the province name and leaves only
            // that row's cities. A row like the Beijing one therefore keeps a single city spelled
            // like its province.
            list.remove(0);
            cities.add(list);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public CityPicker build() {
            return new CityPicker(activity);
        }
    }

    public void setTwoLevel(boolean twoLevel) {
        this.twoLevel = twoLevel;
    }

    /** Names match with or without their 省/市/自治区 endings ("广东" finds "广东省"). */
    private static boolean sameName(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b) || shortName(a).equals(shortName(b));
    }

    private static String shortName(String name) {
        String n = name.trim();
        // The first ending that fits is removed, so the longer endings must come first. "新疆维吾尔自治区"
        // loses "维吾尔自治区" and becomes "新疆", not "新疆维吾尔". The length check stops a name that is
        // nothing but an ending from becoming empty.
        for (String end : new String[]{"特别行政区", "维吾尔自治区", "壮族自治区", "回族自治区", "自治区", "省", "市", "地区", "盟"}) {
            if (n.endsWith(end) && n.length() > end.length()) {
                return n.substring(0, n.length() - end.length());
            }
        }
        return n;
    }

    /** Preselects the given province and city; unknown names leave the selection as it was. */
    public void setSelected(String province, String city) {
        for (int p = 0; p < provinces.size(); p++) {
            if (sameName(provinces.get(p), province)) {
                selectedProvince = p;
                // A known province with an unknown or null city opens on that province's first
                // city.
                selectedCity = 0;
                List<String> list = cities.get(p);
                for (int c = 0; c < list.size(); c++) {
                    if (sameName(list.get(c), city)) {
                        selectedCity = c;
                        break;
                    }
                }
                return;
            }
        }
    }

    /** The province a city belongs to, or null when the city is not in the table. */
    public String findProvince(String city) {
        // Provinces are searched in table order and the first matching city wins. "吉林" matches
        // "吉林市" and returns "吉林省".
        for (int p = 0; p < provinces.size(); p++) {
            for (String name : cities.get(p)) {
                if (sameName(name, city)) {
                    return provinces.get(p);
                }
            }
        }
        return null;
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WheelDialog dialog = new WheelDialog(activity);
        WheelView provinceWheel = dialog.addWheel(null);
        WheelView cityWheel = dialog.addWheel(null);
        provinceWheel.setIsOptions(true);
        cityWheel.setIsOptions(true);
        provinceWheel.setAdapter(new ListDataSource<>(provinces));
        provinceWheel.setCurrentItem(selectedProvince);
        // The wheels open on the stored selection. It is the first row and first city unless
        // setSelected or an earlier confirm changed it.
        cityWheel.setAdapter(new ListDataSource<>(cities.get(selectedProvince)));
        cityWheel.setCurrentItem(selectedCity);
        // Turning the province wheel swaps in that province's cities and moves the city wheel back
        // to the top, because the old city index may not exist in the new list.
        provinceWheel.setOnItemSelectedListener(index -> {
            cityWheel.setAdapter(new ListDataSource<>(cities.get(index)));
            cityWheel.setCurrentItem(0);
        });
        dialog.setOnConfirm(() -> {
            // Both indexes are clamped to their lists, so a wheel position left past the end of a
            // shorter list still yields the last entry. The listener is read at confirm time, so
            // one set after show still gets the pick.
            int p = Math.min(provinceWheel.getCurrentItem(), provinces.size() - 1);
            List<String> list = cities.get(p);
            int c = Math.min(cityWheel.getCurrentItem(), list.size() - 1);
            selectedProvince = p;
            selectedCity = c;
            if (listener != null) {
                listener.onCitySelected(provinces.get(p), list.get(c), "");
            }
        });
        dialog.show();
    }

    /** Drops the listener so the screen is not kept by it. */
    public void destroy() {
        listener = null;
    }
}
