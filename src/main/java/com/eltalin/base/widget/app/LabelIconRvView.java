/*
 * Hides itself for a null or empty list; otherwise it shows itself and hands the list to adapter,
 * which has to be assigned beforehand.
 */
package com.eltalin.base.widget.app;

import android.widget.LinearLayout;

import java.util.List;

import app.adapter4.IconLabelAdapter;

public class LabelIconRvView extends LinearLayout {

  public IconLabelAdapter adapter;

  public void setDataList(List<String> dataList) {
    if (dataList == null || dataList.size() == 0) {
      setVisibility(GONE);
      return;
    }

    setVisibility(VISIBLE);
    adapter.setList(dataList);
  }

  protected LabelIconRvView() {
    super(null);
  }
}
