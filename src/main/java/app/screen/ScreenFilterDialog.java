/*
 * Shows a dialog of filter groups, each allowing one selected option, and on submit reports the
 * chosen option ids to a listener as one comma-joined string. bindView reads the dialog arguments,
 * wires the single-select handler and calls initData. initData picks a filter source by intent
 * type: a list cached on ConfigManager, or, when that is empty, a network request whose result
 * gets default selections and is stored back in the cache. The items field is the cached list
 * itself, so selections made here change the cached entities and show again when the dialog next
 * opens with that type.
 */
package app.screen;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.ScreenEntity;
import com.eltalin.base.network.entity.sayu.ScreenItemEntity;
import com.eltalin.base.network.entity.sayu.ScreenObjectEntity;

import app.config.ConfigManager;

import app.dialog5.BaseDialog;

import screen.ScreenAdapter2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 筛选列表dialog
 */

public class ScreenFilterDialog extends BaseDialog {

    public RecyclerView listRv;

    public ScreenAdapter2 adapter;
    public OnFilterSelectedListener listener;
    /**
     * The groups shown in the list, replaced by each load and read on submit; for the square,
     * secondary and main types, a submit before the reply arrives finds the empty cached list and
     * sends an empty string.
     */
    public List<ScreenEntity> items = new ArrayList<>();
    /**
     * Values of the intent_type argument; value 3 selects the secondary list and is written as a
     * literal in initData.
     */
    private static final int TYPE_SQUARE = 1;
    private static final int TYPE_HOT_SUBJECT = 2;
    private static final int TYPE_MAIN = 0;
    private static final int TYPE_RECENT_VISITOR = 4;

    /**
     * Both are read from the arguments in bindView: intentType chooses the source in initData and
     * is passed back on submit, while filterType is sent with the list filter request.
     */
    public int intentType;
    public String filterType;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_screen;
    }

    @Override
    public void bindView(View view) {
        // getArguments must be non-null here, so the dialog has to be shown with a Bundle; a
        // missing intent_type reads as 0, which is the main filter.
        intentType = getArguments().getInt("intent_type");
        filterType = getArguments().getString("intent_filter_type");
        listRv = view.findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ScreenAdapter2();
        listRv.setAdapter(adapter);
        adapter.setOnItemSelectListener(new ScreenAdapter2.OnItemSelectListener() {
            @Override
            public void onItemSelected(int type, int location, ScreenItemEntity screenItemEntity) {
                // type is used as the group's index in items and location as the option's index
                // within it; clearing the whole group first leaves exactly one option selected,
                // and the list is then set again so it redraws.
                List<ScreenItemEntity> groupItems = items.get(type).getItemList();
                for (ScreenItemEntity item : groupItems) {
                    item.setSelect(false);
                }
                groupItems.get(location).setSelect(true);
                adapter.setList(items);
            }
        });

        view.findViewById(R.id.submit_tv).setOnClickListener(this);
        initData();
    }

    /**
     * Each case hands a list to the adapter, either at once from the cache or later from the
     * request's onSuccess; an intentType outside these five cases leaves the list empty.
     */
    public void initData() {
        switch (intentType) {
            case TYPE_SQUARE:
                items = ConfigManager.getInstance().subScreens;
                if (items.size() == 0) {
                    BizLayer.getInstance().getSayuModule().getSayuListFilterArg(filterType, new AresSubscriber<ScreenObjectEntity>(){

                        @Override
                        public void onSuccess(ScreenObjectEntity screenObjectEntity) {
                            items = screenObjectEntity.getFilterTypes();
                            for (ScreenEntity item : items) {
                                if (item.getItemList().size() > 0) {
                                    // In a group of type 2, the first option whose express differs
                                    // from the user's gender as text is selected; e.g. with gender
                                    // 1 and options expressing 0, 1 and 2, the option with 0 is
                                    // picked, and if every option matches, none is.
                                    if (item.getType() == 2) {
                                        for (ScreenItemEntity item2 : item.getItemList()) {
                                            if (!Objects.equals("" + UserCache.getLoginInfo().getUserInfo().getGender(), item2.getExpress())) {
                                                item2.setSelect(true);
                                                break;
                                            }
                                        }
                                    } else {
                                        // Other non-empty groups default to their first option,
                                        // and empty groups get no selection.
                                        item.getItemList().get(0).setSelect(true);
                                    }
                                }
                            }
                            adapter.setList(items);
                            // Only a successful reply fills the cache, so as long as it stays
                            // empty, each opening requests the list again.
                            ConfigManager.getInstance().subScreens = items;
                        }
                    });
                } else {
                    adapter.setList(items);
                }
                break;
            case TYPE_HOT_SUBJECT:
                int id = getArguments().getInt("intent_labelId");
                // Hot-subject filters are cached per label id, so each label keeps its own list
                // and selections; a label not loaded yet gives null.
                items = ConfigManager.getInstance().screensByType.get(id);
                if (items == null || items.size() == 0) {
                    BizLayer.getInstance().getSayuModule().getFilterParam(id, new AresSubscriber<ScreenObjectEntity>() {
                        @Override
                        public void onSuccess(ScreenObjectEntity screenObjectEntity) {
                            items = screenObjectEntity.getFilterTypes();
                            for (ScreenEntity item : items) {
                                if (item.getItemList().size() > 0) {
                                    item.getItemList().get(0).setSelect(true);
                                }
                            }
                            adapter.setList(items);
                            ConfigManager.getInstance().screensByType.put(id, items);
                        }
                    });
                } else {
                    adapter.setList(items);
                }
                break;
            // Uses the same request and default rules as the square type but caches the result in
            // a separate field, so the two keep separate selections.
            case 3:
                items = ConfigManager.getInstance().secondaryScreens;
                if (items.size() == 0) {
                    BizLayer.getInstance().getSayuModule().getSayuListFilterArg(filterType, new AresSubscriber<ScreenObjectEntity>(){

                        @Override
                        public void onSuccess(ScreenObjectEntity screenObjectEntity) {
                            items = screenObjectEntity.getFilterTypes();
                            for (ScreenEntity item : items) {
                                if (item.getItemList().size() > 0) {
                                    if (item.getType() == 2) {
                                        for (ScreenItemEntity item2 : item.getItemList()) {
                                            if (!Objects.equals("" + UserCache.getLoginInfo().getUserInfo().getGender(), item2.getExpress())) {
                                                item2.setSelect(true);
                                                break;
                                            }
                                        }
                                    } else {
                                        item.getItemList().get(0).setSelect(true);
                                    }
                                }
                            }
                            adapter.setList(items);
                            ConfigManager.getInstance().secondaryScreens = items;
                        }
                    });
                } else {
                    adapter.setList(items);
                }
                break;
            case TYPE_MAIN:
                items = ConfigManager.getInstance().mainScreens;
                if (items.size() == 0) {
                    // Nearby filters are requested without filterType and preselect the first
                    // option of every non-empty group.
                    BizLayer.getInstance().getSayuModule().getNearbyFilterArg(new AresSubscriber<ScreenObjectEntity>() {

                        @Override
                        public void onSuccess(ScreenObjectEntity screenObjectEntity) {
                            items = screenObjectEntity.getFilterTypes();
                            for (ScreenEntity item : items) {
                                if (item.getItemList().size() > 0) {
                                    item.getItemList().get(0).setSelect(true);
                                }
                            }
                            adapter.setList(items);
                            ConfigManager.getInstance().mainScreens = items;
                        }
                    });
                } else {
                    adapter.setList(items);
                }
                break;
            case TYPE_RECENT_VISITOR:
                items = ConfigManager.getInstance().recentScreens;
                // Recent-visitor filters are built locally instead of fetched: one gender group
                // with the options all, male and female, whose ids are 0, 1 and 2.
                if (items == null || items.size() == 0) {
                    items = new ArrayList<>();
                    ScreenEntity screenEntity = new ScreenEntity();
                    List<ScreenItemEntity> itemList = new ArrayList<>();
                    itemList.add(new ScreenItemEntity(0, "全部", false, "0"));
                    itemList.add(new ScreenItemEntity(1, "男", false, "1"));
                    itemList.add(new ScreenItemEntity(2, "女", false, "2"));
                    // The user's gender picks the opposite option: 1 selects index 2, 2 selects
                    // index 1, and 0 selects all; any other value leaves nothing selected.
                    int selectIndex = UserCache.getLoginInfo().getUserInfo().getGender();
                    if (selectIndex == 0) {
                        itemList.get(0).setSelect(true);
                    } else if (selectIndex == 1) {
                        itemList.get(2).setSelect(true);
                    } else if (selectIndex == 2) {
                        itemList.get(1).setSelect(true);
                    }
                    screenEntity.setItemList(itemList);
                    screenEntity.setType(2);
                    screenEntity.setName("性别");
                    items.add(screenEntity);
                    // Once stored here, the built list is reused on later openings, together with
                    // its current selection.
                    ConfigManager.getInstance().recentScreens = items;
                }
                adapter.setList(items);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_tv) {
            // Collects the ids of selected options across all groups in list order; e.g. ids 3 and
            // 7 build "3,7," and the trailing comma is cut to give "3,7", while with nothing
            // selected the string stays empty and is sent as is.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                for (ScreenItemEntity item : items.get(i).getItemList()) {
                    if (item.isSelect()) {
                        builder.append(item.getId()).append(",");
                    }
                }
            }
            String ids = builder.toString();
            if (!TextUtils.isEmpty(builder.toString())) {
                ids = builder.toString().substring(0, ids.length() - 1);
            }
            // Without a listener the selection is dropped, but the dialog still closes.
            if (listener != null) {
                listener.onSelected(intentType, ids);
            }
            dismiss();
        }
    }

    /**
     * All three setters write the same single field, so the last one called replaces any listener
     * set before it.
     */
    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /** The same listener under the name the friend-making tabs use. */
    public void setOnScreenSelectListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnScreenListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectedListener {
        /**
         * 选择属性
         *
         * @param type 哪种分类
         * @param ids  选择项对应的id，可能有多个
         */
        void onSelected(int type, String ids);
    }
}
