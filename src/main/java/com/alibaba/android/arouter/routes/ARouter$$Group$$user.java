/*
 * Registers eight "user" activity routes, five of which declare mUserId as an extra with type code
 * 8. Several keys differ from the class they open, so callers must navigate with the exact key
 * string below rather than a name built from the class. Renaming a key breaks every caller that
 * still uses the old path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.mine.detail.PersonaRealAvaterActivity;
import com.eltalin.mine.detail.PersonaRealAvaterCompleteActivity;
import com.eltalin.mine.detail.PersonalDetailActivity;
import com.eltalin.mine.detail.PersonalDetailEditActivity;
import com.eltalin.mine.detail.PersonalDetailLabelActivity;
import com.eltalin.mine.detail.PersonalDynamicActivity;
import com.eltalin.mine.detail.PersonalLabelListActivity;
import com.eltalin.mine.detail.PersonalRecordActivity;
import com.eltalin.mine.skill.AuthenticationVideoActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key says PersonDetailEditActivity, but the destination is PersonalDetailEditActivity.
    // Its extras are mUserId with code 8 and isShowGuide with code 0.
    atlas.put("/user/PersonDetailEditActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalDetailEditActivity.class, "/user/persondetaileditactivity", "user", new java.util.HashMap<String, Integer>(){{put("mUserId", 8); put("isShowGuide", 0); }}, -1, Integer.MIN_VALUE));
    // Both extras of this route, orderNo and realUrl, use code 8.
    atlas.put("/user/PersonaRealAvaterCompleteActivity", RouteMeta.build(RouteType.ACTIVITY, PersonaRealAvaterCompleteActivity.class, "/user/personarealavatercompleteactivity", "user", new java.util.HashMap<String, Integer>(){{put("orderNo", 8); put("realUrl", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/user/PersonalDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalDetailActivity.class, "/user/personaldetailactivity", "user", new java.util.HashMap<String, Integer>(){{put("mUserId", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/user/PersonalDynamicActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalDynamicActivity.class, "/user/personaldynamicactivity", "user", new java.util.HashMap<String, Integer>(){{put("mUserId", 8); }}, -1, Integer.MIN_VALUE));
    // The key PersonalLabelActivity opens PersonalDetailLabelActivity, which takes two extras,
    // bigLabelGroupId and labelGroupId, that share code 3.
    atlas.put("/user/PersonalLabelActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalDetailLabelActivity.class, "/user/personallabelactivity", "user", new java.util.HashMap<String, Integer>(){{put("bigLabelGroupId", 3); put("labelGroupId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/user/PersonalLabelListActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalLabelListActivity.class, "/user/personallabellistactivity", "user", new java.util.HashMap<String, Integer>(){{put("mUserId", 8); }}, -1, Integer.MIN_VALUE));
    // The key PersonalRealAvaterActivity opens PersonaRealAvaterActivity, and this route declares
    // no extras.
    atlas.put("/user/PersonalRealAvaterActivity", RouteMeta.build(RouteType.ACTIVITY, PersonaRealAvaterActivity.class, "/user/personalrealavateractivity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/PersonalRecordActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalRecordActivity.class, "/user/personalrecordactivity", "user", new java.util.HashMap<String, Integer>(){{put("mUserId", 8); }}, -1, Integer.MIN_VALUE));
    // This "user" route opens AuthenticationVideoActivity from the skill package under the key
    // SkillAuthStepVideoActivity. Of its seven extras, mAppId and mVideoVerifyStatus use code 3
    // and the other five use code 8.
    atlas.put("/user/SkillAuthStepVideoActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticationVideoActivity.class, "/user/skillauthstepvideoactivity", "user", new java.util.HashMap<String, Integer>(){{put("mVideoMessage", 8); put("mStrTitle", 8); put("mAppId", 3); put("mVideoUrlPic", 8); put("mVideoVerifyStatus", 3); put("categoryId", 8); put("mVideoUrl", 8); }}, -1, Integer.MIN_VALUE));
  }
}
