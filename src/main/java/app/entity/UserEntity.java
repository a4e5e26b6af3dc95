/*
 * Room entity bound to the user table; it declares no fields.
 */
package app.entity;

import androidx.room.Entity;

@Entity(tableName = "user")
public class UserEntity {
}
