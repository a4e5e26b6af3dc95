/*
 * Room entity bound to the RCT_CONVERSATION table; it declares no fields.
 */
package app.entity;

import androidx.room.Entity;

@Entity(tableName = "RCT_CONVERSATION")
public class RctConversationEntity {
}
