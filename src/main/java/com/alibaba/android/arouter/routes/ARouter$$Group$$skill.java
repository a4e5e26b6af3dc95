/*
 * Fills the route table for the "skill" group with six activity routes, one put per path. A later
 * put with an equal key would replace an earlier one, but all keys here are distinct. The group
 * string passed to RouteMeta.build matches the first path segment, so every entry belongs to the
 * group this class is registered under.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.mine.skill.AuthenticationAudioActivity;
import com.eltalin.mine.skill.CustomPhotoAlbumActivity;
import com.eltalin.mine.skill.CustomTextActivity;
import com.eltalin.mine.skill.CustomTextEditActivity;
import com.eltalin.mine.skill.CustomVoiceActivity;
import com.eltalin.mine.skill.SkillOpenActivity;

import java.util.Map;

public class ARouter$$Group$$skill implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both declared extras, title and categoryId, carry type code 8. Their order inside the map
    // does not matter, since it is keyed by name.
    atlas.put("/skill/AuthenticationAudioActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticationAudioActivity.class, "/skill/authenticationaudioactivity", "skill", new java.util.HashMap<String, Integer>(){{put("title", 8); put("categoryId", 8); }}, -1, Integer.MIN_VALUE));
    // The remaining five routes declare no extras, so their parameter maps are null.
    atlas.put("/skill/CustomPhotoAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, CustomPhotoAlbumActivity.class, "/skill/customphotoalbumactivity", "skill", null, -1, Integer.MIN_VALUE));
    atlas.put("/skill/CustomTextActivity", RouteMeta.build(RouteType.ACTIVITY, CustomTextActivity.class, "/skill/customtextactivity", "skill", null, -1, Integer.MIN_VALUE));
    atlas.put("/skill/CustomTextEditActivity", RouteMeta.build(RouteType.ACTIVITY, CustomTextEditActivity.class, "/skill/customtexteditactivity", "skill", null, -1, Integer.MIN_VALUE));
    atlas.put("/skill/CustomVoiceActivity", RouteMeta.build(RouteType.ACTIVITY, CustomVoiceActivity.class, "/skill/customvoiceactivity", "skill", null, -1, Integer.MIN_VALUE));
    atlas.put("/skill/SkillOpenActivity", RouteMeta.build(RouteType.ACTIVITY, SkillOpenActivity.class, "/skill/skillopenactivity", "skill", null, -1, Integer.MIN_VALUE));
  }
}
