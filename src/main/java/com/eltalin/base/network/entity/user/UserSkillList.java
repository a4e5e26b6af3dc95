/*
 * Holds the data for one user skill entry: category and grade ids, names, image, video and voice
 * addresses, prices, order counts, a score, a tag list and display flags, plus a nested
 * SkillElement with duration, height and width. It is a plain data holder with getters and setters
 * and no checks. Unset objects and strings stay null, and unset numbers stay 0 or 0.0.
 * SkillElement is an inner class rather than a static one, so each element is tied to an enclosing
 * UserSkillList object.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class UserSkillList {
    /**
     * categoryId		Int		技能分类id
     * element	Object		展示内容
     *
     * gradeId		Int		段位id
     * gradeName		String		段位名称
     * imageUrl		String		图片地址
     * label		String		标签
     * orderFinishCount		Int		完成订单总数
     * orderNumber		Int		该段位订单数量
     * play		Bool		是否播放
     * price		Double		价格
     * priceMax		Int		升段价格
     * priceMin		Int		最低价格
     * regionName		String		区服
     * riseCount		Int		专业接单标识
     * risePrice		Int		升段价格
     * score		Double		评分
     * tag		Array of string		技能标签
     * types		Int		是否是视频
     * unit		String		价格单位
     * videoUrl		String		视频地址
     * videoUrlImage	String	视频第一帧
     * voiceUrl	String	语音地址
     * isShow	Int	0不显示1显示
     */
    private int categoryId;

    /**
     * Null until setElement is called, so check it before reading duration, height or width.
     */
    private SkillElement element;
    private int gradeId;
    private String gradeName;
    private String imageUrl;
    private String label;
    private int orderFinishCount;
    private int orderNumber;
    private boolean play;
    /**
     * price and score are doubles while priceMax, priceMin and risePrice are ints. Mixing them in
     * arithmetic widens the ints to double. Putting a double back into an int field needs an
     * explicit cast that drops the fraction, so 12.9 becomes 12.
     */
    private double price;
    private int priceMax;
    private int priceMin;
    private String regionName;
    private int riseCount;
    private int risePrice;
    private double score;
    /**
     * May be null when no tags were set. getTag returns this same list object, so changes made to
     * it also change this entry.
     */
    private List<String> tag;
    private int types;
    private String unit;
    private String videoUrl;
    private String videoUrlImage;
    private String voiceUrl;
    /**
     * Compare it with 1 to test it, since Java does not treat an int as a boolean.
     */
    private int isShow;

    public int getCategoryId() {
        return categoryId;
    }

    public SkillElement getElement() {
        return element;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getLabel() {
        return label;
    }

    public int getOrderFinishCount() {
        return orderFinishCount;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public int getPriceMin() {
        return priceMin;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getRiseCount() {
        return riseCount;
    }

    public int getRisePrice() {
        return risePrice;
    }

    public double getScore() {
        return score;
    }

    public List<String> getTag() {
        return tag;
    }

    public int getTypes() {
        return types;
    }

    public String getUnit() {
        return unit;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoUrlImage() {
        return videoUrlImage;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isPlay() {
        return play;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setElement(SkillElement element) {
        this.element = element;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrderFinishCount(int orderFinishCount) {
        this.orderFinishCount = orderFinishCount;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    public void setPriceMin(int priceMin) {
        this.priceMin = priceMin;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRiseCount(int riseCount) {
        this.riseCount = riseCount;
    }

    public void setRisePrice(int risePrice) {
        this.risePrice = risePrice;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoUrlImage(String videoUrlImage) {
        this.videoUrlImage = videoUrlImage;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }


    /*
    element中的结构
    duration		Int		时长
    height		Int		视频高度
    width		Int		视频宽度
     */

    public class SkillElement {
        /**
         * Creating one needs an enclosing instance, as in skill.new SkillElement(). A plain new
         * SkillElement() compiles only from instance code of UserSkillList.
         */
        private int duration;


        private int height;

        private int width;

        /**
         * Returned exactly as stored; 0 when never set.
         */
        public int getDuration() {
            return duration;
        }

        /**
         * Height and width are separate ints, so compute an aspect ratio in floating point. For
         * example, 1080f / 1920 gives 0.5625, while 1080 / 1920 in int division gives 0.
         */
        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }


}
