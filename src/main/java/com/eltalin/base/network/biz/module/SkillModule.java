/*
 * Wraps the skill and date-host endpoints. Each method either passes its arguments straight to a
 * method of NetLayer.getInstance().getKillService(), or first packs them into a fastjson
 * JSONObject and turns it into a body with getRequestBody. It then hands the call to the inherited
 * toSubscribe2Filter along with the caller's Subscriber and an API path string. Nothing is stored
 * on the instance, so calls are independent and can be made in any order. Results and errors reach
 * the caller only through the Subscriber.
 */
package com.eltalin.base.network.biz.module;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.mine.skill.ReviewSkillBean;

import rx.Subscriber;

public class SkillModule extends BaseModule {


    /**
     * 申请成为语音约会师
     *
     * @param labelId   Integer -语音约会师语音标签ID
     * @param voiceUrl  String  语音链接
     * @param subscriber
     */
    public void applySayu(int labelId, String voiceUrl,Subscriber subscriber) {
        // Both keys are always put, so a labelId of 0 goes out as 0. The one-argument applySayu
        // further down posts to the same path with only voiceUrl.
        JSONObject obj = new JSONObject();
        obj.put("labelId", labelId);
        obj.put("voiceUrl", voiceUrl);
        toSubscribe2Filter(NetLayer.getInstance().getKillService().applySayu(getRequestBody(obj)),subscriber,"api/sayu/applySayu");
    }



    /**
     * 设置技能价格
     *
     * @param categoryId
     * @param price
     * @param subscriber
     */
    public void editSkillPrice(final int categoryId, String price,Subscriber subscriber) {
        // Uses the same path string as setPrice below, but goes through setKillPrice and
        // identifies the skill by categoryId instead of type. The price String is sent unchanged,
        // so callers decide its formatting, for example "1.50".
        JSONObject obj = new JSONObject();
        obj.put("categoryId", categoryId);
        obj.put("price", price);
        toSubscribe2Filter(NetLayer.getInstance().getKillService().setKillPrice(getRequestBody(obj)),subscriber,"api/skill/setPrice");
    }

    /**
     * 设置技能显示状态
     *
     * @param categoryId
     * @param status
     * @param subscriber
     */
    public void editSkillShowStatus(final int categoryId, final int status,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("categoryId", categoryId);
        obj.put("status", status);
        toSubscribe2Filter(NetLayer.getInstance().getKillService().editSkillShowStatus(getRequestBody(obj)),subscriber,"api/skill/editSkillShowStatus");
    }





    /**
     * 设置语音约会师个人详情
     *
     * @param nickname        String -昵称
     * @param bio             String -个性签名
     * @param applySayuAvatar String -语音约会师头像链接
     * @param subscriber
     */
    public void editUserInfo(String nickname, String bio, String applySayuAvatar,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("nickname", nickname);
        obj.put("bio", bio);
        obj.put("applySayuAvatar", applySayuAvatar);
        toSubscribe2Filter(NetLayer.getInstance().getKillService().editUserInfo(getRequestBody(obj)),subscriber,"api/user/info/editUserInfo");
    }


    public void getCertifyList(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getKillService().getCertifyList(),subscriber,"api/skill/getCertifyList");
    }

    /**
     * 巡更申请记录
     *
     * @param grandPageNum int  -页码，每一页20条数据，默认1
     * @param subscriber
     */
    public void getReview(int grandPageNum,Subscriber subscriber) {
        // The first argument to getKillList is fixed at 1, and only the page number comes from the
        // caller. The path string passed along is api/skill/getReview, not the service method's
        // name.
        toSubscribe2Filter(NetLayer.getInstance().getKillService().getKillList(1, grandPageNum),subscriber,"api/skill/getReview");
    }


    /**
     * 获取用户余额信息
     *
     * @param subscriber
     */
    public void getUserBalance(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getKillService().getUserBalance(),subscriber,"api/skillOrder/getUserBalance");
    }

/**
     * 查询是否认证
     *
     * @param subscriber
     */
    public void getUserInfoApprove(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getKillService().getUserInfoApprove(),subscriber,"api/user/info/getUserInfoApprove");
    }


    /**
     * 申请详情
     *
     * @param id       String 序列ID
     * @param subscriber
     */
    public void reviewDetails(String id,Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getKillService().reviewDetails(id),subscriber,"api/skill/reviewDetails");
    }


    /**
     * 提交审核
     *
     * @param categoryId  String 技能类型 在getSkillCategoryList中获取
     * @param reviewSkillBean  ReviewSkillBean 属性：所属省份+城市、头像、封面、图片、语音、最高学历
     * @param subscriber
     */
    public void reviewSkill(String categoryId,ReviewSkillBean reviewSkillBean,Subscriber subscriber){
        // reviewSkillBean is dereferenced without a check, so null throws NullPointerException
        // before any request is built. Its snake_case getters map to camelCase keys:
        // getVideo_url() becomes videoUrl and getGrade_id() becomes gradeId.
        JSONObject obj = new JSONObject();
        obj.put("categoryId", categoryId);
        obj.put("videoUrl", reviewSkillBean.getVideo_url());
        obj.put("tag", reviewSkillBean.getTag());
        obj.put("voiceUrl", reviewSkillBean.getVoice_url());
        obj.put("imageUrl", reviewSkillBean.getImage_url());
        obj.put("gradeId",reviewSkillBean.getGrade_id());
        obj.put("regionName",reviewSkillBean.getRegionName());
        toSubscribe2Filter(NetLayer.getInstance().getKillService().reviewSkill(getRequestBody(obj)),subscriber,"api/skill/reviewSkill");
    }
    /**
     * 设置或取消上麦
     *
     * @param type     Integer     0- 取消上麦 1- 上麦
     * @param subscriber
     */
    public void setOnline(int type,Subscriber subscriber) {
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        toSubscribe2Filter(NetLayer.getInstance().getKillService().setOnline(getRequestBody(obj)),subscriber,"api/skill/setOnline");
    }

    /**
     * 设置技能价格
     *
     * @param type     Integer     技能类型  1-语聊
     * @param price    String      价格（单位：元）/分钟
     * @param subscriber
     */
    public void setPrice(int type,String price,Subscriber subscriber) {
        // Shares the api/skill/setPrice path with editSkillPrice but calls the service's setPrice.
        // The skill is keyed by an int type rather than categoryId.
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        obj.put("price", price);
        toSubscribe2Filter(NetLayer.getInstance().getKillService().setPrice(getRequestBody(obj)),subscriber,"api/skill/setPrice");
    }

    /**
     * 今日收益
     *
     * @param subscriber
     */
    public void todayStatistics(Subscriber subscriber) {
        toSubscribe2Filter(NetLayer.getInstance().getKillService().todayStatistics(),subscriber,"api/skill/todayStatistics");
    }


    /**
     * 申请成为语音约会师
     *
     * @param voiceUrl  String  语音链接
     * @param subscriber
     */
    public void applySayu(String voiceUrl,Subscriber subscriber) {
        // Overload without a label: the body carries only voiceUrl, while applySayu(int, String)
        // also sends labelId.
        JSONObject obj = new JSONObject();
        obj.put("voiceUrl", voiceUrl);
        toSubscribe2Filter(NetLayer.getInstance().getKillService().applySayu(getRequestBody(obj)),subscriber,"api/sayu/applySayu");
    }

}
