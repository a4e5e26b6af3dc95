/*
 * Lays out the thumbnails of a post in one of three arrangements picked by list size: one large
 * image, a two-image row, or a three-cell grid with a "+N" badge for further images. setList
 * stores the list and then either inflates the layout on first use or re-runs loadData. loadData
 * hides every arrangement and then shows the matching one. Each thumbnail load returns a string
 * that is kept in display order, so getLoadedImage can give callers the value used for each cell.
 * Taps map each cell to index 0, 1 or 2 for the listener unless mode is -1.
 */
package com.eltalin.moduledynamic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eltalin.base.widget.tui.TUIFImageView;
import com.eltalin.base.widget.tui.TUIImageView;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.base.widget.tui.crop.CropLinearLayout;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.moduledynamic.R;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description :动态图片展示控件
 */
@SuppressLint("SetTextI18n")
public class DynamicImageView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;

    private RoundImageView imgSingle;
    private TUIImageView thirdLeft;

    private CropLinearLayout llDouble, llThird;
    private TUIFImageView doubleLeft, doubleRight, thirdTop, thirdBottom;
    private List<String> imagesList;
    /**
     * Explicit size for the single-image case, set through setSingleType and used only when both
     * values are above zero.
     */
    private int singleWidth;
    private int singleHeight;
    private TUITextView tuiNum;

    /**
     * -1 时不响应点击
     */
    private int mode = 1;
    /**
     * Return values of loadThumbnailUrl, one per visible cell in display order, read back by
     * getLoadedImage.
     */
    private List<String> imageActualLoadList = new ArrayList<>();

    public interface OnItemClickListener {
        /**
         * @param type  0:左侧点击；1:第二个点击；2:第三个点击
         */
        void onItemClick(View view, int type);
    }

    private OnItemClickListener mOnItemClickListener;

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Inflation is deferred here; setList inflates on its first call because imgSingle is still
     * null.
     */
    public DynamicImageView(Context context) {
        super(context);
        this.mContext = context;
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.layout_dynamic_image_view, this, true);

        imgSingle = view.findViewById(R.id.img_single);
        imgSingle.setOnClickListener(this);

        llDouble = view.findViewById(R.id.ll_double);
        doubleLeft = view.findViewById(R.id.img_double_left);
        doubleRight = view.findViewById(R.id.img_double_right);
        doubleLeft.setOnClickListener(this);
        doubleRight.setOnClickListener(this);

        llThird = view.findViewById(R.id.ll_third);
        thirdLeft = view.findViewById(R.id.img_third_left);
        thirdTop = view.findViewById(R.id.img_third_top);
        thirdBottom = view.findViewById(R.id.img_third_bottom);

        thirdLeft.setOnClickListener(this);
        thirdTop.setOnClickListener(this);
        thirdBottom.setOnClickListener(this);

        tuiNum = view.findViewById(R.id.tv_pic_num);

        loadData();
    }

    private void loadData() {
        imgSingle.setVisibility(GONE);
        llDouble.setVisibility(GONE);
        llThird.setVisibility(GONE);

        tuiNum.setVisibility(GONE);
        // A null or empty list leaves every arrangement hidden.
        if (imagesList != null && !imagesList.isEmpty()) {
            imageActualLoadList.clear();
            if (imagesList.size() == 1) {
                imgSingle.setVisibility(VISIBLE);
                // Without setSingleType, the single image keeps the size from its layout.
                if (singleHeight > 0 && singleWidth > 0) {
                    LayoutParams params = (LayoutParams) imgSingle.getLayoutParams();
                    params.width = singleWidth;
                    params.height = singleHeight;
                    imgSingle.setLayoutParams(params);
                }
                imageActualLoadList.add(ImageLoadUtil.loadThumbnailUrl(mContext, imagesList.get(0), imgSingle, DisplayUtils.dpToPx(180f)));
            } else if (imagesList.size() == 2) {
                imageActualLoadList.add(ImageLoadUtil.loadThumbnailUrl(mContext, imagesList.get(0), doubleLeft, DisplayUtils.dpToPx(120f)));
                imageActualLoadList.add(ImageLoadUtil.loadThumbnailUrl(mContext, imagesList.get(1), doubleRight, DisplayUtils.dpToPx(120f)));
                llDouble.setVisibility(VISIBLE);
            } else if (imagesList.size() > 2) {

                imageActualLoadList.add(ImageLoadUtil.loadThumbnailUrl(mContext, imagesList.get(0), thirdLeft, DisplayUtils.dpToPx(180f)));
                imageActualLoadList.add(ImageLoadUtil.loadThumbnailUrl(mContext, imagesList.get(1), thirdTop, DisplayUtils.dpToPx(80f)));
                imageActualLoadList.add(ImageLoadUtil.loadThumbnailUrl(mContext, imagesList.get(2), thirdBottom, DisplayUtils.dpToPx(80f)));
                llThird.setVisibility(VISIBLE);

                if (imagesList.size() > 3) {
                    // The badge counts the images beyond the three shown: five images give "+2".
                    tuiNum.setText("+" + (imagesList.size() - 3));
                    tuiNum.setVisibility(VISIBLE);
                }
            }
        }
    }

    public String getLoadedImage(int index) {
        // Out-of-range indexes, including any index before the first load, yield an empty string.
        if (index >= 0 && index < imageActualLoadList.size()) {
            return imageActualLoadList.get(index);
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // Mode -1 swallows every tap before the listener is reached.
        if (mode == -1) {
            return;
        }
        int id = v.getId();
        // The first cell of each arrangement reports 0 and the second reports 1. Any other cell,
        // namely the bottom grid cell, reports 2.
        if (id == R.id.img_single || id == R.id.img_double_left || id == R.id.img_third_left) {
            mOnItemClickListener.onItemClick(v, 0);
        } else if (id == R.id.img_double_right || id == R.id.img_third_top) {
            mOnItemClickListener.onItemClick(v, 1);
        } else {
            mOnItemClickListener.onItemClick(v, 2);
        }
    }

    /**
     * The list is kept as passed, and the view is refreshed at once.
     */
    public void setList(List<String> imageList) throws IllegalArgumentException {
        if (imageList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.imagesList = imageList;
        // imgSingle stays null only until initView runs, so this check tells whether the layout
        // has been inflated.
        if (imgSingle == null) {
            initView();
        } else {
            loadData();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * loadData reads these values, so call this before setList for it to affect the next layout.
     */
    public void setSingleType(int width, int height) {
        singleWidth = width;
        singleHeight = height;
    }
}
