/*
 * Turns a JSON stream into an object of the given, possibly generic, type.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JSON 解析, on Gson.
 */
public class JsonParser {

    private Gson gson = new Gson();

    public Object parse(Reader reader, Type type) {
        return gson.fromJson(reader, type);
    }
}
