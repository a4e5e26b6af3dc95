package com.eltalin.message.db;

/**
 * The type converters that SealTalkDatabase names. Its entities (UserEntity, RctConversationEntity)
 * declare no field that needs one, so it holds no converter yet.
 */
public class TypeConverters {
}
