/*
 * Caches PersonalDetail objects in a LitePal table keyed by user id, stored as JSON with the time
 * they were written. Saving refreshes that time, and deleteExpiredDetails drops rows not saved in
 * the last seven days.
 */
package app.util4;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.network.entity.PersonalDetailDbEntity;
import com.eltalin.base.network.entity.user.PersonalDetail;

import org.litepal.LitePal;

public class PersonalDetailStore {

    /**
     * Updates the row for this user id if one exists, otherwise inserts one; getBasic must be
     * non-null.
     */
    public static boolean saveDetail(PersonalDetail personalDetail) {
        boolean result;
        PersonalDetailDbEntity dbEntity = LitePal.where("userId = ?", String.valueOf(personalDetail.getBasic().getUserId())).findFirst(PersonalDetailDbEntity.class);
        boolean isExist = dbEntity != null;
        if (dbEntity == null) {
            dbEntity = new PersonalDetailDbEntity();
        }
        dbEntity.setUserId(personalDetail.getBasic().getUserId());
        dbEntity.setUpdateTime(System.currentTimeMillis());
        dbEntity.setPersonalDetail(JSON.toJSONString(personalDetail));
        if (isExist) {
            // updateAll returns the number of rows changed, so success means at least one row
            // matched this user id.
            result = dbEntity.updateAll("userId = ?", dbEntity.getUserId()) > 0;
        } else {
            result = dbEntity.save();
        }
        return result;
    }

    public static void deleteExpiredDetails() {
        // Seven days is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; rows whose updateTime is older
        // than now minus that are removed.
        LitePal.deleteAll(PersonalDetailDbEntity.class, "updateTime < ?", String.valueOf(System.currentTimeMillis() - (7L * 24 * 60 * 60 * 1000)));
    }
}
