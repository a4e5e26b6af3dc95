/*
 * Drives three WheelView columns as one option picker, in either linked or independent mode.
 * Styling setters store a value and then push it to all three wheels. In linked mode setItems
 * keeps nested lists, where the second-level list depends on wheel1's position and the third-level
 * list depends on both wheel1 and wheel2, and it installs listeners that rebuild the lower wheels'
 * adapters when an upper wheel moves. setNonLinkedItems instead gives each wheel its own flat list
 * with no cascading. setLinkage must be called before setItems, because the listeners are attached
 * only when linkage is true at that moment.
 */
package picker3;

import android.graphics.Typeface;
import android.view.View;

import com.eltalin.commonwidget.R;
import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import app.adapter.ListDataSource;
import app.listener.OptionsSelectListener;
import app.widget.wheel.OnItemSelectedListener;

import java.util.List;

public class OptionsPickerView<T> {

    /**
     * This view must contain wheels with the ids options1, options2 and options3, which the
     * constructor looks up once.
     */
    public View rootView;

    public int textColorCenter;
    public int textColorOut;
    public WheelView wheel1, wheel2, wheel3;
    public OptionsSelectListener selectListener;
    /**
     * Read by setItems when it attaches listeners and by setCurrentItems, so changing it after
     * setItems does not detach listeners that are already installed.
     */
    public boolean linkage = true;
    public float lineSpacingMultiplier;
    public WheelView.Style dividerType;
    public int dividerColor;
    /**
     * options2Items.get(i) is the wheel2 list for wheel1 item i, and options3Items.get(i).get(j)
     * is the wheel3 list for that pair; only setItems assigns these three fields.
     */
    public List<T> options1Items;
    public List<List<T>> options2Items;
    public List<List<List<T>>> options3Items;

    /**
     * When true, the linkage listeners reset the lower wheels to item 0 instead of keeping their
     * position clamped to the new list.
     */
    public boolean isOptionsOnly;

    public OptionsPickerView(View view, boolean isOptionsOnly) {
        this.isOptionsOnly = isOptionsOnly;
        rootView = view;
        wheel1 = rootView.findViewById(R.id.options1);
        wheel2 = rootView.findViewById(R.id.options2);
        wheel3 = rootView.findViewById(R.id.options3);

    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyTextColorCenter();
    }

    public final void applyTextColorCenter() {
        wheel1.setTextColorCenter(textColorCenter);
        wheel2.setTextColorCenter(textColorCenter);
        wheel3.setTextColorCenter(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyTextColorOut();
    }

    public final void applyTextColorOut() {
        wheel1.setTextColorOut(textColorOut);
        wheel2.setTextColorOut(textColorOut);
        wheel3.setTextColorOut(textColorOut);
    }

    public void setTextSize(int textSize) {
        wheel1.setTextSize(textSize);
        wheel2.setTextSize(textSize);
        wheel3.setTextSize(textSize);
    }

    public void setTextXOffset(int option1, int option2, int option3) {
        wheel1.setTextXOffset(option1);
        wheel2.setTextXOffset(option2);
        wheel3.setTextXOffset(option3);
    }

    public void setTypeface(Typeface font) {
        wheel1.setTypeface(font);
        wheel2.setTypeface(font);
        wheel3.setTypeface(font);
    }

    /**
     * Clamps stale lower-wheel positions that fall outside the sublist now in force. For example,
     * with wheel1 at 2, options2Items.get(2) of size 3 and wheel2 still at 5, the check 5 > 2
     * reports 0 for the second wheel. Without nested lists the raw wheel positions are returned
     * unchanged.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wheel1.getCurrentItem();

        if (options2Items != null && options2Items.size() > 0) {
            currentItems[1] =
                    wheel2.getCurrentItem() > options2Items.get(currentItems[0]).size() - 1
                            ?
                            0
                            : wheel2.getCurrentItem();
        } else {
            currentItems[1] = wheel2.getCurrentItem();
        }

        if (options3Items != null && options3Items.size() > 0) {
            currentItems[2] =
                    wheel3.getCurrentItem() > options3Items.get(currentItems[0]).get(currentItems[1]).size() - 1
                            ?
                            0
                            : wheel3.getCurrentItem();
        } else {
            currentItems[2] = wheel3.getCurrentItem();
        }
        return currentItems;
    }

    public void setLoop(boolean loop) {
        wheel1.setLoop(loop);
        wheel2.setLoop(loop);
        wheel3.setLoop(loop);
    }

    /**
     * The lower adapters are swapped to the sublists chosen by option1 and option2 before each
     * position is set, so option2 and option3 index the right lists, and option1 and option2 must
     * be valid indices into the nested lists.
     */
    public final void applyLinkage(int option1, int option2, int option3) {
        if (options1Items != null) {
            wheel1.setCurrentItem(option1);
        }
        if (options2Items != null) {
            wheel2.setAdapter(new ListDataSource<>(options2Items.get(option1)));
            wheel2.setCurrentItem(option2);
        }
        if (options3Items != null) {
            wheel3.setAdapter(new ListDataSource<>(options3Items.get(option1).get(option2)));
            wheel3.setCurrentItem(option3);
        }
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage) {
            applyLinkage(option1, option2, option3);
        } else {
            // In independent mode only the positions move, and the adapters stay as they are.
            wheel1.setCurrentItem(option1);
            wheel2.setCurrentItem(option2);
            wheel3.setCurrentItem(option3);
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
        wheel3.setCyclic(cyclic3);
    }

    public final void applyDividerColor() {
        wheel1.setDividerColor(dividerColor);
        wheel2.setDividerColor(dividerColor);
        wheel3.setDividerColor(dividerColor);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyDividerColor();
    }

    public final void applyDividerType() {
        wheel1.setDividerType(dividerType);
        wheel2.setDividerType(dividerType);
        wheel3.setDividerType(dividerType);
    }

    public void setDividerType(WheelView.Style dividerType) {
        this.dividerType = dividerType;
        applyDividerType();
    }

    /**
     * A null label leaves that wheel's existing label unchanged.
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null) {
            wheel1.setLabel(label1);
        }
        if (label2 != null) {
            wheel2.setLabel(label2);
        }
        if (label3 != null) {
            wheel3.setLabel(label3);
        }
    }

    public final void applyLineSpacing() {
        wheel1.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel2.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel3.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        applyLineSpacing();
    }

    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    /**
     * Gives each wheel a flat list of its own and does not touch the nested option fields, so
     * getCurrentItems still clamps against whatever setItems stored earlier.
     */
    public void setNonLinkedItems(List<T> options1Items,
                                  List<T> options2Items,
                                  List<T> options3Items) {
        wheel1.setAdapter(new ListDataSource<>(options1Items));
        wheel1.setCurrentItem(0); // 初始化时显示的数据

        if (options2Items != null) {
            wheel2.setAdapter(new ListDataSource<>(options2Items));
        }
        // Re-applies wheel2's own current position after its adapter may have been replaced.
        wheel2.setCurrentItem(wheel2.getCurrentItem());

        if (options3Items != null) {
            wheel3.setAdapter(new ListDataSource<>(options3Items));
        }
        wheel3.setCurrentItem(wheel3.getCurrentItem());
        //不联动情况下
        wheel1.setIsOptions(true);
        wheel2.setIsOptions(true);
        wheel3.setIsOptions(true);

        // A null list hides its wheel, so the picker can show one, two or three columns.
        if (options2Items == null) {
            wheel2.setVisibility(View.GONE);
        } else {
            wheel2.setVisibility(View.VISIBLE);
        }
        if (options3Items == null) {
            wheel3.setVisibility(View.GONE);
        } else {
            wheel3.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectListener(OptionsSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Shows item 0 at every level, so options2Items.get(0) must exist when options2Items is
     * non-null, and options3Items.get(0).get(0) must exist when options3Items is non-null.
     */
    public void setItems(List<T> options1Items,
                         List<List<T>> options2Items,
                         List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;

        wheel1.setAdapter(new ListDataSource<>(this.options1Items));
        wheel1.setCurrentItem(0); // 初始化时显示的数据

        if (options2Items != null) {
            wheel2.setAdapter(new ListDataSource<>(this.options2Items.get(0)));
        }
        wheel2.setCurrentItem(wheel2.getCurrentItem());
        if (options3Items != null) {
            wheel3.setAdapter(new ListDataSource<>(this.options3Items.get(0).get(0)));
        }
        wheel3.setCurrentItem(wheel3.getCurrentItem());

        wheel1.setIsOptions(true);
        wheel2.setIsOptions(true);
        wheel3.setIsOptions(true);

        if (this.options2Items == null) {
            wheel2.setVisibility(View.GONE);
        } else {
            wheel2.setVisibility(View.VISIBLE);
        }
        if (this.options3Items == null) {
            wheel3.setVisibility(View.GONE);
        } else {
            wheel3.setVisibility(View.VISIBLE);
        }

        // The listeners read the current item lists when an item is selected
        options1Listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int opt2Select = 0;
                if (OptionsPickerView.this.options2Items != null) {
                    // 二级联动效果分离
                    if (!isOptionsOnly) {
                        opt2Select = wheel2.getCurrentItem();
                        if (opt2Select >= OptionsPickerView.this.options2Items.get(index).size() - 1) {
                            opt2Select = OptionsPickerView.this.options2Items.get(index).size() - 1;
                        }
                    }

                    wheel2.setAdapter(new ListDataSource<>(OptionsPickerView.this.options2Items.get(index)));
                    wheel2.setCurrentItem(opt2Select);

                    if (OptionsPickerView.this.options3Items != null) {
                        // Called directly so that wheel3 is rebuilt for the new wheel2 selection
                        // in the same step.
                        options2Listener.onItemSelected(opt2Select);
                    }
                }
            }
        };

        // Both indices are clamped before the lookup. opt1Select is capped at the last index of
        // options3Items, and index is capped at the last entry of wheel1's second-level list. For
        // example, with wheel1 at 1, options2Items.get(1) of size 2 and index 3, the index becomes
        // 1. Wheel3's position is clamped the same way unless isOptionsOnly sets it to 0.
        options2Listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 三级联动效果分离
                if (OptionsPickerView.this.options3Items != null) {
                    int opt1Select = wheel1.getCurrentItem();
                    opt1Select = opt1Select >= OptionsPickerView.this.options3Items.size() - 1
                            ? OptionsPickerView.this.options3Items.size() - 1 : opt1Select;
                    index = index >= OptionsPickerView.this.options2Items.get(opt1Select).size() - 1
                            ? OptionsPickerView.this.options2Items.get(opt1Select).size() - 1 : index;
                    int opt3 = 0;
                    if (!isOptionsOnly) {
                        opt3 = wheel3.getCurrentItem()
                                >= OptionsPickerView.this.options3Items.get(opt1Select).get(index).size() - 1
                                ? OptionsPickerView.this.options3Items.get(opt1Select).get(index).size() - 1
                                : wheel3.getCurrentItem();
                    }

                    wheel3.setAdapter(new ListDataSource<>(OptionsPickerView.this.options3Items
                            .get(opt1Select)
                            .get(index)));
                    wheel3.setCurrentItem(opt3);
                }
            }
        };

        // 添加联动监听
        if (options1Items != null && linkage) {
            wheel1.setOnItemSelectedListener(options1Listener);
        }
        if (options2Items != null && linkage) {
            wheel2.setOnItemSelectedListener(options2Listener);
        }
    }

    /**
     * Null until setItems runs, and options1Listener calls options2Listener through this field.
     */
    public OnItemSelectedListener options1Listener;

    public OnItemSelectedListener options2Listener;
}
