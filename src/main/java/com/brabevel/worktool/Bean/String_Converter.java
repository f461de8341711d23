/*
 * Converts a list of strings to JSON array text for a database column and back again, using Gson,
 * as a greenDAO property converter.
 */
package com.brabevel.worktool.Bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class String_Converter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        TypeToken<List<String>> token = new TypeToken<List<String>>() {
        };
        Gson gson = new Gson();
        // The TypeToken gives Gson the List<String> element type to rebuild.
        List<String> list = gson.fromJson(databaseValue, token.getType());

        return list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // Null and empty lists are both stored as null, so an empty list reads back as null.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(entityProperty);
            return json;
        }
    }
}
