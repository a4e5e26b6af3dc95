// Stand-in for the picture selector library (not served): its choice sheet's listener, told which item was chosen.
package com.wildma.pictureselector;

public class PictureSelectDialog {
    public interface OnItemClickListener {
        void onItemClick(int type);
    }
}
