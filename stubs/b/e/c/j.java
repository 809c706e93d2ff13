// Stand-in for Gson (obfuscated name): a(object) hands on to com.google.gson.Gson.toJson.
package b.e.c;

import com.google.gson.Gson;

public class j {

    public String a(Object src) {
        return new Gson().toJson(src);
    }
}
