/*
 * Stores enum fields as lower-case constant names and reads them back by upper-casing the text
 * before EnumStringType resolves the constant, so ACTIVE is stored as "active" and read back as
 * ACTIVE.
 */
package com.quavilio.operations.db.dao.misc;

import androidx.annotation.Keep;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.EnumStringType;

import java.sql.SQLException;
import java.util.Locale;

@Keep
public class EnumPersister extends EnumStringType {

    public EnumPersister() {
        super(SqlType.STRING, new Class<?>[]{Enum.class});
    }

    /**
     * ORMLite obtains a custom persister through its static getSingleton method, which returns
     * this shared instance.
     */
    private static EnumPersister singleton = new EnumPersister();

    public static EnumPersister getSingleton() {
        return singleton;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        Enum<?> enumObj = (Enum<?>) javaObject;
        return enumObj.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Upper-casing in Locale.ROOT mirrors the lower-casing above, so the round trip only works for
     * constants named in upper case.
     */
    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        return super.sqlArgToJava(fieldType, ((String)sqlArg).toUpperCase(Locale.ROOT), columnPos);
    }
}
