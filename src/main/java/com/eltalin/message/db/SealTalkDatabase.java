package com.eltalin.message.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.entity.RctConversationEntity;
import app.entity.UserEntity;

/**
 * SealTalk 数据库
 */
@Database(entities = {
	UserEntity.class,
	RctConversationEntity.class
}, version = 3, exportSchema = false)
@TypeConverters(com.eltalin.message.db.TypeConverters.class)
public abstract class SealTalkDatabase extends RoomDatabase {

}
