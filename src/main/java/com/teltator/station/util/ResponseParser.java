/*
 * Parses each response body into a BaseResult wrapper around the requested type and unwraps it. A
 * code of 200 returns the payload; any other code throws a ParseException carrying the code and
 * message.
 */
package com.teltator.station.util;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

public class ResponseParser<T> extends AbstractParser<T> {
    protected ResponseParser() {
    }

    public ResponseParser(Type type) {
        super(type);

    }

    @Override
    public T onParse(Response response) throws IOException {
        // Wraps mType in BaseResult so the JSON envelope is decoded together with its payload in
        // one pass.
        final BaseResult<T> t = convert(response, ParameterizedTypeImpl.get(BaseResult.class, mType));
        if (t.code == 200) {
            // When the payload is itself a BaseResult whose data is empty, it inherits the outer
            // code and message so callers can still read them.
            if (t.data instanceof BaseResult) {
                if (ObjectUtils.isEmpty(((BaseResult<?>) t.data).data)) {
                    ((BaseResult<?>) t.data).code = t.code;
                    ((BaseResult<?>) t.data).msg = t.msg;
                }
            }
            return t.data;
        } else {
            throw new ParseException(String.valueOf(t.code), t.msg, response);
        }
    }

}
