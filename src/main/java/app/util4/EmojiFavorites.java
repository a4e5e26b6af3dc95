/*
 * Stores favourite emoji in a local LitePal table keyed by gifId, converting between the nested
 * EmojiResponse shape and the flat EmojiDbEntity row. Adding a favourite copies the id, size, vip
 * flag, md5 and both the thumb and origin image variants into one row stamped with the current
 * time. Reading rebuilds EmojiResponse objects, newest time first. touchFavorite rewrites that
 * time, so a reused emoji moves to the front of the list.
 */
package app.util4;

import com.eltalin.base.network.entity.message.EmojiDbEntity;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class EmojiFavorites {

    /**
     * Saves only when no row has this gifId yet and returns save()'s result; otherwise it shows a
     * toast and returns false without writing. getThumb() and getOrigin() are dereferenced
     * directly, so both must be non-null.
     */
    public static boolean addFavorite(EmojiResponse entity) {
        List<EmojiDbEntity> emojiDbEntities = LitePal.where("gifId = ?", String.valueOf(entity.getId())).find(EmojiDbEntity.class);
        if (emojiDbEntities == null || emojiDbEntities.size() <= 0) {
            EmojiDbEntity emojiDbEntity = new EmojiDbEntity();
            emojiDbEntity.setGifId(entity.getId());
            emojiDbEntity.setFilesize(entity.getFilesize());
            emojiDbEntity.setIs_vip(entity.getIs_vip());
            // This is the value getFavorites sorts on, newest first.
            emojiDbEntity.setTime(System.currentTimeMillis());
            emojiDbEntity.setMd5(entity.getMd5());
            emojiDbEntity.setThumbGif(entity.getThumb().getGif());
            emojiDbEntity.setThumbWebp(entity.getThumb().getWebp());
            emojiDbEntity.setThumbW(entity.getThumb().getW());
            emojiDbEntity.setThumbH(entity.getThumb().getH());
            emojiDbEntity.setOriginGif(entity.getOrigin().getGif());
            emojiDbEntity.setOriginWebp(entity.getOrigin().getWebp());
            emojiDbEntity.setOriginW(entity.getOrigin().getW());
            emojiDbEntity.setOriginH(entity.getOrigin().getH());
            return emojiDbEntity.save();
        } else {
            ToastUtil.showMessage("已收藏过该表情");
            return false;
        }
    }

    public static void removeFavorite(EmojiResponse entity) {
        LitePal.deleteAll(EmojiDbEntity.class, "gifId = ?", entity.getId());
    }

    /**
     * Returns null rather than an empty list when the table has no rows, so callers must check for
     * it; otherwise one EmojiResponse per row, ordered by time descending.
     */
    public static List<EmojiResponse> getFavorites() {
        List<EmojiDbEntity> all = LitePal.select().order("time desc").find(EmojiDbEntity.class);
        if (all == null || all.size() == 0) {
            return null;
        }
        List<EmojiResponse> emojiResponseList = new ArrayList<>();
        for (EmojiDbEntity e : all) {
            EmojiResponse entity = new EmojiResponse();
            entity.setFilesize(e.getFilesize());
            entity.setIs_vip(e.getIs_vip());
            entity.setMd5(e.getMd5());
            entity.setId(e.getGifId());
            // The thumb uses the same Origin class as the full-size image; each has its own
            // gif/webp/w/h set.
            EmojiResponse.Origin thumb = new EmojiResponse.Origin();
            thumb.setGif(e.getThumbGif());
            thumb.setWebp(e.getThumbWebp());
            thumb.setW(e.getThumbW());
            thumb.setH(e.getThumbH());
            entity.setThumb(thumb);
            EmojiResponse.Origin origin = new EmojiResponse.Origin();
            origin.setGif(e.getOriginGif());
            origin.setWebp(e.getOriginWebp());
            origin.setW(e.getOriginW());
            origin.setH(e.getOriginH());
            entity.setOrigin(origin);
            emojiResponseList.add(entity);
        }
        return emojiResponseList;
    }

    /**
     * The throwaway entity only carries the new time, which updateAll applies to rows with this
     * gifId; the emoji then rises to the top of getFavorites.
     */
    public static void touchFavorite(EmojiResponse entity) {
        EmojiDbEntity emojiDbEntity = new EmojiDbEntity();
        emojiDbEntity.setTime(System.currentTimeMillis());
        emojiDbEntity.updateAll("gifId = ?", entity.getId());
    }

}
