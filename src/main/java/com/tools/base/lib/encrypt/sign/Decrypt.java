package com.tools.base.lib.encrypt.sign;

import com.google.gson.Gson;
import com.tools.base.lib.encrypt.ResponseBean;

public class Decrypt {

    /**
     * Reads the response's data as JSON of the given type; null when it can't be read.
     */
    public static <T> T decryptByLocalKey(ResponseBean bean, Class<T> clazz) {
        try {
            return new Gson().fromJson(bean.data, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
