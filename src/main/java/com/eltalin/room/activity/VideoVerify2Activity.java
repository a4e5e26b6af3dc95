package com.eltalin.room.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The route that ChatRoomRouter.openVideoVerify opens; the same verification entry as
 * VideoVerifyActivity.
 */
@Route(path = "/room/VideoVerify2Activity")
public class VideoVerify2Activity extends VideoVerifyActivity {
}
