/*
 * Groups five entries. Four of them share the small ImageDao shape of an image string plus a
 * router name, and one, multiplayer, carries the same two strings plus a list of avatar strings.
 * Every accessor only reads or writes its field, and unset entries read as null, so callers check
 * each one before use. Unlike MineUserList, this class is not Serializable.
 */
package com.eltalin.base.network.entity.mine;

import java.util.List;

public class MultiPersonVoiceItemEntity {

    private ImageDao family;
    private ImageDao liveStreaming;
    private MultiplayerDTO multiplayer;
    private ImageDao video;
    private ImageDao voice;

    public ImageDao getFamily() {
        return family;
    }

    public ImageDao getLiveStreaming() {
        return liveStreaming;
    }

    public MultiplayerDTO getMultiplayer() {
        return multiplayer;
    }

    public ImageDao getVideo() {
        return video;
    }

    public ImageDao getVoice() {
        return voice;
    }

    public void setFamily(ImageDao family) {
        this.family = family;
    }

    public void setLiveStreaming(ImageDao liveStreaming) {
        this.liveStreaming = liveStreaming;
    }

    public void setMultiplayer(MultiplayerDTO multiplayer) {
        this.multiplayer = multiplayer;
    }

    public void setVideo(ImageDao video) {
        this.video = video;
    }

    public void setVoice(ImageDao voice) {
        this.voice = voice;
    }

    /**
     * A static nested class, so it can be created without an outer instance; the family,
     * liveStreaming, video and voice fields all share this one shape.
     */
    public static class ImageDao {

        private String img;
        private String routerName;

        public String getImg() {
            return img;
        }

        public String getRouterName() {
            return routerName;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setRouterName(String routerName) {
            this.routerName = routerName;
        }
    }

    public static class MultiplayerDTO {

        /**
         * The list reference is stored and returned as given, with no copy and no replacement of
         * null by an empty list.
         */
        private List<String> avatars;
        private String img;
        private String routerName;

        public List<String> getAvatars() {
            return avatars;
        }

        public String getImg() {
            return img;
        }

        public String getRouterName() {
            return routerName;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setRouterName(String routerName) {
            this.routerName = routerName;
        }
    }
}
