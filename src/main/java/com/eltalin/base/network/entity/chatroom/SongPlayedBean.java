/*
 * Pairs a selected music path with a list of strings, on top of BaseBean.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.ArrayList;

public class SongPlayedBean extends BaseBean{
    private String selecedMusicPath;
    private ArrayList<String> mDatas;

    public String getSelecedMusicPath(){
        return selecedMusicPath;
    }

    public void setSelecedMusicPath(String selecedMusicPath){
        this.selecedMusicPath=selecedMusicPath;
    }

    public void setmDatas(ArrayList<String> mDatas){
        this.mDatas=mDatas;
    }

    /**
     * On the first call with no list set, it creates an empty list and stores it. Callers can then
     * add to the returned list directly, and the change stays in this bean.
     */
    public ArrayList<String> getmDatas(){
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public String toString(){
        return "SongPlayedBean{"+"selecedMusicPath=\'"+selecedMusicPath+'\''+", mDatas="+mDatas+'}';
    }

}
