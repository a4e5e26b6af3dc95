/*
 * Round-trips a profile through Java serialization and checks that the nested guard's score
 * survives.
 */
package com.eltalin.base.network.entity.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** A profile with guard data passes between screens as a serializable extra, its guard kept. */
public class PersonalDetailTest {

    @Test
    public void profileWithGuardSerializes() throws Exception {
        HeartGuard guard = new HeartGuard();
        guard.setUid(7);
        guard.setScore(520);
        PersonalDetail detail = new PersonalDetail();
        detail.setCardiacGuard(guard);
        // Writing fails with NotSerializableException if the guard, or anything else the profile
        // holds in a non-transient field, is not serializable.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(detail);
        }
        PersonalDetail read = (PersonalDetail) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Reading 520 back shows the guard object itself came through, not just the profile around
        // it.
        assertEquals(520, read.getCardiacGuard().getScore());
    }
}
