package com.teltator.station.util;

/**
 * The envelope of every server answer: {"code":200,"msg":"...","data":{...}}; ResponseParser
 * unwraps it.
 */
public class BaseResult<T> {
    public int code;
    public String msg;
    public T data;
}
