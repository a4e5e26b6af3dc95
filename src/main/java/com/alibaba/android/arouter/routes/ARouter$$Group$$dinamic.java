/*
 * Fills the route map for the group spelled "dinamic" with thirteen routes, nine screens and four
 * fragments. The fragments and three of the screens declare no extras. Every key starts with
 * "/dinamic/", so a caller must use that spelling, because a path with a differently spelled first
 * segment matches no key here. The classes come from several packages, one of them outside
 * com.eltalin, but all are registered the same way. Each key is distinct, so no put overwrites an
 * earlier one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalin.moduledynamic.DynamicListFragment;
import com.eltalin.moduledynamic.dynamic.AllCommentListActivity;
import com.eltalin.moduledynamic.dynamic.DynamicDetailActivity;
import com.eltalin.moduledynamic.dynamic.DynamicLikedPeopleListActivity;
import com.eltalin.moduledynamic.dynamic.DynamicNotificationListActivity;
import com.eltalin.moduledynamic.dynamic.DynamicPublishActivity;
import com.eltalin.moduledynamic.dynamic.DynamicVideoListActivity;
import com.eltalin.moduledynamic.dynamic.PhotoPreviewActivity;
import com.eltalin.moduledynamic.dynamic.SelectTopicActivity;
import com.eltalin.moduledynamic.dynamic.TopicDetailActivity;
import com.eltalin.moduledynamic.fragment.DynamicFollowFragment;
import com.eltalin.moduledynamic.VisitorFindMainFragment;

import java.util.HashMap;
import java.util.Map;

import dynamic.PersonalDynamicFragment;

public class ARouter$$Group$$dinamic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // mDynamicId appears in three screens here with code 8 each time, so a caller can pass the
    // same key and value type to the comment-list, detail and liked-people screens.
    atlas.put("/dinamic/AllCommentListActivity", RouteMeta.build(RouteType.ACTIVITY, AllCommentListActivity.class, "/dinamic/allcommentlistactivity", "dinamic", new HashMap<String, Integer>() {{put("mDynamicId", 8); put("mReplyId", 8); }}, -1, -2147483648));
    // isClickChild and isShowKeyboard both have code 0, which differs from the code of mDynamicId,
    // so these flags are read differently from the id.
    atlas.put("/dinamic/DynamicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DynamicDetailActivity.class, "/dinamic/dynamicdetailactivity", "dinamic", new HashMap<String, Integer>() {{put("isClickChild", 0); put("isShowKeyboard", 0); put("mDynamicId", 8); }}, -1, -2147483648));
    atlas.put("/dinamic/DynamicFollowFragment", RouteMeta.build(RouteType.FRAGMENT, DynamicFollowFragment.class, "/dinamic/dynamicfollowfragment", "dinamic", null, -1, -2147483648));
    atlas.put("/dinamic/DynamicLikedPeopleListActivity", RouteMeta.build(RouteType.ACTIVITY, DynamicLikedPeopleListActivity.class, "/dinamic/dynamiclikedpeoplelistactivity", "dinamic", new HashMap<String, Integer>() {{put("mDynamicId", 8); }}, -1, -2147483648));
    atlas.put("/dinamic/DynamicListFragment", RouteMeta.build(RouteType.FRAGMENT, DynamicListFragment.class, "/dinamic/dynamiclistfragment", "dinamic", null, -1, -2147483648));
    atlas.put("/dinamic/DynamicNotificationListActivity", RouteMeta.build(RouteType.ACTIVITY, DynamicNotificationListActivity.class, "/dinamic/dynamicnotificationlistactivity", "dinamic", null, -1, -2147483648));
    // topicId and topicName share code 8 and longClick has 0. TopicDetailActivity declares topicId
    // with the same code, so the key carries over between the two screens.
    atlas.put("/dinamic/DynamicPublishActivity", RouteMeta.build(RouteType.ACTIVITY, DynamicPublishActivity.class, "/dinamic/dynamicpublishactivity", "dinamic", new HashMap<String, Integer>() {{put("topicId", 8); put("longClick", 0); put("topicName", 8); }}, -1, -2147483648));
    atlas.put("/dinamic/DynamicVideoListActivity", RouteMeta.build(RouteType.ACTIVITY, DynamicVideoListActivity.class, "/dinamic/dynamicvideolistactivity", "dinamic", null, -1, -2147483648));
    // This fragment's class is imported from the dynamic package, yet it is registered under this
    // group like the rest.
    atlas.put("/dinamic/PersonalDynamicFragment", RouteMeta.build(RouteType.FRAGMENT, PersonalDynamicFragment.class, "/dinamic/personaldynamicfragment", "dinamic", null, -1, -2147483648));
    atlas.put("/dinamic/PhotoPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoPreviewActivity.class, "/dinamic/photopreviewactivity", "dinamic", null, -1, -2147483648));
    // pageFrom, with code 3, is this screen's only declared extra.
    atlas.put("/dinamic/SelectTopicActivity", RouteMeta.build(RouteType.ACTIVITY, SelectTopicActivity.class, "/dinamic/selecttopicactivity", "dinamic", new HashMap<String, Integer>() {{put("pageFrom", 3); }}, -1, -2147483648));
    atlas.put("/dinamic/TopicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/dinamic/topicdetailactivity", "dinamic", new HashMap<String, Integer>() {{put("topicId", 8); }}, -1, -2147483648));
    atlas.put("/dinamic/VisitorFindMainFragment", RouteMeta.build(RouteType.FRAGMENT, VisitorFindMainFragment.class, "/dinamic/visitorfindmainfragment", "dinamic", null, -1, -2147483648));
  }
}
