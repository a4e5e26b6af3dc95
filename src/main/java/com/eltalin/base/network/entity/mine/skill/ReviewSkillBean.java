/*
 * Mutable holder for a skill submission: category, background video, voice intro, avatar, grade,
 * tag strings and region. It does no validation and sets no defaults beyond Java's own, so the
 * strings and the tag list start null and grade_id starts at 0. Field and accessor names keep the
 * underscore spelling, so the accessors are named getCategory_id, setVideo_url and so on.
 */
package com.eltalin.base.network.entity.mine.skill;

import java.util.List;

public class ReviewSkillBean {
    private String category_id;//品类id
    private String video_url;//背景视频
    private String voice_url;//语音介绍
    private String image_url;//头像地址
    /**
     * Because this is an int, an unset grade reads as 0 rather than null.
     */
    private int grade_id;// 等级id
    /**
     * Stored by reference; toString prints it in List's own format, for example [a, b].
     */
    private List<String> tag;// 技能标签
    private String regionName;//地理位置

    public String getCategory_id() {
        return category_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getRegionName() {
        return regionName;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    @Override
    public String toString() {
        // Every string is wrapped in single quotes except regionName, which prints bare; null
        // fields appear as the text null.
        return "ReviewSkillBean{" +
                "category_id='" + category_id + '\'' +
                ", video_url='" + video_url + '\'' +
                ", voice_url='" + voice_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", grade_id=" + grade_id +
                ", tag=" + tag +
                ", regionName=" + regionName +
                '}';
    }
}
